/*
 * Fifteen sort choices: five groups, each ordered by votes, by ascending date or by descending
 * date.
 */
package com.obmeno.EmojiArt.remote;

public enum SortOrder {
    ALL_BY_VOTES,
    ALL_BY_DATE_ASC,
    ALL_BY_DATE_DESC,

    ANIMAL_BY_VOTES,
    ANIMAL_BY_DATE_ASC,
    ANIMAL_BY_DATE_DESC,

    LOVE_BY_VOTES,
    LOVE_BY_DATE_ASC,
    LOVE_BY_DATE_DESC,

    FUN_BY_VOTES,
    FUN_BY_DATE_ASC,
    FUN_BY_DATE_DESC,

    SONGS_BY_VOTES,
    SONGS_BY_DATE_ASC,
    SONGS_BY_DATE_DESC
}
