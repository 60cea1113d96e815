/*
 * Shows a picture in a crop view and returns the cropped result to whoever started this screen.
 * onCreate reads the source path from the "imageFilename" extra, binds the views and asks
 * Universal Image Loader for the bitmap. The load callback fills the crop view and switches it to
 * a square frame. The done button saves the crop through AISCommon and returns its path as
 * "croppedImagePath" with RESULT_OK, while close ends the screen with no data. The application's
 * ad is attached to adLayout in onCreate and again in every onResume.
 */
package pridelix.addtextphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.ais.application.AdApplication;
import com.arthisoftlib.AISCommon;
import com.isseiaoki.simplecropview.CropImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ActivityCrop extends AppCompatActivity implements View.OnClickListener {


    private CropImageView cropImageView;
    private LinearLayout ll_done, ll_close;
    private String imagePath;
    /**
     * Caches in memory and on disk and applies the EXIF orientation, so a rotated photo is cropped
     * upright. ARGB_8888 keeps full colour for the saved crop, and ic_loading shows while
     * decoding.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnLoading(R.drawable.ic_loading)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();
    AdApplication myApp;

    public static String getOriginalPath(String path) {
        if (path.startsWith("content:"))
            return path;
        return "file://" + path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        imagePath = getIntent().getStringExtra("imageFilename");
        // Views are bound before the load starts because the load listener writes to
        // cropImageView.
        DefineViews();
        SetImage();
    }

    private void DefineViews() {
        myApp = (AdApplication) getApplication();
        loadAd();
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        ll_done = (LinearLayout) findViewById(R.id.ll_done);
        ll_close = (LinearLayout) findViewById(R.id.ll_close);
        ll_done.setOnClickListener(this);
        ll_close.setOnClickListener(this);
    }


    /**
     * Attaches the application's ad to this screen's adLayout; the listener ignores the loaded
     * flag.
     */
    void loadAd() {
        LinearLayout adLayout = (LinearLayout) this.findViewById(R.id.adLayout);
        myApp.setAdToLayout(adLayout, this);
        myApp.setOnAdLoadedListener(new AdApplication.AdLoadedListener() {
            @Override
            public void onAdLoaded(boolean isAdLoaded) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAd();
    }

    private void SetImage() {
        ImageLoader.getInstance().loadImage(getOriginalPath(imagePath), options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                finish();
            }

            // A failure closes the screen with RESULT_CANCELED, so no empty crop can be saved;
            // cancel leaves the crop view without a bitmap. Only this callback sets one.
            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                cropImageView.setImageBitmap(bitmap);
                // The Handler is created on the thread running this callback, and the square crop
                // mode is applied 300 ms after the bitmap has been set.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                    }
                }, 300);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_done:
                // The local imagePath hides the field and holds the saved file's path, not the
                // source path.
                Bitmap croppedImage = cropImageView.getCroppedBitmap();
                String imagePath = new AISCommon(ActivityCrop.this).saveTemporaryBitmap(croppedImage, "temp");
                Intent iCropped = new Intent();
                iCropped.putExtra("croppedImagePath", imagePath);
                setResult(RESULT_OK, iCropped);
                finish();
                break;
            // No setResult here, so the caller receives RESULT_CANCELED and a null Intent.
            case R.id.ll_close:
                finish();
                break;
        }
    }
}
