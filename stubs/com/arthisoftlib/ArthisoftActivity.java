/*
 * Working replacement of the maker's base activity (not served by any registry here): an
 * AppCompatActivity that hands permission results on to PermissionUtils.
 */
package com.arthisoftlib;

import android.support.v7.app.AppCompatActivity;

import com.aispermission.PermissionUtils;

public class ArthisoftActivity extends AppCompatActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, grantResults);
    }
}
