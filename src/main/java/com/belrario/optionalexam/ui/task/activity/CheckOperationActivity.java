/*
 * Shows a selectable list whose content depends on an integer type from the launching intent:
 * roles, exam dimensions, chapters or question banks, each loaded remotely. Roles lead to
 * dimensions, and dimensions lead to chapters. Each of these levels starts a new instance of this
 * activity for the next level as a result request, passing the comma-joined ids of its selection
 * as parentId. When the chapter level finishes, each parent puts the returned maps and its own
 * selection into its result and finishes, so the chain unwinds to the first caller. Selections
 * live in static maps shared by all instances, and the question bank level returns its map
 * directly.
 */
package com.belrario.optionalexam.ui.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.belrario.optionalexam.bean.MyQuestionbankBean;
import com.belrario.optionalexam.bean.RangeBean;
import com.belrario.optionalexam.bean.SwitchRoleBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.base.BaseActivity;
import com.belrario.optionalexam.ui.task.adapter.CheckRoleAdapter;
import com.belrario.optionalexam.ui.task.adapter.ExamDimesionalityAdapter;
import com.belrario.optionalexam.ui.task.adapter.ExamTaskQuestionbankAdapter;
import com.belrario.optionalexam.ui.task.adapter.TaskChapterAdapter;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles its own clicks and list taps, and each instance stays fixed to one level by type for its
 * whole lifetime.
 */
