package com.obmeno.EmojiArt.list;

import android.content.DialogInterface;

/**
 * Handles multi-select with the letters
 */
final class LetterSelectListener implements DialogInterface.OnMultiChoiceClickListener {
    final EmojiTextFragment fragment;

    LetterSelectListener(EmojiTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i, boolean b) {
        // i is the letter's position in the dialog list; b is its new ticked state.
        fragment.customSelection[i] = b;
    }
}
