/*
 * Reads the fragment's input text and passes it to appendText, which converts it into the
 * fragment's emojiText.
 */
package com.obmeno.EmojiArt.list;

/**
 * Converts the text user inputted
 */
final class TextConvertRunnable implements Runnable {
    final EmojiTextFragment fragment;

    TextConvertRunnable(EmojiTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.appendText(fragment.textInput.getText().toString());
    }
}
