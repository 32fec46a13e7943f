/*
 * Applies each integer frame of a ValueAnimator as the art TextView's maximum line count, so the
 * card shrinks line by line when ExpandClickListener collapses it.
 */
package com.obmeno.EmojiArt.list.cards;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * collapse animator listener
 */
final class CollapseAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	final EmojiCardAdapter adapter;
	final TextView textView;

	CollapseAnimatorListener(EmojiCardAdapter adapter, TextView view) {
		this.adapter = adapter;
		this.textView = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		int val = (Integer) animation.getAnimatedValue();
		textView.setMaxLines(val);
	}
}
