package com.obmeno.EmojiArt.common;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * One-time setup that the banners need before their first load.
 */
public final class AppSetup {

	private static boolean done = false;

	public static synchronized void init(Context context) {
		if (!done) {
			MobileAds.initialize(context);
			done = true;
		}
	}
}
