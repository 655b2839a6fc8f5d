/*
 * Shows the current role and lists exam chapters as groups in an expandable list, and opens a
 * chapter's exam records or its exam. Loading starts in initData or on a role-switch Integer
 * event. getExamination first runs a pre-check request, which either shows a dialog or falls
 * through to requestExamData. requestExamData does not touch the list itself: it posts an
 * ExamMainEvent on EventBus, and onEvent(ExamMainEvent) refills mExamMainBeans and refreshes the
 * adapter. Child clicks come back through OnExpandableChildListener. When roleId is "80", an
 * authority request runs before the record or exam screen opens.
 */
package com.belrario.optionalexam.ui.exam.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.base.BaseFragment;
import com.belrario.optionalexam.ui.base.CheckLxxtBean;
import com.belrario.optionalexam.ui.base.LazyBaseFragment;
import com.belrario.optionalexam.ui.exam.activity.ExamDetailActivity;
import com.belrario.optionalexam.ui.exam.activity.ExamRecordActivity;
import com.belrario.optionalexam.ui.exam.adapter.ExamExpandableAdapter;
import com.belrario.optionalexam.ui.exam.beans.ExamMainBean;
import com.belrario.optionalexam.ui.exam.event.ExamMainEvent;
import com.belrario.optionalexam.ui.exam.interfaces.OnExpandableChildListener;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.ToastUtils;
import com.belrario.utils.widget.dialog.IOSAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({"ValidFragment", "HandlerLeak"})
public class ExamFragment extends LazyBaseFragment implements OnExpandableChildListener {

    // The inflated root is cached, so a recreated view reuses the same layout instead of inflating
    // it again.
    private View mView;
    @Bind(R.id.el_listview)
    ExpandableListView elListview;

    @Bind(R.id.layout_listview_prompt)
    RelativeLayout layout_listview_prompt;
    //列表为空 提示
    @Bind(R.id.tv_tip)
    TextView tvtip;
    //当前角色
    @Bind(R.id.tv_role)
    TextView tvRole;

    private Context context;

    // Becomes true only after a successful main-info response. While it is true, initData skips
    // reloading; both handled Integer events reset it to false before they reload.
    private boolean isLoadData=false;

    // Both the adapter's constructor and notifyDataChanges receive this same list. Results replace
    // its contents in place, through clear and addAll, rather than replacing the list.
    private List<ExamMainBean> mExamMainBeans = new ArrayList<>();

    // Built on the first setAdapter call; each later call only pushes the current list to it.
    private ExamExpandableAdapter mExamExpandableAdapter;

    public static ExamFragment getInstance() {
        return new ExamFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates the layout; later calls reuse the cached view.
        if (mView == null) {

            mView = inflater.inflate(R.layout.fragment_exam, container, false);
        } else {

            // A cached view may still sit in its previous parent, and Android will not add a view
            // that already has a parent. So the old parent's children are removed first.
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeAllViews();
            }
        }

        ButterKnife.bind(this, mView);

        // Registering here and unregistering in onDestroyView pairs one registration with each
        // view lifetime. The onEvent methods only receive posts while a view exists.
        EventBus.getDefault().register(this);

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Falls back to the host activity when onAttach did not set context.
        if (context == null) {
            context = getActivity();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }


    @Override
    protected void findViewById(View view) {

    }

