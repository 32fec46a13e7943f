/*
 * Binds ArtEntry items to card views for a RecyclerView: the name, the art text, a share button
 * and a tap-to-expand art view. The expanded state lives on each ArtEntry rather than on the
 * holder, so a recycled card shows each entry's own state.
 */
package com.obmeno.EmojiArt.list.cards;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obmeno.EmojiArt.R;

import java.util.List;

/**
 * used by RecyclerView
 */
public final class EmojiCardAdapter extends RecyclerView.Adapter<EmojiViewHolder> {
	Activity activity;
	/**
	 * Line cap for collapsed cards; ExpandClickListener also uses it as the start or end value of
	 * its line-count animations.
	 */
	int collapsedMaxLines = 20;
	private List<ArtEntry> items;

	/**
	 * construct adapter
	 * @param items items
	 * @param activity activity
	 */
	public EmojiCardAdapter(List<ArtEntry> items, FragmentActivity activity) {
		this.items = items;
		this.activity = activity;
	}

	@Override
	public int getItemCount() {
		// A null list is reported as zero items instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public void onBindViewHolder(EmojiViewHolder holder, final int pos) {

		final ArtEntry entry = items.get(pos);

		holder.nameView.setText(entry.name);
		holder.artView.setText(entry.text);
		/* click button to share new art */
		holder.shareButton.setOnClickListener(new ShareClickListener(this, entry));

		/* if expanded */
		if (entry.expanded) {
			// The huge cap shows every line of an expanded entry.
			holder.artView.setMaxLines(99999999);
		} else {
			holder.artView.setMaxLines(collapsedMaxLines);
		}

		/* set click listener to examine art*/
		holder.artView.setOnClickListener(new ExpandClickListener(this, entry, holder));
	}

	@Override
	public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View base = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view, parent, false);
		return new EmojiViewHolder(base);
	}
}
