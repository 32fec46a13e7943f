/*
 * Shows one paged list of emoji art for the SortOrder passed to newInstance, with search, sort
 * choices and a button for submitting new art. onCreateView installs a PagingScrollListener that
 * calls loadArt near the end of the list. loadArt starts a PostsLoadTask while
 * SharedState.isLoading is false, and searchArt starts a SearchTask, which adds its matches to
 * EmojiArtRepository.allArt and sets a new adapter. Changing the sort empties allArt and replaces
 * this fragment in R.id.container with a new instance for the new order. listType, sortType and
 * rootView are static, so they hold the values of the most recently created instance.
 */
package com.obmeno.EmojiArt.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melnykov.fab.FloatingActionButton;
import com.obmeno.EmojiArt.R;
import com.obmeno.EmojiArt.analytics.AnalyticsApplication;
import com.obmeno.EmojiArt.ads.InterstitialAdManager;
import com.obmeno.EmojiArt.data.EmojiArtRepository;
import com.obmeno.EmojiArt.data.SharedState;
import com.obmeno.EmojiArt.remote.SortOrder;
import com.obmeno.EmojiArt.list.cards.EmojiCardAdapter;

import java.util.ArrayList;

public final class EmojiArtListFragment2 extends Fragment implements SearchView.OnQueryTextListener
{

    /**
     * The Bundle key under which newInstance stores the SortOrder that onCreate reads back.
     */
    private final static String PARAM_LIST_TYPE = "param_list_name";
    /**
     * Static, so each instance's onCreate overwrites it. onCreateView and onResume read whatever
     * value the latest onCreate stored.
     */
    public static SortOrder listType;
    /**
     * The current order. onCreate resets it to listType, and each sort choice derives the next
     * order from it through resolveSortType.
     */
    public static SortOrder sortType = SortOrder.ALL_BY_VOTES;
    /**
     * PagingScrollListener loads more once totalCount - visibleCount <= firstVisible + threshold.
     * For example, with 100 items and 10 on screen, that holds from firstVisible 70 onward.
     */
    int threshold = 20;
    static View rootView;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    EmojiCardAdapter adapter;
    /**
     * Written by PagingScrollListener on every onScrolled call. previousTotal is the item count
     * recorded when the last load was seen to add items.
     */
    int totalCount;
    int visibleCount;
    int previousTotal;
    int firstVisible;
    /**
     * Starts true, so no further page is requested until the first load grows the item count past
     * previousTotal.
     */
    boolean loading = true;
    boolean searchPending = false;
    ProgressBar progressBar;
    /**
     * Only a builder at this point. SubmitClickListener shows it and stores the result in
     * submitDialog, which SubmitTask dismisses.
     */
    MaterialDialog.Builder uploadDialog;
    MaterialDialog submitDialog;

    /**
     * The order travels in the arguments bundle, so it survives recreation of the fragment.
     * listName must not be null, because the toString call dereferences it.
     */
    public static EmojiArtListFragment2 newInstance( SortOrder listName )
    {
        EmojiArtListFragment2 fragment = new EmojiArtListFragment2();
        Bundle bundle = new Bundle();
        bundle.putSerializable( PARAM_LIST_TYPE, listName );
        fragment.setArguments( bundle );
        listName.toString();
        return fragment;
    }

