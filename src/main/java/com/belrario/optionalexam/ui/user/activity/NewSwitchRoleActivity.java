/*
 * Lets the user pick a default role from a server-provided list and saves it locally. initData
 * reads the saved role id and role name, then getRoleList checks connectivity, shows a progress
 * dialog and requests the role list for the user's employee numbers. A successful response is
 * parsed into a SelectRoleBean, regrouped by getSwitchRole into named sections, and handed to
 * NewSwitchRoleAdapter together with the saved selection. Once that adapter exists, submit reads
 * its selection, stores it through UserInfoUtils, posts Constant.Operation.SWITCHROLE on the
 * default EventBus and closes the screen.
 */
package com.belrario.optionalexam.ui.user.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrario.base.BaseActivity;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.SelectRoleBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.user.adapter.NewSwitchRoleAdapter;
import com.belrario.optionalexam.ui.user.bean.SwitchRole;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.StringUtils;
import com.belrario.utils.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewSwitchRoleActivity extends BaseActivity {

    private RecyclerView recyclerview;
    private TextView submit;
    /**
     * Seeded from UserInfoUtils in initData and passed to the adapter as the preselected role; on
     * submit it is replaced by the adapter's current choice.
     */
    private String defaultRoleId;
    private String defaultRole;
    /**
     * Stays null until a role list response parses successfully, so submit does nothing before
     * that.
     */
    private NewSwitchRoleAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch_role;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.submit:
                if (adapter != null) {
                    // The adapter, not this activity, tracks what the user ticked, and both values
                    // are read from it together.
                    defaultRoleId = adapter.getDefaultRoleId();
                    defaultRole = adapter.getDefaultRole();
                    // Submission is refused only when both id and name are empty; one non-empty
                    // value is enough to proceed.
                    if(StringUtils.isEmpty(defaultRoleId) &&StringUtils.isEmpty(defaultRole)){
                        ToastUtils.showMessage("请选择角色",getApplicationContext());
                        return;
                    }
                    UserInfoUtils.getInstance(mContext).setDefaultRoleId(defaultRoleId);
                    UserInfoUtils.getInstance(mContext).setDefaultRole(defaultRole);
                    // Posted only after both values are saved, so a subscriber reacting to it and
                    // reading UserInfoUtils sees the new role.
                    EventBus.getDefault().post(Constant.Operation.SWITCHROLE);
                    finish();
                }
                break;
        }
    }

    @Override
    public void initView() {
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutmanager);

    }

    @Override
    public void initData() {
        // Appending an empty string turns whatever getDefaultRoleId returns into a String for the
        // field.
        defaultRoleId = UserInfoUtils.getInstance(mContext).getDefaultRoleId() + "";
        defaultRole = UserInfoUtils.getInstance(mContext).getDefaultRole();
        getRoleList();
    }

    private void getRoleList() {
        // Without a connection the request is skipped: no dialog is shown and no adapter is
        // created.
        if (!CommonUtil.hasNetWorkConection(mContext)) {
            ToastUtils.showMessage(getString(R.string.the_current_network), getApplicationContext());
            return;
        }
        // Both _onError and onResponse dismiss this dialog, so either outcome closes it.
        showDialog(mContext);

        HashMap<String, Object> params = new HashMap<String, Object>();
        // The user is identified by both empNumber and empNo from saved user info; the SSK service
        // code and METHOD_CODE_ROLELIST select the role-list call.
        params.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());
        params.put("empNo", UserInfoUtils.getInstance(mContext).getEmpNo());
        NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://api.example/aicp/mainremote", params, ServiceCode.SSK.getValue(), Constant.METHOD_CODE_ROLELIST, Constant.SSK_VERSION, new FastJsonCallback(mContext, "https://api.example/aicp/mainremote", params) {
            @Override
            public void _onError(String msg) {
                ToastUtils.showMessage(msg, mContext);
                BaseActivity.disMissDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                try {
                    // Dismissed before parsing, so the dialog closes even when a later step
                    // throws.
                    BaseActivity.disMissDialog();
                    if (response.isSuccess()) {
                        // A null parse result is reported like a failed request, with the server
                        // message or the generic load-failure string.
                        SelectRoleBean switchRoleBean = RequestUtil.dateJson(response.getData(),SelectRoleBean.class);
                        if (switchRoleBean != null) {
                            adapter = new NewSwitchRoleAdapter(NewSwitchRoleActivity.this, getSwitchRole(switchRoleBean), defaultRoleId, defaultRole);
                            recyclerview.setAdapter(adapter);
                        } else {
                            ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg())
                                    ? getString(R.string.str_loadDataFail) : response.getErrorMsg(), getApplicationContext());
                        }
                    } else {
                        ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg())
                                ? getString(R.string.str_loadDataFail) : response.getErrorMsg(), getApplicationContext());
                    }
                } catch (Exception e) {
                    // An exception while parsing or binding is only printed, and the screen stays
                    // without a list.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds sections in fixed order: rzList, jsList, then dwList, each under its fixed label. A
     * section is added only when its source list is non-null and non-empty, so the result holds
     * zero to three entries. The nested dwList is flattened into one section: for dwList [[a, b],
     * [c]] the third section holds a, b, c in that order.
     */
    private List<SwitchRole> getSwitchRole(SelectRoleBean switchRoleBean){
        List<SwitchRole> switchRoleList = new ArrayList<>();
        //入职必学
        List<SelectRoleBean.DetaEntity> rzList = switchRoleBean.getRzList();
        if(rzList!=null&&rzList.size()!=0){
            SwitchRole rzListswitchRole = new SwitchRole();
            rzListswitchRole.setName("入职必学");
            rzListswitchRole.setDetaEntityList(rzList);
            switchRoleList.add(rzListswitchRole);
        }


        //晋升通道
        List<SelectRoleBean.DetaEntity> jsList = switchRoleBean.getJsList();
        if(jsList!=null&&jsList.size()!=0){
            SwitchRole switchRole = new SwitchRole();
            switchRole.setName("晋升通道");
            switchRole.setDetaEntityList(jsList);
            switchRoleList.add(switchRole);
        }

        //多维拓展
        List<List<SelectRoleBean.DetaEntity>> dwList = switchRoleBean.getDwList();
        if(dwList!=null&&dwList.size()!=0){
            int size = dwList == null ? 0 : dwList.size();
            List<SelectRoleBean.DetaEntity> list = new ArrayList<>();
            for(int i=0;i<size;i++){
                list.addAll(dwList.get(i));
            }
            SwitchRole dwswitchRole = new SwitchRole();
            dwswitchRole.setName("多维拓展");
            dwswitchRole.setDetaEntityList(list);
            switchRoleList.add(dwswitchRole);
        }
        return switchRoleList;
    }

}
