package com.obmeno.EmojiArt.common;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * One-time setup that the banners need before their first load.
 */
public final class AppSetup {

	public static void init(Context context) {
		MobileAds.initialize(context);
	}
}
