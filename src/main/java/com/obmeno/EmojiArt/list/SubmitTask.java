/*
 * Uploads one submitted piece of emoji art through ArtUploader on a worker thread. Afterwards, on
 * the main thread, it dismisses the fragment's upload progress dialog, notifies its adapter and
 * cancels the submission dialog.
 */
package com.obmeno.EmojiArt.list;

import android.os.AsyncTask;

import com.obmeno.EmojiArt.remote.ArtUploader;

final class SubmitTask extends AsyncTask<Void, Void, Void>
{

    final String title;
    final String text;
    final int category;
    final SubmitClickListener submitClick;

    SubmitTask( SubmitClickListener submitClick, String title, String text, int category )
    {
        this.submitClick = submitClick;
        this.title = title;
        this.text = text;
        this.category = category;
    }

    protected final Void doInBackground( Void ... params )
    {
        ArtUploader.uploadEmojiArt( title, text, category );
        return null;
    }

    protected final void onPostExecute( Void v )
    {
        // The fragment is reached through SubmitClickListener and FabClickListener. Its
        // submitDialog and adapter must both be set, or these calls throw NullPointerException.
        submitClick.parent.fragment.submitDialog.dismiss();
        submitClick.parent.fragment.adapter.notifyDataSetChanged();
        submitClick.dialog.cancel();
    }
}
