/* Stand-in for the Google Mobile Ads SDK (not served usable here): no ad is ever filled. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdRequest {
    private AdRequest() {
    }

    /**
     * Always true here; the SDK checks the configured test devices.
     */
    public boolean isTestDevice(Context context) {
        return true;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
