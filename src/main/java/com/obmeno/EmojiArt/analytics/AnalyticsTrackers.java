/*
 * Process-wide registry of Google Analytics trackers. initialize must be called exactly once
 * before getInstance. After that, getTracker builds a target's tracker on its first request and
 * returns the same cached one afterwards.
 */
package com.obmeno.EmojiArt.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.obmeno.EmojiArt.R;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTrackers {

    private static AnalyticsTrackers instance;

    private final Context context;

    private final Map<TrackerTarget, Tracker> trackers = new HashMap<>();

    private AnalyticsTrackers(Context context) {
        // Keeps the application context, so the static singleton does not hold on to whatever
        // context was passed in.
        this.context = context.getApplicationContext();
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }

        return instance;
    }

    public static synchronized void initialize(Context context) {
        if (instance != null) {
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }

        instance = new AnalyticsTrackers(context);
    }

    public final synchronized Tracker getTracker(TrackerTarget trackerId) {
        // The first request for a target creates its tracker and later requests hit the map. The
        // method is synchronized so two threads cannot both create one.
        if (!trackers.containsKey(trackerId)) {
            Tracker tracker;
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            switch (trackerId) {
                case APP:
                    tracker = analytics.newTracker(R.xml.app_tracker);
                    break;
                // Reached only if TrackerTarget gains a constant with no case here.
                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + trackerId);
            }

            trackers.put(trackerId, tracker);
        }

        return trackers.get(trackerId);
    }
}
