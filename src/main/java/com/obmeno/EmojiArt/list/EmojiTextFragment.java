package com.obmeno.EmojiArt.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obmeno.EmojiArt.R;
import com.obmeno.EmojiArt.analytics.AnalyticsApplication;
import com.obmeno.EmojiArt.ads.InterstitialAdManager;

/**
 * This {@link Fragment} displayes the Text to Emoji converter
 */
public final class EmojiTextFragment extends Fragment implements View.OnClickListener {

    EditText textInput;
    RadioButton normalRadio;
    RadioButton everythingRadio;
    RadioButton customRadio;
    Button convertButton;
    ImageView shareButton;

    /** this string represents the user's emoji text to be copied out **/
    String emojiText;

    /**
     * Items of the letter dialog; position i in this array indexes customSelection, so both hold
     * 28 entries in the same order.
     */
    private final CharSequence[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "?", "!"};

    /**
     * One symbol per letter A to Z, indexed by the letter minus 'A' (65).
     */
    private final CharSequence[] emojiSymbols = {"\uD83C\uDD70", "\uD83C\uDD71", "\uD83C\uDF49", "\uD83D\uDC4C", "\uD83D\uDCE7", "\uD83C\uDF8F",
            "\u26FD\uFE0F", "\u2653", "\u2139", "\uD83C\uDFB7", "\uD83C\uDF8B", "\uD83D\uDC62", "\u24C2", "\uD83C\uDFB5", "\u2B55\uFE0F", "\uD83C\uDD7F\uFE0F",
            "\uD83C\uDF73", "\u00AE", "\u26A1\uFE0F", "\uD83C\uDF34", "\u26CE", "\u2705", "\uD83D\uDC50", "\u274C", "\u270C", "\uD83D\uDCA4", };

    /**
     * Custom-mode choices, one per entry of letters; all start unchecked.
     */
    final boolean[] customSelection = {false, false, false, false, false, false, false, false, false, false, false, false,
            false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};

    public static EmojiTextFragment newInstance() {

        EmojiTextFragment fragment = new EmojiTextFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Appends the passed in char to the emojiText, converting only
     * a fixed set of letters
     *
     *
     * @param nextLetter the next char to convert to emoji
     */
    private synchronized void appendSymbol(char nextLetter) {

        // Uppercasing lets 'c' and 'C' share one table slot: 'c' gives 67 - 65 = 2, the third
        // symbol.
        char upperLetter = Character.toUpperCase(nextLetter);

        //is it a letter?
        if (upperLetter >= 'A' && upperLetter <= 'Z') {

            switch (upperLetter) {

                //converted cases
                case 'A':
                case 'C':
                case 'L':
                case 'N':
                case 'O':
                case 'T':
                case 'Y':
                case 'Z':
                    emojiText += emojiSymbols[upperLetter - 'A'];
                    break;
                default:
                    // Appends nextLetter rather than upperLetter, so unconverted letters keep
                    // their original case.
                    emojiText += nextLetter; //not converted
                    break;
            }
        } else { //not a letter, add it normally
            emojiText += nextLetter;
        }
    }

    /**
     * Appends the specified text to emojiText
     * @param rawText raw user text to convert and append
     */
    synchronized void appendText(String rawText) {
        //convert every character
        for (char nextChar : rawText.toCharArray()) {
            // The radios are read for every character; if none is checked, nothing is appended.
            if (normalRadio.isChecked()) {
                appendSymbol(nextChar);

            } else if (everythingRadio.isChecked()) {
                appendLetter(nextChar);

            } else if (customRadio.isChecked()) {
                appendCustom(nextChar);
            }
        }
    }

    /**
     * Appends a character as an emoji character
     * @param nextLetter character to convert
     */
    private synchronized void appendLetter(char nextLetter) {
        char upperLetter = Character.toUpperCase(nextLetter);

        //is it a letter?
        if (upperLetter >= 'A' && upperLetter <= 'Z') {
            // Every letter A to Z is replaced; digits, spaces and punctuation pass through.
            emojiText += emojiSymbols[upperLetter - 'A']; //convert it
        } else { //not a letter, add it normally
            emojiText += nextLetter;
        }
    }

    /**
     * Appends character based on custom selection options
     * @param nextLetter character to be converted based on the selections
     */
    private synchronized void appendCustom(char nextLetter) {
        // A letter is converted only if its box was ticked in the letter dialog; index 0 is A, 25
        // is Z.
        char upperLetter = Character.toUpperCase(nextLetter);

        //is it a letter?
        if (upperLetter >= 'A' && upperLetter <= 'Z') {

            //is this letter one that should be converted?
            if (customSelection[upperLetter - 'A']) {
                emojiText += emojiSymbols[upperLetter - 'A'];
            } else {
                emojiText += nextLetter; //not converted
            }
        } else { //not a letter, add it normally
            emojiText += nextLetter;
        }
    }

    @Override
    public void onClick(View v) {
        int currentID = v.getId();

        //convert all text; the share button converts and shares too
        if (currentID == convertButton.getId() || currentID == shareButton.getId()) {

            // Must be reset first. The field starts as null, and += on null would add a "null"
            // prefix; earlier results would also accumulate.
            emojiText = "";

            Thread convertThread = new Thread(new TextConvertRunnable(this));
            convertThread.start();
            try {
                // join waits for the conversion to end, so emojiText is complete before it is
                // shown and shared.
                convertThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            final Intent share = new Intent(Intent.ACTION_SEND);
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.setType("text/plain");

            share.putExtra(Intent.EXTRA_TEXT, emojiText);
            // The input box is overwritten with the result, so converting again re-reads already
            // converted text.
            textInput.setText(emojiText);
            startActivity(Intent.createChooser(share, "Share with"));

            //let the user pick which letters the custom option converts
        } else if (currentID == customRadio.getId()) {
            // Opened on every tap of the custom radio; ticks are written into customSelection by
            // LetterSelectListener as they happen.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select Letters...");
            LetterSelectListener selectListener = new LetterSelectListener(this);
            builder.setMultiChoiceItems(letters, customSelection, selectListener);
            builder.setPositiveButton("OK", new OkClickListener(this));

            builder.create().show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_emoji_text, container, false);

        textInput = (EditText)rootView.findViewById(R.id.editText_EmojiText);
        normalRadio = (RadioButton)rootView.findViewById(R.id.rb_fr_emoji_text_normal);
        everythingRadio = (RadioButton)rootView.findViewById(R.id.rb_fr_emoji_text_everything);
        customRadio = (RadioButton)rootView.findViewById(R.id.rb_fr_emoji_text_custom);
        customRadio.setOnClickListener(this);
        convertButton = (Button)rootView.findViewById(R.id.btn_fr_emoji_text_convert);
        convertButton.setOnClickListener(this);

        shareButton = (ImageView)rootView.findViewById(R.id.btn_share_emoji_text);
        shareButton.setOnClickListener(this);

        InterstitialAdManager.loadRandomInterstitial(getActivity().getApplicationContext());

        // Load ads into banner ad
        AdView mAdView = (AdView)rootView.findViewById(R.id.adView_Text);
        AdRequest adRequest =
                new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        //send analytics
        AnalyticsApplication.getInstance().sendScreenView("EmojiTextFragment");
    }

}
