/*
 * Shows the roles open to the current user in a horizontal list, marks the stored default role as
 * selected, and on confirm saves the chosen role and posts SWITCHROLE on the default EventBus
 * before closing. onCreate runs view lookup, view setup, listeners and data loading in that order,
 * because the layout manager and adapter built in initView are used by the scroll listener and by
 * the network callback. getRoleList fetches the role data, marks the selection through
 * setSelectRole and hands the bean to the adapter. Tapping a role goes through switchRoleOnClick,
 * which only changes the pending defaultRoleId and defaultRole that the confirm button later
 * writes to UserInfoUtils.
 */
package com.belrario.optionalexam.ui.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.SelectRoleBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.base.BaseActivity;
import com.belrario.optionalexam.ui.user.adapter.SwitchRoleAdapter;
import com.belrario.optionalexam.widget.dialog.SelectRoleGuideDialog;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.SPUtils;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.SPUtil;
import com.belrario.utils.utils.StringUtils;
import com.belrario.utils.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * @创建包名 com.belrario.optionalexam.ui.user.activity
 * @类的介绍 切换角色
 */

public class SwitchRoleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key under which switchRoleOnClick stores the tapped item's position, as a string, through
     * SPUtils.
     */
    public static final String SELECT_ROLE_POSITION = "SelectRolePosition";
    private Context mContext;
    private TextView tvTitle;
    private ImageView ivReturn;
    private RelativeLayout layoutTop;
    private RecyclerView mRecyclerView;
    protected SwitchRoleAdapter mAdapter = null;
    private TextView tvConfirm;
    private LinearLayoutManager mLinearLayoutManager;
    private LinearLayout layoutSlitherPrompt;

    /**
     * Pending role name and id: seeded from UserInfoUtils in initView, replaced on each role tap,
     * and written back only when confirm is pressed, so leaving with the back button keeps the
     * stored role as it was.
     */
    private String defaultRole;
    private String defaultRoleId;


    /**
     * Empty bean handed to the adapter when setAdapter first builds it; the response handler
     * parses its own local bean and passes that to mAdapter.addItems.
     */
    private SelectRoleBean switchRoleBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switchrole);
        mContext = this;
        findViewById();
        initView();
        initListener();
        initData();
    }

    @Override
    protected void findViewById() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivReturn = (ImageView) findViewById(R.id.img_back);
        layoutTop = (RelativeLayout) findViewById(R.id.layout_top);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        tvConfirm = (TextView) findViewById(R.id.tv_green_submit);
        layoutSlitherPrompt = (LinearLayout) findViewById(R.id.layout_slither_prompt);
    }

    @Override
    protected void initView() {
        layoutTop.setBackgroundColor(getResources().getColor(R.color.title_color_bg_2));
        tvTitle.setText(getString(R.string.str_role));
        tvTitle.setTextColor(getResources().getColor(R.color.black));

        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText(getString(R.string.str_determine));
        // Kept as a string: the response handler parses it back with Integer.parseInt before
        // matching role ids, and confirm stores it in this string form.
        defaultRoleId = "" + UserInfoUtils.getInstance(mContext).getDefaultRoleId();
        defaultRole = UserInfoUtils.getInstance(mContext).getDefaultRole();
        // Must run before initListener and initData, since the scroll listener and the response
        // handler both use mLinearLayoutManager and mAdapter created here.
        initRecycleView();
    }

    @Override
    protected void initListener() {
        ivReturn.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The swipe hint stays visible only while the list is at its very start, that is,
                // the first visible item is position 0 and its view's top edge is at 0; any other
                // state hides it.
                if (mLinearLayoutManager.findViewByPosition(mLinearLayoutManager.findFirstVisibleItemPosition()).getTop() == 0 && mLinearLayoutManager.findFirstVisibleItemPosition() == 0) {
                    layoutSlitherPrompt.setVisibility(View.VISIBLE);
                } else {
                    layoutSlitherPrompt.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 数据初始化
     */
    public void initData() {
        getRoleList();
    }


    /**
     * Horizontal layout with a fixed-size RecyclerView, meaning adapter changes are taken not to
     * change the list's own size. Exceptions here are only printed.
     */
    private void initRecycleView() {
        try {
            mLinearLayoutManager = new LinearLayoutManager(mContext);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mAdapter = setAdapter();
            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getRoleList() {
        // With no connection only a toast is shown: no request is sent and the guide dialog is not
        // shown, because showSelectRoleGuide runs only from onResponse's finally block.
        if (!CommonUtil.hasNetWorkConection(mContext)) {
            ToastUtils.showMessage(getString(R.string.the_current_network), getApplicationContext());
        } else {
            // The loading dialog opened here is closed in both _onError and onResponse.
            showDialog(mContext);
            String url = "https://service.example/aicp/mainremote";
            HashMap<String, Object> values = new HashMap<String, Object>();
            values.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());
            values.put("empNo", UserInfoUtils.getInstance(mContext).getEmpNo());

            NetworkTask.getInstance().OkHttpNoteApi(mContext, url, values, ServiceCode.SSK.getValue(), Constant.METHOD_CODE_ROLELIST, Constant.SSK_VERSION, new FastJsonCallback(mContext, url, values) {
                @Override
                public void _onError(String error) {
                    ToastUtils.showMessage(error, mContext);
                    disMissDialog();
                }

                @Override
                public void onResponse(HttpRes response) {
                    try {
                        disMissDialog();
                        if (response.isSuccess()) {
                            // A null parse result is handled like a failed response: the server's
                            // error message is shown, or the generic load-failure string when that
                            // message is empty.
                            SelectRoleBean switchRoleBean = RequestUtil.dateJson(response.getData(), SelectRoleBean.class);
                            if (switchRoleBean != null) {
                                // The stored default role is marked before the bean reaches the
                                // adapter, so the first render already shows it selected. If
                                // parseInt throws, the catch below prints the trace and addItems
                                // is skipped.
                                if (!StringUtils.isEmpty(defaultRoleId)) {
                                    int defaultRoleIdInt = Integer.parseInt(defaultRoleId);
                                    setSelectRole(defaultRoleIdInt, switchRoleBean);
                                }
                                mAdapter.addItems(switchRoleBean);
                            } else {
                                ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? getString(R.string.str_loadDataFail) : response.getErrorMsg(), getApplicationContext());
                            }
                        } else {
                            ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? getString(R.string.str_loadDataFail) : response.getErrorMsg(), getApplicationContext());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // In finally, so the first-time guide check follows every response,
                        // successful or not, including when parsing throws.
                        showSelectRoleGuide();
                    }
                    return;
                }
            });

        }
    }

    /**
     * Last value read from the "isSelectRoleGuide" preference in showSelectRoleGuide; starts as
     * true.
     */
    private boolean isFirst = true;

    /**
     * 把指定position移动到可见区域
     *
     * @param position
     **/
    private void moveToPosition(int position) {
        // Positions in the last two items hide the swipe hint; with 5 items, getItemCount() - 2 is
        // 3, so positions 3 and 4 hide it.
        try {
            if (position >= (mAdapter.getItemCount() - 2)) {
                layoutSlitherPrompt.setVisibility(View.GONE);
            }
            // 第一个可见位置
            int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
            // 最后一个可见位置
            int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
            if (position <= firstItem) {
                // 第一种可能:跳转位置在第一个可见位置之前
                mRecyclerView.scrollToPosition(position);
            } else if (position <= lastItem) {
                // 第二种可能:跳转位置在第一个可见位置之后
                int top = mRecyclerView.getChildAt(position - firstItem).getTop();
                // getChildAt indexes only the attached child views, so position - firstItem turns
                // an adapter position into a child index; firstItem 2 and position 4 give child 2,
                // and scrolling by its top offset brings it to the leading edge.
                mRecyclerView.scrollBy(0, top);
            } else {
                // 第三种可能:跳转位置在最后可见项之后
                mRecyclerView.scrollToPosition(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the selected flag on every entry of jsList and of each inner list of dwList: true
     * where the id equals defaultRoleId, false otherwise, which clears any earlier selection. An
     * id present in both lists leaves both entries selected.
     */
    private void setSelectRole(int defaultRoleId, SelectRoleBean switchRoleBean) {
        for (int i = 0; i < switchRoleBean.getJsList().size(); i++) {
            if (defaultRoleId == switchRoleBean.getJsList().get(i).getId()) {
                switchRoleBean.getJsList().get(i).setSelected(true);
            } else {
                switchRoleBean.getJsList().get(i).setSelected(false);
            }
        }
        for (int i = 0; i < switchRoleBean.getDwList().size(); i++) {
            for (int j = 0; j < switchRoleBean.getDwList().get(i).size(); j++) {
                if (defaultRoleId == switchRoleBean.getDwList().get(i).get(j).getId()) {
                    switchRoleBean.getDwList().get(i).get(j).setSelected(true);
                } else {
                    switchRoleBean.getDwList().get(i).get(j).setSelected(false);
                }
            }
        }
    }

    /**
     * Role-item click handler passed to the adapter. Each item view carries two tags: the plain
     * tag holds its DetaEntity and the R.id.switchrole_position tag holds its position. A tap
     * saves that position, re-marks the selection in the adapter's bean, records the role as the
     * pending choice and redraws the whole list.
     */
    private View.OnClickListener switchRoleOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (v.getTag() != null) {
                    int position = (int) v.getTag(R.id.switchrole_position);
                    SPUtils.getInstance(mContext, "user_info");
                    SPUtils.setParam(SELECT_ROLE_POSITION, String.valueOf(position));
                    SelectRoleBean switchRoleBean = mAdapter.getBean();
                    SelectRoleBean.DetaEntity bean = (SelectRoleBean.DetaEntity) v.getTag();
                    setSelectRole(bean.getId(), switchRoleBean);
                    defaultRoleId = String.valueOf(bean.getId());
                    defaultRole = bean.getName();
                    mAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Builds the adapter only once, with an empty bean and switchRoleOnClick; any later call
     * returns that same instance.
     */
    private SwitchRoleAdapter setAdapter() {
        if (mAdapter == null) {
            switchRoleBean = new SelectRoleBean();
            mAdapter = new SwitchRoleAdapter(mContext, switchRoleBean, switchRoleOnClick);
        }
        return mAdapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_green_submit:
                // Confirm is refused only when both the id and the name are empty.
                if (StringUtils.isEmpty(defaultRoleId) && StringUtils.isEmpty(defaultRole)) {
                    ToastUtils.showMessage("请选择角色", getApplicationContext());
                    return;
                }
                // Persists the pending choice before posting SWITCHROLE, so subscribers handling
                // the event read the new role from UserInfoUtils.
                UserInfoUtils.getInstance(mContext).setDefaultRoleId(defaultRoleId);
                UserInfoUtils.getInstance(mContext).setDefaultRole(defaultRole);
                EventBus.getDefault().post(Constant.Operation.SWITCHROLE);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the non-cancelable guide dialog while the "isSelectRoleGuide" preference is true or
     * unset, because its default is true; this activity only reads that flag.
     */
    private void showSelectRoleGuide() {
        isFirst = SPUtil.getBoolean(mContext, "isSelectRoleGuide", true);
        if (isFirst) {
            SelectRoleGuideDialog dialog = new SelectRoleGuideDialog(mContext, R.style.MyDialogStyle);
            dialog.setCancelable(false);
            dialog.show();
        }
    }


}
