// Stand-in for the ad service's MobileAds: the ad service is not rebuilt here, and this only lets
// LapTimer's call run.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * The real SDK initializes ads here.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