    /**
     * Keeps the category of the current order and swaps only the ordering ("votes", "dateDESC" or
     * "dateASC"). For example, (LOVE_BY_VOTES, "dateDESC") gives LOVE_BY_DATE_DESC. Any other
     * string gives date ascending within the category. A current order outside the five
     * categories, including null, gives ALL_BY_VOTES.
     */
    private static SortOrder resolveSortType( SortOrder current, String ordering )
    {
        SortOrder result;

        if ( current == SortOrder.ALL_BY_VOTES || current == SortOrder.ALL_BY_DATE_DESC ||
                current == SortOrder.ALL_BY_DATE_ASC )
        {
            // A null ordering throws NullPointerException in a string switch.
            switch ( ordering )
            {
                case "votes":
                    result = SortOrder.ALL_BY_VOTES;
                    break;

                case "dateDESC":
                    result = SortOrder.ALL_BY_DATE_DESC;
                    break;

                case "dateASC":
                    result = SortOrder.ALL_BY_DATE_ASC;
                    break;

                default:
                    result = SortOrder.ALL_BY_DATE_ASC;
                    break;
            }
        }
        else if ( current == SortOrder.ANIMAL_BY_VOTES || current == SortOrder.ANIMAL_BY_DATE_DESC ||
                current == SortOrder.ANIMAL_BY_DATE_ASC )
        {
            switch ( ordering )
            {
                case "votes":
                    result = SortOrder.ANIMAL_BY_VOTES;
                    break;

                case "dateDESC":
                    result = SortOrder.ANIMAL_BY_DATE_DESC;
                    break;

                case "dateASC":
                    result = SortOrder.ANIMAL_BY_DATE_ASC;
                    break;

                default:
                    result = SortOrder.ANIMAL_BY_DATE_ASC;
                    break;
            }
        }
        else if ( current == SortOrder.LOVE_BY_VOTES || current == SortOrder.LOVE_BY_DATE_DESC ||
                current == SortOrder.LOVE_BY_DATE_ASC )
        {
            switch ( ordering )
            {
                case "votes":
                    result = SortOrder.LOVE_BY_VOTES;
                    break;

                case "dateDESC":
                    result = SortOrder.LOVE_BY_DATE_DESC;
                    break;

                case "dateASC":
                    result = SortOrder.LOVE_BY_DATE_ASC;
                    break;

                default:
                    result = SortOrder.LOVE_BY_DATE_ASC;
                    break;
            }
        }
        else if ( current == SortOrder.FUN_BY_VOTES || current == SortOrder.FUN_BY_DATE_DESC ||
                current == SortOrder.FUN_BY_DATE_ASC )
        {
            switch ( ordering )
            {
                case "votes":
                    result = SortOrder.FUN_BY_VOTES;
                    break;

                case "dateDESC":
                    result = SortOrder.FUN_BY_DATE_DESC;
                    break;

                case "dateASC":
                    result = SortOrder.FUN_BY_DATE_ASC;
                    break;

                default:
                    result = SortOrder.FUN_BY_DATE_ASC;
                    break;
            }
        }
        else if ( current == SortOrder.SONGS_BY_VOTES || current == SortOrder.SONGS_BY_DATE_DESC ||
                current == SortOrder.SONGS_BY_DATE_ASC )
        {
            switch ( ordering )
            {
                case "votes":
                    result = SortOrder.SONGS_BY_VOTES;
                    break;

                case "dateDESC":
                    result = SortOrder.SONGS_BY_DATE_DESC;
                    break;

                case "dateASC":
                    result = SortOrder.SONGS_BY_DATE_ASC;
                    break;

                default:
                    result = SortOrder.SONGS_BY_DATE_ASC;
                    break;
            }
        }

        else
            result = SortOrder.ALL_BY_VOTES;

        return result;
    }

