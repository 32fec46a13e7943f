/*
 * Tests the screens that fetch and send art against an ArtServer, which is started on port 80
 * before each test and stopped after it. post seeds the server with a post and sets its votes
 * directly. answering swaps in a bare HttpServer that returns one fixed compressed body.
 * startLoaded and open wait for SharedState.isLoading to clear after a start or a drawer tap. The
 * tests cover category filtering and vote order, server errors, re-sorting, paging, search, the
 * submit form, sharing with its vote, and card expansion.
 */
package com.obmeno.EmojiArt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obmeno.EmojiArt.data.EmojiArtRepository;
import com.obmeno.EmojiArt.data.SharedState;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import server.ArtServer;

/** The jobs that talk to the art server, against its stand-in on port 80 (see the hosts file). */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest extends AppTestSupport {

    /**
     * Made new for every test by startServer, so posts never carry over from one test to the next.
     */
    private ArtServer server;
    /**
     * Set only by answering; stopServer stops it when present, so port 80 is free for the next
     * test.
     */
    private HttpServer replacement;

    @Before
    public void startServer() throws Exception {
        server = new ArtServer();
        server.start(80);
    }

    @After
    public void stopServer() {
        server.stop();
        // stop(0) closes at once, without waiting for open exchanges.
        if (replacement != null) replacement.stop(0);
    }

    private ArtServer.Post post(String title, String content, int category, int votes) {
        // ArtServer.add takes the same form fields as an upload, with the category as text; the
        // new post is the last one in server.posts.
        server.add(Map.of("title", title, "content", content, "category", String.valueOf(category)));
        ArtServer.Post post = server.posts.get(server.posts.size() - 1);
        // Votes are set afterwards so a test can fix the order; for example, votes of 2, 9 and 5
        // list as Heart, Dog, Cat under ALL_BY_VOTES.
        post.votes = votes;
        return post;
    }

    /** Puts a server in the art server's place that answers every request with text, deflated and in Base64. */
    private void answering(String text) throws IOException {
        // Encoded the way the art server encodes its replies, so the app decodes the body as usual
        // and only its content is wrong.
        byte[] body = ArtServer.compressed(text).getBytes();
        server.stop();
        // Takes the address that the art server has just freed.
        replacement = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        replacement.createContext("/", exchange -> {
            // Status 200 and a fixed length for every path, so each fetch gets the same text.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        replacement.start();
    }

    private MainActivity startLoaded() throws InterruptedException {
        MainActivity activity = start();
        // Waits on the shared loading flag that the start's All list fetch sets and then clears.
        waitFor(() -> !SharedState.isLoading);
        return activity;
    }

    private void open(MainActivity activity, int position) throws InterruptedException {
        navigate(activity, position);
        waitFor(() -> !SharedState.isLoading);
    }

    @Test
    public void categoryListShowsItsPostsByVotes() throws Exception {
        post("Cat", ":3", 1, 2);
        post("Heart", "<3", 2, 9);
        post("Dog", "U.U", 1, 5);
        MainActivity activity = startLoaded();
        assertEquals(Arrays.asList("Heart|<3", "Dog|U.U", "Cat|:3"), cardTexts(activity));

        // Position 1 is the Animal list, which holds only the category 1 posts, still ordered by
        // votes.
        open(activity, 1);
        assertEquals(Arrays.asList("Dog|U.U", "Cat|:3"), cardTexts(activity));
    }

    @Test
    public void failedFetchShowsServerError() throws Exception {
        // With the server down, the first fetch fails, shows the server error text as the latest
        // toast, and leaves no cards.
        server.stop();
        MainActivity activity = startLoaded();
        assertEquals(activity.getString(R.string.snackbar_server_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, cards(activity).size());
        server.start(80);

        // A body that holds no JSON fails too, and the last fetch's posts don't come back as its own.
        post("Cat", ":3", 1, 2);
        open(activity, 1);
        // The Animal list loads its one post normally.
        assertEquals(1, cards(activity).size());
        answering("Service unavailable");
        // Position 2 asks for the Love list; the body without JSON is a second failure, two toasts
        // in all, and no card from the Animal fetch is shown.
        open(activity, 2);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, cards(activity).size());
    }

    @Test
    public void sortReloadsTheSameCategory() throws Exception {
        // Three Love posts (category 2) and one Fun post that the Love list must leave out.
        post("Old", "a", 2, 9);
        post("Fun", "f", 3, 0);
        post("Mid", "b", 2, 0);
        post("New", "c", 2, 5);
        MainActivity activity = startLoaded();
        open(activity, 2);
        // By votes: 9, 5, 0.
        assertEquals(Arrays.asList("Old|a", "New|c", "Mid|b"), cardTexts(activity));

        // Sorting by date keeps the Love category and fetches newest first, the reverse of posting
        // order; the oldest-first sort then gives the posting order.
        shadowOf(activity).clickMenuItem(R.id.submenu_sort_by_date);
        waitFor(() -> !SharedState.isLoading);
        assertEquals(Arrays.asList("New|c", "Mid|b", "Old|a"), cardTexts(activity));

        shadowOf(activity).clickMenuItem(R.id.submenu_sort_by_date_old);
        waitFor(() -> !SharedState.isLoading);
        assertEquals(Arrays.asList("Old|a", "Mid|b", "New|c"), cardTexts(activity));
    }

    @Test
    public void scrollingToTheEndFetchesTheNextPage() throws Exception {
        // 250 Fun posts with falling votes, so "Art i" sits at index i when sorted by votes.
        for (int i = 0; i < 250; i++) post("Art " + i, "x", 3, 1000 - i);
        MainActivity activity = startLoaded();
        open(activity, 3);
        RecyclerView list = activity.findViewById(R.id.recyclerList);
        // The first page holds 200 of the 250.
        assertEquals(200, list.getAdapter().getItemCount());

        // Scrolling to the last loaded card and laying the list out in a 320 by 470 box lets the
        // list see its end and start fetching the next page.
        list.scrollToPosition(199);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        Thread.sleep(1000); // the page has come in; only the main thread adds it to the shown list
        // The count is still 200 until the looper is idled; waitFor does that until the last 50
        // arrive.
        assertEquals(200, list.getAdapter().getItemCount());
        waitFor(() -> list.getAdapter().getItemCount() == 250);
        // The second page goes after the first and keeps the vote order, so index 200 is Art 200
        // and the last card is Art 249.
        assertEquals("Art 200|x", cardTexts(activity).get(200));
        assertEquals("Art 249|x", cardTexts(activity).get(249));
    }

    @Test
    public void searchShowsMatchesAndAnEmptyBoxRestoresTheList() throws Exception {
        post("Cat", "=^.^=", 1, 3);
        post("Dog", "U.U", 1, 2);
        post("Catfish", "><>", 4, 1);
        MainActivity activity = startLoaded();
        SearchView search = findAll(activity.getWindow().getDecorView(), SearchView.class, new ArrayList<>()).get(0);

        // Submitting "Cat" searches the server, which should match both titles that contain it but
        // not Dog.
        search.setQuery("Cat", true);
        Thread.sleep(1000); // the matches have come in; only the main thread adds them to the list
        // While the matches wait on the main looper, EmojiArtRepository.allArt is already empty.
        assertEquals(0, EmojiArtRepository.allArt.size());
        waitFor(() -> cards(activity).size() == 2);
        assertEquals(Arrays.asList("Cat|=^.^=", "Catfish|><>"), cardTexts(activity));

        // Clearing the box without submitting brings back all three posts by votes, and the cards
        // are read with no wait.
        search.setQuery("", false);
        assertEquals(Arrays.asList("Cat|=^.^=", "Dog|U.U", "Catfish|><>"), cardTexts(activity));
    }

    @Test
    public void submitChecksTheFormThenUploadsTheArt() throws Exception {
        post("Old", "o", 2, 3);
        MainActivity activity = startLoaded();
        // The floating button opens the submit form as a MaterialDialog; the idle lets it show.
        activity.findViewById(R.id.fab).performClick();
        idle();
        MaterialDialog form = (MaterialDialog) ShadowDialog.getLatestDialog();
        EditText title = form.getCustomView().findViewById(R.id.dialogTitle);
        EditText art = form.getCustomView().findViewById(R.id.dialogEmojiArt);
        Spinner category = form.getCustomView().findViewById(R.id.dialogSpinner);
        View ok = form.getActionButton(DialogAction.POSITIVE);

        // Art alone, with no category chosen, is refused first with a toast.
        art.setText("=^.^=\n\uD83D\uDC31");
        ok.performClick();
        assertEquals("Please select a category", ShadowToast.getTextOfLatestToast());

        // Index 1 files the post under category 1, as the Animal list later confirms; with the
        // title still empty, the form shows dialog_error and stays open.
        category.setSelection(1);
        ok.performClick();
        assertEquals(activity.getString(R.string.dialog_error), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());

        // A title with quotes and an emoji checks that both survive the upload unchanged.
        title.setText("Cat \"\uD83D\uDC31\"");
        ok.performClick();
        waitFor(() -> !form.isShowing());
        // After the upload the form closes, the new card is at index 0, and the list holds it and
        // Old.
        assertEquals("Cat \"\uD83D\uDC31\"|=^.^=\n\uD83D\uDC31", cardTexts(activity).get(0));
        assertEquals(2, cardTexts(activity).size());

        // Position 1 fetches again from the server, which shows that the server stored the post in
        // category 1.
        open(activity, 1);
        assertEquals(Arrays.asList("Cat \"\uD83D\uDC31\"|=^.^=\n\uD83D\uDC31"), cardTexts(activity));

        // A failed upload closes the form as well, with no crash.
        server.stop();
        // With the server stopped, a complete form still closes after its upload fails.
        activity.findViewById(R.id.fab).performClick();
        idle();
        MaterialDialog again = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) again.getCustomView().findViewById(R.id.dialogTitle)).setText("Dog");
        ((EditText) again.getCustomView().findViewById(R.id.dialogEmojiArt)).setText("U.U");
        ((Spinner) again.getCustomView().findViewById(R.id.dialogSpinner)).setSelection(1);
        again.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> !again.isShowing());
        // Started again so that stopServer stops it as in every other test.
        server.start(80);
    }

    @Test
    public void shareSendsTheArtAndVotesForIt() throws Exception {
        ArtServer.Post cat = post("Cat", "=^.^=", 1, 4);
        MainActivity activity = startLoaded();
        // Share on the only card opens a chooser with the art text and also sends a vote.
        cards(activity).get(0).itemView.findViewById(R.id.buttonFloatShare).performClick();

        assertEquals("=^.^=", shared(activity));
        // The vote reaches the server in the background and raises 4 to 5, and the list's loading
        // flag stays false.
        waitFor(() -> cat.votes == 5);
        assertFalse(SharedState.isLoading);
    }

    @Test
    public void cardArtExpandsAndCollapsesAndAnEmptyArtSharesTheName() throws Exception {
        // A 30-line art and an empty art.
        post("Tall", "x\n".repeat(29) + "x", 1, 2);
        post("Just a name", "", 1, 1);
        MainActivity activity = startLoaded();
        RecyclerView list = activity.findViewById(R.id.recyclerList);
        // A 4000-pixel-high layout attaches both cards, so findViewHolderForAdapterPosition finds
        // the first one.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        TextView art = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textview_emoji_art);
        // A collapsed card caps its art at 20 lines.
        assertEquals(20, art.getMaxLines());

        // Each tap flips the card between collapsed and expanded; the new limit is in place only
        // after the main looper's clock moves on, so the test advances it by a second.
        art.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(30, art.getMaxLines());
        art.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(20, art.getMaxLines());

        // With no art, share sends the title instead.
        cards(activity).get(1).itemView.findViewById(R.id.buttonFloatShare).performClick();
        assertEquals("Just a name", shared(activity));
    }
}
