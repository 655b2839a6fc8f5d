/*
 * Splash screen that fades in its layout, waits, asks for storage and phone-state permissions, and
 * then routes the user. Once the permissions are granted it saves the device IMEI and picks the
 * next screen. A stored login leads to IndexActivity. Profile data from the other app, with that
 * app installed, leads to QuickLoginActivity. Anything else leads to LoginActivity. Routing is
 * done by posting messages 1, 2 or 3 to a Handler 500 ms later, and each case finishes the splash.
 * Denied permissions show a toast and close the screen.
 */
package com.belrario.optionalexam.ui.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.belrario.utils.utils.AppPrefs;
import com.belrario.optionalexam.MyApplication;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.ui.base.BaseActivity;
import com.belrario.optionalexam.ui.main.entity.UserInfo;
import com.belrario.optionalexam.utils.JJRUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

/**
 * 1 欢迎页<br>
 */
public class WelcomeActivity extends BaseActivity {

    private final String TAG = getClass().getName();
    private Context mContext;
    /**
     * Kept so the fade-in animation can run on the whole inflated layout.
     */
    private View rootView;
    /**
     * Delay in milliseconds after the fade-in ends before permissions are requested. If the
     * animation takes 1000 ms, the request appears about 2500 ms after start.
     */
    private static final int DISPLAY_TIME = 1500;
    private boolean isFirst;
    private final String[] BASIC_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    /**
     * Identifies the permission request whose results permissionListener acts on.
     */
    public static final int REQUEST_CODE_PERMISSION_OTHER = 666;
    /**
     * Passed to the settings dialog shown when a permission was denied with "don't ask again".
     */
    public static final int REQUEST_CODE_SETTING = 300;//权限设置页面
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            switch (requestCode) {
                // 其它权限回调方法。
                case REQUEST_CODE_PERMISSION_OTHER:
                    // Routing happens only once all of BASIC_PERMISSIONS are granted, because
                    // isLogin reads the IMEI, which needs READ_PHONE_STATE.
                    isLogin();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            switch (requestCode) {
                // 其它权限回调方法。
                case REQUEST_CODE_PERMISSION_OTHER:
                    Toast.makeText(mContext, "获取权限失败", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                default:
                    break;
            }
            // Runs even after finish() above. If any denied permission can no longer be requested
            // through a dialog, it offers a dialog that leads to the system settings.
            if (AndPermission.hasAlwaysDeniedPermission(mContext, deniedPermissions)) {
                AndPermission.defaultSettingDialog(WelcomeActivity.this, REQUEST_CODE_SETTING)
                        .show();
            }
        }
    };
    UserInfo userInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.activity_welcome,
                null);
        setContentView(rootView);
        mContext = WelcomeActivity.this;
        findViewById();
        initView();
        initListener();
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void initView() {
        Animation fadeIn = AnimationUtils.loadAnimation(this,
                R.anim.appstart_alpha); // 动画的效果

        rootView.startAnimation(fadeIn);
        // The listener is set after startAnimation, but onAnimationEnd still fires because the
        // animation runs on later frames.
        fadeIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {

                // A local Handler made on the main thread, so requestPermission runs on the UI
                // thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        requestPermission();
                    }
                }, DISPLAY_TIME);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });

    }

    @Override
    protected void initListener() {

    }

    /**
     * 1.2设置AppPerfsInfo的基本数据<br>
     */
    private void setAppPrefsInfo() {
        String imeiCode = CommonUtil.getImeiCode(mContext);
        // An empty IMEI only shows a toast. Routing in isLogin continues anyway, and the
        // preference keeps any earlier value.
        if (StringUtils.isEmpty(imeiCode)) {
            Toast.makeText(this, "请在设置中允许获取手 机标识码，如还有问题可联系技术人员", Toast.LENGTH_SHORT).show();
        } else {
            AppPrefs.get(mContext).putString("ssk&imei", imeiCode);
        }
    }

    private void requestPermission() {
        AndPermission.with(mContext)
                .requestCode(REQUEST_CODE_PERMISSION_OTHER)
                .permission(BASIC_PERMISSIONS)
                .callback(permissionListener)
                // rationale作用是：用户拒绝一次权限，再次申请时先征求用户同意，再打开授权对话框；
                // 这样避免用户勾选不再提示，导致以后无法申请权限。
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(mContext, rationale).show();
                    }
                })
                .start();
    }

    /**
     * Chooses the message code: 1 when a login is already stored, 2 when quick login is possible,
     * 3 otherwise. For example, with no stored login and a profile present but the other app not
     * installed, code 3 opens LoginActivity.
     */
    private void isLogin() {
        setAppPrefsInfo();
        if (!UserInfoUtils.getInstance(mContext).isLogin()) {
            // Stored in the field but only tested here; QuickLoginActivity reads the profile again
            // itself.
            userInfo = JJRUtils.getUserInfoFromJJSOA(this);
            if (userInfo != null && CommonUtils.isAppInstalled(this, MyApplication.JJR_APP_ID)) {
                handler.sendEmptyMessageDelayed(2, 500);
            } else {
                handler.sendEmptyMessageDelayed(3, 500);
            }
        } else {
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }

    /**
     * Made when the activity is constructed, on the main thread, so it is ready before isLogin
     * runs and its delayed messages are handled on the UI thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    startActivity(new Intent(WelcomeActivity.this, IndexActivity.class));
                    finish();
                    break;
                case 2:
                    startActivity(new Intent(WelcomeActivity.this, QuickLoginActivity.class));
                    finish();
                    break;
                case 3:
                    startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                    finish();
                    break;
            }
        }
    };

}
