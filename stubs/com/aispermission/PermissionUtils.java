/*
 * Working replacement of the maker's permission helper (not served by any registry here): asks
 * for the storage permission that picking from the gallery needs and reports the answer.
 */
package com.aispermission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

public class PermissionUtils {

    private static final SparseArray<OnRequestedPermissionListener> pending = new SparseArray<>();

    public interface OnRequestedPermissionListener {
        void onPermissionResult(int requestCode, boolean isPermissionGranted);
    }

    /**
     * Calls back at once when the permission is already granted; otherwise asks the system and
     * calls back when the activity hands the answer to onRequestPermissionsResult.
     */
    public static void requestPermission(Activity activity, int requestCode, OnRequestedPermissionListener listener) {
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionResult(requestCode, true);
        } else {
            pending.put(requestCode, listener);
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        OnRequestedPermissionListener listener = pending.get(requestCode);
        if (listener != null) {
            pending.remove(requestCode);
            listener.onPermissionResult(requestCode,
                    grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }
}
