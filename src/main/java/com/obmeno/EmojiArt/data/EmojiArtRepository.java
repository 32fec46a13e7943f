/*
 * Holds the in-memory art lists, five vote-sorted ones plus allArt. It picks the list for the
 * current EmojiArtListFragment2.sortType.
 */
package com.obmeno.EmojiArt.data;

import com.obmeno.EmojiArt.list.EmojiArtListFragment2;
import com.obmeno.EmojiArt.list.cards.ArtEntry;

import java.util.ArrayList;
import java.util.List;

public final class EmojiArtRepository {
    /**
     * 500 is only an initial capacity, and the lists grow past it.
     */
    private static List<ArtEntry> allByVotes = new ArrayList<>(500);
    private static List<ArtEntry> animalByVotes = new ArrayList<>(500);
    private static List<ArtEntry> loveByVotes = new ArrayList<>(500);
    private static List<ArtEntry> funByVotes = new ArrayList<>(500);
    private static List<ArtEntry> songsByVotes = new ArrayList<>(500);
    public static List<ArtEntry> allArt = new ArrayList<>(500);

    public static List<ArtEntry> getCurrentList() {
        List<ArtEntry> currentList;
        switch (EmojiArtListFragment2.sortType) {
            case ALL_BY_VOTES:
                currentList = allByVotes;
                break;
            case ANIMAL_BY_VOTES:
                currentList = animalByVotes;
                break;
            case LOVE_BY_VOTES:
                currentList = loveByVotes;
                break;
            case FUN_BY_VOTES:
                currentList = funByVotes;
                break;
            case SONGS_BY_VOTES:
                currentList = songsByVotes;
                break;
            // Every other sort value shares the single allArt list.
            default:
                currentList = allArt;
                break;
        }

        // Returns the live list, not a copy, so a caller that adds to it changes shared state.
        return currentList;
    }
}
