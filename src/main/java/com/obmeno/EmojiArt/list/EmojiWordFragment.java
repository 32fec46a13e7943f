/*
 * Turns the letters typed into an edit box into large block-letter art made of two chosen emojis,
 * and hands it to the system share sheet. Each letter A to Z maps to a glyph template whose cells
 * are 'a' for background and 'B' for the letter stroke. convertText stacks these templates
 * vertically, then swaps 'a' and 'B' for the current text of the background and word emoji views.
 * onCreateView must run before any click, because it binds the views, makes this fragment their
 * click listener and embeds an EmojiconsFragment. Tapping one of the two emoji views picks it as
 * the target slot, records that in isBackgroundSelected and makes it blink.
 */
package com.obmeno.EmojiArt.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.obmeno.EmojiArt.R;
import com.obmeno.EmojiArt.ads.InterstitialAdManager;
import com.obmeno.EmojiArt.analytics.AnalyticsApplication;

import java.util.Locale;

/**
 * a fragment which will do following :
 * 1. convert user's english token into emoji art
 * 2. selected emoji as token
 * 3. selected emoji as background
 */
public final class EmojiWordFragment extends Fragment implements View.OnClickListener {

	/**
	 * Static, so code without a reference to this fragment can read and set the chosen emojis;
	 * each onCreateView reassigns both, so they point at the newest layout.
	 */
	public static TextView wordEmojiView;
	public static TextView backgroundEmojiView;
	/**
	 * True after the background view was tapped, false after the word view; starts false to match
	 * the word view blinking first in onCreateView.
	 */
	public static boolean isBackgroundSelected = false;
	private EditText inputEditText;
	private Button convertButton;
	private Animation fadeAnimation;
	/**
	 * Raw 'a'/'B' template of the last conversion, reset to empty at the start of every
	 * convertText call before letters are appended.
	 */
	private String result;
	/**
	 * Each row is seven cells followed by CRLF; glyphs are stacked one under another, not side by
	 * side, so the art grows downward with each letter.
	 */
	private String glyphA = "aaaaaaa\r\n"
			+ "aaBBBaa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBBBBBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n";
	private String glyphB = "aaaaaaa\r\n"
			+ "aBBBBaa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBBBBaa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBBBBBa\r\n";
	private String glyphC = "aaaaaaa\r\n"
			+ "aaBBBaa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaaa\r\n"
			+ "aBaaaaa\r\n"
			+ "aBaaaaa\r\n"
			+ "aBaaaBa\r\n"
			+ "aaBBBaa\r\n";
	private String glyphD = "aaaaaaa\r\n"
			+ "aBBBBaa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBBBBaa\r\n";
	private String glyphE = "aaaaaaa\r\n"
			+ "aBBBBBa\r\n"
			+ "aBaaaaa\r\n"
			+ "aBaaaaa\r\n"
			+ "aBBBaaa\r\n"
			+ "aBaaaaa\r\n"
			+ "aBaaaaa\r\n"
			+ "aBBBBBa\r\n";
	private String glyphF = "aaaaaaa\r\n"
			+ "aBBBBBa\r\n"
			+ "aBaaaaa\r\n"
			+ "aBBBaaa\r\n"
			+ "aBaaaaa\r\n"
			+ "aBaaaaa\r\n"
			+ "aBaaaaa\r\n";
	private String glyphG = "aaaaaaa\r\n"
			+ "aaBBBBa\r\n"
			+ "aBaaaaa\r\n"
			+ "aBaaBBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aaBBBaa\r\n";
	private String glyphH = "aaaaaaa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBBBBBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n";
	private String glyphI = "aaaaaaa\r\n"
			+ "aaBBBaa\r\n"
			+ "aaaBaaa\r\n"
			+ "aaaBaaa\r\n"
			+ "aaaBaaa\r\n"
			+ "aaaBaaa\r\n"
			+ "aaaBaaa\r\n"
			+ "aaBBBaa\r\n";
	private String glyphJ = "aaaaaaa\r\n"
			+ "aaaaaBa\r\n"
			+ "aaaaaBa\r\n"
			+ "aaaaaBa\r\n"
			+ "aaaaaBa\r\n"
			+ "aaaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aaBBBaa\r\n";
	private String glyphK = "aaaaaaa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaBaa\r\n"
			+ "aBBBaaa\r\n"
			+ "aBaaBaa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n";
	private String glyphL = "aaaaaaa\r\n"
			+ "aBaaaaa\r\n"
			+ "aBaaaaa\r\n"
			+ "aBaaaaa\r\n"
			+ "aBaaaaa\r\n"
			+ "aBaaaaa\r\n"
			+ "aBaaaaa\r\n"
			+ "aBBBBBa\r\n";
	private String glyphM = "aaaaaaa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBBaBBa\r\n"
			+ "aBaBaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n";
	private String glyphN = "aaaaaaa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBBaaBa\r\n"
			+ "aBaBaBa\r\n"
			+ "aBaaBBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n";
	private String glyphO = "aaaaaaa\r\n"
			+ "aaBBBaa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aaBBBaa\r\n";
	private String glyphP = "aaaaaaa\r\n"
			+ "aBBBBaa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBBBBaa\r\n"
			+ "aBaaaaa\r\n"
			+ "aBaaaaa\r\n"
			+ "aBaaaaa\r\n"
			+ "aBaaaaa\r\n";
	private String glyphQ = "aaaaaaa\r\n"
			+ "aaBBBaa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaBaa\r\n"
			+ "aaBBaBa\r\n";
	private String glyphR = "aaaaaaa\r\n"
			+ "aBBBBaa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBBBBaa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n";
	private String glyphS = "aaaaaaa\r\n"
			+ "aaBBBBa\r\n"
			+ "aBaaaaa\r\n"
			+ "aBaaaaa\r\n"
			+ "aaBBBaa\r\n"
			+ "aaaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aaBBBaa\r\n";
	private String glyphT = "aaaaaaa\r\n"
			+ "aBBBBBa\r\n"
			+ "aaaBaaa\r\n"
			+ "aaaBaaa\r\n"
			+ "aaaBaaa\r\n"
			+ "aaaBaaa\r\n"
			+ "aaaBaaa\r\n"
			+ "aaaBaaa\r\n";
	private String glyphU = "aaaaaaa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aaBBBaa\r\n";
	private String glyphV = "aaaaaaa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aaBaBaa\r\n"
			+ "aaaBaaa\r\n";
	private String glyphW = "aaaaaaa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaBaBa\r\n"
			+ "aBBaBBa\r\n"
			+ "aBaaaBa\r\n";
	private String glyphX = "aaaaaaa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aaBaBaa\r\n"
			+ "aaaBaaa\r\n"
			+ "aaBaBaa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n";
	private String glyphY = "aaaaaaa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aBaaaBa\r\n"
			+ "aaBaBaa\r\n"
			+ "aaaBaaa\r\n"
			+ "aaaBaaa\r\n"
			+ "aaaBaaa\r\n";
	private String glyphZ = "aaaaaaa\r\n"
			+ "aBBBBBa\r\n"
			+ "aaaaaBa\r\n"
			+ "aaaaBaa\r\n"
			+ "aaaBaaa\r\n"
			+ "aaBaaaa\r\n"
			+ "aBaaaaa\r\n"
			+ "aBBBBBa\r\n";

