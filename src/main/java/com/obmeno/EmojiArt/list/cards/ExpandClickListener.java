/*
 * Animates a card's art between collapsedMaxLines and its current line count, in the direction the
 * entry's expanded flag shows. The flag is flipped after the animation starts, so the next tap and
 * the adapter's next bind both see the new state.
 */
package com.obmeno.EmojiArt.list.cards;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * expand click listener
 */
final class ExpandClickListener implements View.OnClickListener {
	final EmojiCardAdapter adapter;
	final EmojiViewHolder holder;
	final ArtEntry item;

	ExpandClickListener(EmojiCardAdapter adapter, ArtEntry item, EmojiViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (!item.expanded) {
			ValueAnimator animator = ValueAnimator.ofInt(adapter.collapsedMaxLines, holder.artView.getLineCount());
			animator.addUpdateListener(new ExpandAnimatorListener(adapter, holder.artView));
			animator.start();
		} else {
			final ValueAnimator animator =
					ValueAnimator.ofInt(holder.artView.getLineCount(), adapter.collapsedMaxLines);
			animator.addUpdateListener(new CollapseAnimatorListener(adapter, holder.artView));
			animator.start();
		}

		/* flip expander boolean */
		item.expanded = item.expanded ? false : true;
	}
}
