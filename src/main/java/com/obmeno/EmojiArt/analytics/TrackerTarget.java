/*
 * Keys for AnalyticsTrackers; APP is the only target it builds.
 */
package com.obmeno.EmojiArt.analytics;

public enum TrackerTarget {
    APP
}