	public EmojiWordFragment() {
	}

	/**
	 * Attaches an empty argument bundle, so getArguments() returns a bundle rather than null.
	 */
	public static EmojiWordFragment newInstance() {
		EmojiWordFragment fragment = new EmojiWordFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Letters are upper-cased with Locale.ROOT, so lowercase input matches too and locale-specific
	 * casing cannot change the mapping; any other character, such as a space or digit, adds
	 * nothing. Example: "Hi!" gives glyphH, then glyphI, then the closing row, and "!" is dropped.
	 * Empty input gives only the closing row.
	 */
	private String convertText() {

		result = "";
		String str = inputEditText.getText().toString();
		char[] chars = str.toCharArray();

		for (char c : chars) {
			switch (String.valueOf(c).toUpperCase(Locale.ROOT)) {
				case "A":
					result += glyphA;
					break;
				case "B":
					result += glyphB;
					break;
				case "C":
					result += glyphC;
					break;
				case "D":
					result += glyphD;
					break;
				case "E":
					result += glyphE;
					break;
				case "F":
					result += glyphF;
					break;
				case "G":
					result += glyphG;
					break;
				case "H":
					result += glyphH;
					break;
				case "I":
					result += glyphI;
					break;
				case "J":
					result += glyphJ;
					break;
				case "K":
					result += glyphK;
					break;
				case "L":
					result += glyphL;
					break;
				case "M":
					result += glyphM;
					break;
				case "N":
					result += glyphN;
					break;
				case "O":
					result += glyphO;
					break;
				case "P":
					result += glyphP;
					break;
				case "Q":
					result += glyphQ;
					break;
				case "R":
					result += glyphR;
					break;
				case "S":
					result += glyphS;
					break;
				case "T":
					result += glyphT;
					break;
				case "U":
					result += glyphU;
					break;
				case "V":
					result += glyphV;
					break;
				case "W":
					result += glyphW;
					break;
				case "X":
					result += glyphX;
					break;
				case "Y":
					result += glyphY;
					break;
				case "Z":
					result += glyphZ;
					break;

				default:
					break;
			}
		}

		// Closing background row with no trailing line break, so every output ends with one border
		// row, even for empty input.
		result += "aaaaaaa";

		String emojiResult = result;
		// 'a' is replaced first, so any 'a' inside the word emoji's text, which the next line
		// inserts, is left as it is. Each cell becomes the view's whole text.
		emojiResult = emojiResult.replace("a", backgroundEmojiView.getText());
		emojiResult = emojiResult.replace("B", wordEmojiView.getText());

		return emojiResult;
	}

	@Override
	public void onClick(View v) {
		// Views are compared by id. Both emoji views share one fade animation, so the other view's
		// animation is cleared and only the selected slot keeps blinking.
		if (v.getId() == wordEmojiView.getId()) {
			isBackgroundSelected = false;
			backgroundEmojiView.clearAnimation();
			wordEmojiView.startAnimation(fadeAnimation);
		} else if (v.getId() == backgroundEmojiView.getId()) {
			isBackgroundSelected = true;
			wordEmojiView.clearAnimation();
			backgroundEmojiView.startAnimation(fadeAnimation);
		} else if (v.getId() == convertButton.getId()) {

			// Indeterminate progress dialog; the conversion runs on the UI thread inside this
			// click, and the dialog is dismissed before the chooser opens.
			MaterialDialog progressDialog = new MaterialDialog.Builder(getActivity())
					.title("TITLE")
					.content("WAIT")
					.progress(true, 0)
					.show();

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setType("text/plain");
			String converted = convertText();
			intent.putExtra(Intent.EXTRA_TEXT, converted);
			progressDialog.dismiss();
			// The chooser lists apps that accept plain text and passes them the art as EXTRA_TEXT.
			startActivity(Intent.createChooser(intent, "Share with"));

		}
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// All views are bound here, before any click can arrive, because onClick and convertText
		// rely on these references.
		View view = inflater.inflate(R.layout.fragment_emoji_word, container, false);
		inputEditText = (EditText) view.findViewById(R.id.et_fr_emoji_word_edittext);
		wordEmojiView = (TextView) view.findViewById(R.id.tv_fr_emoji_word_wordemoji);
		wordEmojiView.setOnClickListener(this);
		backgroundEmojiView = (TextView) view.findViewById(R.id.tv_fr_emoji_word_backgroundemoji);
		backgroundEmojiView.setOnClickListener(this);
		convertButton = (Button) view.findViewById(R.id.btn_fr_emoji_word_convert);
		convertButton.setOnClickListener(this);

		// Adds an EmojiconsFragment to the R.id.emojicons container. Its arguments are set before
		// the transaction is committed.
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		EmojiconsFragment f = new EmojiconsFragment();
		Bundle bd = new Bundle();
		bd.putBoolean("useSystemDefaults", false);
		f.setArguments(bd);
		transaction.replace(R.id.emojicons, f).commit();

		// Blink effect: alpha goes from 0 to 1 over 500 ms after a 20 ms offset, then reverses and
		// repeats until onClick clears it.
		fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeAnimation.setDuration(500);
		fadeAnimation.setStartOffset(20);
		fadeAnimation.setRepeatMode(Animation.REVERSE);
		fadeAnimation.setRepeatCount(Animation.INFINITE);
		wordEmojiView.startAnimation(fadeAnimation);

		// Preloads an interstitial using the application context, and requests a banner for this
		// layout's ad view each time the view is created.
		InterstitialAdManager.loadRandomInterstitial(getActivity().getApplicationContext());
		AdView adView = (AdView) view.findViewById(R.id.adView_Word);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reports a screen view on every resume, not only on first creation.
		AnalyticsApplication.getInstance().sendScreenView("EmojiWordFragment");
	}
}
