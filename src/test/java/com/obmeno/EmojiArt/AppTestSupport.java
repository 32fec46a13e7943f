package com.obmeno.EmojiArt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.obmeno.EmojiArt.analytics.AnalyticsTrackers;
import com.obmeno.EmojiArt.data.SharedState;

import org.junit.After;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Starts the app as a user would, and clears the static state that Robolectric keeps between tests. */
public abstract class AppTestSupport {

    protected MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Taps navigation entry position, as a user would in the drawer. */
    protected Fragment navigate(MainActivity activity, int position) {
        ListView navigation = activity.findViewById(R.id.navigation);
        navigation.performItemClick(navigation.getChildAt(position), position, position);
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds: background tasks post their results to it. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
            idle();
        }
    }

    @After
    public void clearStaticState() throws Exception {
        Field instance = AnalyticsTrackers.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SharedState.isLoading = false;
        SharedState.isUploading = false;
        SharedState.isRefreshing = false;
        SharedState.selectedItem = null;
    }
}
