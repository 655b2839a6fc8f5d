/*
 * Builds the 我的 tab from the cached user data in UserInfoUtils and routes each entry row to its
 * screen. onCreateView binds the views, fills the header, wires the clicks and registers with
 * EventBus. onEvent refreshes only the role line when the posted Integer equals
 * Constant.Operation.SWITCHROLE, and onDestroyView unregisters, so the registration lasts exactly
 * as long as the view. The update row and the exit row act in place instead of opening a screen.
 */
package com.belrario.optionalexam.ui.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.optionalexam.MyApplication;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.manager.UpdateManager;
import com.belrario.optionalexam.ui.base.BaseFragment;
import com.belrario.optionalexam.ui.user.activity.CheckDeductListActivity;
import com.belrario.optionalexam.ui.user.activity.DedctmarksDetailedActivity;
import com.belrario.optionalexam.ui.user.activity.MyCollectActivity;
import com.belrario.optionalexam.ui.user.activity.MyQuestionBankActivity;
import com.belrario.optionalexam.ui.user.activity.NewSwitchRoleActivity;
import com.belrario.utils.LoginOut;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * The 我的 tab: the user's name, department and current role, and the entries to the role switch,
 * my question banks, my collections, check and deduct, my deductions, the update check and log out.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {

    private View mView;
    /**
     * The host activity, taken in onCreateView and used for the intents, UserInfoUtils and the
     * update and logout calls.
     */
    private Context context;
    private CircleImageView img_head;
    private TextView tv_name;
    private TextView tv_deptName;
    private TextView tv_role;
    private RelativeLayout layout_switch_role, layout_myquestionbank, layout_mycollect, layout_check_dedctmarks,
            layout_dedctmarks_detailed, layout_check_update, layout_exit;

    public static UserFragment getInstance() {
        return new UserFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_user, container, false);
        context = getActivity();
        // Order matters here. initView and initListener both use the fields findViewById sets, so
        // calling them first would throw NullPointerException.
        findViewById(mView);
        initView(mView);
        initListener();
        // 切换角色后（103）刷新头部显示的角色
        EventBus.getDefault().register(this);
        return mView;
    }

    @Override
    protected void findViewById(View view) {
        img_head = (CircleImageView) view.findViewById(R.id.img_head);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_deptName = (TextView) view.findViewById(R.id.tv_deptName);
        tv_role = (TextView) view.findViewById(R.id.tv_role);
        layout_switch_role = (RelativeLayout) view.findViewById(R.id.layout_switch_role);
        layout_myquestionbank = (RelativeLayout) view.findViewById(R.id.layout_myquestionbank);
        layout_mycollect = (RelativeLayout) view.findViewById(R.id.layout_mycollect);
        layout_check_dedctmarks = (RelativeLayout) view.findViewById(R.id.layout_check_dedctmarks);
        layout_dedctmarks_detailed = (RelativeLayout) view.findViewById(R.id.layout_dedctmarks_detailed);
        layout_check_update = (RelativeLayout) view.findViewById(R.id.layout_check_update);
        layout_exit = (RelativeLayout) view.findViewById(R.id.layout_exit);
    }

    @Override
    protected void initView(View view) {
        // Name, department and picture are read once per view creation. Later only the role is
        // refreshed, through onEvent.
        UserInfoUtils userInfo = UserInfoUtils.getInstance(context);
        ImageLoader.getInstance().displayImage("http://imgcloud.example" + userInfo.getHeadPic(), img_head, MyApplication.getHeadDefaultImgOption());
        tv_name.setText(userInfo.getEmpName());
        tv_deptName.setText(userInfo.getDeptName());
        setRole();
    }

    private void setRole() {
        String role = UserInfoUtils.getInstance(context).getDefaultRole();
        // A null or empty role shows 当前角色：未设置 instead of a blank value.
        tv_role.setText("当前角色：" + (TextUtils.isEmpty(role) ? "未设置" : role));
    }

    @Override
    protected void initListener() {
        layout_switch_role.setOnClickListener(this);
        layout_myquestionbank.setOnClickListener(this);
        layout_mycollect.setOnClickListener(this);
        layout_check_dedctmarks.setOnClickListener(this);
        layout_dedctmarks_detailed.setOnClickListener(this);
        layout_check_update.setOnClickListener(this);
        layout_exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_switch_role:
                startActivity(new Intent(context, NewSwitchRoleActivity.class));
                break;
            case R.id.layout_myquestionbank:
                startActivity(new Intent(context, MyQuestionBankActivity.class));
                break;
            case R.id.layout_mycollect:
                startActivity(new Intent(context, MyCollectActivity.class));
                break;
            case R.id.layout_check_dedctmarks:
                startActivity(new Intent(context, CheckDeductListActivity.class));
                break;
            case R.id.layout_dedctmarks_detailed:
                startActivity(new Intent(context, DedctmarksDetailedActivity.class));
                break;
            case R.id.layout_check_update:
                // Starts the version check right on tap, passing true as the second constructor
                // argument; nothing here waits for its result.
                new UpdateManager(context, true).checkVersion();
                break;
            case R.id.layout_exit:
                LoginOut.getInstance().logOut(context);
                break;
            default:
                break;
        }
    }

    /**
     * EventBus calls this for every posted Integer because the method is named onEvent, so other
     * codes arrive here too and are ignored. The Integer is unboxed for the comparison.
     */
    public void onEvent(Integer type) {
        if (type == Constant.Operation.SWITCHROLE) {
            setRole();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, EventBus would keep a reference to the fragment and call setRole on a view
        // that no longer exists.
        EventBus.getDefault().unregister(this);
    }
}
