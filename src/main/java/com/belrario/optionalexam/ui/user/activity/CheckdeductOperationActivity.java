/*
 * Shows the subordinates passed in through the intent and lets the checker pick a role, then a
 * range and chapter, then optionally a knowledge point. It then submits either a score deduction
 * or a retake for every listed subordinate. The pickers are chained: the role picker is built at
 * start-up, a valid role choice queries each subordinate's default role and score and builds the
 * range picker, and each range choice builds the knowledge-point picker. checkEmpty validates the
 * choices and stores the trimmed score and reason that submitDeductmarks sends after the user
 * confirms. On success the activity returns result code 99 and closes.
 */
package com.belrario.optionalexam.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.CurrentPersonAllrolesBean;
import com.belrario.optionalexam.bean.KnowledgepointBean;
import com.belrario.optionalexam.bean.RangeBean;
import com.belrario.optionalexam.bean.SubordinateBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.base.BaseFragmentActivity;
import com.belrario.optionalexam.ui.user.adapter.CheckSubordinateAdapter;
import com.belrario.optionalexam.ui.user.fragment.SelectKnowledgepointFragment;
import com.belrario.optionalexam.ui.user.fragment.SelectRangeFragment;
import com.belrario.optionalexam.ui.user.fragment.SelectRoleFragment;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.StringUtils;
import com.belrario.utils.utils.ToastUtils;
import com.belrario.utils.widget.dialog.IOSAlertDialog;

import info.hoang8f.widget.FButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 *功能描述：检查立即扣分、重新考试
*/

public class CheckdeductOperationActivity extends BaseFragmentActivity implements View.OnClickListener{
    /**
     * Context captured in onCreate and used for user info, network calls and toasts inside the
     * callbacks.
     */
    private Context mContext;
    private RelativeLayout layout_top;
    private TextView tv_title;
    private ImageView img_back;
    private RelativeLayout layout_role;
    private RelativeLayout layout_range;
    private RelativeLayout layout_knowledgepoint;
    private TextView tv_role;
    private TextView tv_range;
    private TextView tv_knowledgepoint;
    private ListView listview;
    private EditText edt_fraction;
    private EditText et_reason;
    private FButton bt_determinededuct;
    private TextView bt_retake;

    /**
     * Subordinates as received; getIntentData replaces this initial empty map with the
     * deserialized extra "map".
     */
    private Map<String, SubordinateBean> map = new HashMap();
    /**
     * Rows shown in the list; the adapter is built over this list object, so it is only cleared
     * and refilled, never reassigned.
     */
    private List<SubordinateBean> strList = new ArrayList<>();
    /**
     * Scratch list holding the latest score response before its values are copied onto matching
     * rows of strList.
     */
    private List<SubordinateBean> sList = new ArrayList<>();
    /**
     * Comma-separated empNo values of the entries in map, sent as userNames on submit and as the
     * employee list for the role picker and score query.
     */
    private StringBuffer empNos = new StringBuffer();

    /**
     * Set on every role callback, even for the placeholder choice, so being non-null alone does
     * not mean a valid role was picked.
     */
    private CurrentPersonAllrolesBean currentPersonAllrolesBean;
    /**
     * Optional knowledge point; when null, submit sends an empty knowledgeId.
     */
    private KnowledgepointBean knowledgepointBean;

    private SelectRoleFragment selectRoleFragment;
    private SelectRangeFragment selectRangeFragment;
    private SelectKnowledgepointFragment selectKnowledgepointFragment;
    /**
     * Chapter chosen together with the range; its id becomes catalogId on submit and seeds the
     * knowledge-point picker.
     */
    private RangeBean.ChapterListEntity chapterListEntity;

    private BaseAdapter adapter;
    private final static int SYNTHESSCORE_SUCCESSWHAT = 0x3;
    private RangeBean rangeBean;

