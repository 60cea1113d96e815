/*
 * Launch screen: StartApp is initialised before super.onCreate and its splash is shown with the
 * BLAZE theme and the launcher logo. The application is then asked to load its promotion. After
 * 2000 ms the runnable opens ActivityHome and finishes. onStop cancels the pending runnable and
 * onRestart posts it again.
 */
package pridelix.addtextphoto;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ais.application.AdApplication;
import com.arthisoftlib.ArthisoftActivity;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class ActivitySplash extends ArthisoftActivity {

    Handler mHandler = new Handler();
    Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            startActivity(new Intent(getApplicationContext(), ActivityHome.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.BLAZE)
                        .setLogo(R.drawable.ic_launcher)
        );

        AdApplication myApp = (AdApplication) this.getApplication();
        myApp.loadAisPromotion(this);

        // A launcher start that lands on top of an existing task just closes, so the running
        // screens come forward instead of a second home opening.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

            finish();
        } else {
            mHandler.postDelayed(mRunnable, 2000);
        }
    }

    // Leaving the splash (Back, Home) drops the pending start, so home does not open after the
    // user left; coming back waits the 2000 ms again.
    @Override
    protected void onStop() {
        super.onStop();
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Restores the delayed start that onStop removed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mHandler.postDelayed(mRunnable, 2000);
    }
}
