/*
 * Caches the child views of one inflated card_view layout, so the adapter can set the name, art
 * and share listener without looking them up again on every bind.
 */
package com.obmeno.EmojiArt.list.cards;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFloat;
import com.google.android.gms.ads.AdView;
import com.obmeno.EmojiArt.R;

public final class EmojiViewHolder extends RecyclerView.ViewHolder {

	protected AdView adView;
	protected View itemView;
	protected TextView nameView;
	protected TextView artView;
	protected ButtonFloat shareButton;
	protected CardView cardView;

	public EmojiViewHolder(View view) {
		super(view);
		itemView = view;
		nameView = (TextView) view.findViewById(R.id.textview_emoji_name);
		artView = (TextView) view.findViewById(R.id.textview_emoji_art);
		shareButton = (ButtonFloat) view.findViewById(R.id.buttonFloatShare);
		// The cast requires the root of the card_view layout to be a CardView.
		cardView = (CardView) view;
		adView = (AdView) view.findViewById(R.id.adView);
	}
}
