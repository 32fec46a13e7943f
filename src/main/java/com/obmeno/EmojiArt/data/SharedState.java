package com.obmeno.EmojiArt.data;

import com.obmeno.EmojiArt.list.SearchTask;

/**
 * Process-wide state held in static fields.
 */
public final class SharedState {

    public static SearchTask selectedItem;

    public static boolean isLoading = false, isUploading = false, isRefreshing = false;
}
