package com.obmeno.EmojiArt.list;

import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.afollestad.materialdialogs.h;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.obmeno.EmojiArt.R;

/**
 * Checks the submission form and starts the upload only when the category, title and content are
 * all present.
 */
final class SubmitClickListener implements android.view.View.OnClickListener
{

    final FabClickListener parent;
    final h dialog;

    SubmitClickListener( FabClickListener fabclicklistener, h materialdialog )
    {
        parent = fabclicklistener;
        dialog = materialdialog;
    }

    public final void onClick( View v )
    {
        EmojiconEditText EmojiTitle = (EmojiconEditText) dialog.f().findViewById( R.id.dialogTitle );
        EmojiconEditText dialogEditText = (EmojiconEditText) dialog.f().findViewById( R.id.dialogEmojiArt );
        Spinner spinner = (Spinner) dialog.f().findViewById( R.id.dialogSpinner );
        // Title and content pass through a.a.a.a.b.a first, so the emptiness checks apply to the
        // converted strings.
        String artTitle = a.a.a.a.b.a( EmojiTitle.getText().toString() );
        String artContent = a.a.a.a.b.a( dialogEditText.getText().toString() );
        int category = spinner.getSelectedItemPosition();
        // The task is built before validation but executed only when every check passes.
        SubmitTask task = new SubmitTask(this,artTitle,artContent,category);
        // Spinner position 0 or below is rejected as no category.
        if ( category <= 0 )
            Toast.makeText( parent.fragment.getActivity(), "Please select a category", Toast.LENGTH_SHORT ).show();
        else
        {
            // An empty title or content shows dialog_error and leaves the form open.
            if ( !artTitle.equals( "" ) && !artContent.equals( "" ) )
            {
                // Set before execute so SubmitTask.onPostExecute can dismiss it.
                parent.fragment.submitDialog = parent.fragment.uploadDialog.d();
                task.execute();
            }
            else
                Toast.makeText( parent.fragment.getActivity(), parent.fragment.getString( R.string.dialog_error ),
                        Toast.LENGTH_SHORT ).show();
        }
    }
}
