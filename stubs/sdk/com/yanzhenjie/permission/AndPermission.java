// Stand-in for AndPermission 1.x (com.yanzhenjie.permission.AndPermission): runtime permissions.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import java.util.List;

public class AndPermission {

    public static Request with(Context context) {
        return new Request(context);
    }

    /** True when a denied permission may no longer be asked for ("don't ask again"). */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPermissions) {
        if (!(context instanceof Activity)) {
            return false;
        }
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                return true;
            }
        }
        return false;
    }

    /** Its positive button opens this app's settings screen for result with requestCode. */
    public static AlertDialog defaultSettingDialog(final Activity activity, final int requestCode) {
        // Returns a plain AlertDialog with fixed texts, while AndPermission 1.x returns its own
        // SettingDialog, whose title, message and buttons can be changed before show().
        return new AlertDialog.Builder(activity)
                .setTitle("权限申请失败")
                .setMessage("我们需要的一些权限被您拒绝，请您到设置页面手动授权，否则功能无法正常使用！")
                .setPositiveButton("好，去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    /** Its buttons go on with (resume) or give up (cancel) the request. */
    public static AlertDialog rationaleDialog(Context context, final Rationale rationale) {
        // A plain AlertDialog here too, where the library returns a RationaleDialog whose texts
        // can be changed.
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("友好提醒")
                .setMessage("您已拒绝过我们申请的授权，请您同意授权，否则功能无法正常使用！")
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.resume();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.cancel();
                    }
                })
                .create();
    }
}