    /**
     * Trimmed score and reason captured by checkEmpty and read later by submitDeductmarks, so
     * checkEmpty must run before any submit.
     */
    private String strFraction,strReason;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkdeduct_operation);
        mContext = this;
        // Views must be looked up before initView and initListener touch them.
        findViewById();
        initView();
        initListener();
    }

    protected void findViewById() {
        layout_top = (RelativeLayout) findViewById(R.id.layout_top);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        layout_role = (RelativeLayout) findViewById(R.id.layout_role);
        layout_range = (RelativeLayout) findViewById(R.id.layout_range);
        layout_knowledgepoint = (RelativeLayout) findViewById(R.id.layout_knowledgepoint);
        listview = (ListView) findViewById(R.id.listview);
        edt_fraction = (EditText) findViewById(R.id.edt_fraction);
        et_reason = (EditText) findViewById(R.id.et_reason);
        bt_determinededuct = (FButton) findViewById(R.id.bt_determinededuct);
        bt_retake = (TextView) findViewById(R.id.bt_retake);
        tv_role = (TextView) findViewById(R.id.tv_role);
        tv_range = (TextView) findViewById(R.id.tv_range);
        tv_knowledgepoint = (TextView) findViewById(R.id.tv_knowledgepoint);
    }

    //屏幕点击区域隐藏键盘
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches no view consumed, so taps on blank space
        // hide the keyboard; the window token of edt_fraction covers the whole window, including
        // et_reason.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edt_fraction.getWindowToken(),0);
        return super.onTouchEvent(event);
    }

    @Override
    protected void initView() {
        layout_top.setBackgroundColor(getResources().getColor(R.color.title_color_bg_2));
        tv_title.setText(getString(R.string.str_check_dedctmarks));
        tv_title.setTextColor(getResources().getColor(R.color.black));
        // Reads the passed subordinates after the title bar is styled, which also fills the list
        // and builds the role picker.
        getIntentData();
    }

    public void getIntentData() {
        if(getIntent() != null){
            // The extra replaces the initial empty map; if there were no intent, the empty map
            // would be used for the list and empNos.
            map = (Map<String, SubordinateBean>) getIntent().getExtras().getSerializable("map");
            // This must run before showSelecRoleView, because the role picker is built with empNos
            // as it stands at that moment.
            appendEmpNo();
        }
        // Fills the list before any role is chosen, so the rows are visible right away.
        getCheckSubordinateList(map);
        showSelecRoleView();
    }

    private void getCheckSubordinateList(Map<String, SubordinateBean> map) {
        // Clearing first keeps repeated calls from duplicating rows.
        strList.clear();
        for (SubordinateBean subordinateBean : map.values()) {
            strList.add(subordinateBean);
        }
        //适配
        setAdapter();
        //动态设置listview的高度
        CommonUtil.setListViewHeightBasedOnChildren(listview);
    }

    public void setAdapter() {
        // The adapter is created once over strList; later calls only notify it, which works
        // because strList stays the same object.
        if (adapter == null) {
            adapter = new CheckSubordinateAdapter(CheckdeductOperationActivity.this,strList);
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListener() {
        // Every clickable control routes to onClick, which switches on the view id.
        img_back.setOnClickListener(this);
        layout_role.setOnClickListener(this);
        layout_range.setOnClickListener(this);
        layout_knowledgepoint.setOnClickListener(this);
        bt_determinededuct.setOnClickListener(this);
        bt_retake.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.layout_role:
                // selectRoleFragment is created in getIntentData during initView, so it exists by
                // the time a click can arrive.
                if (selectRoleFragment != null) {
                    selectRoleFragment.show(getSupportFragmentManager(),"selectRangeFragment");
                }
                break;
            case R.id.layout_range:
                // The range picker is built only from a role callback, so before any role choice a
                // toast is shown instead.
                if (currentPersonAllrolesBean == null) {
                    ToastUtils.showMessage("当前角色没有可选范围，不能进行扣分",getApplicationContext());
                    return;
                }
                // A placeholder role choice sets currentPersonAllrolesBean but builds no range
                // picker, so if none was built earlier the tap does nothing.
                if (selectRangeFragment != null) {
                    selectRangeFragment.show(getSupportFragmentManager(),"selectRangeFragment");
                }
                break;
            case R.id.layout_knowledgepoint:
                // The toast shows only when both are null; otherwise a range callback has run and
                // built the knowledge-point picker.
                if (rangeBean == null && chapterListEntity == null) {
                    ToastUtils.showMessage("请选择范围", getApplicationContext());
                    return;
                }
                if (selectKnowledgepointFragment != null) {
                    selectKnowledgepointFragment.show(getSupportFragmentManager(),"selectKnowledgepointFragment");
                }
                break;
            // Type "2" is a deduction, for which checkEmpty requires a score.
            case R.id.bt_determinededuct:
                if (checkEmpty("2")) {
                    showSubmitDialog("您确定要扣分吗？","2");
                }
                break;
            // Type "1" is a retake, for which checkEmpty accepts an empty score.
            case R.id.bt_retake:
                if (checkEmpty("1")) {
                    showSubmitDialog("您确定要重考吗？","1");
                }
                break;
            default:
                break;
        }
    }

    private void showSubmitDialog(String msg, final String type) {
        // Only the title carries the question; the message line is hidden and set empty.
        IOSAlertDialog alertDialog = new IOSAlertDialog(this);
        alertDialog.setShowMsg(false);
        alertDialog.builder().setTitle("\n"+ msg+"\n").setMsg("")
                .setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any type other than "1" submits as a deduction.
                        if ("1".equals(type)) {
                            submitDeductmarks("1");
                        } else {
                            submitDeductmarks("2");
                        }
                    }
                }).setNegativeButton(getString(R.string.str_cancel), new View.OnClickListener() {
            // Cancel sends no request.
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    //提交扣分或重考
    private void submitDeductmarks(final String checkType) {
        // Returns before the progress dialog is shown when offline, so no dialog is left open.
        if (!CommonUtil.hasNetWorkConection(this)) {
            ToastUtils.showMessage(getString(R.string.the_current_network),getApplicationContext());
            return;
        }
        // Both the error and the response callback dismiss this dialog before doing anything else.
        showDialog(this, "正在提交，请稍等...");

        HashMap<String, Object> params = new HashMap<>();
        // The submitter's empNumber, workerId and name come from stored user info, while the
        // subordinates go as the comma-separated userNames.
        params.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());
        params.put("userNames", ""+empNos);
        // checkEmpty has required both chapterListEntity and currentPersonAllrolesBean to be set
        // before the confirm dialog, so they are read directly here.
        params.put("catalogId", ""+chapterListEntity.getId());
        // An unselected knowledge point is sent as an empty string rather than left out.
        params.put("knowledgeId", knowledgepointBean != null ? ""+knowledgepointBean.getId():"");
        // For a retake this may be the empty string, since checkEmpty only requires a score for
        // deductions.
        params.put("score", strFraction);
        params.put("descs", strReason);
        params.put("checkType", checkType);
        params.put("checkWorkerId", UserInfoUtils.getInstance(mContext).getWorkerId());
        params.put("checkWorkerName", UserInfoUtils.getInstance(mContext).getEmpName());
        params.put("roleId", ""+currentPersonAllrolesBean.getId());

        // The same params map is handed to both the request and its callback.
        NetworkTask.getInstance()
                .OkHttpNoteApi(mContext, "https://coa.service.example/aicp/mainremote", params, ServiceCode.SSK.getValue(), Constant.SUBMITDEDUCTMARKS_CODE,Constant.SSK_VERSION,
                        new FastJsonCallback(mContext, "https://coa.service.example/aicp/mainremote", params) {
                            @Override
                            public void _onError(String errorResult) {
                                disMissDialog();
                                ToastUtils.showMessage(errorResult,mContext);
                            }

                            @Override
                            public void onResponse(HttpRes response) {
                                try {
                                    disMissDialog();
                                    if (response.isSuccess()) {
                                        // A server message takes precedence; otherwise the default
                                        // deduction-success text is shown, for retakes as well.
                                        ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? "扣分成功":response.getErrorMsg(), getApplicationContext());
                                        // The result code and intent are returned to the activity
                                        // that started this one for a result; setResult does not
                                        // start CheckDeductListActivity.
                                        intent = new Intent(CheckdeductOperationActivity.this, CheckDeductListActivity.class);
                                        setResult(99, intent);
                                        finish();
                                    } else {
                                        // Failures show the server message, or a generic
                                        // load-failure string when it is empty, and the screen
                                        // stays open.
                                        ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ?
                                                getString(R.string.str_loadDataFail) : response.getErrorMsg(), getApplicationContext());
                                    }
                                } catch (Exception e) {
                                    // Exceptions while handling the response are only printed,
                                    // with no message to the user.
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    /**
     * Queries default role and composite score for the comma-separated empNo list under the chosen
     * role id, then merges the results into the shown rows.
     */
    private void getSynthesScore(String empNo, String roleId) {
        if (!CommonUtil.hasNetWorkConection(this)) {
            ToastUtils.showMessage(getString(R.string.the_current_network),getApplicationContext());
            return;
        }
        showDialog(this, "正在查询，请稍等...");

        HashMap<String, Object> params = new HashMap<>();
        params.put("empNo", empNo);
        params.put("roleId", roleId);
        params.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());

        NetworkTask.getInstance()
                .OkHttpNoteApi(mContext, "https://coa.service.example/aicp/mainremote", params, ServiceCode.SSK.getValue(), Constant.METHOD_CODE_SYNTHESSCORE,Constant.SSK_VERSION,
                        new FastJsonCallback(mContext, "https://coa.service.example/aicp/mainremote", params) {
                            @Override
                            public void _onError(String errorResult) {
                                disMissDialog();
                                ToastUtils.showMessage(errorResult, mContext);
                            }

                            @Override
                            public void onResponse(HttpRes response) {
                                try {
                                    disMissDialog();
                                    if (response.isSuccess()) {
                                        // Clearing first keeps results from an earlier role choice
                                        // from being merged again.
                                        sList.clear();
                                        sList.addAll(RequestUtil.strArrayJson(response.getData(), SubordinateBean.class));
                                        // Matches response rows to list rows by empNumber, so
                                        // every list row with that number is updated and unmatched
                                        // rows keep their old values; e.g. response rows A1 and B2
                                        // over list rows B2 and C3 update only B2.
                                        for (int i=0;i<sList.size();i++) {
                                            for (int j=0;j<strList.size();j++) {
                                                if (sList.get(i).getEmpNumber().equals(strList.get(j).getEmpNumber())) {
                                                    strList.get(j).setDefaultRoleId(sList.get(i).getDefaultRoleId());
                                                    strList.get(j).setDefaultRole(sList.get(i).getDefaultRole());
                                                    strList.get(j).setSynthesScore(sList.get(i).getSynthesScore());
                                                    // Only matched rows get this flag set; unmatched
                                                    // rows keep whatever flag they had.
                                                    strList.get(j).setIsSwitchRole(true);
                                                }
                                            }
                                        }
                                        // adapter was created in getIntentData before any role
                                        // could be chosen, so it is non-null here.
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ?
                                                getString(R.string.str_loadDataFail) : response.getErrorMsg(), getApplicationContext());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    //显示选择角色
    private void showSelecRoleView() {
        //选择角色后的回调
        SelectRoleFragment.SelectRoleCallBack callBack = new SelectRoleFragment.SelectRoleCallBack() {
            @Override
            public void callBack(CurrentPersonAllrolesBean data) {
                // Stored before validation, so even a placeholder choice replaces the previous
                // role.
                currentPersonAllrolesBean = data;
                // "请选择" is the placeholder label; a null, empty-named or placeholder role resets
                // the label without querying scores or rebuilding the range picker.
                if (data != null && !StringUtils.isEmpty(data.getName()) && !"请选择".equals(data.getName())) {
                    tv_role.setText(data.getName());
                    // empNos goes out as the comma-separated empNo list. Each valid role choice also
                    // replaces the range picker with one built for that role.
                    getSynthesScore(""+empNos,""+data.getId());//上个页面传入的员工编号
                    showSelecRangeView();
                } else {
                    tv_role.setText("请选择");
                }
            }
        };
        selectRoleFragment = new SelectRoleFragment(callBack,""+empNos);
    }

    //显示选择范围
    private void showSelecRangeView() {
        // Each valid role choice builds a new picker with a new callback, so ranges are offered
        // for the role chosen at that moment.
        SelectRangeFragment.SelectRangeCallBack callBack = new SelectRangeFragment.SelectRangeCallBack() {
            @Override
            public void callBack(RangeBean data1, RangeBean.ChapterListEntity data2) {
                // Both values are stored even when the label falls back to the placeholder, which
                // is why checkEmpty checks tv_range's text as well as chapterListEntity.
                rangeBean = data1;
                chapterListEntity = data2;
                if (rangeBean != null && !StringUtils.isEmpty(rangeBean.getName())
                        && !"请选择".equals(rangeBean.getName()) && !"请选择".equals(chapterListEntity.getName())) {
                    // Joins range and chapter with ">", e.g. range "Safety" with chapter "Fire"
                    // shows "Safety>Fire".
                    tv_range.setText(rangeBean.getName() + ">" + chapterListEntity.getName());
                } else {
                    tv_range.setText("请选择");
                }
                // The knowledge-point picker is rebuilt after every range callback, valid or not,
                // so it targets the chapter from the most recent callback.
                showSelecKnowledgepointView();
            }
        };
        selectRangeFragment = new SelectRangeFragment(callBack,""+currentPersonAllrolesBean.getId());
    }

    //点击选择范围显示知识点
    private void showSelecKnowledgepointView() {
        SelectKnowledgepointFragment.SelectKnowledgepointCallBack callBack = new SelectKnowledgepointFragment.SelectKnowledgepointCallBack() {
            @Override
            public void callBack(KnowledgepointBean data) {
                // A null choice clears the label and leads submit to send an empty knowledgeId.
                knowledgepointBean = data;
                tv_knowledgepoint.setText(knowledgepointBean != null ? knowledgepointBean.getName() : "");
            }
        };
        // Uses the default role id of the first listed row, which getSynthesScore fills in from
        // the server when that row matched, together with the chosen chapter id.
        selectKnowledgepointFragment = new SelectKnowledgepointFragment(callBack,strList.get(0).getDefaultRoleId(),""+chapterListEntity.getId());
    }

    /**
     * Builds empNos as a comma-separated list of empNo values, e.g. two entries "A1" and "B2" give
     * "A1,B2". The order follows the map's key iteration. When the map is empty, empNos is left
     * unchanged.
     */
    private void appendEmpNo() {
        if (!map.isEmpty()) {
            empNos.setLength(0);
        }
        for (String key : map.keySet()) {
            // An empty buffer marks the first entry, which is written without a leading comma.
            if("".equals(empNos.toString())) {
                empNos.append(map.get(key).getEmpNo());
            } else {
                empNos.append(","+map.get(key).getEmpNo());
            }
        }
    }

    /**
     * Checks in a fixed order, shows only the first failing message and returns true only when
     * every check passes; it also stores the trimmed score and reason for the later submit.
     */
    private boolean checkEmpty(String checkType) {
        strFraction = edt_fraction.getText().toString().trim();
        strReason = et_reason.getText().toString().trim();
        // Both the stored role and the label are checked, because a placeholder choice still sets
        // currentPersonAllrolesBean.
        if (currentPersonAllrolesBean == null || "请选择".equals(tv_role.getText().toString().trim())) {
            ToastUtils.showMessage("请选择角色", getApplicationContext());
        }
        else if (StringUtils.isEmpty(tv_range.getText().toString().trim()) || "请选择".equals(tv_range.getText().toString().trim())) {
            ToastUtils.showMessage("请选择范围", getApplicationContext());
        } else if (chapterListEntity == null) {
            ToastUtils.showMessage("请选择章节", getApplicationContext());
        }
        else if (StringUtils.isEmpty(strFraction) && !checkType.equals("1")) {
            // Reached only when the score is empty and the type is not "1", so only deductions
            // demand a score.
            ToastUtils.showMessage("扣减分数不能为空", getApplicationContext());
        } else if (StringUtils.isEmpty(strReason)) {
            ToastUtils.showMessage("理由不能为空", getApplicationContext());
        } else if (strReason.length() < 5) {
            // The length is counted on the trimmed reason, so "abcd" fails with four characters
            // while "ab cd" passes with five.
            ToastUtils.showMessage("理由字数不能少于5个字", getApplicationContext());
        } else {
            return true;
        }
        return false;
    }
}
