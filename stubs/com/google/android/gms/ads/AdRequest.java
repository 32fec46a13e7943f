// Stand-in for Google Mobile Ads' AdRequest (not served here): a request that carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    /** The code an ad load fails with when there is no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
