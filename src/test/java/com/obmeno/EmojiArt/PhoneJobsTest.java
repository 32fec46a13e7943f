/*
 * Drives the screens that need no server: the text converter in normal and custom modes, word art
 * with the emoji picker, the plain name list, the changelog dialog, and the screen views sent to
 * analytics. Each test starts a fresh MainActivity and opens a screen by its drawer position,
 * using the mapping in MainActivity.onItemClick. It then acts on that screen's views and checks
 * the result, mostly through the text of the share chooser the screen starts.
 */
package com.obmeno.EmojiArt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;
import com.obmeno.EmojiArt.analytics.AnalyticsTrackers;
import com.obmeno.EmojiArt.analytics.TrackerTarget;
import com.rockerhieu.emojicon.emoji.Emojicon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The jobs that run on the phone alone. */
@RunWith(RobolectricTestRunner.class)
public class PhoneJobsTest extends AppTestSupport {

    @Test
    public void textToEmojiNormalAndCustomModes() {
        MainActivity activity = start();
        // Position 6 is the text converter.
        navigate(activity, 6);
        EditText input = activity.findViewById(R.id.editText_EmojiText);
        input.setText("Cab!");
        activity.findViewById(R.id.btn_fr_emoji_text_convert).performClick();
        // In normal mode the first two characters become emoji while 'b' and '!' stay as typed;
        // the result replaces the input and also goes to the share chooser.
        assertEquals("\uD83C\uDF49\uD83C\uDD70b!", input.getText().toString());
        assertEquals("\uD83C\uDF49\uD83C\uDD70b!", shared(activity));

        // Custom mode opens a letter list; ticking row 1 and confirming leaves only 'b' converted
        // for the same input.
        activity.findViewById(R.id.rb_fr_emoji_text_custom).performClick();
        AlertDialog letters = (AlertDialog) ShadowDialog.getLatestDialog();
        letters.getListView().performItemClick(null, 1, 1);
        letters.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        input.setText("Cab!");
        activity.findViewById(R.id.btn_fr_emoji_text_convert).performClick();
        assertEquals("Ca\uD83C\uDD71!", shared(activity));
    }

    @Test
    public void wordArtPutsPickedEmojiInTheSelectedSlot() {
        MainActivity activity = start();
        // Position 7 is the word art screen, which opens with the word slot selected and animated.
        navigate(activity, 7);
        TextView word = activity.findViewById(R.id.tv_fr_emoji_word_wordemoji);
        TextView background = activity.findViewById(R.id.tv_fr_emoji_word_backgroundemoji);
        assertNotNull(word.getAnimation());

        GridView picker = null;
        // The picker holds several grids, some of them empty; the last grid with items is taken,
        // which is enough to read and click two emoji.
        for (GridView grid : findAll(activity.findViewById(R.id.emojicons), GridView.class, new ArrayList<>()))
            if (grid.getAdapter().getCount() > 0) picker = grid;
        String first = ((Emojicon) picker.getItemAtPosition(0)).getEmoji();
        String second = ((Emojicon) picker.getItemAtPosition(1)).getEmoji();

        // Tapping a slot moves the selection and its animation there; each later pick then lands
        // in that slot through MainActivity.onEmojiconClicked.
        background.performClick();
        assertNull(word.getAnimation());
        assertNotNull(background.getAnimation());
        picker.performItemClick(picker.getAdapter().getView(0, null, picker), 0, 0);
        word.performClick();
        picker.performItemClick(picker.getAdapter().getView(1, null, picker), 1, 1);
        assertEquals(first, background.getText().toString());
        assertEquals(second, word.getText().toString());

        ((EditText) activity.findViewById(R.id.et_fr_emoji_word_edittext)).setText("l1");
        activity.findViewById(R.id.btn_fr_emoji_word_convert).performClick();
        // For "l1" the art is 9 rows of 7 cells joined by CRLF with no trailing break: background
        // everywhere, with word cells in column 1 of rows 2 to 7 and in columns 1 to 5 of row 8.
        String art = "aaaaaaa\r\n" + "aBaaaaa\r\n".repeat(6) + "aBBBBBa\r\n" + "aaaaaaa";
        assertEquals(art.replace("a", first).replace("B", second), shared(activity));
    }

    @Test
    public void emojiListShowsOneBlankCardPerName() throws Exception {
        MainActivity activity = start();
        // Position 5 is the plain name list, which shows a progress dialog while it fills.
        navigate(activity, 5);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The dialog closes once loading ends, so its state is the signal to read the cards.
        waitFor(() -> !progress.isShowing());
        List<String> cards = cardTexts(activity);
        // 251 cards, each reading "|" because both its title and its art are empty; the submit
        // button stays hidden on this screen.
        assertEquals(251, cards.size());
        assertTrue(cards.stream().allMatch("|"::equals));
        assertFalse(((FloatingActionButton) activity.findViewById(R.id.fab)).isVisible());
    }

    @Test
    public void changelogShowsItsEntriesAndOkClosesIt() throws Exception {
        MainActivity activity = start();
        // Position 8 opens the changelog dialog rather than a screen.
        navigate(activity, 8);
        AlertDialog changelog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView entries = findAll(changelog.getWindow().getDecorView(), RecyclerView.class, new ArrayList<>()).get(0);
        // The entries fill in in the background, so the test waits for all four rows before
        // reading any text.
        waitFor(() -> entries.getAdapter().getItemCount() == 4);
        List<String> texts = new ArrayList<>();
        for (TextView text : findAll(changelog.getWindow().getDecorView(), TextView.class, new ArrayList<>()))
            texts.add(text.getText().toString());
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Submit your own emoji art")));

        // The positive button dismisses the dialog; the idle lets the dismissal run.
        changelog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(changelog.isShowing());
    }

    @Test
    public void eachScreenSendsItsScreenView() {
        MainActivity activity = start();
        // The start has already sent the first hit; the loop then adds positions 1, 5, 6 and 7.
        for (int position : new int[] {1, 5, 6, 7}) navigate(activity, position);
        List<String> screens = new ArrayList<>();
        for (Map<String, String> hit : AnalyticsTrackers.getInstance().getTracker(TrackerTarget.APP).hits)
            screens.add(hit.get("&cd"));
        // Five hits in order: the start's All list, then Animal. The name list sends an empty
        // screen name, and the two converters send their class names.
        assertEquals(Arrays.asList("EmojiArtListFragment - ALL_BY_VOTES", "EmojiArtListFragment - ANIMAL_BY_VOTES",
                "", "EmojiTextFragment", "EmojiWordFragment"), screens);
    }
}
