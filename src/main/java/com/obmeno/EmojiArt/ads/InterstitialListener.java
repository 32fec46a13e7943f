/*
 * Reacts to the load started by InterstitialAdManager: it shows the shared ad on success and drops
 * it on failure.
 */
package com.obmeno.EmojiArt.ads;

import com.google.android.gms.ads.AdListener;

final class InterstitialListener extends AdListener {

    @Override public final void onAdFailedToLoad(int errorCode) {
        InterstitialAdManager.interstitial = null;
    }

    @Override public final void onAdLoaded() {
        InterstitialAdManager.interstitial.show();
    }
}
