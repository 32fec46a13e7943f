package com.obmeno.EmojiArt.list;

import android.view.View;

import com.afollestad.materialdialogs.c;
import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.m;
import com.obmeno.EmojiArt.R;

/**
 * Opens the submission dialog from the floating button.
 */
final class FabClickListener implements View.OnClickListener
{

    final EmojiArtListFragment2 fragment;

    FabClickListener( EmojiArtListFragment2 listFragment )
    {
        fragment = listFragment;
    }

    public final void onClick( View v )
    {
        h dialog = new m( fragment.getActivity() ).a(
                fragment.getString( R.string.dialog_title ) )
                .b().c( "OK" ).d();
        // Clicks on the positive button go to SubmitClickListener, which gets the dialog so it can
        // read its fields.
        dialog.a( c.POSITIVE ).setOnClickListener( new SubmitClickListener(this,dialog) );
    }
}
