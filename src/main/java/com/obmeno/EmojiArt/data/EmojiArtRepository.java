package com.obmeno.EmojiArt.data;

import com.obmeno.EmojiArt.list.EmojiArtListFragment2;

import java.util.ArrayList;
import java.util.List;

public final class EmojiArtRepository {
    /**
     * 500 only sizes the initial capacity; the lists grow past it.
     */
    private static List allByVotes = new ArrayList(500);
    private static List animalByVotes = new ArrayList(500);
    private static List loveByVotes = new ArrayList(500);
    private static List funByVotes = new ArrayList(500);
    private static List songsByVotes = new ArrayList(500);
    public static List allArt = new ArrayList(500);

    /**
     * Returns the live list for EmojiArtListFragment2.sortType. Each *_BY_VOTES order has its own
     * list, and every date order falls back to allArt. Callers change the returned list directly.
     */
    public static List getCurrentList() {
        List currentList;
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
            default:
                currentList = allArt;
                break;
        }

        return currentList;
    }
}
