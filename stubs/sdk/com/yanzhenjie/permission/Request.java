// Stand-in for AndPermission 1.x (com.yanzhenjie.permission): one runtime permission request.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Request implements Rationale {
    private final Context mContext;
    private int mRequestCode;
    private String[] mPermissions = new String[0];
    private PermissionListener mListener;
    private RationaleListener mRationaleListener;

    Request(Context context) {
        mContext = context;
    }

    public Request requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public Request permission(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public Request callback(PermissionListener listener) {
        mListener = listener;
        return this;
    }

    public Request rationale(RationaleListener listener) {
        mRationaleListener = listener;
        return this;
    }

    /**
     * All granted already: onSucceed at once. Otherwise the rationale listener is asked first when
     * the system says a rationale is due, else the permissions are requested.
     */
    public void start() {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            deliver(denied);
            return;
        }
        if (mRationaleListener != null && mContext instanceof Activity) {
            for (String permission : denied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, permission)) {
                    mRationaleListener.showRequestPermissionRationale(mRequestCode, this);
                    return;
                }
            }
        }
        resume();
    }

    /** Asks the system through PermissionActivity, which hands the answer to onResult. */
    @Override
    public void resume() {
        PermissionActivity.sRequest = this;
        Intent intent = new Intent(mContext, PermissionActivity.class);
        intent.putExtra(PermissionActivity.KEY_PERMISSIONS, mPermissions);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /** The user declined the rationale: whatever is not granted now is reported as denied. */
    @Override
    public void cancel() {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        deliver(denied);
    }

    /** A permission missing from the results (an interrupted request) counts as denied. */
    void onResult(String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            boolean granted = false;
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (permission.equals(permissions[i])) {
                    granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }
            }
            if (!granted) {
                denied.add(permission);
            }
        }
        deliver(denied);
    }

    private void deliver(List<String> denied) {
        // With no listener the result is dropped, while AndPermission 1.x can instead call methods
        // on the callback object that are marked @PermissionYes or @PermissionNo with the request
        // code.
        if (mListener == null) {
            return;
        }
        if (denied.isEmpty()) {
            mListener.onSucceed(mRequestCode, new ArrayList<>(Arrays.asList(mPermissions)));
        } else {
            mListener.onFailed(mRequestCode, denied);
        }
    }
}
