// Stand-in for AndPermission 1.x (com.yanzhenjie.permission.PermissionActivity): a transparent
// screen that asks the system for the permissions of one Request and hands back the answer.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

public class PermissionActivity extends Activity {
    static final String KEY_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1;
    static Request sRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sRequest == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(KEY_PERMISSIONS), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Request request = sRequest;
        sRequest = null;
        finish();
        if (request != null) {
            request.onResult(permissions, grantResults);
        }
    }
}