public class CheckOperationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context mContext;
    private RelativeLayout layout_top;
    private TextView tv_title, tv_submit;
    private ImageView img_back;
    private ListView listview;
    private BaseAdapter adapter;
    /**
     * Backing lists for the four list kinds. Only the one matching type is filled by the response
     * handler and handed to the adapter, so these lists are cleared and refilled in place rather
     * than replaced.
     */
    private List<SwitchRoleBean> switchRoleBeanList = new ArrayList<>();
    private List<RangeBean.ChapterListEntity> examDimesionalityList = new ArrayList<>();
    private List<RangeBean.ChapterListEntity> chapterList = new ArrayList<>();
    private List<MyQuestionbankBean> myQuestionbankBeanList = new ArrayList<>();
    private RelativeLayout layout_listview_prompt;
    private int type;//1:角色 2:考试维度 3:章节 4:题库
    private String parentId, title;
    private Intent intent;
    /**
     * Static, so every instance in the role, dimension and chapter chain reads and writes the same
     * fields. getIntentData points the field for the current type at the map from the intent, and
     * onDestroy clears only the map matching the instance's type.
     */
    public static Map<Integer, SwitchRoleBean> roleMap = new HashMap<>();
    public static Map<Integer, RangeBean.ChapterListEntity> examDimesionalityMap = new HashMap<>();
    public static Map<Integer, RangeBean.ChapterListEntity> chapterMap = new HashMap<>();
    public static Map<Integer, MyQuestionbankBean> questionbankMap = new HashMap<>();
    private RelativeLayout mRlSearchView;
    private EditText mEtSearch;

    /**
     * 角色id,多个以逗号分隔
     */
    private String roleId = "";

    /**
     * 考试纬度id,多个以逗号分隔
     */
    private String examdimesionalityId = "";

    /**
     * 章节id,多个以逗号分隔
     */
    private String chapterId = "";

    /**
     * The layout must be set before findViewById. initView reads the intent and already fires the
     * first request, so listeners are attached only after that first load has started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_spacing_title_listview);
        mContext = this;
        findViewById();
        initView();
        initListener();
    }

    @Override
    protected void findViewById() {
        layout_top = (RelativeLayout) findViewById(R.id.layout_top);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        listview = (ListView) findViewById(R.id.listview);
        layout_listview_prompt = (RelativeLayout) findViewById(R.id.layout_listview_prompt);
        tv_submit = (TextView) findViewById(R.id.tv_green_submit);
        mRlSearchView = (RelativeLayout) findViewById(R.id.rl_search_view);
        mEtSearch = (EditText) findViewById(R.id.rl_search_et_keyword);
    }

    @Override
    protected void initView() {
        layout_top.setBackgroundColor(getResources().getColor(R.color.title_color_bg_2));
        tv_title.setTextColor(getResources().getColor(R.color.black));
        // The submit button starts visible with a generic label; getIntentData and the response
        // handler relabel or hide it per type.
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setText(getString(R.string.str_determine));
        getIntentData();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // A missing type extra falls back to 2, the exam dimension level. parentId carries the
            // comma-joined ids of the previous level's selection, as passed by the caller.
            type = getIntent().getIntExtra("type", 2);
            parentId = getIntent().getStringExtra("parentId");
            title = getIntent().getStringExtra("title");
            switch (type) {
                case 1:
                    // Replacing the static map with the one from the intent keeps earlier
                    // selections, so they count for the submit check and for toggling in
                    // onItemClick.
                    roleMap = (Map<Integer, SwitchRoleBean>) getIntent().getSerializableExtra("roleMap");
                    tv_submit.setText("下一步");
                    break;
                case 2:
                    examDimesionalityMap = (Map<Integer, RangeBean.ChapterListEntity>) getIntent().getSerializableExtra("examDimesionalityMap");
                    // 已有勾选时显示按钮,否则隐藏
                    if (examDimesionalityMap != null && examDimesionalityMap.size() > 0) {
                        tv_submit.setVisibility(View.VISIBLE);
                        tv_submit.setText("下一步");
                    } else {
                        tv_submit.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    chapterMap = (Map<Integer, RangeBean.ChapterListEntity>) getIntent().getSerializableExtra("chapterMap");
                    // 已有勾选时显示按钮,否则隐藏
                    if (chapterMap != null && chapterMap.size() > 0) {
                        tv_submit.setVisibility(View.VISIBLE);
                        tv_submit.setText("完成");
                    } else {
                        tv_submit.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    // Only the question bank level makes the search box visible; its edits trigger
                    // new requests through the watcher set in initListener.
                    mRlSearchView.setVisibility(View.VISIBLE);
                    mEtSearch.setHint("请输入关键字查找题库");
                    questionbankMap = (Map<Integer, MyQuestionbankBean>) getIntent().getSerializableExtra("questionbankMap");
                    break;
            }
        }
        tv_title.setText(title);
        // The first load uses the three-argument overload, which sends no keyword and shows a
        // progress dialog. searchType is the type as a string, so type 3 sends "3".
        getRoleOrTkAndChapter(UserInfoUtils.getInstance(mContext).getEmpNo(), parentId, type + "");
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(this);
        listview.setOnItemClickListener(this);
        tv_submit.setOnClickListener(this);
        // Only afterTextChanged does work, so every edit, including clearing the box, sends a new
        // request.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The trimmed text goes in as keyword. An empty result, for example after deleting
                // the last character, falls back to the unfiltered request and shows the progress
                // dialog again.
                getRoleOrTkAndChapter(editable.toString().trim(),UserInfoUtils.getInstance(mContext).getEmpNo(), parentId, type + "");
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submit depends on the level: roles and dimensions move to the next level, while
            // chapters and question banks return their maps.
            case R.id.tv_green_submit:
                switch (type) {
                    case 1:
                        //角色
                        if (roleMap.size() == 0) {
                            ToastUtils.showMessage("至少勾选一个", getApplicationContext());
                        } else {
                            gotoExamdimesionality();
                        }
                        break;
                    case 2:
                        //考试维度
                        if (examDimesionalityMap.size() == 0) {
                            ToastUtils.showMessage("至少勾选一个", getApplicationContext());
                        } else {
                            gotoChapter();
                        }
                        break;
                    case 3:
                        //章节
                        if (chapterMap.size() == 0) {
                            ToastUtils.showMessage("至少勾选一个", getApplicationContext());
                        } else {
                            // The result intent carries only the chapter map. The dimension-level
                            // parent receives it under request code 672 in onActivityResult.
                            intent = new Intent();
                            intent.putExtra("chapterMap", (Serializable) chapterMap);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        break;
                    case 4:
                        //题库
                        if (questionbankMap.size() == 0 && myQuestionbankBeanList != null && myQuestionbankBeanList.size() > 0) {
                            ToastUtils.showMessage("至少勾选一个", getApplicationContext());
                        } else {
                            // setResult delivers only the data in this intent, so the
                            // questionbankMap extra is what reaches the caller.
                            intent = new Intent(this, ExamTaskActivity.class);
                            intent.putExtra("questionbankMap", (Serializable) questionbankMap);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        break;
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * 考试维度
     */
    private void gotoExamdimesionality() {
        Intent intent = new Intent(this, CheckOperationActivity.class);
        intent.putExtra("roleMap", (Serializable) roleMap);
        intent.putExtra("type", 2);
        intent.putExtra("title", "考试维度");
        // onItemClick fills roleId for a single tap. When roleId is still empty, appendRole
        // rebuilds it from every key in roleMap; ids 3 and 7 give "3,7", in the map's iteration
        // order.
        if (TextUtils.isEmpty(roleId)) {
            appendRole(roleMap);
        }
        intent.putExtra("parentId", roleId);
        // Passing the current dimension map lets the child keep ticks from an earlier visit.
        // Request code 671 is what onActivityResult matches to forward the dimension and chapter
        // maps upward.
        intent.putExtra("examDimesionalityMap", (Serializable) examDimesionalityMap);
        startActivityForResult(intent, 671);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * 章节
     */
    private void gotoChapter() {
        Intent intent = new Intent(this, CheckOperationActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("title", "章节");
        // This follows the same pattern as the role step: examdimesionalityId comes from
        // onItemClick or is rebuilt by appendExamdimesionality, and it becomes the chapter level's
        // parentId.
        if (TextUtils.isEmpty(examdimesionalityId)) {
            appendExamdimesionality(examDimesionalityMap);
        }
        intent.putExtra("parentId", examdimesionalityId);
        intent.putExtra("roleMap", (Serializable) roleMap);
        intent.putExtra("examDimesionalityMap", (Serializable) examDimesionalityMap);
        intent.putExtra("chapterMap", (Serializable) chapterMap);
        // The chapter level's result comes back under request code 672, which onActivityResult
        // forwards up the chain.
        startActivityForResult(intent, 672);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * 追加角色
     */
    private String appendRole(Map<Integer, SwitchRoleBean> roleMap) {
        // Builds two parallel comma-joined strings, names and ids, in one pass over the map. It
        // returns the names and stores the ids in roleId as a side effect.
        StringBuffer str = new StringBuffer();
        StringBuffer strRoleId = new StringBuffer();
        for (Integer key : roleMap.keySet()) {
            // The first entry is written without a leading comma and later ones with one, so {3:
            // A, 7: B} yields "A,B" and roleId "3,7", in iteration order.
            if ("".equals(str.toString())) {
                str.append(roleMap.get(key).getName());
                strRoleId.append(roleMap.get(key).getId());
            } else {
                str.append("," + roleMap.get(key).getName());
                strRoleId.append("," + roleMap.get(key).getId());
            }
        }
        roleId = strRoleId.toString();
        return str.toString();
    }

    /**
     * 追加考试维度
     */
    private String appendExamdimesionality(Map<Integer, RangeBean.ChapterListEntity> examDimesionalityMap) {
        // Uses the same join as appendRole and stores the ids in examdimesionalityId, which
        // gotoChapter sends as parentId.
        StringBuffer str = new StringBuffer();
        StringBuffer strExamdimesionalityId = new StringBuffer();
        for (Integer key : examDimesionalityMap.keySet()) {
            if ("".equals(str.toString())) {
                str.append(examDimesionalityMap.get(key).getName());
                strExamdimesionalityId.append(examDimesionalityMap.get(key).getId());
            } else {
                str.append("," + examDimesionalityMap.get(key).getName());
                strExamdimesionalityId.append("," + examDimesionalityMap.get(key).getId());
            }
        }
        examdimesionalityId = strExamdimesionalityId.toString();
        return str.toString();
    }

    /**
     * 追加章节
     */
    private String appendChapterId(Map<Integer, RangeBean.ChapterListEntity> chapterMap) {
        // Uses the same join as appendRole for chapters and stores the ids in chapterId.
        StringBuffer str = new StringBuffer();
        StringBuffer strChapterId = new StringBuffer();
        for (Integer key : chapterMap.keySet()) {
            if ("".equals(str.toString())) {
                str.append(chapterMap.get(key).getName());
                strChapterId.append(chapterMap.get(key).getId());
            } else {
                str.append("," + chapterMap.get(key).getName());
                strChapterId.append("," + chapterMap.get(key).getId());
            }
        }
        chapterId = strChapterId.toString();
        return str.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child that finished without setResult, such as through the back key at the role,
        // dimension or chapter level, delivers null data, so nothing is forwarded then.
        if (data != null) {
            Bundle bundle = data.getExtras();
            // Request 672 comes from gotoChapter, so this instance is the dimension level. It
            // passes the chapter map and its own dimension map upward and finishes.
            if (requestCode == 672) {//章节
                // The current map object is emptied before the field is pointed at the map from
                // the result.
                chapterMap.clear();
                chapterMap = (Map<Integer, RangeBean.ChapterListEntity>) bundle.getSerializable("chapterMap");
                Intent intent = new Intent();
                intent.putExtra("chapterMap", (Serializable) chapterMap);
                intent.putExtra("examDimesionalityMap", (Serializable) examDimesionalityMap);
                setResult(RESULT_OK, intent);
                finish();
            } else if (requestCode == 671) {//考试维度
                // Request 671 comes from gotoExamdimesionality, so this instance is the role
                // level. It receives both maps from the dimension level, adds roleMap and
                // finishes, which ends the chain.
                chapterMap.clear();
                chapterMap = (Map<Integer, RangeBean.ChapterListEntity>) bundle.getSerializable("chapterMap");
                examDimesionalityMap.clear();
                examDimesionalityMap = (Map<Integer, RangeBean.ChapterListEntity>) bundle.getSerializable("examDimesionalityMap");
                Intent intent = new Intent();
                intent.putExtra("chapterMap", (Serializable) chapterMap);
                intent.putExtra("roleMap", (Serializable) roleMap);
                intent.putExtra("examDimesionalityMap", (Serializable) examDimesionalityMap);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * 获取题库和章节
     * @param empNo
     * @param parentId
     * @param searchType
     */
    private void getRoleOrTkAndChapter(String empNo, String parentId, String searchType){
        // Delegates with an empty keyword, which takes the branch that shows the progress dialog.
        getRoleOrTkAndChapter("",empNo,parentId,searchType);
    }
    /**
     * 获取题库和章节
     *
     * @param empNo
     * @param parentId
     * @param searchType
     */
    private void getRoleOrTkAndChapter(String keyword,String empNo, String parentId, String searchType) {
        // When offline, no request is sent and the list keeps its current contents.
        if (!CommonUtil.hasNetWorkConection(this)) {
            ToastUtils.showMessage(getString(R.string.the_current_network), getApplicationContext());
            return;
        }
        // The request is made of empNo, the stored employee number, parentId and the level type as
        // searchType.
        HashMap<String, Object> params = new HashMap<>();
        params.put("empNo", empNo);
        params.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());
        params.put("parentId", parentId);
        params.put("searchType", searchType);
        // Only a keyword-free load shows the dialog, so typing in the search box refreshes without
        // one. A non-empty keyword is added as a parameter.
        if(TextUtils.isEmpty(keyword)){
            params.remove("keyword");
            showDialog(this);
        }else{
            params.put("keyword",keyword);
        }
        // Both callbacks dismiss the dialog, including for keyword searches where none was shown.
        NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://service.example/aicp/mainremote", params, ServiceCode.SSK.getValue(), Constant.ROLEORCHAPTERANDTKLIST_CODE, Constant.SSK_VERSION, new FastJsonCallback(mContext, "https://service.example/aicp/mainremote", params) {
            @Override
            public void _onError(String msg) {
                disMissDialog();
                ToastUtils.showMessage(msg, mContext);
            }

            @Override
            public void onResponse(HttpRes response) {
                try {
                    disMissDialog();
                    if (response.isSuccess()) {
                        // The data is parsed into the list matching this instance's type. Each
                        // list is cleared first, so each load replaces the previous rows.
                        switch (type) {
                            case 1:
                                switchRoleBeanList.clear();
                                switchRoleBeanList.addAll(RequestUtil.strArrayJson(response.getData(), SwitchRoleBean.class));
                                break;
                            case 2:
                                examDimesionalityList.clear();
                                examDimesionalityList.addAll(RequestUtil.strArrayJson(response.getData(), RangeBean.ChapterListEntity.class));
                                // 列表无数据时隐藏按钮
                                if (examDimesionalityList != null && examDimesionalityList.size() > 0) {
                                    tv_submit.setVisibility(View.VISIBLE);
                                    tv_submit.setText("下一步");
                                } else {
                                    tv_submit.setVisibility(View.GONE);
                                }
                                break;
                            case 3:
                                chapterList.clear();
                                chapterList.addAll(RequestUtil.strArrayJson(response.getData(), RangeBean.ChapterListEntity.class));
                                // 列表无数据时隐藏按钮
                                if (chapterList != null && chapterList.size() > 0) {
                                    tv_submit.setVisibility(View.VISIBLE);
                                    tv_submit.setText("完成");
                                } else {
                                    tv_submit.setVisibility(View.GONE);
                                }
                                break;
                            case 4:
                                myQuestionbankBeanList.clear();
                                myQuestionbankBeanList.addAll(RequestUtil.strArrayJson(response.getData(), MyQuestionbankBean.class));
                                break;
                        }
                        // setAdapter runs after each successful load to toggle the empty prompt
                        // and refresh the list.
                        setAdapter();
                    } else {
                        // A failed response leaves the list untouched and shows the server's
                        // message, or a generic load-failure string when that message is empty.
                        ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? getString(R.string.str_loadDataFail) : response.getErrorMsg(), getApplicationContext());
                    }
                } catch (Exception e) {
                    // A parse or UI exception is only printed, and the dialog has already been
                    // dismissed by the first statement in the try.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Every case follows one pattern: show the list or the empty prompt depending on list size,
     * then create the adapter for the type once or refresh it. type is assigned only in
     * getIntentData, so the first adapter created stays the right kind.
     */
    public void setAdapter() {
        switch (type) {
            case 1:
                if (switchRoleBeanList.size() > 0) {
                    layout_listview_prompt.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                } else {
                    layout_listview_prompt.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                }
                if (adapter == null) {
                    adapter = new CheckRoleAdapter(this, switchRoleBeanList);
                    listview.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if (examDimesionalityList.size() > 0) {
                    layout_listview_prompt.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                } else {
                    layout_listview_prompt.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                }
                if (adapter == null) {
                    adapter = new ExamDimesionalityAdapter(this, examDimesionalityList);
                    listview.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 3:
                if (chapterList.size() > 0) {
                    layout_listview_prompt.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                } else {
                    layout_listview_prompt.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                }
                if (adapter == null) {
                    adapter = new TaskChapterAdapter(this, chapterList);
                    listview.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 4:
                if (myQuestionbankBeanList.size() > 0) {
                    layout_listview_prompt.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                } else {
                    layout_listview_prompt.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                }
                if (adapter == null) {
                    adapter = new ExamTaskQuestionbankAdapter(this, myQuestionbankBeanList);
                    listview.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;
        }

        // The prompt text is set after the visibility switch. An empty question bank list gets its
        // own message, and every other case gets the generic empty-list text.
        if (layout_listview_prompt.getVisibility() == View.VISIBLE && type == 4) {
            TextView tv_lvprompt = (TextView) findViewById(R.id.tv_lvprompt);
            tv_lvprompt.setText("您目前没有题库，请去PC端创建题库");
        } else {
            TextView tv_lvprompt = (TextView) findViewById(R.id.tv_lvprompt);
            tv_lvprompt.setText("列表数据为空");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap toggles the item in the map for this type, keyed by the item's id.
        switch (type) {
            case 1:
                //角色
                SwitchRoleBean switchRoleBean = (SwitchRoleBean) adapter.getItem(position);
                // Tapping a ticked role unticks it. Tapping an unticked one replaces any other
                // role, so at most one role is kept, and moves to the dimension level at once.
                if (roleMap.get(switchRoleBean.getId()) != null) {
                    roleMap.remove(switchRoleBean.getId());
                } else {
                    roleMap.clear();
                    roleMap.put(switchRoleBean.getId(), switchRoleBean);
                    // Setting roleId here lets gotoExamdimesionality skip appendRole, so tapping
                    // role 5 sends parentId "5".
                    roleId = String.valueOf(switchRoleBean.getId());
                    // 选中后直接跳转下一级
                    gotoExamdimesionality();
                }
                break;
            case 2:
                RangeBean.ChapterListEntity examDimesionality = (RangeBean.ChapterListEntity) adapter.getItem(position);
                // Dimensions behave like roles: single selection, and a new tick goes straight to
                // the chapter level with that id as parentId.
                if (examDimesionalityMap.get(examDimesionality.getId()) != null) {
                    examDimesionalityMap.remove(examDimesionality.getId());
                } else {
                    examDimesionalityMap.clear();
                    examDimesionalityMap.put(examDimesionality.getId(), examDimesionality);
                    examdimesionalityId = String.valueOf(examDimesionality.getId());
                    gotoChapter();
                }
                break;
            case 3:
                //章节
                RangeBean.ChapterListEntity chapterListEntity = (RangeBean.ChapterListEntity) adapter.getItem(position);
                // Chapters are single selection as well but do not navigate; the submit button
                // confirms the choice and returns chapterMap.
                if (chapterMap.get(chapterListEntity.getId()) != null) {
                    chapterMap.remove(chapterListEntity.getId());
                } else {
                    chapterMap.clear();
                    chapterMap.put(chapterListEntity.getId(), chapterListEntity);
                }
                break;
            case 4:
                //题库
                MyQuestionbankBean myQuestionbankBean = (MyQuestionbankBean) adapter.getItem(position);
                // Question banks are the only multi-select level: each tap adds or removes one
                // entry and clears nothing else.
                if (questionbankMap.get(myQuestionbankBean.getId()) != null) {
                    questionbankMap.remove(myQuestionbankBean.getId());
                } else {
                    questionbankMap.put(myQuestionbankBean.getId(), myQuestionbankBean);
                }
                break;
        }
        // Refreshes after every toggle so the rows are redrawn for the changed selection.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here instead of by the default. Only the question bank level
        // sets a result with its map, so leaving it by back still returns the current selection.
        // Other levels finish without a result.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            intent = new Intent(this, ExamTaskActivity.class);
            switch (type) {
                case 4:
                    intent.putExtra("questionbankMap", (Serializable) questionbankMap);
                    setResult(RESULT_OK, intent);
                    break;
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears only the static map for this instance's type, so a finished level drops its
        // selection from the shared field.
        switch (type) {
            case 1:
                if (roleMap != null) {
                    roleMap.clear();
                }
                break;
            case 2:
                if (examDimesionalityMap != null) {
                    examDimesionalityMap.clear();
                }
                break;
            case 3:
                if (chapterMap != null) {
                    chapterMap.clear();
                }
                break;
            case 4:
                if (questionbankMap != null) {
                    questionbankMap.clear();
                }
                break;
        }
    }
}