    @Override
    protected void initView(View view) {


        // If the role is empty, or the lookup throws, the role label shows the placeholder text
        // instead.
        try {
            String role = UserInfoUtils.getInstance(context).getDefaultRole();

            tvRole.setText(TextUtils.isEmpty(role)?"未知":role);

        } catch (Exception e) {
            tvRole.setText("未知");
        }


    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // EventBus calls this for each posted Integer. SWITCHROLE and SHOW_EXAM_DATA do the same
    // thing: they clear the loaded flag, refresh the role label and rerun the whole load chain.
    // Any other value is ignored.
    public void onEvent(Integer type) {
        switch (type) {
            case Constant.Operation.SWITCHROLE:
                isLoadData = false;
                updateView();
                getExamination();
                break;
            case Constant.Operation.SHOW_EXAM_DATA:
                isLoadData = false;
                updateView();
                getExamination();

                break;

            default:

                break;
        }

    }

    // Repeats the role-label logic of initView, so the label follows a role switch.
    private void updateView() {
        try {
            String role = UserInfoUtils.getInstance(context).getDefaultRole();
            tvRole.setText(TextUtils.isEmpty(role)?"未知":role);
        } catch (Exception e) {
            tvRole.setText("未知");
        }

    }

    // Uses the adapter for mExamMainBeans, creating it on the first call. On creation the fragment
    // registers itself as the child-click listener. An empty list swaps the list out for the empty
    // prompt; otherwise every group is expanded and the first group selected.
    private void setAdapter() {
        if (mExamExpandableAdapter == null) {

            mExamExpandableAdapter = new ExamExpandableAdapter(context, mExamMainBeans);

            mExamExpandableAdapter.setExamMainListener(this);

            elListview.setAdapter(mExamExpandableAdapter);

        } else {

            mExamExpandableAdapter.notifyDataChanges(mExamMainBeans);
        }

        if (mExamMainBeans.size() == 0) {
            layout_listview_prompt.setVisibility(View.VISIBLE);
            tvtip.setText("列表数据为空");
            elListview.setVisibility(View.GONE);
        } else {
            layout_listview_prompt.setVisibility(View.GONE);
            elListview.setVisibility(View.VISIBLE);

            // Each group is expanded without animation. For example, with 3 chapters groups 0, 1
            // and 2 are opened, so all children show at once.
            for (int i = 0; i < mExamMainBeans.size(); i++) {
                elListview.expandGroup(i, false);
            }

            elListview.setSelectedGroup(0);

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Handles every ExamMainEvent posted by requestExamData's callback. It dismisses the loading
    // dialog and marks the request finished. On success the list contents are replaced; on failure
    // the list is emptied and the error is toasted. setAdapter runs in both cases, so a failure
    // ends on the empty-list prompt.
    public void onEvent(ExamMainEvent mainEvent) {


        BaseFragment.disMissDialog();

        isRequestDataing = false;
        if (mainEvent.getSuccess()) {

            mExamMainBeans.clear();
            mExamMainBeans.addAll(mainEvent.getmExerciseListBean());


        } else {

            mExamMainBeans.clear();
            ToastUtils.showMessage(mainEvent.getErrorMsg(),context);
        }

        setAdapter();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    // Set to true just before the main-info request is sent, and back to false when its
    // ExamMainEvent arrives.
    private boolean isRequestDataing = false;

    // Cached by requestExamData. The two child-click handlers read it to decide whether the
    // authority check must run first.
    private String roleId;

    /**
     * 请求考试数据
     */
    private void requestExamData() {

        // The loading dialog appears only when no chapters are shown yet, so a refresh keeps the
        // current list visible without blocking it.
        if (mExamMainBeans.size() == 0) {
            BaseFragment.showDialog(context);
        }

        Map<String, Object> params = new HashMap<>();

        try {
            String empNo = UserInfoUtils.getInstance(context).getEmpNo();
            roleId = UserInfoUtils.getInstance(context).getDefaultRoleId();
            // Without an employee number or a role id, no request is sent. The dialog is closed,
            // the "no role selected" prompt shows, and the list is hidden.
            if (TextUtils.isEmpty(empNo) || TextUtils.isEmpty(roleId)) {
                BaseFragment.disMissDialog();
                tvtip.setText("您未选择角色");
                layout_listview_prompt.setVisibility(View.VISIBLE);
                elListview.setVisibility(View.GONE);
                return;
            }

            isRequestDataing = true;
            params.put("empNo", empNo);
            params.put("empNumber", UserInfoUtils.getInstance(context).getEmpNumber());
            params.put("roleId", roleId);

            // The response is not applied to the views here. Each outcome is turned into an
            // ExamMainEvent and posted, and onEvent(ExamMainEvent) updates the list.
            NetworkTask.getInstance().OkHttpNoteApi(context, "https://coa.company.example/aicp/mainremote", params, ServiceCode.SSK.getValue(), Constant.METHOD_CODE_EXAM_MAININFO, Constant.SSK_VERSION,
                    new FastJsonCallback(context, "https://coa.company.example/aicp/mainremote", params) {
                        @Override
                        public void _onError(String msg) {
                            ToastUtils.showMessage(msg, ExamFragment.this.context);
                            BaseFragment.disMissDialog();
                        }

                        @Override
                        public void onResponse(HttpRes response) {
                            try {
                                BaseFragment.disMissDialog();
                                if (response.isSuccess()) {

                                    // Marks data as loaded, so initData will not fetch again until
                                    // an Integer event resets the flag.
                                    isLoadData = true;

                                    //解析数据
                                    List<ExamMainBean> mExerciseListBean = RequestUtil.strArrayJson(response.getData(), ExamMainBean.class);

                                    ExamMainEvent mainEvent = new ExamMainEvent();
                                    mainEvent.setErrorMsg(response.getErrorMsg());
                                    mainEvent.setSuccess(true);
                                    mainEvent.setData(mExerciseListBean);

                                    EventBus.getDefault().post(mainEvent);
                                } else {
                                    ExamMainEvent mainEvent = new ExamMainEvent();
                                    // When the server gives no error message, the load-failure
                                    // string resource is used instead.
                                    mainEvent.setErrorMsg(TextUtils.isEmpty(response.getErrorMsg())?ExamFragment.this.context.getString(R.string.str_loadDataFail):response.getErrorMsg());
                                    mainEvent.setSuccess(false);
                                    EventBus.getDefault().post(mainEvent);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                ExamMainEvent mainEvent = new ExamMainEvent();
                                mainEvent.setErrorMsg("数据解析失败");
                                mainEvent.setSuccess(false);
                                EventBus.getDefault().post(mainEvent);
                            }
                        }
                    });

        } catch (Exception e) {
        }
    }


    // Called by the adapter when a child row is clicked. Role "80" first runs the authority check
    // with type 0, which leads to the exam records; other roles open the records directly.
    @Override
    public void onChildItemClick(View v, int groupPosition, int childPosition) {
        if (roleId.equals("80")) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("username", UserInfoUtils.getInstance(context).getEmpNo());
            params.put("empNumber", UserInfoUtils.getInstance(context).getEmpNumber());
            chekPower(params, 0, groupPosition, childPosition);
        } else {
            enterExamRecord(groupPosition, childPosition);
        }

    }

    // Runs the authority request and then acts on type: 0 opens the exam records and 1 opens the
    // exam, both for the given group and child. Any other type does nothing. A non-success
    // response shows a no-permission toast, and a transport error only toasts its message.
    private void chekPower(Map<String, Object> params, int type, int groupposition, int childposition) {
        NetworkTask.getInstance().OkHttpNoteApi(context, "https://coa.company.example/aicp/mainremote", params, ServiceCode.SSK.getValue(), Constant.HAS_AUTHORITY_CODE, Constant.SSK_VERSION,
                new FastJsonCallback(context, "https://coa.company.example/aicp/mainremote", params) {
                    @Override
                    public void _onError(String msg) {
                        ToastUtils.showMessage(msg, ExamFragment.this.context);
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        try {
                            if (response.isSuccess()) {


                                switch (type) {
                                    case 0: //查看考试记录
                                        enterExamRecord(groupposition, childposition);
                                        break;

                                    case 1://开始考试
                                        enterExamDetail(groupposition, childposition);
                                        break;
                                }


                            } else {

                                ToastUtils.showMessage("你暂无权限", ExamFragment.this.context);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // Opens the record screen for the chapter at groupPosition and childPosition. The chapter name
    // is passed as the title and its id as catalogId. Nothing opens if the group list or that
    // group's chapter list is empty.
    private void enterExamRecord(int groupPosition, int childPosition) {

        Intent intent = new Intent(context, ExamRecordActivity.class);

        if (mExamMainBeans.size() != 0) {
            List<ExamMainBean> childs = mExamMainBeans.get(groupPosition).getChapterList();

            if (childs != null && childs.size() != 0) {

                intent.putExtra("title", childs.get(childPosition).getName());
                // Appending an empty string passes the id as a String extra.
                intent.putExtra("catalogId", childs.get(childPosition).getId() + "");
                startActivity(intent);

            }
        }
    }

    // Called by the adapter for a child's start action. Role "80" runs the authority check with
    // type 1, which leads to the exam; other roles go straight to enterExamDetail.
    @Override
    public void onChildStartClick(View v, int groupPosition, int childPosition) {
        if (roleId.equals("80")) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("username", UserInfoUtils.getInstance(context).getEmpNo());
            params.put("empNumber", UserInfoUtils.getInstance(context).getEmpNumber());
            chekPower(params, 1, groupPosition, childPosition);//加入考试
        } else {
            enterExamDetail(groupPosition, childPosition);
        }

    }

    // Opens the exam only when the chapter has a non-zero pass score and a non-zero pass count;
    // otherwise a "no exam rules" toast shows. The chapter's id, subject count and exam info id go
    // in as String extras, and its exam time as it is.
    private void enterExamDetail(int groupPosition, int childPosition) {

        Intent intent = new Intent(context, ExamDetailActivity.class);

        if (mExamMainBeans.size() != 0) {
            List<ExamMainBean> childs = mExamMainBeans.get(groupPosition).getChapterList();

            if (childs != null && childs.size() != 0) {
                ExamMainBean tempExamMainBean = childs.get(childPosition);
                if (tempExamMainBean.getRulePassScore() != 0 && tempExamMainBean.getRulePassCount() != 0) {
                    String isNewScore = "1";
                    try {
                        // isNewScore tells the exam screen whether the chapter already has a
                        // score. For example, an examScore of 85 gives "2", and a score of 0 gives
                        // "1".
                        if (tempExamMainBean.getExamScore() > 0) {

                            isNewScore = "2";
                        } else {
                            isNewScore = "1";
                        }
                    } catch (Exception e) {

                    }

                    Log.i("=============", childs.get(childPosition).getExamInfoId() + "");

                    intent.putExtra("catalogId", childs.get(childPosition).getId() + "");
                    intent.putExtra("subjectNum", childs.get(childPosition).getSubjectNum() + "");
                    intent.putExtra("examinfoId", childs.get(childPosition).getExamInfoId() + "");
                    intent.putExtra("isNewScore", isNewScore);
                    intent.putExtra("examTime", childs.get(childPosition).getExamTime());
                    startActivity(intent);
                } else {


                    ToastUtils.showMessage("本章节无考试规则！", context);
                }


            }
        }

    }
    //考试
    private void getExamination(){

        // getExamination: with no network connection it only toasts. Otherwise it sends the check
        // request first, and the chapter list is fetched only as its follow-up.
        if (!CommonUtil.hasNetWorkConection(context)) {
            ToastUtils.showMessage(getString(R.string.the_current_network),context);
        } else {

            Map<String, Object> params = new HashMap<>();
            params.put("empNo", UserInfoUtils.getInstance(context).getEmpNo());
            params.put("empNumber", UserInfoUtils.getInstance(context).getEmpNumber());
            params.put("roleId", UserInfoUtils.getInstance(context).getDefaultRoleId());

            // Every outcome of this check except one leads on to requestExamData, including a
            // transport error, a non-success response and a null parsed bean. Only a parsed bean
            // whose isPass is false stops the load, showing the server's message in a dialog
            // instead.
            NetworkTask.getInstance().OkHttpNoteApi(context, "https://coa.company.example/aicp/mainremote", params, ServiceCode.SSK.getValue(), Constant.CHECK_LXXT_CODE, Constant.SSK_VERSION,
                    new FastJsonCallback(context, "https://coa.company.example/aicp/mainremote", params) {
                        @Override
                        public void _onError(String msg) {
                            requestExamData();
                        }

                        @Override
                        public void onResponse(HttpRes response) {
                            try {
                                if(response.isSuccess()){
                                    CheckLxxtBean checkLxxtBean = RequestUtil.dataJson(response.getData(), CheckLxxtBean.class);
                                    // When this branch is taken, the list is not requested, so the
                                    // previously shown chapters stay as they were.
                                    if (checkLxxtBean!=null&&!checkLxxtBean.isPass()){
                                        ExamMainEvent mainEvent=new ExamMainEvent();
                                        mainEvent.setErrorMsg("");
                                        mainEvent.setSuccess(false);
                                        showOvertimeDialog(checkLxxtBean.getMessage());
                                    }else{
                                        requestExamData();
                                    }

                                }else {
                                    requestExamData();
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    // Shows the given text as the dialog title, padded with a newline on each side, with an empty
    // message. The single button's listener has no action of its own.
    public void showOvertimeDialog(String str) {
        IOSAlertDialog alertDialog = new IOSAlertDialog(context);
        alertDialog.setShowMsg(false);
        alertDialog
                .builder()
                .setTitle("\n"+str+"\n")
                .setMsg("")
                .setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }
    // Runs the three setup steps in order on the fragment's current view. initView reads tvRole,
    // so it depends on onCreateView having already bound the views.
    @Override
    public void initViews(View view) {
        findViewById(getView());
        initView(getView());
        initListener();
    }

    @Override
    public void initData() {
        // Loading runs only while isLoadData is false. After a successful load, later calls leave
        // the list as it is.
        if (!isLoadData) {
            updateView();
            getExamination();
        }
    }
}
