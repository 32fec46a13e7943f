package com.obmeno.EmojiArt.list;

import android.content.DialogInterface;

/**
 * Listener for the OK button of the letter selection dialog; does nothing itself
 */
final class OkClickListener implements DialogInterface.OnClickListener {
    final EmojiTextFragment fragment;

    OkClickListener(EmojiTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
