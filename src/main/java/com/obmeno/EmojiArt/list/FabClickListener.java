/*
 * Opens the submission dialog when the list's floating button is pressed. The dialog is a
 * MaterialDialog with the dialog_submit layout and an OK button, and the click on OK goes to a
 * SubmitClickListener that checks the input before anything is uploaded.
 */
package com.obmeno.EmojiArt.list;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obmeno.EmojiArt.R;

final class FabClickListener implements View.OnClickListener
{

    final EmojiArtListFragment2 fragment;

    FabClickListener( EmojiArtListFragment2 listFragment )
    {
        fragment = listFragment;
    }

    public final void onClick( View v )
    {
        MaterialDialog dialog = new MaterialDialog.Builder( fragment.getActivity() ).title(
                fragment.getString( R.string.dialog_title ) )
                .customView( R.layout.dialog_submit, true ).positiveText( "OK" ).show();
        // Replaces the OK button's own listener so the click reaches SubmitClickListener.
        // SubmitTask cancels this dialog after the upload.
        dialog.getActionButton( DialogAction.POSITIVE ).setOnClickListener( new SubmitClickListener(this,dialog) );
    }
}
