// Stand-in for the Google Mobile Ads entry point: initialising does nothing (ads are not rebuilt).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
