/*
 * Closes the dialog whose OK button was pressed. onClick acts only on the DialogInterface it
 * receives, not on the stored fragment.
 */
package com.obmeno.EmojiArt.list;

import android.content.DialogInterface;

final class DismissClickListener implements android.content.DialogInterface.OnClickListener
{

    final ChangeLogDialogFragment changeLogFragment;

    DismissClickListener( ChangeLogDialogFragment changelogdialogfragment )
    {
        changeLogFragment = changelogdialogfragment;
    }

    public final void onClick( DialogInterface dialog, int which )
    {
        dialog.dismiss();
    }
}
