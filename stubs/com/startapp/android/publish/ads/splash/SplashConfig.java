/*
 * Plain stand-in for the ad SDK's splash settings (ads are not rebuilt): nothing is shown.
 */
package com.startapp.android.publish.ads.splash;

public class SplashConfig {

    public enum Theme {
        BLAZE
    }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setLogo(int logo) {
        return this;
    }
}
