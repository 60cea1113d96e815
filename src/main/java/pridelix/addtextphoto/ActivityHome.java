/*
 * Home screen: the start button opens ActivityEditor, the settings button shows a dialog, and Back
 * asks for confirmation before closing. The settings dialog is built once in onCreate, including
 * its window size, and ShowSettings only displays it; onDestroy dismisses it. Every action in that
 * dialog calls the AdApplication instance and then cancels the dialog. isNeedToShowHomeAd records
 * whether the editor was opened, and onDestroy reads it to decide whether to destroy that
 * application-level ad object. The ad layout is refreshed on create, on resume and when the exit
 * dialog is cancelled.
 */
package pridelix.addtextphoto;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ais.application.AdApplication;
import com.arthisoftlib.AISCommon;
import com.arthisoftlib.ArthisoftActivity;

public class ActivityHome extends ArthisoftActivity implements View.OnClickListener {

    private Dialog dialog_settings;
    private WindowManager.LayoutParams lp_dialog_settings;
    private LinearLayout ll_settings, ll_start;
    /**
     * Holds this activity and is used as the Context for dialogs and application calls; it is set
     * before DefineViews runs.
     */
    private ActivityHome context;
    AdApplication myApp;
    /**
     * Starts false and is set to true on the first start tap; nothing resets it for this instance.
     */
    boolean isNeedToShowHomeAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        context = this;
        DefineViews();
        DialogSettings();
    }


    private void DefineViews() {
        myApp = (AdApplication) this.getApplication();
        loadAd();
        ll_settings = (LinearLayout) findViewById(R.id.ll_settings);
        ll_start = (LinearLayout) findViewById(R.id.ll_start);
        ll_start.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_zoom2));
        ll_settings.setOnClickListener(this);
        ll_start.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_settings:
                ShowSettings();
                break;
            // The button is disabled for 2000 ms after the editor is launched, so a quick second
            // tap cannot start a second editor; the posted runnable enables it again.
            case R.id.ll_start:
                startActivity(new Intent(getApplicationContext(), ActivityEditor.class));
                ll_start.setEnabled(false);
                isNeedToShowHomeAd = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_start.setEnabled(true);
                    }
                }, 2000);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; only the exit dialog's positive button does.
        DialogExit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dialog_settings is created in onCreate, so it exists here; dismissing it keeps its
        // window from outliving the activity.
        dialog_settings.dismiss();
        // The application's ads are torn down only when this screen closes without the editor ever
        // having been opened.
        if (!isNeedToShowHomeAd) {
            myApp.destroy();
        }
    }

    void loadAd() {
        LinearLayout adLayout = (LinearLayout) this.findViewById(R.id.adLayout);
        myApp.setAdToLayout(adLayout, context);
        myApp.setOnAdLoadedListener(new AdApplication.AdLoadedListener() {
            @Override
            public void onAdLoaded(boolean isAdLoaded) {
            }
        });
    }

    /**
     * The positive button finishes the activity. Cancel reloads the ad into adLayout before
     * dismissing. show() builds and displays the dialog itself.
     */
    private void DialogExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.msg_exit).setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                finish();
                dialog.dismiss();

            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                loadAd();
                dialog.dismiss();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Builds the settings dialog without a title bar and gives its four labels the Roboto asset
     * font. Each of the three rows hands context to one AdApplication action (more apps, Facebook
     * like, rate) and then cancels the dialog.
     */
    private void DialogSettings() {
        dialog_settings = new Dialog(this);
        dialog_settings.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_settings.setContentView(R.layout.dialog_settings);
        LinearLayout ll_st_more = (LinearLayout) dialog_settings.findViewById(R.id.ll_st_more);
        LinearLayout ll_st_like = (LinearLayout) dialog_settings.findViewById(R.id.ll_st_like);
        LinearLayout ll_st_rate = (LinearLayout) dialog_settings.findViewById(R.id.ll_st_rate);
        int[] tvID = {R.id.tv_setting_title, R.id.tvMore, R.id.tvRate, R.id.tvLike};
        Typeface tf = Typeface.createFromAsset(getAssets(), "Fonts/Roboto R.ttf");
        for (int id : tvID) {
            TextView tv = (TextView) dialog_settings.findViewById(id);
            tv.setTypeface(tf);
        }
        ll_st_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myApp.showMoreApps(context);
                dialog_settings.cancel();
            }
        });
        ll_st_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myApp.likeOnFacebook(context);
                dialog_settings.cancel();
            }
        });
        ll_st_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myApp.rateApp(context);
                dialog_settings.cancel();
            }
        });
        // The window attributes are copied first and only width and height are changed. Width is
        // three quarters of the screen width and height is a third of the screen height, in
        // integer pixels: 1080 x 1920 gives 1080 - 270 = 810 by 640.
        lp_dialog_settings = new WindowManager.LayoutParams();
        lp_dialog_settings.copyFrom(dialog_settings.getWindow().getAttributes());
        int[] size = new AISCommon(context).getScreenSizeInPixels();
        lp_dialog_settings.width = size[0] - (size[0] / 4);
        lp_dialog_settings.height = size[1] / 3;
    }

    /**
     * Each time the dialog is shown, its window gets a transparent background and the size
     * computed in DialogSettings.
     */
    private void ShowSettings() {
        dialog_settings.show();
        dialog_settings.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog_settings.getWindow().setAttributes(lp_dialog_settings);

    }

}
