/*
 * Hosts the main screen: a five-tab bar whose tabs swap five singleton fragments inside a frame
 * container. On creation it registers with EventBus, builds the tabs and may report the employee
 * once to the server. It also broadcasts a version check, runs UpdateManager, schedules a
 * user-state check 1.5 seconds later and asks TinkerPatch for patch and config updates. Back must
 * be pressed twice within one second to exit. A posted EventBus string can switch to the
 * classification tab, and activity results are passed on to every fragment.
 */
package com.belrario.optionalexam.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.belrario.base.AppManager;
import com.belrario.entity.HttpRes;
import com.belrario.entity.TabEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.manager.UpdateManager;
import com.belrario.optionalexam.ui.base.BaseFragmentActivity;
import com.belrario.optionalexam.ui.classification.fragment.ClassificationFragment;
import com.belrario.optionalexam.ui.home.fragment.HomeFragment;
import com.belrario.optionalexam.ui.study.fragment.StudyFragment;
import com.belrario.optionalexam.ui.task.fragment.TaskFragment;
import com.belrario.optionalexam.ui.user.fragment.UserFragment;
import com.belrario.utils.LoginOut;
import com.belrario.utils.SPUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.StringUtils;
import com.belrario.utils.utils.ToastUtils;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tinkerpatch.sdk.TinkerPatch;
import com.tinkerpatch.sdk.server.callback.ConfigRequestCallback;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;

public class IndexActivity extends BaseFragmentActivity {
    private final String TAG = this.getClass().getName();
    private Context mContext;
    private  Timer timer;
    private static Calendar calendar = Calendar.getInstance();
    private FrameLayout fragmentView;
    private CommonTabLayout tabLayout;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. A value of 0 means no
     * press yet.
     */
    private long MEXITTIME = 0;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * The titles, both icon arrays and mFragments are matched by index, so all of them must keep
     * the same length and order. initView loops over mTitles.length.
     */
    private String[] mTitles = {"首页", "分类", "考试", "任务", "我的"};
    private int[] mIconUnselectIds = {
            R.mipmap.menu_home_normal, R.mipmap.menu_classification_normal,
            R.mipmap.menu_practice_normal, R.mipmap.menu_task_normal,
            R.mipmap.menu_my_normal};
    private int[] mIconSelectIds = {
            R.mipmap.menu_home_pressed, R.mipmap.menu_classification_pressed,
            R.mipmap.menu_practice_pressed, R.mipmap.menu_task_pressed,
            R.mipmap.menu_my_pressed};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private boolean isTwomonthsEmployee;
    private static final int ISTWOMONTHSEMPLOYEE_SUCCESSWHAT = 6;

    /**
     * This handler is built while the activity is constructed on the main thread, so its messages
     * are handled on the UI thread.
     */
    private  Handler checkUserStateHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //已登录但培训城市为空时重新登录，否则广播检查用户状态
            if (!UserInfoUtils.getInstance(mContext).isLogin() || !StringUtils.isEmpty(UserInfoUtils.getInstance(mContext).getTrainCityId())) {
                Intent intent = new Intent("com.belrario.optionalexam.CHECKUSERSTATE");
                sendBroadcast(intent);
            }else {
                ToastUtil.showToast(getApplicationContext(), "用户信息发生改变重新登录");
                LoginOut.getInstance().logOut(IndexActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        mContext = this;
        // Paired with the unregister in onDestroy, so the bus stops delivering to onEvent once the
        // activity is gone.
        EventBus.getDefault().register(this);
        findViewById();
        initView();
        initListener();
        // May show a progress dialog while its request runs, before the version broadcast and
        // update check start.
        isTwomonthsEmployee();
        //发送检查版本更新的广播
        Intent intent = new Intent("com.belrario.optionalexam.CHECKVERSION");
        sendBroadcast(intent);
        UpdateManager updateManager = new UpdateManager(mContext, false);
        updateManager.checkVersion();

        //用户信息状态
        checkUserStateHandler.sendEmptyMessageDelayed(0, 1500);
        // Both TinkerPatch requests only log their outcome in the callback below, so a failure
        // does not change startup.
        TinkerPatch.with().fetchPatchUpdate(true);
        TinkerPatch.with().fetchDynamicConfig(new ConfigRequestCallback() {

            @Override
            public void onSuccess(HashMap<String, String> dynamicConfigs) {
                TinkerLog.w(TAG, "请求配置成功，配置:" + dynamicConfigs);

            }

            @Override
            public void onFail(Exception e) {
                TinkerLog.w(TAG, "请求配置失败，异常:" + e);

            }

         }, true);
    }

    @Override
    protected void findViewById() {
    }

    @Override
    protected void initView() {
        fragmentView = (FrameLayout) findViewById(R.id.tab);
        tabLayout = (CommonTabLayout) findViewById(R.id.tab_layout);
        // Index i pairs a title with its pressed and normal icons. TabEntity takes the selected id
        // before the unselected one.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // Fragment order must match mTitles, because onEvent selects index 1 as the classification
        // page.
        mFragments.add(HomeFragment.getInstance());
        mFragments.add(ClassificationFragment.getInstance());
        mFragments.add(StudyFragment.getInstance());
        mFragments.add(TaskFragment.getInstance());
        mFragments.add(UserFragment.getInstance());
        // The container id and fragment list let CommonTabLayout show and hide the fragments
        // itself when a tab is picked.
        tabLayout.setTabData(mTabEntities, this, R.id.tab, mFragments);
        tabLayout.setCurrentTab(0);
    }

    @Override
    protected void initListener() {
    }

    private String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return sdf.format(new Date());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Only the first down event of a back press counts. Holding the key produces repeats,
        // which the repeat-count check ignores.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            // Example: a first press at 10000 shows the hint and stores 10000. A second press at
            // 10600 is 600 ms later and exits, but one at 11200 shows the hint again. Because
            // MEXITTIME starts at 0, the first press always shows the hint.
            if ((System.currentTimeMillis() - MEXITTIME) > 1000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                MEXITTIME = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().AppExit(mContext, false);
            }
            // Back is consumed in both branches, so the default handler never finishes the
            // activity on back.
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }


