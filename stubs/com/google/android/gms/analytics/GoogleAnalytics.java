// Stand-in for Google Analytics (not served here): hands out Trackers that keep the hits they are sent.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    /** The configuration resource is not read: nothing is sent anywhere. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }

    /** Hits are kept at once, so there is nothing left to dispatch. */
    public void dispatchLocalHits() {
    }
}
