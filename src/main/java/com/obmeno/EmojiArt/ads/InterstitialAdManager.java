/*
 * Randomly loads a full-screen ad and keeps it in a shared static field, which
 * InterstitialListener shows once it loads or clears on failure.
 */
package com.obmeno.EmojiArt.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public final class InterstitialAdManager {

    static InterstitialAd interstitial = null;

    public static void loadRandomInterstitial(Context context) {
        // rand ranges from 1 to 5, so an ad is requested on about one call in five.
        int rand = new Random().nextInt(5) + 1;
        if (rand == 1) {
            interstitial = new InterstitialAd(context);
            interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitial.setAdListener(new InterstitialListener());
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }
    }
}
