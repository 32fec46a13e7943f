/*
 * Checks the launcher's navigation and one converter mode, with no server involved. The first test
 * expects the All list at start, then taps every drawer position and checks which fragment lands
 * in the container. It reads the chosen order from EmojiArtListFragment2's static listType. The
 * second test converts text in the everything mode.
 */
package com.obmeno.EmojiArt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.obmeno.EmojiArt.list.ChangeLogDialogFragment;
import com.obmeno.EmojiArt.list.EmojiArtListFragment;
import com.obmeno.EmojiArt.list.EmojiArtListFragment2;
import com.obmeno.EmojiArt.list.EmojiTextFragment;
import com.obmeno.EmojiArt.list.EmojiWordFragment;
import com.obmeno.EmojiArt.remote.SortOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void navigationOpensEveryScreen() {
        MainActivity activity = start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof EmojiArtListFragment2);
        // listType is static, so it holds the order of the list created last.
        assertEquals(SortOrder.ALL_BY_VOTES, EmojiArtListFragment2.listType);

        // Mirrors MainActivity.LISTS, so drawer positions 0 to 4 must follow this order.
        SortOrder[] lists = {SortOrder.ALL_BY_VOTES, SortOrder.ANIMAL_BY_VOTES, SortOrder.LOVE_BY_VOTES,
                SortOrder.FUN_BY_VOTES, SortOrder.SONGS_BY_VOTES};
        for (int i = 0; i < lists.length; i++) {
            assertTrue(navigate(activity, i) instanceof EmojiArtListFragment2);
            assertEquals(lists[i], EmojiArtListFragment2.listType);
        }
        assertTrue(navigate(activity, 5) instanceof EmojiArtListFragment);
        assertTrue(navigate(activity, 6) instanceof EmojiTextFragment);
        assertTrue(navigate(activity, 7) instanceof EmojiWordFragment);
        // Position 8 shows a dialog, so the test finds it by its tag rather than in the container.
        navigate(activity, 8);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("changelog")
                instanceof ChangeLogDialogFragment);
    }

    @Test
    public void everythingModeConvertsEveryLetter() {
        MainActivity activity = start();
        navigate(activity, 6);
        EditText input = activity.findViewById(R.id.editText_EmojiText);
        // In everything mode each letter becomes an emoji, the space and the digit stay, and the
        // result is written back into the input.
        input.setText("Hi 2");
        activity.findViewById(R.id.rb_fr_emoji_text_everything).performClick();
        activity.findViewById(R.id.btn_fr_emoji_text_convert).performClick();
        assertEquals("\u2653\u2139 2", input.getText().toString());
    }
}
