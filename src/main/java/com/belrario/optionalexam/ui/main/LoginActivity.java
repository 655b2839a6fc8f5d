/*
 * Implements the login screen, where a user types a worker number, a password and a picture check
 * code fetched from the server, then runs a two-request chain before opening IndexActivity.
 * Tapping the fetch button or the image calls getSecurityCode, and setState switches between the
 * fetch button and the decoded image. The login button runs checkEmpty, which copies the trimmed
 * inputs into fields that login() then sends with device details. A successful login stores the
 * token and identity in UserInfoUtils, then getLoginInfo loads the profile, registers a push alias
 * and opens IndexActivity.
 */
package com.belrario.optionalexam.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.AppManager;
import com.belrario.entity.HttpRes;
import com.belrario.entity.LoginInfoBean;
import com.belrario.immersion.ImmersionBar;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.MyApplication;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.LoginBean;
import com.belrario.optionalexam.bean.SecurityCodeBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.service.JPushSetAliasOrTagsService;
import com.belrario.optionalexam.ui.base.BaseActivity;
import com.belrario.optionalexam.ui.main.entity.UserInfo;
import com.belrario.optionalexam.utils.JJRUtils;
import com.belrario.optionalexam.widget.MyDialog;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.DensityUtils;
import com.belrario.utils.utils.InputStreamUtils;
import com.belrario.utils.utils.KeyBoardUtils;
import com.belrario.utils.utils.StringUtils;
import com.belrario.utils.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_login, btn_securityCode;
	private EditText et_workerno, et_password, et_securitycode;
	private ImageView imgCode;
	private TextView tv_quick_login;
	private String workerno, password, securityCode;
	/**
	 * Time in milliseconds of the last back press that showed the exit prompt; starting at 0 makes
	 * the first press always prompt.
	 */
	private long MEXITTIME = 0;
	private Context mContext;
	private static final int SERVICECODE_SUCCESS = 2;
	private static final int SERVICECODE_ERROR = 3;
	private static final int LOGININFO_SUCCESSWHAT = 4;
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Set before initView, which needs a context to load the disabled button drawable.
		mContext = this;
		// Views must be looked up first because initView and initListener dereference them.
		findViewById();
		initView();
		initListener();
	}

	protected void findViewById() {
		btn_login = (Button) findViewById(R.id.bt_login);
		btn_securityCode = (Button) findViewById(R.id.btn_securityCode);
		et_workerno = (EditText) findViewById(R.id.et_workerno);
		et_password = (EditText) findViewById(R.id.et_password);
		et_securitycode = (EditText) findViewById(R.id.et_securitycode);
		imgCode = (ImageView) findViewById(R.id.img_code);
		tv_quick_login = (TextView) findViewById(R.id.tv_quick_login);
	}

	protected void initView() {
		Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.shape_red_corners_button_disable);
		btn_login.setBackgroundDrawable(drawable);
		// Login stays disabled until EditListener sees enough input.
		btn_login.setEnabled(false);
		ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).statusBarColor(R.color.white).init();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reached only for touches no child view consumed, so tapping empty space hides the
		// keyboard opened from either credential field.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_workerno.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(et_password.getWindowToken(), 0);

		return super.onTouchEvent(event);
	}

	protected void initListener() {
		btn_login.setOnClickListener(this);
		btn_securityCode.setOnClickListener(this);
		et_workerno.addTextChangedListener(new EditListener());
		et_password.addTextChangedListener(new EditListener());
		et_securitycode.addTextChangedListener(new EditListener());
		imgCode.setOnClickListener(this);
		tv_quick_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_code:
				getSecurityCode();
				break;
			case R.id.btn_securityCode:
				// Disabling the button and showing progress text blocks repeat taps, and
				// setState(false) re-enables it if the fetch fails.
				btn_securityCode.setEnabled(false);
				btn_securityCode.setText("获取中...");
				getSecurityCode();
				break;
			case R.id.bt_login:
				// checkEmpty must run before login because it fills workerno, password and
				// securityCode, which login reads.
				CommonUtil.hideInput(this);
				if (checkEmpty()) {
					login();
				}
				break;
			case R.id.tv_quick_login: //一键登录
				startActivity(new Intent(this, QuickLoginActivity.class));
				// Finishing removes this screen from the back stack once the quick login screen
				// opens.
				finish();
				break;
		}
	}

	/**
	 * 设置获取验证码按钮
	 *
	 * @param isSuccess true，获取成功，false，获取失败
	 */
	private void setState(boolean isSuccess) {
		if (isSuccess) {
			btn_securityCode.setVisibility(View.GONE);
			imgCode.setVisibility(View.VISIBLE);
			// The field is made focusable before focus is requested so the keyboard opens on the
			// code input.
			et_securitycode.setFocusableInTouchMode(true);
			et_securitycode.setFocusable(true);
			et_securitycode.requestFocus();
			KeyBoardUtils.openKeybord(et_securitycode, mContext);
		} else {
			imgCode.setVisibility(View.GONE);
			btn_securityCode.setVisibility(View.VISIBLE);
			btn_securityCode.setEnabled(true);
			btn_securityCode.setText("点击获取");
			// Clearing the code drops its length below 4, so EditListener also disables the login
			// button.
			et_securitycode.setText("");
		}
	}

	/**
	 * 获取图形验证码
	 */
	private void getSecurityCode() {
		if (!CommonUtil.hasNetWorkConection(this)) {
			ToastUtils.showMessage(getString(R.string.the_current_network), getApplicationContext());
			// Without a connection no request is made, and the fetch button is restored so the
			// user can retry.
			setState(false);
		} else {
			Map<String, Object> params = new HashMap<>();
			NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://api.service.example/aicp/mainremote", params,
					ServiceCode.MOBILEMEMO.getValue(), Constant.SECURITY_CODE, Constant.SSK_VERSION,
					new FastJsonCallback(mContext, "https://api.service.example/aicp/mainremote", params) {
						@Override
						public void _onError(String errorMsg) {
							setState(false);
							ToastUtils.showMessage(errorMsg, mContext);
						}

						@Override
						public void onResponse(HttpRes httpRes) {
							try {
								BaseActivity.disMissDialog();
								if (httpRes.isSuccess()) {
									SecurityCodeBean securityCodeBean = RequestUtil.dateJson(httpRes.getData(), SecurityCodeBean.class);
									// The checkCodeUrl value is treated as Base64 image bytes and
									// decoded straight into a bitmap.
									byte[] bt = Base64.decode(securityCodeBean.getCheckCodeUrl(), Base64.DEFAULT);
									Bitmap bitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length);
									// The bitmap is resized to 60 by 18 dp converted to pixels for
									// this screen's density.
									imgCode.setImageBitmap(InputStreamUtils.upImageSize(bitmap, DensityUtils.dp2px(mContext, 60), DensityUtils.dp2px(mContext, 18)));
									et_securitycode.setText("");
									setState(true);
								} else {
									setState(false);
									ToastUtils.showMessage(TextUtils.isEmpty(httpRes.getErrorMsg()) ? getString(R.string.str_loadDataFail)
											: httpRes.getErrorMsg(), getApplicationContext());
								}
							} catch (Exception e) {
								// Any parse or decode failure falls back to the fetch button
								// rather than leaving a blank image.
								e.printStackTrace();
								setState(false);
							}
						}
					});
		}
	}


	private void login() {
		if (!CommonUtil.hasNetWorkConection(this)) {
			ToastUtils.showMessage(getString(R.string.the_current_network), getApplicationContext());
		} else {
			// This progress dialog is dismissed at the start of every callback path below.
			showDialog(this, "正在登录，请稍等...");
			String usernameStr = workerno;
			Map<String, Object> map = new HashMap<>();
			map.put("username", CommonUtil.enCode(usernameStr));
			map.put("password", CommonUtil.encode32(password));
			// Concatenating with an empty string turns a null device value into the text "null"
			// instead of a null entry.
			map.put("imei", "" + DeviceUtil.getImeiCode(this));
			map.put("lat", "");
			map.put("lng", "");
			map.put("loginAddr", "");
			map.put("mac", "" + DeviceUtil.getMacAddress(this));
			map.put("ipStr", "" + DeviceUtil.getLocalIpAddress());
			map.put("appVer", "1.4.5");
			String mobileNo = DeviceUtil.getMobileNo(this);
			// A missing phone number is sent as an empty string.
			if (TextUtils.isEmpty(mobileNo))
				mobileNo = "";
			map.put("phone", mobileNo);
			map.put("checkCode", "" + securityCode);

			NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://api.service.example/aicp/mainremote", map,
					ServiceCode.SSK.getValue(), "login", "4",
					new FastJsonCallback(mContext, "https://api.service.example/aicp/mainremote", map) {
						@Override
						public void _onError(String errorMsg) {
							// Every failure returns the screen to the fetch-button state and
							// clears the typed code, so a new code must be fetched before
							// retrying.
							setState(false);
							BaseActivity.disMissDialog();
							ToastUtils.showMessage(errorMsg, mContext);
						}

						@Override
						public void onResponse(HttpRes httpRes) {
							try {
								BaseActivity.disMissDialog();
								if (httpRes.isSuccess()) {
									LoginBean loginBean = RequestUtil.dateJson(httpRes.getData(), LoginBean.class);
									if (loginBean != null) {
										// The token is saved here because getLoginInfo later reads
										// it back from UserInfoUtils to attach it to the profile.
										UserInfoUtils.getInstance(mContext).setToken(loginBean.getToken());
										UserInfoUtils.getInstance(mContext).setEmpNo(loginBean.getWorkerNo());
										UserInfoUtils.getInstance(mContext).setEmpNumber(loginBean.getWorkerId());
										UserInfoUtils.getInstance(mContext).setEmpName(loginBean.getName());
										UserInfoUtils.getInstance(mContext).setDeptName(loginBean.getDeptName());
										UserInfoUtils.getInstance(mContext).setDeptNumber(loginBean.getDeptNumber());
										// The worker id from the login response becomes the
										// empNumber parameter of the profile request.
										getLoginInfo(loginBean.getWorkerId());
									}
								} else {
									// The error code "99997" opens a MyDialog built with 301
									// instead of a toast; both branches reset the code state.
									if ("99997".equalsIgnoreCase(httpRes.getErrorCode())) {
										setState(false);
										MyDialog myDialog = new MyDialog(LoginActivity.this, R.style.MyDialogStyle, 301);
										myDialog.show();
									} else {
										setState(false);
										ToastUtils.showMessage(TextUtils.isEmpty(httpRes.getErrorMsg()) ? getString(R.string.str_loadDataFail)
												: httpRes.getErrorMsg(), getApplicationContext());
									}
								}
							} catch (Exception e) {
								// Exceptions are only printed, the dialog having already been
								// dismissed at the top of onResponse.
								e.printStackTrace();
							}
						}
					});
		}

	}

	private void getLoginInfo(String num) {
		if (!CommonUtil.hasNetWorkConection(this)) {
			ToastUtils.showMessage(getString(R.string.the_current_network), getApplicationContext());
		} else {
			showDialog(this, "正在获取登录信息，请稍后...");
			final Map<String, Object> params = new HashMap<>();
			params.put("empNumber", num);
			NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://oa.service.example/aicp/mainremote", params,
					ServiceCode.SSK.getValue(), Constant.LOGININFO_CODE, Constant.SSK_VERSION,
					new FastJsonCallback(mContext, "https://oa.service.example/aicp/mainremote", params) {
						@Override
						public void _onError(String errorMsg) {
							setState(false);
							BaseActivity.disMissDialog();
							ToastUtils.showMessage(errorMsg, mContext);
						}

						@Override
						public void onResponse(HttpRes httpRes) {
							try {
								BaseActivity.disMissDialog();
								if (httpRes.isSuccess()) {
									LoginInfoBean loginInfoBean = RequestUtil.dateJson(httpRes.getData(), LoginInfoBean.class);
									if (loginInfoBean != null) {
										// The employee number from the profile is registered as
										// the push alias, with MSG_SET_ALIAS as the type extra.
										Intent regIntent = new Intent(LoginActivity.this, JPushSetAliasOrTagsService.class);
										regIntent.putExtra("type", MSG_SET_ALIAS);
										regIntent.putExtra("alias", loginInfoBean.getEmpNo());
										startService(regIntent);
									}
									// The stored token is copied onto the profile object so the
									// saved user info carries it.
									loginInfoBean.setToken(UserInfoUtils.getInstance(mContext).getToken());
									UserInfoUtils.getInstance(mContext).setUserInfo(loginInfoBean);
									// IndexActivity is started without finishing this activity.
									startActivity(new Intent(getApplicationContext(), IndexActivity.class));
								} else {
									ToastUtils.showMessage(TextUtils.isEmpty(httpRes.getErrorMsg()) ? getString(R.string.str_loadDataFail)
											: httpRes.getErrorMsg(), getApplicationContext());
								}
							} catch (Exception e) {
								e.printStackTrace();
								// A parsing failure here shows the generic load-failure message.
								ToastUtils.showMessage(getString(R.string.str_loadDataFail), getApplicationContext());
							}
						}
					});
		}
	}

	/**
	 * Checks in order worker number, password, check code; only the first empty one is reported,
	 * and true is returned only when all three are non-empty after trimming.
	 */
	private boolean checkEmpty() {
		boolean isLogin = false;
		workerno = et_workerno.getText().toString().trim();
		password = et_password.getText().toString().trim();
		securityCode = et_securitycode.getText().toString().trim();
		if (StringUtils.isEmpty(workerno)) {
			ToastUtils.showMessage("工号不能为空", getApplicationContext());
		} else if (StringUtils.isEmpty(password)) {
			ToastUtils.showMessage("密码不能为空", getApplicationContext());
		} else if (StringUtils.isEmpty(securityCode)) {
			ToastUtils.showMessage("验证码不能为空", getApplicationContext());
		} else {
			isLogin = true;
		}
		return isLogin;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first ACTION_DOWN of the back key counts, so holding the key does not repeat
		// the prompt.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0)) {
			// Example: a press at 5000 ms stores 5000; a second press at 5600 ms gives 600, not
			// above 1000, so the app exits, while one at 6200 ms gives 1200, prompting again and
			// restarting the window.
			if (System.currentTimeMillis() - MEXITTIME > 1000) {
				ToastUtils.showMessage("再按一次退出程序", this);
				MEXITTIME = System.currentTimeMillis();
				return true;
			} else {
				AppManager.getAppManager().AppExit(this, false);
				return true;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Refreshed on each onResume and read by initData to decide whether quick login is offered.
	 */
	UserInfo userInfo;

	private void initData() {
		// Quick login appears only when user info was obtained and the app with
		// MyApplication.JJR_APP_ID is installed.
		if (userInfo != null && CommonUtils.isAppInstalled(this, MyApplication.JJR_APP_ID)) {
			tv_quick_login.setVisibility(View.VISIBLE);
		} else {
			tv_quick_login.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on every resume so the link updates after the user returns from another app.
		userInfo = JJRUtils.getUserInfoFromJJSOA(this);
		initData();
	}

	/**
	 * One instance watches each of the three fields and applies the same enabling rule whichever
	 * field changed.
	 */
	class EditListener implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Example: worker number "123456" (6 characters) with code "ab12" (4) enables login;
			// the password is not checked here, so an empty password is caught later by
			// checkEmpty.
			if (et_workerno.getText().toString().length() >= 6
					&& et_securitycode.getText().toString().length() >= 4) {
				Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.selector_red_corners_button);
				btn_login.setBackgroundDrawable(drawable);
				btn_login.setEnabled(true);
			} else {
				Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.shape_red_corners_button_disable);
				btn_login.setBackgroundDrawable(drawable);
				btn_login.setEnabled(false);
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
}
