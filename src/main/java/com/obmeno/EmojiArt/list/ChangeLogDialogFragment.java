/*
 * Builds the change-log dialog. onCreateDialog inflates a ChangeLogRecyclerView from the
 * changelog_fragment_dialogmaterial layout and sets it as the view of an AppCompat AlertDialog
 * titled "ChangeLog". It routes the OK button to a DismissClickListener that closes the dialog.
 */
package com.obmeno.EmojiArt.list;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.obmeno.EmojiArt.R;

import it.gmariotti.changelibs.library.view.ChangeLogRecyclerView;

/**
 * DialogFragment for ChangeLog
 * <p/>
 * It shows a dialog with an OK button and the change log as content.
 */
public final class ChangeLogDialogFragment extends DialogFragment
{


    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public ChangeLogDialogFragment()
    {

    }

    @Override
    public final Dialog onCreateDialog( Bundle state )
    {
        // Inflated with a null parent because the builder attaches the view itself. The cast
        // requires the layout's root element to be a ChangeLogRecyclerView.
        ChangeLogRecyclerView mChangeLogRecyclerView = (ChangeLogRecyclerView) ( (LayoutInflater) getActivity()
                .getSystemService( Context.LAYOUT_INFLATER_SERVICE ) ).inflate(
                R.layout.changelog_fragment_dialogmaterial, null );
        AlertDialog.Builder builder = new AlertDialog.Builder( getActivity(),
                R.style.AppCompatAlertDialogStyle );
        builder.setTitle( "ChangeLog" );
        builder.setView( mChangeLogRecyclerView );
        builder.setPositiveButton( "OK", new DismissClickListener( this ) );
        return builder.create();
    }
}
