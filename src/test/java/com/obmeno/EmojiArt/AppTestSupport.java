/*
 * Shared base for the Robolectric tests. start builds MainActivity through its full setup, and
 * navigate clicks drawer entries. cards and cardTexts read the shown RecyclerView, shared reads
 * the last share intent, and waitFor runs the main looper until background work has landed. Each
 * helper that triggers UI work idles the main looper afterwards, so posted tasks have run before a
 * test asserts. clearStaticState runs after every test and resets the app's static fields, so one
 * test's flags, lists and cached responses do not reach the next.
 */
package com.obmeno.EmojiArt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obmeno.EmojiArt.analytics.AnalyticsTrackers;
import com.obmeno.EmojiArt.data.EmojiArtRepository;
import com.obmeno.EmojiArt.data.SharedState;
import com.obmeno.EmojiArt.list.EmojiWordFragment;
import com.obmeno.EmojiArt.remote.HttpJsonClient;

import org.junit.After;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app as a user would, and clears the static state that Robolectric keeps between tests. */
public abstract class AppTestSupport {

    protected MainActivity start() {
        // setup() runs create, start, post-create, resume and visible, so the drawer and the first
        // list exist; the idle then runs what those steps posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Taps navigation entry position, as a user would in the drawer. */
    protected Fragment navigate(MainActivity activity, int position) {
        ListView navigation = activity.findViewById(R.id.navigation);
        // The click reaches MainActivity.onItemClick; position doubles as the id because
        // ArrayAdapter's item ids are positions.
        navigation.performItemClick(navigation.getChildAt(position), position, position);
        idle();
        // The fragment now in the container; for the changelog entry this is still the previous
        // screen, because that entry opens a dialog instead.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Binds each card of the shown list, as the RecyclerView would, and gives the bound views. */
    protected static List<RecyclerView.ViewHolder> cards(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerList);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<RecyclerView.ViewHolder> cards = new ArrayList<>();
        // A null adapter, as before a list screen sets one, gives an empty list instead of
        // failing.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // A new holder for each position, so the result holds one bound view per item instead
            // of a few recycled ones.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            cards.add(holder);
        }
        return cards;
    }

    /** The title and the art of each card, as "title|art". */
    protected static List<String> cardTexts(MainActivity activity) {
        List<String> texts = new ArrayList<>();
        for (RecyclerView.ViewHolder card : cards(activity))
            texts.add(((TextView) card.itemView.findViewById(R.id.textview_emoji_name)).getText() + "|"
                    + ((TextView) card.itemView.findViewById(R.id.textview_emoji_art)).getText());
        return texts;
    }

    /**
     * Walks the tree depth first, adding view itself when it matches and then each descendant in
     * child order; found is filled and also returned, so callers can pass a new list inline.
     */
    protected static <T extends View> List<T> findAll(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            findAll(((ViewGroup) view).getChildAt(i), type, found);
        return found;
    }

    /** The text that the share chooser, last started from activity, sends. */
    protected static String shared(MainActivity activity) {
        // The shadow hands out started intents one at a time, so a second call sees a later share;
        // the chooser carries the ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    protected static void idle() {
        // Runs every task already due on the main looper, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds: background tasks post their results to it. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of wall time; the loop idles before each check so results posted from other
        // threads are delivered, and it sleeps 10 ms between tries so those threads can work.
        long end = System.currentTimeMillis() + 10000;
        for (idle(); !condition.getAsBoolean(); idle()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }

    @After
    public void clearStaticState() throws Exception {
        // AnalyticsTrackers keeps its instance in a private static field; nulling it keeps one
        // test's recorded hits out of the next test's count.
        Field instance = AnalyticsTrackers.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Back to their defaults, because ServerJobsTest and StartApp wait on these flags and a
        // value left over would end or stall their waits.
        SharedState.isLoading = false;
        SharedState.isSearching = false;
        SharedState.hasLoaded = false;
        SharedState.searchTask = null;
        EmojiWordFragment.isBackgroundSelected = false;
        // Every declared field of EmojiArtRepository is cast to List and emptied, so this relies
        // on each one being a static List.
        for (Field field : EmojiArtRepository.class.getDeclaredFields()) {
            field.setAccessible(true);
            ((List) field.get(null)).clear();
        }
        // Drops the stream and JSON that HttpJsonClient holds from its last response, so the next
        // test's fetch starts without them.
        for (String name : new String[] {"responseStream", "lastJson"}) {
            Field field = HttpJsonClient.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
