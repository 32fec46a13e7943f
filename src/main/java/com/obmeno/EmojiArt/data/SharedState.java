/*
 * Global flags and a search task shared between screens for load and search status.
 */
package com.obmeno.EmojiArt.data;

import com.obmeno.EmojiArt.list.SearchTask;

public final class SharedState {

    public static SearchTask searchTask;

    public static boolean isLoading = false, isSearching = false, hasLoaded = false;
}
