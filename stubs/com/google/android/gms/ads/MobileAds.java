// Stand-in for Google Mobile Ads' SDK setup (not served here): there is nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    public static void initialize(Context context) {
    }
}
