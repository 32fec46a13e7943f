package com.obmeno.EmojiArt.list.cards;

/**
 * One card of a list: an art post from the server, or a bare name.
 */
public final class ArtEntry {
	final int id;
	final String name;
	final String text;
	/** Whether the card shows its art in full; flipped by ExpandClickListener. */
	boolean expanded = false;

	public ArtEntry(String name) {
		this(0, name, "", 0, 0);
	}

	/** votes and category are not shown on a card. */
	public ArtEntry(int id, String title, String text, int votes, int category) {
		this.id = id;
		this.name = title;
		this.text = text;
	}
}
