/*
 * Shows the profile of a user already signed in to another app and lets them log in with one tap.
 * On each resume the profile is read through JJRUtils.getUserInfoFromJJSOA, and the name,
 * department and avatar are drawn from it. The login button sends a "quickLogin" request carrying
 * that user's worker number, device IMEI and token. On success it saves the returned identity in
 * UserInfoUtils and then asks for full login info by worker id. When both steps succeed, the
 * activity registers a push alias, stores the user and opens IndexActivity. Every failure shows a
 * toast and leaves the login button enabled so the user can retry. The text link switches to the
 * password LoginActivity.
 */
package com.belrario.optionalexam.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.entity.HttpRes;
import com.belrario.entity.LoginInfoBean;
import com.belrario.immersion.ImmersionBar;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.LoginBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.service.JPushSetAliasOrTagsService;
import com.belrario.optionalexam.ui.base.BaseActivity;
import com.belrario.optionalexam.ui.main.entity.UserInfo;
import com.belrario.optionalexam.utils.JJRUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.ImageOptions;
import com.belrario.utils.utils.ImageUtils;
import com.belrario.utils.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import info.hoang8f.widget.FButton;

import java.util.HashMap;
import java.util.Map;

public class QuickLoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mUserHead;
    private TextView mTvName;
    private TextView mTvDeptName;
    private LinearLayout mLayoutLogin;
    private FButton mBtLogin;
    private TextView mTvInput;
    /**
     * Copied from the profile in initData on each resume.
     */
    private String mWorkerId;
    LoginInfoBean loginInfoBean;
    UserInfo userInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_login);
        initViews();
    }


    private void initViews() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.white)
                .init();
        mUserHead = (ImageView) findViewById(R.id.userHead);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvDeptName = (TextView) findViewById(R.id.tv_deptName);
        mLayoutLogin = (LinearLayout) findViewById(R.id.layout_login);
        mBtLogin = (FButton) findViewById(R.id.bt_login_quick);
        mTvInput = (TextView) findViewById(R.id.tv_input);
        mBtLogin.setOnClickListener(this);
        mTvInput.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume rather than once in onCreate, so the profile follows changes
        // made in the other app while this screen was in the background.
        userInfo = JJRUtils.getUserInfoFromJJSOA(this);
        initData();
    }

    private void initData() {
        // When no profile is found, the views keep their layout defaults and the login button does
        // nothing, because onClick also checks for null.
        if (userInfo != null) {
            mWorkerId = userInfo.getWorkerId();
            mTvName.setText(userInfo.getWorkerName());
            mTvDeptName.setText(userInfo.getDeptName());
            // The avatar URL is built from the head picture path, and R.mipmap.dafault_head is
            // passed as the image option's drawable while it loads or fails.
            ImageLoader.getInstance().displayImage
                    (ImageUtils.getImageUrl(userInfo.getHeadPic(),""), mUserHead, ImageOptions.options(R.mipmap.dafault_head, 360));
        }
    }


    /**
     * First of two chained requests; it assumes userInfo is non-null, which onClick checks before
     * calling it.
     */
    private void loginPost() {
        showDialog(QuickLoginActivity.this, "正在加载");
        Map params = new HashMap();
        params.put("username", userInfo.getWorkerNo());
        // Prepending "" turns the IMEI result into a String; a null result becomes the text
        // "null".
        params.put("imei", "" + DeviceUtil.getImeiCode(this));
        params.put("lat", "");
        params.put("lng", "");
        params.put("loginAddr", "");
        params.put("token", userInfo.getToken());
        String url = "https://i.api.example/aicp/mainremote";
        Map<String, String> map = new HashMap<>();
        // The whole parameter map is sent as one JSON string under the single form field
        // "msgBody".
        map.put("msgBody", JSON.toJSONString(params));

        NetworkTask.getInstance().OkHttpNoteApi(this, url, ServiceCode.SSK.getValue(), "quickLogin", "4", map, new FastJsonCallback(this, url, params) {

            @Override
            public void _onError(String e) {
                // Closes the "loading" dialog opened at the start of this method before telling
                // the user to fall back to password login.
                BaseActivity.disMissDialog();
                mBtLogin.setEnabled(true);
                mBtLogin.setClickable(true);
                ToastUtil.showToast(QuickLoginActivity.this, "登录失败，请使用账号密码登录");
            }


            @Override
            public void onResponse(HttpRes response) {
                BaseActivity.disMissDialog();
                if (response.isSuccess()) {
                    LoginBean loginBean = RequestUtil.dateJson(response.getData(), LoginBean.class);
                    if (loginBean != null) {
                        // The token saved here is read back in getLoginInfo's success branch and
                        // put on the LoginInfoBean. This step must therefore finish before that
                        // response is handled.
                        UserInfoUtils.getInstance(QuickLoginActivity.this).setToken(loginBean.getToken());
                        UserInfoUtils.getInstance(QuickLoginActivity.this).setEmpNo(loginBean.getWorkerNo());
                        UserInfoUtils.getInstance(QuickLoginActivity.this).setEmpNumber(loginBean.getWorkerId());
                        UserInfoUtils.getInstance(QuickLoginActivity.this).setEmpName(loginBean.getName());
                        UserInfoUtils.getInstance(QuickLoginActivity.this).setDeptName(loginBean.getDeptName());
                        UserInfoUtils.getInstance(QuickLoginActivity.this).setDeptNumber(loginBean.getDeptNumber());
                        // Starts the second request only after the identity fields are stored. If
                        // the parsed bean is null, nothing further happens and the button state is
                        // left as it is.
                        getLoginInfo(loginBean.getWorkerId());
                    }
                } else {
                    mBtLogin.setEnabled(true);
                    mBtLogin.setClickable(true);
                    ToastUtil.showToast(QuickLoginActivity.this, "登录失败，请使用账号密码登录");
                }
            }
        });

    }


    /**
     * Second login step: fetches full login info for the worker id returned by loginPost, using
     * the LOGININFO_CODE service and SSK_VERSION constants.
     */
    private void getLoginInfo(String empNumber) {
        // With no connection it shows a toast and returns without sending a request. The first
        // step's dialog has already been dismissed by then.
        if (!CommonUtil.hasNetWorkConection(QuickLoginActivity.this)) {
            ToastUtils.showMessage(getString(R.string.the_current_network), getApplicationContext());
            return;
        } else {
            showDialog(this, "正在获取登录信息，请稍后...");
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("empNumber", empNumber);
        NetworkTask.getInstance().OkHttpNoteApi(this, "https://coa.api.example/aicp/mainremote", params,
                ServiceCode.SSK.getValue(), Constant.LOGININFO_CODE, Constant.SSK_VERSION, new FastJsonCallback(this, "https://coa.api.example/aicp/mainremote", params) {

                    @Override
                    public void _onError(String e) {
                        BaseActivity.disMissDialog();

                        mBtLogin.setEnabled(true);
                        mBtLogin.setClickable(true);
                        ToastUtil.showToast(QuickLoginActivity.this, "登录失败，请使用账号密码登录");
                    }

                    @Override
                    public void onResponse(HttpRes response) {

                        // Any exception raised while parsing or storing the response is caught
                        // below and treated the same as a failed login.
                        try {
                            BaseActivity.disMissDialog();
                            if (response.isSuccess()) {
                                LoginInfoBean loginInfoBean = RequestUtil.dateJson(response.getData(), LoginInfoBean.class);
                                if (loginInfoBean != null) {
                                    // Asks the push service to set the employee number as the push
                                    // alias; the type extra 1001 selects that operation.
                                    Intent regIntent = new Intent(QuickLoginActivity.this, JPushSetAliasOrTagsService.class);
                                    regIntent.putExtra("type", 1001);
                                    regIntent.putExtra("alias", loginInfoBean.getEmpNo());
                                    QuickLoginActivity.this.startService(regIntent);
                                }
                                // Copies the token saved during loginPost onto the bean before
                                // setUserInfo stores the whole record.
                                loginInfoBean.setToken(UserInfoUtils.getInstance(QuickLoginActivity.this).getToken());
                                UserInfoUtils.getInstance(QuickLoginActivity.this).setUserInfo(loginInfoBean);
                                startActivity(new Intent(getApplicationContext(), IndexActivity.class));
                            } else {
                                mBtLogin.setEnabled(true);
                                mBtLogin.setClickable(true);
                                ToastUtil.showToast(QuickLoginActivity.this, "登录失败，请使用账号密码登录");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mBtLogin.setEnabled(true);
                            mBtLogin.setClickable(true);
                            ToastUtil.showToast(QuickLoginActivity.this, "登录失败，请使用账号密码登录");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login_quick:
                if (userInfo != null) {
                    // The employee number is saved before the network call starts, so it is stored
                    // even if the login later fails.
                    UserInfoUtils.getInstance(getApplicationContext()).setEmpNo(userInfo.getWorkerNo());
                    loginPost();
                }
                break;
            case R.id.tv_input:
                // Finishing this activity means pressing Back from the password screen does not
                // return here.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }
}
