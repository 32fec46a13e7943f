/*
 * Checks the submission dialog when OK is pressed and starts the upload. It reads the title, the
 * art text and the spinner position from the dialog's custom view. It rejects position 0 as no
 * category, and an empty title or content, each with a Toast. Otherwise it shows the fragment's
 * upload progress dialog and runs a SubmitTask.
 */
package com.obmeno.EmojiArt.list;

import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.obmeno.EmojiArt.R;

import org.apache.commons.text.StringEscapeUtils;

final class SubmitClickListener implements android.view.View.OnClickListener
{

    /**
     * Gives access to the list fragment, whose uploadDialog and submitDialog the upload uses.
     */
    final FabClickListener parent;
    final MaterialDialog dialog;

    SubmitClickListener( FabClickListener fabclicklistener, MaterialDialog materialdialog )
    {
        parent = fabclicklistener;
        dialog = materialdialog;
    }

    public final void onClick( View v )
    {
        EmojiconEditText emojiTitle = (EmojiconEditText) dialog.getCustomView().findViewById( R.id.dialogTitle );
        EmojiconEditText dialogEditText = (EmojiconEditText) dialog.getCustomView().findViewById( R.id.dialogEmojiArt );
        Spinner spinner = (Spinner) dialog.getCustomView().findViewById( R.id.dialogSpinner );
        // Title and content pass through StringEscapeUtils.escapeJava first, so the emptiness
        // checks apply to the converted strings.
        String artTitle = StringEscapeUtils.escapeJava( emojiTitle.getText().toString() );
        String artContent = StringEscapeUtils.escapeJava( dialogEditText.getText().toString() );
        int category = spinner.getSelectedItemPosition();
        // Built before validation but executed only when every check passes. An AsyncTask can be
        // executed once only, so each click creates a new one.
        SubmitTask task = new SubmitTask(this,artTitle,artContent,category);
        // Position 0 counts as no category, so only positions 1 and up are accepted. A spinner
        // left on its first entry shows this Toast.
        if ( category <= 0 )
            Toast.makeText( parent.fragment.getActivity(), "Please select a category", Toast.LENGTH_SHORT ).show();
        else
        {
            if ( !artTitle.equals( "" ) && !artContent.equals( "" ) )
            {
                // submitDialog is assigned before the task starts because SubmitTask.onPostExecute
                // dismisses it.
                parent.fragment.submitDialog = parent.fragment.uploadDialog.show();
                task.execute();
            }
            else
                Toast.makeText( parent.fragment.getActivity(), parent.fragment.getString( R.string.dialog_error ),
                        Toast.LENGTH_SHORT ).show();
        }
    }
}
