/*
 * Plain stand-in for the ad SDK (ads are not rebuilt): nothing is initialised or fetched.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK {

    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
