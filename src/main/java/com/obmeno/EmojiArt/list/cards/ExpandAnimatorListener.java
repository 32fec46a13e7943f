/*
 * Applies each integer frame of a ValueAnimator as the art TextView's maximum line count, so the
 * card grows line by line when ExpandClickListener expands it.
 */
package com.obmeno.EmojiArt.list.cards;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * expand animator listener
 */
final class ExpandAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	final EmojiCardAdapter adapter;
	final TextView textView;

	ExpandAnimatorListener(EmojiCardAdapter adapter, TextView view) {
		this.adapter = adapter;
		this.textView = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int val = (Integer) animation.getAnimatedValue();
		textView.setMaxLines(val);
	}
}