    /*标记仍为真时向服务器发送一次消息，成功后清除标记*/
    private void isTwomonthsEmployee() {
        // The key is made per employee number. A missing value reads as true, so the message is
        // sent the first time for each employee. getEmpNo switches SPUtils, so the key comes first.
        final String key = UserInfoUtils.getInstance(mContext).getEmpNo() + "isTwomonthsEmployee";
        // Selects the ssk_date store before reading. The success callback selects the same store
        // before it writes the flag.
        SPUtils.getInstance(mContext, "ssk_date");
        isTwomonthsEmployee = (boolean) SPUtils.getParam(key, true);
        if(isTwomonthsEmployee) {
            // Without a network only a toast is shown and the flag stays true. The report is then
            // tried again the next time this activity is created.
            if (!CommonUtil.hasNetWorkConection(this)) {
                ToastUtils.showMessage(getString(R.string.the_current_network), getApplicationContext());
            } else {
                // Both onResponse and _onError dismiss this dialog, so it closes after either
                // outcome.
                showDialog(this);
                HashMap<String, Object> params = new HashMap<>();
                params.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());
                params.put("empNo", UserInfoUtils.getInstance(mContext).getEmpNo());
                params.put("messageType", "1");
                // Sends the employee number, employee no and message type 1 along with the service
                // and version codes. FastJsonCallback receives the same endpoint and params.
                NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://coa.example/aicp/mainremote", params, ServiceCode.SSK.getValue(),
                        Constant.ISTWOMONTHSEMPLOYEE_CODE, Constant.SSK_VERSION, new FastJsonCallback(mContext,
                                "https://coa.example/aicp/mainremote", params) {
                    @Override
                    public void onResponse(HttpRes response) {
                        disMissDialog();
                        // Only a successful response clears the per-employee flag. Failures leave
                        // it true, so the next launch sends the report again.
                        if (response.isSuccess()) {
                            // The store is selected again here because other SPUtils calls may
                            // have switched it while the request ran.
                            SPUtils.getInstance(IndexActivity.this.mContext, "ssk_date");
                            SPUtils.setParam(key, false);
                        }
                    }

                    @Override
                    public void _onError(String error) {
                        disMissDialog();
                    }
                });
            }
        }
    }


    /**
     * Receives String events posted on EventBus. Empty strings are ignored, and only the exact
     * value select_the_classification_page switches to tab 1.
     */
    public void onEvent(String str) {
        if (! StringUtils.isEmpty(str)) {
            if ("select_the_classification_page".equals(str)) {
                tabLayout.setCurrentTab(1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to all five fragments. Each fragment must therefore check requestCode
        // itself to ignore results meant for the others.
        if (mFragments != null) {
            for (Fragment  mFragment : mFragments) {
                mFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
