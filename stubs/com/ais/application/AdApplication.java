/*
 * Plain stand-in for the maker's ad and promotion library (ads are not rebuilt): no ad is fetched
 * or shown. The links to more apps, the like page and the store page open with ACTION_VIEW.
 */
package com.ais.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;

public class AdApplication extends Application {

    private static final String MORE_APPS_URL = "https://play.google.com/store/apps";
    private static final String LIKE_URL = "https://www.facebook.com";

    public interface AdLoadedListener {
        void onAdLoaded(boolean isAdLoaded);
    }

    public void setAdToLayout(LinearLayout adLayout, Activity activity) {
    }

    public void setOnAdLoadedListener(AdLoadedListener listener) {
    }

    public void loadInterstitial(Activity activity) {
    }

    public void loadAisPromotion(Activity activity) {
    }

    public void destroy() {
    }

    public void showMoreApps(Context context) {
        open(context, MORE_APPS_URL);
    }

    public void likeOnFacebook(Context context) {
        open(context, LIKE_URL);
    }

    public void rateApp(Context context) {
        open(context, "market://details?id=" + context.getPackageName());
    }

    private void open(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
