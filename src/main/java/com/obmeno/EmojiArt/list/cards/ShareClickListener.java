/*
 * Shares a card's art as plain text through a chooser, using the name when the art text is empty
 * or null, and starts a background vote for the entry's id.
 */
package com.obmeno.EmojiArt.list.cards;

import android.content.Intent;
import android.view.View;

/**
 * share art click listener
 */
final class ShareClickListener implements View.OnClickListener {
	final EmojiCardAdapter adapter;
	final ArtEntry item;

	ShareClickListener(EmojiCardAdapter adapter, ArtEntry item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(final View v) {
		/* share art */
		Intent share = new Intent();
		share.setAction(Intent.ACTION_SEND);
		// The text is the art when set, and the name otherwise.
		if (!"".equals(item.text) && item.text != null) {
			share.putExtra(Intent.EXTRA_TEXT, item.text);
		} else {
			share.putExtra(Intent.EXTRA_TEXT, item.name);
		}
		share.setType("text/plain");

		/* submit vote */
		ShareVoteTask voteTask = new ShareVoteTask(adapter);
		// The numeric id is turned into a string by concatenation and passed as the task's only
		// parameter.
		voteTask.execute(new String[]{item.id + ""});

		adapter.activity.startActivity(Intent.createChooser(share, ""));
	}
}
