/*
 * Sets up Google Analytics when the process starts and offers two tracker paths. One is a static
 * tracker built here with exception, advertising-ID and activity tracking on. The other is the APP
 * tracker cached by AnalyticsTrackers, which sendScreenView uses to report a screen and send
 * queued hits at once.
 */
package com.obmeno.EmojiArt.analytics;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obmeno.EmojiArt.R;

public class AnalyticsApplication extends Application {
    public static final String TAG = AnalyticsApplication.class.getSimpleName();
    public static Tracker tracker;
    private static AnalyticsApplication instance;

    public static synchronized AnalyticsApplication getInstance() {
        return instance;
    }

    private void initTracker() {
        tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.app_tracker);
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
    }

    private synchronized Tracker getAppTracker() {
        return AnalyticsTrackers.getInstance().getTracker(TrackerTarget.APP);
    }

    public final synchronized Tracker getTracker() {
        // Builds the tracker lazily if initTracker has not run yet.
        if (tracker == null) initTracker();
        return tracker;
    }

    public final void sendScreenView(String screenName) {
        Tracker appTracker = getAppTracker();
        appTracker.setScreenName(screenName);
        appTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Sends queued hits now instead of waiting for the periodic dispatch.
        GoogleAnalytics.getInstance(this).dispatchLocalHits();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must run before any getInstance call, and only once per process, because a second call
        // throws IllegalStateException.
        AnalyticsTrackers.initialize(this);
        // Builds and caches the APP tracker up front, so later getAppTracker calls reuse it.
        AnalyticsTrackers.getInstance().getTracker(TrackerTarget.APP);

        initTracker();
    }
}
