package com.obmeno.EmojiArt.list;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.obmeno.EmojiArt.list.cards.EmojiCardAdapter;

/**
 * Loads the list off the main thread, then shows the built items in the fragment's RecyclerView.
 */
final class BoardLoadTask extends AsyncTask<Object, Void, Void>
{

    final EmojiArtListFragment fragment;
    private final View progressDialog;
    private final Context context;
    private final EmojiArtListFragment owner;

    private BoardLoadTask( EmojiArtListFragment fragment, View view, Context context2,
            EmojiArtListFragment listFragment2 )
    {
        this.fragment = fragment;
        progressDialog = view;
        context = context2;
        owner = listFragment2;
    }

    // The trailing byte is unused; this only opens the private constructor to the package.
    BoardLoadTask( EmojiArtListFragment fragment, View view, Context context2,
            EmojiArtListFragment listFragment2, byte unused )
    {
        this( fragment, view, context2, listFragment2 );
    }

    /**
     * Runs on a worker thread. The result of createItems is ignored here; onPostExecute calls it
     * again on the main thread to build the adapter.
     */
    protected final Void doInBackground(Object x[])
    {
        EmojiArtListFragment.createItems();
        return null;
    }

    protected final void onPostExecute(Void obj)
    {
        // The progress view is dismissed before the new adapter is set.
        fragment.progressDialog.dismiss();
        EmojiCardAdapter adapter = new EmojiCardAdapter(EmojiArtListFragment.createItems(), fragment.getActivity());
        fragment.recyclerView.setAdapter(adapter);
    }

}
