/*
 * Builds the card items for an EmojiArtListFragment on a worker thread. Then, on the main thread,
 * it dismisses the fragment's progress dialog and installs a new EmojiCardAdapter over the items
 * from EmojiArtListFragment.createItems.
 */
package com.obmeno.EmojiArt.list;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.obmeno.EmojiArt.list.cards.EmojiCardAdapter;

final class BoardLoadTask extends AsyncTask<Object, Void, Void>
{

    final EmojiArtListFragment fragment;
    private final View rootView;
    private final Context context;
    private final EmojiArtListFragment owner;

    BoardLoadTask( EmojiArtListFragment fragment, View view, Context context,
            EmojiArtListFragment owner )
    {
        this.fragment = fragment;
        rootView = view;
        this.context = context;
        this.owner = owner;
    }

    protected final Void doInBackground(Object x[])
    {
        EmojiArtListFragment.createItems();
        return null;
    }

    /**
     * Runs on the main thread after doInBackground returns. fragment.progressDialog and
     * fragment.recyclerView must both be set before then, as both are dereferenced here.
     */
    protected final void onPostExecute(Void obj)
    {
        fragment.progressDialog.dismiss();
        EmojiCardAdapter adapter = new EmojiCardAdapter(EmojiArtListFragment.createItems(), fragment.getActivity());
        fragment.recyclerView.setAdapter(adapter);
    }

}
