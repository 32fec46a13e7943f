/*
 * Shows a vertical list of art entries in a support-library fragment, with a spinner dialog and a
 * banner ad. onCreateView inflates the layout, hides the inline progress bar and floating button,
 * and opens the dialog. It then gives the RecyclerView a vertical LinearLayoutManager, initialises
 * AppSetup, requests an ad, and finally starts a BoardLoadTask, passing it this fragment, the root
 * view and the activity. createItems is a static helper that wraps a name list, cached in a static
 * field, into fresh ArtEntry objects. onResume reports a screen view to the analytics application
 * each time the fragment returns to the foreground.
 */
package com.obmeno.EmojiArt.list;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melnykov.fab.FloatingActionButton;
import com.obmeno.EmojiArt.R;
import com.obmeno.EmojiArt.analytics.AnalyticsApplication;
import com.obmeno.EmojiArt.common.AppSetup;
import com.obmeno.EmojiArt.list.cards.ArtEntry;

import java.util.ArrayList;
import java.util.List;

public final class EmojiArtListFragment extends Fragment {

	/**
	 * Created and shown in onCreateView and left package-visible, so other code in this package
	 * that holds the fragment can reach it.
	 */
	ProgressDialog progressDialog;
	RecyclerView recyclerView;
	/**
	 * Null until the first createItems call fills it. Being static, it is shared by every instance
	 * of this fragment and outlives fragment recreation for as long as the process lives.
	 */
	private static List<String> emojiNames = null;

	/**
	 * Attaches an empty argument Bundle, so getArguments() returns a Bundle rather than null for
	 * fragments made this way.
	 */
	public static EmojiArtListFragment newInstance() {
		EmojiArtListFragment fragment = new EmojiArtListFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The framework re-creates fragments through this public no-argument constructor, for example
	 * after a configuration change, so setup belongs in newInstance or the lifecycle methods.
	 */
	public EmojiArtListFragment() {
	}

	// The name list is built once and cached; each call wraps the names in fresh entries.
	public static List<ArtEntry> createItems() {
		// Only the first call fills the cache. Later calls find it non-null and skip straight to
		// the wrapping loop.
		if (emojiNames == null) {
			// A capacity of 253 is reserved up front, which is more than the names added below, so
			// the list never has to grow while it is filled.
			emojiNames = new ArrayList<>(253);
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
			emojiNames.add("");
		}
		// Each call builds a new list of new ArtEntry objects. A caller that edits the returned
		// list leaves the cached names and other callers' lists untouched.
		List<ArtEntry> list = new ArrayList<>(253);

		// Order is preserved: entry i wraps name i, so the first name added above becomes the
		// first item.
		for (String emojiName : emojiNames) {
			list.add(new ArtEntry(emojiName));
		}

		return list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; attaching here as well would add it twice.
		View rootView = inflater.inflate(R.layout.fragment_emoji_art_list, container, false);

		// The inline progress bar is hidden at once, and the modal dialog created below takes over
		// as the loading indicator.
		ProgressBar mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
		mProgressBar.setVisibility(View.GONE);
		FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
		// Passing true asks the button to animate out rather than vanish instantly.
		fab.hide(true);

		// The dialog is tied to the activity and shown before loading starts, so it covers the
		// screen until dismissed. Nothing in this class dismisses it.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("");
		progressDialog.show();

		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerList);

		// The RecyclerView shows nothing until it has a layout manager; a vertical one stacks
		// entries one per row from top to bottom.
		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);

		// The application context is passed rather than the activity, and it lives longer than
		// both this fragment and its activity.
		AppSetup.init(getActivity().getApplicationContext());
		AdView mAdView = (AdView) rootView.findViewById(R.id.adView_List);
		// This is a default request with no extra options. loadAd works asynchronously, so the
		// banner stays empty until an ad arrives, or for good if none is served.
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);

		// Started last, after the dialog, layout manager and ad request are in place. The task
		// receives this fragment in both its first and fourth arguments.
		BoardLoadTask boardLoadTask = new BoardLoadTask(this, rootView, getActivity(), this);
		boardLoadTask.execute();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sent on every resume, not only on first creation, so coming back from another screen or
		// from the background counts as another view.
		AnalyticsApplication.getInstance().sendScreenView("");
	}
}
