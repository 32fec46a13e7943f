/*
 * Hosts every screen in one container and switches between them from a drawer list. onCreate wires
 * the drawer toggle and the list. onItemClick turns a tapped position into a fragment, and show
 * swaps that fragment in. The emoji picker callbacks write into the word-art slot that
 * EmojiWordFragment exposes through static fields. The toggle must be synced in onPostCreate, once
 * saved state is back, and it handles menu taps before the default handler does.
 */
package com.obmeno.EmojiArt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obmeno.EmojiArt.list.ChangeLogDialogFragment;
import com.obmeno.EmojiArt.list.EmojiArtListFragment;
import com.obmeno.EmojiArt.list.EmojiArtListFragment2;
import com.obmeno.EmojiArt.list.EmojiTextFragment;
import com.obmeno.EmojiArt.list.EmojiWordFragment;
import com.obmeno.EmojiArt.remote.SortOrder;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

/**
 * The launcher: a navigation drawer whose entries (R.array.navigation) open each screen in
 * R.id.container. It opens on the All list, and hosts the emoji picker of EmojiWordFragment.
 */
public final class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener,
        EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    /** The art lists, in the order of the first navigation entries. */
    private static final SortOrder[] LISTS = {SortOrder.ALL_BY_VOTES, SortOrder.ANIMAL_BY_VOTES,
            SortOrder.LOVE_BY_VOTES, SortOrder.FUN_BY_VOTES, SortOrder.SONGS_BY_VOTES};

    /**
     * Kept so onItemClick can close the drawer after a pick.
     */
    private DrawerLayout drawer;
    /**
     * Shared by three lifecycle steps: it listens to the drawer, draws its icon state after
     * syncState, and consumes the home button tap in onOptionsItemSelected.
     */
    private ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = (DrawerLayout) findViewById(R.id.drawer);
        // The two strings are the accessibility descriptions announced when the drawer opens and
        // closes.
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_open, R.string.navigation_close);
        // Registered as a drawer listener so the icon follows the drawer as it slides.
        drawer.addDrawerListener(toggle);
        // Shows the home button, which the toggle then uses to open and close the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ListView navigation = (ListView) findViewById(R.id.navigation);
        // The entries come straight from R.array.navigation, so their order must match the
        // positions that onItemClick tests.
        navigation.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.navigation)));
        navigation.setOnItemClickListener(this);

        // Only on a first start; after a recreation the fragment manager restores its own
        // fragment, and showing one here would replace it with the All list.
        if (savedInstanceState == null)
            show(EmojiArtListFragment2.newInstance(SortOrder.ALL_BY_VOTES));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after saved state is restored, so the icon matches a drawer that comes back open or
        // closed.
        toggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle claims the home button tap; any other item falls through to the default
        // handling.
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        drawer.closeDrawers();
        // With five LISTS entries, position 3 opens the FUN_BY_VOTES list, 5 the
        // EmojiArtListFragment, 6 the text converter and 7 the word art, and 8 or any higher
        // position opens the changelog dialog.
        if (position < LISTS.length)
            show(EmojiArtListFragment2.newInstance(LISTS[position]));
        else if (position == LISTS.length)
            show(EmojiArtListFragment.newInstance());
        else if (position == LISTS.length + 1)
            show(EmojiTextFragment.newInstance());
        else if (position == LISTS.length + 2)
            show(EmojiWordFragment.newInstance());
        else
            new ChangeLogDialogFragment().show(getSupportFragmentManager(), "changelog");
    }

    private void show(Fragment fragment) {
        // replace drops whatever R.id.container held, so one screen lives there at a time; commit
        // schedules the change rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /** A picked emoji goes into the word art slot that is selected (pulsing). */
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // The slot is chosen from EmojiWordFragment's static state, so the pick goes into
        // whichever view that fragment last stored.
        TextView slot = EmojiWordFragment.isBackgroundSelected
                ? EmojiWordFragment.backgroundEmojiView : EmojiWordFragment.wordEmojiView;
        slot.setText(emojicon.getEmoji());
    }

    /** The slots hold one emoji each, so there is nothing to delete. */
    @Override
    public void onEmojiconBackspaceClicked(View v) {
    }
}
