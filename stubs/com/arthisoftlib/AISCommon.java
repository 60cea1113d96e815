/*
 * Working replacement of the maker's helper library (not served by any registry here), written
 * from its callers in this app.
 */
package com.arthisoftlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AISCommon {

    private final Context context;

    public AISCommon(Context context) {
        this.context = context;
    }

    /** {width, height} of the display in pixels. */
    public int[] getScreenSizeInPixels() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** The view drawn into a bitmap of its size. */
    public Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the bitmap as &lt;name&gt;.png in the app's temporary folder and returns its path. */
    public String saveTemporaryBitmap(Bitmap bitmap, String name) {
        File dir = new File(context.getCacheDir(), "temp");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Saves the bitmap and sends it with text (ACTION_SEND) to packageName, or through a chooser
     * titled intentMessage when packageName is empty. Returns false when no app takes it.
     */
    public boolean shareBitmap(Bitmap bitmap, String packageName, String text, String intentMessage, int requestCode) {
        File file = new File(saveTemporaryBitmap(bitmap, "share"));
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!packageName.isEmpty()) {
            intent.setPackage(packageName);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        Intent start = packageName.isEmpty() ? Intent.createChooser(intent, intentMessage) : intent;
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(start, requestCode);
        } else {
            context.startActivity(start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return true;
    }
}
