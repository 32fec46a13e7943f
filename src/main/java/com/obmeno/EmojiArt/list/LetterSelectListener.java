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
    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        // which is the letter's position in the dialog list; isChecked is its new ticked state.
        fragment.customSelection[which] = isChecked;
    }
}