    /**
     * Without arguments, listType keeps the previous static value. An instance made by newInstance
     * therefore starts sorting by its own list type.
     */
    @Override
    public final void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        if ( getArguments() != null )
            listType = (SortOrder) getArguments().getSerializable( PARAM_LIST_TYPE );
        setHasOptionsMenu( true );
        sortType = listType;
    }

    /**
     * The menu is cleared first so repeated calls do not stack duplicate items. The sort submenu
     * is then filled from sort_sub_menu, and group 1 is made single-choice.
     */
    @Override
    public final void onCreateOptionsMenu( Menu menu, MenuInflater inflater )
    {
        menu.clear();
        inflater.inflate( R.menu.menu_list, menu );
        super.onCreateOptionsMenu( menu, inflater );
        // The cast requires action_search to carry a support SearchView. This fragment then
        // receives its query callbacks.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView( menu.findItem( R.id.action_search ) );
        searchView.setOnQueryTextListener( this );
        MenuItem menuItem = menu.findItem( R.id.action_sort );
        getActivity().getMenuInflater().inflate( R.menu.sort_sub_menu, menuItem.getSubMenu() );
        menuItem.getSubMenu().setGroupCheckable( 1, true, true );

        // Checks the submenu entry for sortType's ordering, whatever its category. sortType must
        // not be null, and an order outside these fifteen leaves no entry checked.
        if ( sortType.equals( SortOrder.ALL_BY_VOTES ) || sortType.equals( SortOrder.ANIMAL_BY_VOTES ) ||
                sortType.equals( SortOrder.FUN_BY_VOTES ) || sortType.equals( SortOrder.LOVE_BY_VOTES ) ||
                sortType.equals( SortOrder.SONGS_BY_VOTES ) )
            menu.findItem( R.id.submenu_sort_by_votes ).setChecked( true );
        else if ( sortType.equals( SortOrder.ALL_BY_DATE_ASC ) || sortType.equals( SortOrder.ANIMAL_BY_DATE_ASC ) ||
                sortType.equals( SortOrder.FUN_BY_DATE_ASC ) || sortType.equals( SortOrder.LOVE_BY_DATE_ASC ) ||
                sortType.equals( SortOrder.SONGS_BY_DATE_ASC ) )
            menu.findItem( R.id.submenu_sort_by_date_old ).setChecked( true );
        else if ( sortType.equals( SortOrder.ALL_BY_DATE_DESC ) || sortType.equals( SortOrder.ANIMAL_BY_DATE_DESC ) ||
                sortType.equals( SortOrder.FUN_BY_DATE_DESC ) || sortType.equals( SortOrder.LOVE_BY_DATE_DESC ) ||
                sortType.equals( SortOrder.SONGS_BY_DATE_DESC ) )
            menu.findItem( R.id.submenu_sort_by_date ).setChecked( true );
    }

    @Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Stored statically so PagingScrollListener can pass it to loadArt.
        rootView = inflater.inflate( R.layout.fragment_emoji_art_list, container, false );
        recyclerView = (RecyclerView) rootView.findViewById( R.id.recyclerList );
        layoutManager = new LinearLayoutManager( getActivity() );
        layoutManager.setOrientation( LinearLayoutManager.VERTICAL );
        recyclerView.setLayoutManager( layoutManager );
        recyclerView.addOnScrollListener( new PagingScrollListener(this) );
        // Only built here. It is shown when a submission is sent.
        uploadDialog = new MaterialDialog.Builder( getActivity() ).title(
                getString( R.string.progress_upload_title ) )
                .content( getString( R.string.progress_upload_content ) ).progress( true, 0 );
        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById( R.id.fab );
        fab.setOnClickListener( new FabClickListener(this) );
        // Starts the first page load at once. Later pages are requested by PagingScrollListener.
        loadArt( rootView );
        // Interstitials load only for the category lists, not for the three ALL_ orders.
        if ( !listType.equals( SortOrder.ALL_BY_VOTES ) && !listType.equals( SortOrder.ALL_BY_DATE_ASC ) &&
                !listType.equals( SortOrder.ALL_BY_DATE_DESC ) )
            InterstitialAdManager.loadRandomInterstitial( getActivity().getApplicationContext() );

        AdView mAdView = (AdView) rootView.findViewById( R.id.adView_List );
        mAdView.loadAd( new AdRequest.Builder().build() );
        return rootView;
    }

    @Override
    public final boolean onOptionsItemSelected( MenuItem item )
    {
        // Sort choices act only while SharedState.hasLoaded is true. Otherwise the selection is
        // still reported as handled.
        if ( SharedState.hasLoaded )
        {
            switch ( item.getItemId() )
            {
                case R.id.submenu_sort_by_votes:
                    // Picking the entry that is already checked does nothing, so the list is not
                    // reloaded.
                    if ( !item.isChecked() )
                    {
                        item.setChecked( true );
                        sortType = resolveSortType( sortType, "votes" );
                        // allArt is replaced with an empty list before the new fragment is
                        // created. The new fragment therefore loads the new order from its first
                        // page instead of appending to the old one.
                        EmojiArtRepository.allArt = new ArrayList<>( 500 );
                        getActivity().getSupportFragmentManager().beginTransaction().replace( R.id.container, newInstance( sortType ) ).commit();
                    }
                    break;

                case R.id.submenu_sort_by_date:
                    if ( !item.isChecked() )
                    {
                        item.setChecked( true );
                        sortType = resolveSortType( sortType, "dateDESC" );
                        EmojiArtRepository.allArt = new ArrayList<>( 500 );
                        getActivity().getSupportFragmentManager().beginTransaction().replace( R.id.container, newInstance( sortType ) ).commit();
                    }
                    break;

                case R.id.submenu_sort_by_date_old:
                    if ( !item.isChecked() )
                    {
                        item.setChecked( true );
                        EmojiArtRepository.allArt = new ArrayList<>( 500 );
                        sortType = resolveSortType( sortType, "dateASC" );
                        getActivity().getSupportFragmentManager().beginTransaction().replace( R.id.container, newInstance( sortType ) ).commit();
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Clearing the search text restores an adapter over EmojiArtRepository.getCurrentList().
     * Returning false leaves the SearchView's default handling in place.
     */
    @Override
    public final boolean onQueryTextChange( String newText )
    {
        if ( newText == null || newText.equals( "" ) )
            refreshAdapter();
        return false;
    }

    /**
     * The results replace the current list: allArt is emptied here, and SearchTask adds the
     * matches when it finishes. Returning true marks the submit as handled.
     */
    @Override
    public final boolean onQueryTextSubmit( String query )
    {
        if ( query != null )
        {
            EmojiArtRepository.allArt = new ArrayList<>( 500 );
            searchArt( rootView, query );
        }
        return true;
    }

    /**
     * Set a new adapter for the RecyclerView.
     */
    final void refreshAdapter()
    {
        adapter = new EmojiCardAdapter( EmojiArtRepository.getCurrentList(), getActivity() );
        recyclerView.setAdapter( adapter );
    }

    /**
     * (Re)attaches the paging listener, so the list always has exactly one.
     */
    final void setupPagingListener()
    {
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener( new PagingScrollListener( this ) );
    }

    /**
     * Reports a screen view tagged with listType each time the fragment resumes.
     */
    @Override
    public final void onResume()
    {
        super.onResume();
        AnalyticsApplication.getInstance().sendScreenView( "EmojiArtListFragment - " + listType );
    }

    /**
     * Only one search runs at a time: a task still held in SharedState.searchTask is cancelled
     * before a new one starts. SharedState.isSearching serves as the busy flag. synchronized locks
     * only this instance.
     */
    private synchronized void searchArt( View view, String query )
    {
        // SearchTask hides this same bar in onPostExecute, so it must be assigned before the task
        // starts.
        progressBar = (ProgressBar) view.findViewById( R.id.progress_bar );
        if ( SharedState.isSearching )
        {
            if ( SharedState.searchTask != null )
                SharedState.searchTask.cancel( true );
            SharedState.isSearching = false;
        }
        SharedState.isSearching = true;
        progressBar.setVisibility( View.VISIBLE );
        SearchTask searchTask = new SearchTask(this);
        searchTask.execute( query );
        // Stored after execute so that a later searchArt can cancel this task.
        SharedState.searchTask = searchTask;
    }

    /**
     * Fetches the next page, the first one on an empty list. Does nothing while
     * SharedState.isLoading is true, so repeated scroll callbacks start at most one PostsLoadTask. The flag is not cleared in this method.
     */
    synchronized void loadArt( View view )
    {
        progressBar = (ProgressBar) view.findViewById( R.id.progress_bar );
        if ( !SharedState.isLoading )
        {
            SharedState.isLoading = true;
            progressBar.setVisibility( View.VISIBLE );
            new PostsLoadTask(this).execute();
        }
    }

}
