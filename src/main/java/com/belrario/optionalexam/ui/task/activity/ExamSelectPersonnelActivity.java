/*
 * Lets a user pick the people an exam task is assigned to, then publishes that task. A paged list
 * of people is fetched with the chosen post and time filters, copied and sorted on a worker
 * thread, and handed back through a Handler into sortList, which feeds the list adapter and a
 * letter side bar. The current selection lives in personnelMap, keyed by getEmpNo(). The adapter,
 * row clicks, row checkboxes, the select-all box, the selected-people screen and the search screen
 * all read or rewrite that same map. Publishing joins the selected people into comma-separated
 * fields of the SaveExamTask from the starting intent and sends it, so that extra must be present
 * before submit.
 */
package com.belrario.optionalexam.ui.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.ExamSelectPersonnelBean;
import com.belrario.optionalexam.bean.ExamSelectPersonnelBean.DataEntity;
import com.belrario.optionalexam.bean.QuartersConditionBean;
import com.belrario.optionalexam.bean.TimeScreenBean;
import com.belrario.optionalexam.bean.TimeScreenBean.TimeListEntity;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.parameter.SaveExamTask;
import com.belrario.optionalexam.ui.base.BaseActivity;
import com.belrario.optionalexam.ui.task.adapter.ExamSelectPersonneAdapter;
import com.belrario.optionalexam.ui.task.adapter.QuartersConditionAdapter;
import com.belrario.optionalexam.ui.task.adapter.TimeScreenTypeAdapter;
import com.belrario.optionalexam.ui.task.adapter.TimeScreenValueAdapter;
import com.belrario.optionalexam.ui.task.compartor.ExamSelectPersonnelComparator;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.MapOrBeanTransformationCommonUtils;
import com.belrario.utils.utils.PingYinUtil;
import com.belrario.utils.utils.ToastUtils;
import com.belrario.utils.widget.SideBar;
import com.belrario.utils.widget.dialog.IOSAlertDialog;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 选择人员
 */
public class ExamSelectPersonnelActivity extends BaseActivity implements OnClickListener, OnRefreshListener2<ListView> {

    private Context mContext;
    private final static int GETQUARTERSCONDITION_SUCCESSWHAT = 3;
    private final static int SAVEEXAMTASK_SUCCESSWHAT = 4;

    private ImageView img_back;
    private RelativeLayout layout_bg, layout_screen, layout_date, layout_quarters;
    private LinearLayout layout_timescreen, titleLayout, layout_selectall;
    private TextView tv_green_submit, tv_date, tv_quarters, tv_LetterPrompt, tv_letters, tv_selected_prompt;
    private SideBar sidebar;
    private PullToRefreshListView pullListView;
    private ListView lv_type, lv_value, lv_quarters;
    private CheckBox cb_selectall;
    private LinearLayout mToLlSearchPersonnel;
    private TextView mTvSelectedNumber;

    private ImageView iv_date_arrow, iv_quarters_arrow;
    private RelativeLayout layout_listview_prompt;

    /**
     * Created once in setAdapter as an ExamSelectPersonneAdapter that receives sortList and
     * personnelMap, so later changes need only notifyDataSetChanged. The side bar listener casts
     * it back to that type.
     */
    private BaseAdapter adapter;
    /**
     * Rows the list shows, replaced as a whole by the handler after each load. The row positions
     * used by the checkbox, row-click, scroll and select-all code all index into this list.
     */
    private List<DataEntity> sortList = new ArrayList<DataEntity>();
    /**
     * Raw rows accumulated from the server across pages. It is cleared on a refresh (operation 1)
     * and appended on every successful response, then copied and sorted into sortList.
     */
    private List<DataEntity> middleList = new ArrayList<DataEntity>();
    /**
     * Current selection keyed by each row's getEmpNo(). A duplicate key overwrites the earlier
     * entry, so there is one entry per number. Its size drives the select-all state, the
     * selected-count label and the submit check.
     */
    private Map<String, DataEntity> personnelMap = new HashMap<String, DataEntity>();

    /**
     * Paging state: pageIndex is the page last requested, pagecount comes from the latest
     * response, and each request asks for pageSize rows. Example: after page 2 of 5, a pull-up
     * sets pageIndex to 3; when pageIndex already equals pagecount, the pull-up stops with a
     * toast.
     */
    private int pageSize = 20, pageIndex = 1, pagecount = 0;
    /**
     * Set true once the first sorted list reaches the handler. From then on, reloads rely on the
     * pull-to-refresh indicator instead of the blocking progress dialog.
     */
    private boolean isLodExamSelectPersonnelList = false;
    private Intent intent;


    private ExamSelectPersonnelComparator examSelectPersonnelComparator;
    /**
     * Top visible position from the previous scroll callback. Starting at -1 guarantees that the
     * first non-zero position differs and shows the floating letter header.
     */
    private int lastFirstVisibleItem = -1;

    /**
     * Task details from the launching intent. Publishing fills its chosen-people fields and
     * converts it into the request parameters.
     */
    private SaveExamTask saveExamTask;

    //条件筛选
    private String dutyNumber = "", timeType = "", timeValue = "";

    /**
     * The type adapter is kept, while the value adapter is rebuilt on each setTimeScreenAdapter
     * call for the selected type's option list.
     */
    private TimeScreenTypeAdapter timeScreenTypeAdapter;
    private TimeScreenValueAdapter timeScreenValueAdapter;

    /**
     * Time filter types, each carrying its own list of value options; filled by
     * initTimeScreenList.
     */
    private List<TimeScreenBean> timeScreenList = new ArrayList<TimeScreenBean>();
    /**
     * Post options for the post filter, headed by an entry whose duty number is empty.
     */
    private List<QuartersConditionBean> quartersConditionBeanList = new ArrayList<QuartersConditionBean>();
    private TimeScreenBean timeScreenBean;

    private QuartersConditionAdapter quartersConditionAdapter;

    /**
     * Index into timeScreenList of the type whose value options are on screen. The value click
     * listener looks up its options through this index.
     */
    private int timeScreenTypeIndex = 0;

    /**
     * Views must be bound before initView, because initView styles them and starts the first
     * loads. The intent is read before that, so saveExamTask is set early, and listeners are
     * attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examselectpersonne);
        mContext = this;
        findViewById();
        getIntentData();
        initView();
        initListener();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /* 组件初始化 */
    @Override
    protected void findViewById() {

        // Each lookup casts to the widget type expected for that id; a layout with a different
        // widget type would throw ClassCastException here at startup.
        tv_green_submit = (TextView) findViewById(R.id.tv_green_submit);
        img_back = (ImageView) findViewById(R.id.img_back);
        layout_screen = (RelativeLayout) findViewById(R.id.layout_screen);
        layout_date = (RelativeLayout) findViewById(R.id.layout_date);
        layout_quarters = (RelativeLayout) findViewById(R.id.layout_quarters);
        iv_date_arrow = (ImageView) findViewById(R.id.iv_date_arrow);
        iv_quarters_arrow = (ImageView) findViewById(R.id.iv_quarters_arrow);
        layout_bg = (RelativeLayout) findViewById(R.id.layout_bg);
        pullListView = (PullToRefreshListView) findViewById(R.id.listview);
        tv_LetterPrompt = (TextView) findViewById(R.id.tv_LetterPrompt);
        sidebar = (SideBar) findViewById(R.id.sidrbar);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        layout_timescreen = (LinearLayout) findViewById(R.id.layout_timescreen);
        tv_letters = (TextView) findViewById(R.id.tv_letters);
        lv_type = (ListView) findViewById(R.id.lv_type);
        lv_value = (ListView) findViewById(R.id.lv_value);
        lv_quarters = (ListView) findViewById(R.id.lv_quarters);

        cb_selectall = (CheckBox) findViewById(R.id.cb_selectall);


        tv_selected_prompt = (TextView) findViewById(R.id.tv_selected_prompt);
        layout_listview_prompt = (RelativeLayout) findViewById(R.id.layout_listview_prompt);
        layout_selectall = (LinearLayout) findViewById(R.id.layout_selectall);

        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_quarters = (TextView) findViewById(R.id.tv_quarters);
        mTvSelectedNumber = (TextView) findViewById(R.id.tv_selected_number);
        mToLlSearchPersonnel = (LinearLayout) findViewById(R.id.to_search_personnel);
    }

    @Override
    protected void initView() {
        tv_green_submit.setVisibility(View.VISIBLE);
        tv_green_submit.setText(getString(R.string.str_submit));
        // Sets the overlay background to alpha 150 of 255, about 59 percent opaque, so the list
        // stays visible under the filter panel.
        layout_bg.getBackground().setAlpha(150);
        // The side bar shows the touched letter in this prompt view.
        sidebar.setTextView(tv_LetterPrompt);

        // The count label starts disabled at zero; setSelectedNum enables it once something is
        // chosen.
        mTvSelectedNumber.setEnabled(false);
        mTvSelectedNumber.setTextColor(getResources().getColor(R.color.color_333333));
        mTvSelectedNumber.setText(String.format(getString(R.string.str_selected),"0"));

        tv_selected_prompt.setTextColor(getResources().getColor(R.color.color_333333));

        //初始化时间集合
        initTimeScreenList();

        //获取岗位条件数据
        getQuartersConditionList(UserInfoUtils.getInstance(mContext).getEmpNumber());

        //初始化数据
        getExamSelectPersonnelList(dutyNumber, timeType, timeValue, 1);

    }

    /**
     * Reads the SaveExamTask passed under the key saveExamTask. Without extras, the field stays
     * null.
     */
    public void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            saveExamTask = (SaveExamTask) getIntent().getExtras().getSerializable("saveExamTask");
        }
    }

    /**
     * 注册监听
     */
    @Override
    protected void initListener() {
        img_back.setOnClickListener(this);
        layout_date.setOnClickListener(this);
        layout_quarters.setOnClickListener(this);

        layout_bg.setOnClickListener(this);
        sidebar.setOnTouchingLetterChangedListener(new MyOnTouchingLetterChangedListener());
        // The activity itself receives pull-down events (reload from page 1) and pull-up events
        // (next page).
        pullListView.setOnRefreshListener(this);
        pullListView.setOnItemClickListener(new MyExamSelectPersonnelItemClickListener());

        lv_type.setOnItemClickListener(new MyTimeScreenTypeItemClickListener());
        lv_value.setOnItemClickListener(new MyTimeScreenValueItemClickListener());
        lv_quarters.setOnItemClickListener(new MyQuartersConditionItemClickListener());
        cb_selectall.setOnCheckedChangeListener(new MySelectallCheckBoxChangeListener());

        tv_green_submit.setOnClickListener(this);
        mToLlSearchPersonnel.setOnClickListener(this);
        mTvSelectedNumber.setOnClickListener(this);
    }

    /**
     * 单击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_selected_number:
                // Copies the selection into an ArrayList so it can travel as a serializable extra.
                // The reviewing screen returns an edited list under request code 81, which
                // onActivityResult handles.
                Set<String> stringSet = personnelMap.keySet();
                ArrayList<DataEntity> arrayList = new ArrayList<>();
                for (String str : stringSet) {
                    arrayList.add(personnelMap.get(str));
                }
                Intent intent = new Intent(this, SelectedPersonnelActivity.class);
                // The key SelectedPersonnel is also the one onActivityResult reads back from the
                // returned intent.
                intent.putExtra("SelectedPersonnel", arrayList);
                startActivityForResult(intent, 81);
                break;
            case R.id.layout_bg:
                // Tapping the dim background closes the filter panel and resets both arrows to the
                // down state.
                layout_screen.setVisibility(View.GONE);
                iv_quarters_arrow.setImageResource(R.mipmap.screen_gray_arrow_down);
                iv_date_arrow.setImageResource(R.mipmap.screen_gray_arrow_down);
                break;
            case R.id.tv_green_submit:
                // Publishing needs at least one selected person; otherwise a short toast is shown
                // and nothing is sent.
                if (personnelMap.size() == 0) {
                    Toast.makeText(getApplicationContext(), "请至少选择一名人员", Toast.LENGTH_SHORT).show();
                } else {
                    showQuitDialog();
                }
                break;
            case R.id.img_back:
                // Leaving by the back button finishes without setting a result.
                finish();
                break;
            case R.id.to_search_personnel:
                Intent intent2 = new Intent(this, SearchPersonnelActivity.class);
                // Request code 80 brings back the searched person; onActivityResult then reloads
                // the list around that person.
                startActivityForResult(intent2, 80);
                overridePendingTransition(0, 0);
                break;
            case R.id.layout_date:
                // The date header handles three cases. If the panel is closed, it opens it on the
                // time lists. If the panel is open on the time lists, it closes it. If the panel
                // is open on the post list, it switches to the time lists and flips both arrows.
                if (layout_screen.getVisibility() == View.GONE) {
                    layout_screen.setVisibility(View.VISIBLE);
                    iv_date_arrow.setImageResource(R.mipmap.screen_green_arrow_upward);
                    layout_timescreen.setVisibility(View.VISIBLE);
                    lv_quarters.setVisibility(View.GONE);
                } else {
                    lv_quarters.setVisibility(View.GONE);
                    if (layout_timescreen.getVisibility() == View.VISIBLE) {
                        layout_screen.setVisibility(View.GONE);
                        iv_date_arrow.setImageResource(R.mipmap.screen_gray_arrow_down);
                    } else {
                        layout_timescreen.setVisibility(View.VISIBLE);
                        iv_date_arrow.setImageResource(R.mipmap.screen_green_arrow_upward);
                        iv_quarters_arrow.setImageResource(R.mipmap.screen_gray_arrow_down);
                    }
                }
                break;
            case R.id.layout_quarters:
                // Mirror of the date header case for the post list: it opens the panel, closes it,
                // or switches to the post list from the time lists.
                if (layout_screen.getVisibility() == View.GONE) {
                    layout_screen.setVisibility(View.VISIBLE);
                    iv_quarters_arrow.setImageResource(R.mipmap.screen_green_arrow_upward);
                    layout_timescreen.setVisibility(View.GONE);
                    lv_quarters.setVisibility(View.VISIBLE);
                } else {
                    layout_timescreen.setVisibility(View.GONE);
                    if (lv_quarters.getVisibility() == View.VISIBLE) {
                        layout_screen.setVisibility(View.GONE);
                        iv_quarters_arrow.setImageResource(R.mipmap.screen_gray_arrow_down);
                    } else {
                        lv_quarters.setVisibility(View.VISIBLE);
                        iv_quarters_arrow.setImageResource(R.mipmap.screen_green_arrow_upward);
                        iv_date_arrow.setImageResource(R.mipmap.screen_gray_arrow_down);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation before publishing. Only the positive button calls saveExamTask; the
     * negative button just closes the dialog.
     */
    public void showQuitDialog() {
        IOSAlertDialog alertDialog = new IOSAlertDialog(this);
        alertDialog.setShowMsg(false);
        alertDialog.builder().setTitle("您当前已新建了考试任务，是否选择发布?").setMsg("")
                .setPositiveButton("发布", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveExamTask();
                    }
                }).setNegativeButton("取消", new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * 初始化时间筛选
     */
    private void initTimeScreenList() {

        // Clearing first lets the list be rebuilt without duplicating the types.
        timeScreenList.clear();

        // Values 0 to 4 are the option codes later sent as timeValue. The first two types each get
        // their own copy of the same five options, so selection flags set in one type leave the
        // other type's flags untouched.
        List<TimeListEntity> timeList = new ArrayList<TimeListEntity>();
        timeList.add(new TimeListEntity("0", "不限", false));
        timeList.add(new TimeListEntity("1", "一个月", false));
        timeList.add(new TimeListEntity("2", "三个月", false));
        timeList.add(new TimeListEntity("3", "六个月", false));
        timeList.add(new TimeListEntity("4", "一年", false));

        List<TimeListEntity> timeList2 = new ArrayList<TimeListEntity>();
        timeList2.add(new TimeListEntity("0", "不限", false));
        timeList2.add(new TimeListEntity("1", "一个月", false));
        timeList2.add(new TimeListEntity("2", "三个月", false));
        timeList2.add(new TimeListEntity("3", "六个月", false));
        timeList2.add(new TimeListEntity("4", "一年", false));

        // The third type has no value options. setTimeScreenAdapter treats type "3" with an empty
        // list as a filter that applies immediately.
        List<TimeListEntity> timeList3 = new ArrayList<TimeListEntity>();

        // Type codes 1, 2 and 3 become timeType when a type row is clicked.
        timeScreenList.add(new TimeScreenBean("1", "入职时间", false, timeList));

        timeScreenList.add(new TimeScreenBean("2", "转岗时间", false, timeList2));

        timeScreenList.add(new TimeScreenBean("3", "试用期", false, timeList3));

        // Shows the first type's five options by default.
        setTimeScreenAdapter(0);

    }

    /**
     * 获取岗位条件数据
     */
    private void getQuartersConditionList(final String empNumber) {
        // Nothing is requested without a connection; a toast is shown instead.
        if (CommonUtil.hasNetWorkConection(this)) {

            final HashMap<String, Object> params = new HashMap<>();
            params.put("empNumber", empNumber);

            // Requests the post options for the given employee number. Errors from the callback
            // are shown as toasts.
            NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://service.example/aicp/mainremote", params,
                    ServiceCode.SSK.getValue(), Constant.QUARTERSCONDITION_CODE, Constant.SSK_VERSION, new
                            FastJsonCallback(mContext, "https://service.example/aicp/mainremote", params) {
                                @Override
                                public void _onError(String msg) {
                                    ToastUtils.showMessage(msg, mContext);
                                }

                                @Override
                                public void onResponse(HttpRes response) {
                                    try {
                                        if (response.isSuccess()) {
                                            // Rebuilds the list in place, so the adapter, which
                                            // was given this same list, sees the new content after
                                            // notifying.
                                            quartersConditionBeanList.clear();

                                            // The leading entry has an empty duty number and
                                            // starts selected. Choosing it therefore sends the
                                            // same empty dutyNumber the screen starts with.
                                            quartersConditionBeanList.add(new QuartersConditionBean("", "不限", true));
                                            quartersConditionBeanList.addAll(RequestUtil.strArrayJson(response
                                                    .getData(), QuartersConditionBean.class));

                                            setQuartersConditionAdapter();
                                        } else {
                                            // Falls back to the generic load-failure string when
                                            // the server's error message is null or empty.
                                            ToastUtils.showMessage(response.getErrorMsg() == null || TextUtils
                                                    .isEmpty(response
                                                            .getErrorMsg()) ? getString(R.string.str_loadDataFail)
                                                    : response
                                                    .getErrorMsg(), getApplicationContext());
                                        }
                                    } catch (Exception e) {
                                        // Exceptions from parsing or updating the list are printed
                                        // and otherwise ignored.
                                        e.printStackTrace();
                                    }
                                }
                            });
        } else {
            ToastUtils.showMessage(getString(R.string.the_current_network), getApplicationContext());
        }
    }

    /**
     * Search state from the search screen. empNumber and searchType narrow the list, and
     * searchEmp, declared further down, is the searched person pinned at the top.
     */
    private String empNumber = "";
    private String searchType = "";
    /**
     * Last operation passed to getExamSelectPersonnelList. The response callbacks read the method
     * parameter of the same name, which shadows this field.
     */
    private int operation;

    /**
     * 获取考试 人员列表
     *
     * @param operation 操作方式 1=刷新 2=加载
     */
    private void getExamSelectPersonnelList(String dutyNumber, String timeType, String timeValue, int operation) {
        // Each call first settles the page. Operation 1 restarts at page 1; operation 2 advances
        // one page unless the last page is already loaded. Any other value keeps pageIndex as it
        // is.
        if (CommonUtil.hasNetWorkConection(this)) {

            this.operation = operation;

            if (operation == 1) {
                pageIndex = 1;
            }
            if (operation == 2) {
                // Stops at the last page reported by the previous response. Example: with
                // pagecount 3 and pageIndex 3, the user gets the no-more-data toast and the pull
                // indicator ends without a request.
                if (pageIndex == pagecount) {
                    Toast.makeText(getApplicationContext(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    pullListView.onRefreshComplete();
                    return;
                } else {
                    pageIndex++;
                }
            }

            // The blocking dialog appears only until the first list has been shown.
            if (!isLodExamSelectPersonnelList) {
                showDialog(this);
            }

            final HashMap<String, Object> params = new HashMap<>();
            // Sends the searched employee's number when one is set, otherwise the logged-in user's
            // number.
            params.put("empNumber", empNumber == null || TextUtils.isEmpty(empNumber) ? UserInfoUtils
                    .getInstance
                            (mContext)
                    .getEmpNumber() : empNumber);
            params.put("workerStr", workerStr);
            // managerType is sent only for a non-empty search type; otherwise the key is absent
            // from the parameters.
            if (!TextUtils.isEmpty(searchType)) {
                params.put("managerType", searchType);
            } else {
                params.remove("managerType");
            }
            params.put("dutyNumber", dutyNumber);
            params.put("timeType", timeType);
            params.put("timeValue", timeValue);
            // Page and row count are sent as strings, for example page "2" and rows "20".
            params.put("page", "" + pageIndex);
            params.put("rows", "" + pageSize);

            NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://service.example/aicp/mainremote", params,
                    ServiceCode.SSK.getValue(), Constant.EXAMSELECTPERSONNEL_CODE, Constant.SSK_VERSION, new
                            FastJsonCallback(mContext, "https://service.example/aicp/mainremote", params) {
                                @Override
                                public void _onError(String msg) {
                                    ToastUtils.showMessage(msg, mContext);
                                    // Rolls back the page advance of a failed pull-up, so the next
                                    // pull-up asks for the same page again.
                                    if (operation == 2) {
                                        pageIndex--;
                                    }
                                    pullListView.onRefreshComplete();
                                    disMissDialog();
                                }

                                @Override
                                public void onResponse(HttpRes response) {
                                    try {
                                        // The indicator and dialog are dismissed before parsing;
                                        // the handler dismisses them again after sorting.
                                        pullListView.onRefreshComplete();
                                        disMissDialog();
                                        if (response.isSuccess()) {
                                            // A refresh starts from an empty list, while a pull-up
                                            // appends to the rows already loaded. sortList
                                            // therefore ends up holding every page fetched since
                                            // the last refresh.
                                            if (operation == 1) {
                                                middleList.clear();
                                            }

                                            ExamSelectPersonnelBean examSelectPersonnelBean = RequestUtil
                                                    .dataJson(response.getData(), ExamSelectPersonnelBean.class);
                                            // A null parse result leaves middleList and pagecount
                                            // unchanged. The sort still runs, and the handler
                                            // redraws with the rows already accumulated.
                                            if (examSelectPersonnelBean != null) {
                                                middleList.addAll(examSelectPersonnelBean.getData());
                                                pagecount = examSelectPersonnelBean.getPageCount();
                                            }

                                            // Copying, pinyin conversion and sorting run off the
                                            // main thread. The result returns through handler as a
                                            // serializable list in a Bundle, tagged with the info
                                            // value the handler checks.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    examSelectPersonnelComparator = new
                                                            ExamSelectPersonnelComparator();

                                                    // 根据a-z进行排序
                                                    List<DataEntity> list = new ArrayList<DataEntity>();
                                                    // filledData builds fresh entities with sort keys
                                                    // and leaves out the searched person, so sorting
                                                    // never reorders the objects held in middleList.
                                                    list.addAll(filledData(middleList));
                                                    Collections.sort(list, examSelectPersonnelComparator);

                                                    // When a search returned a person, a copy of them is
                                                    // inserted at index 0 with sort key "#" after
                                                    // sorting, so it stays first whatever the comparator
                                                    // does.
                                                    if (empNumber != null && !TextUtils.isEmpty(empNumber)
                                                            && searchEmp != null) {
                                                        DataEntity sortModel = new DataEntity();
                                                        sortModel.setEmpNumber(searchEmp.getEmpNumber());
                                                        sortModel.setDeptName(searchEmp.getDeptName());
                                                        sortModel.setEmpName(searchEmp.getEmpName());
                                                        sortModel.setDutyNumber(searchEmp.getDutyNumber());
                                                        sortModel.setEmpNo(searchEmp.getEmpNo());
                                                        sortModel.setDutyName(searchEmp.getDutyName());
                                                        sortModel.setHeadPic(searchEmp.getHeadPic());
                                                        sortModel.setWorkerId(searchEmp.getWorkerId());
                                                        sortModel.setDeptNumber(searchEmp.getDeptNumber());
                                                        sortModel.setSortLetters("#");

                                                        list.add(0, sortModel);
                                                    }

                                                    Message message = new Message();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("list", (Serializable) list);
                                                    bundle.putString("info", "paixu_OK");
                                                    message.setData(bundle);
                                                    handler.sendMessage(message);
                                                }
                                            }).start();

                                        } else {
                                            // A rejected pull-up also gives back its page advance.
                                            if (operation == 2) {
                                                pageIndex--;
                                            }
                                            ToastUtils.showMessage(response.getErrorMsg() == null || TextUtils
                                                    .isEmpty(response
                                                            .getErrorMsg()) ? getString(R.string.str_loadDataFail)
                                                    : response
                                                    .getErrorMsg(), getApplicationContext());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
        } else {
            ToastUtils.showMessage(getString(R.string.the_current_network), getApplicationContext());
            // Without a connection, the pull indicator is released so the list does not stay in
            // the refreshing state.
            pullListView.onRefreshComplete();
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so its handleMessage runs
     * there and may update sortList and the views. Messages without the expected info tag are
     * ignored.
     */
    @SuppressWarnings("unchecked")
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(android.os.Message msg) {
            Bundle b = msg.getData();
            if ("paixu_OK".equals(b.getString("info"))) {
                // Replaces rather than appends, because the worker's list already contains every
                // accumulated page.
                sortList.clear();
                sortList.addAll((List<DataEntity>) b.getSerializable("list"));

                setAdapter();

                // From now on, reloads skip the blocking dialog.
                isLodExamSelectPersonnelList = true;
                pullListView.onRefreshComplete();
                disMissDialog();
            }
        }
    };


    /**
     * 为listview填充数据
     */
    private List<DataEntity> filledData(List<DataEntity> date) {
        // Copies each row with a pinyin sort key, leaving out the row whose employee number
        // matches the searched one, ignoring case. During a search, that person's server row is
        // left out here and the caller adds the pinned copy instead. An exception stops the copy,
        // and the rows built so far are returned.
        List<DataEntity> mSortList = new ArrayList<DataEntity>();

        try {
            for (int i = 0; i < date.size(); i++) {
                DataEntity sortModel = new DataEntity();
                sortModel.setEmpNumber(date.get(i).getEmpNumber());
                sortModel.setDeptName(date.get(i).getDeptName());
                sortModel.setEmpName(date.get(i).getEmpName());
                sortModel.setDutyNumber(date.get(i).getDutyNumber());
                sortModel.setEmpNo(date.get(i).getEmpNo());
                sortModel.setDutyName(date.get(i).getDutyName());
                sortModel.setHeadPic(date.get(i).getHeadPic());
                sortModel.setWorkerId(date.get(i).getWorkerId());
                sortModel.setDeptNumber(date.get(i).getDeptNumber());

                if (empNumber != null && !TextUtils.isEmpty(empNumber) && date.get(i).getEmpNumber()
                        .equalsIgnoreCase(empNumber)) {
                    //跳过搜索选中的人员，其已单独置顶
                } else {
                    //汉字转换成拼音
                    String pinyin = PingYinUtil.getPingYin(date.get(i).getEmpName());
                    // The whole pinyin string of the name is stored as the sort key, not only its
                    // first letter.
                    sortModel.setSortLetters(pinyin);

                    mSortList.add(sortModel);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSortList;
    }

    /**
     * Shows either the list with its side bar and select-all row, or the empty prompt when nothing
     * was loaded. Mode BOTH enables both pull directions, and the scroll listener is installed for
     * the floating letter header. The adapter is created on the first call only; later calls just
     * notify it.
     */
    public void setAdapter() {
        if (sortList.size() != 0) {
            layout_selectall.setVisibility(View.VISIBLE);

            layout_listview_prompt.setVisibility(View.GONE);
            pullListView.setVisibility(View.VISIBLE);
            sidebar.setVisibility(View.VISIBLE);

            pullListView.setMode(Mode.BOTH);
            setupContactsListView();
        } else {
            layout_listview_prompt.setVisibility(View.VISIBLE);
            pullListView.setVisibility(View.GONE);
            sidebar.setVisibility(View.GONE);

            layout_selectall.setVisibility(View.GONE);
        }

        if (adapter == null) {
            adapter = new ExamSelectPersonneAdapter(this, sortList, personnelMap, new MyCheckBoxChangeListener());
            pullListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reusable buffers for the comma-joined numbers and names built by saveExamTask.
     */
    private StringBuffer chooseManNo = new StringBuffer();
    private StringBuffer chooseManNumber = new StringBuffer();
    private StringBuffer chooseManName = new StringBuffer();
    /**
     * Sent unchanged as workerStr with each list request.
     */
    private String workerStr = "";

    /**
     * 时间筛选Adapter
     */
    public void setTimeScreenAdapter(int index) {
        // Keeps one type adapter, then shows the value options of the type at index. A type with
        // options gets a new value adapter. Type "3", which has no options, instead clears
        // timeValue, closes the panel and starts a refresh, so the filter applies at once.
        if (timeScreenTypeAdapter == null) {
            timeScreenTypeAdapter = new TimeScreenTypeAdapter(this, timeScreenList);
            lv_type.setAdapter(timeScreenTypeAdapter);
        } else {
            timeScreenTypeAdapter.notifyDataSetChanged();
        }

        if (timeScreenList.size() > 0) {
            if (timeScreenList.get(index).getTimeList().size() > 0) {
                lv_value.setVisibility(View.VISIBLE);
                timeScreenValueAdapter = new TimeScreenValueAdapter(this, timeScreenList.get(index).getTimeList());
                lv_value.setAdapter(timeScreenValueAdapter);
            } else if ("3".equals(timeScreenList.get(index).getTimeType())) {
                lv_value.setVisibility(View.GONE);
                timeValue = "";
                layout_screen.setVisibility(View.GONE);
                iv_quarters_arrow.setImageResource(R.mipmap.screen_gray_arrow_down);
                iv_date_arrow.setImageResource(R.mipmap.screen_gray_arrow_down);
                // Reloading is handed to the pull-to-refresh view, whose refresh callback reruns
                // the list query with the current filters.
                pullListView.setRefreshing();
            }
        }
    }

    /**
     * 岗位条件筛选
     */
    public void setQuartersConditionAdapter() {
        // The first call creates the adapter over quartersConditionBeanList; later calls redraw it
        // after the list was rebuilt in place.
        if (quartersConditionAdapter == null) {
            quartersConditionAdapter = new QuartersConditionAdapter(this, quartersConditionBeanList);
            lv_quarters.setAdapter(quartersConditionAdapter);
        } else {
            quartersConditionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 岗位筛选选项添加-item单击监听
     */
    class MyQuartersConditionItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

            // Single choice: every flag is cleared before the clicked entry is marked.
            for (int i = 0; i < quartersConditionBeanList.size(); i++) {
                quartersConditionBeanList.get(i).setIsSelected(false);
            }
            QuartersConditionBean bean = (QuartersConditionBean) quartersConditionAdapter.getItem(position);
            bean.setIsSelected(true);
            // The chosen duty number becomes the post filter for the next load; the first entry
            // sends an empty dutyNumber.
            dutyNumber = bean.getDutyNumber();
            quartersConditionAdapter.notifyDataSetChanged();

            layout_screen.setVisibility(View.GONE);
            iv_quarters_arrow.setImageResource(R.mipmap.screen_gray_arrow_down);
            iv_date_arrow.setImageResource(R.mipmap.screen_gray_arrow_down);

            // The first entry is shown with a post prefix, so the header still tells what it
            // filters; other entries show their duty name alone.
            tv_quarters.setText("不限".equals(bean.getDutyName()) ? "岗位" + bean.getDutyName() : bean.getDutyName());

            pullListView.setRefreshing();
        }
    }

    /**
     * 时间筛选选项添加-item单击监听
     */
    class MyTimeScreenTypeItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // Remembers which type is open, so the value listener can find its options.
            timeScreenTypeIndex = position;

            for (int i1 = 0; i1 < timeScreenList.size(); i1++) {
                timeScreenList.get(i1).setIsSelected(false);
            }
            TimeScreenBean bean = (TimeScreenBean) timeScreenTypeAdapter.getItem(position);
            timeScreenBean = bean;
            // Only timeType changes here. timeValue keeps its previous option until a value row is
            // clicked, except for type "3", whose handling in setTimeScreenAdapter clears it.
            timeType = bean.getTimeType();
            bean.setIsSelected(true);
            setTimeScreenAdapter(position);
        }
    }

    /**
     * 时间筛选选项添加-item单击监听
     */
    class MyTimeScreenValueItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

            // Clears the flags of the open type's options, so only the clicked one ends up
            // selected.
            for (int i = 0; i < timeScreenList.get(timeScreenTypeIndex).getTimeList().size(); i++) {
                timeScreenList.get(timeScreenTypeIndex).getTimeList().get(i).setIsSelected(false);
            }
            TimeListEntity bean = timeScreenList.get(timeScreenTypeIndex)
                    .getTimeList().get
                            (position);
            bean.setIsSelected(true);
            // timeValue becomes the option code, "0" to "4" for the first two types.
            timeValue = bean.getTimeValue();
            timeScreenValueAdapter.notifyDataSetChanged();

            layout_screen.setVisibility(View.GONE);
            iv_quarters_arrow.setImageResource(R.mipmap.screen_gray_arrow_down);
            iv_date_arrow.setImageResource(R.mipmap.screen_gray_arrow_down);

            // The date header shows the type description and the option text, separated by a
            // space.
            tv_date.setText(timeScreenList.get(timeScreenTypeIndex).getDescribe() + " " + bean.getContent());

            pullListView.setRefreshing();
        }
    }

    /**
     * Checkbox选中监听
     */
    class MyCheckBoxChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Reads the row's position in sortList from the checkbox tag as an Integer. The row is
            // added to or removed from the selection, then the select-all box and the count are
            // synced.
            final Integer position = (Integer) buttonView.getTag();

            if (isChecked) {
                personnelMap.put(sortList.get(position).getEmpNo(), sortList.get(position));
            } else {
                personnelMap.remove(sortList.get(position).getEmpNo());

                // The select-all listener is detached while its box is set, because that listener
                // clears personnelMap and would otherwise discard the individual selection. It is
                // reattached right after.
                cb_selectall.setOnCheckedChangeListener(null);
                cb_selectall.setChecked(false);
                tv_selected_prompt.setText(getString(R.string.str_selectall));
                cb_selectall.setOnCheckedChangeListener(new MySelectallCheckBoxChangeListener());

                adapter.notifyDataSetChanged();
            }

            // When every row is chosen, select-all shows checked with the alternate caption in
            // red; any other count shows it unchecked. Example: with 20 rows, 20 entries check it,
            // and removing one unchecks it.
            if (personnelMap.size() == sortList.size()) {

                cb_selectall.setOnCheckedChangeListener(null);
                cb_selectall.setChecked(true);
                tv_selected_prompt.setText(getString(R.string.str_noselectall));
                tv_selected_prompt.setTextColor(getResources().getColor(R.color.color_E03236));
                cb_selectall.setOnCheckedChangeListener(new MySelectallCheckBoxChangeListener());

            } else {

                cb_selectall.setOnCheckedChangeListener(null);
                cb_selectall.setChecked(false);
                tv_selected_prompt.setText(getString(R.string.str_selectall));
                tv_selected_prompt.setTextColor(getResources().getColor(R.color.color_333333));
                cb_selectall.setOnCheckedChangeListener(new MySelectallCheckBoxChangeListener());

            }
            setSelectedNum();
        }
    }

    /**
     * CheckBox 监听
     */
    class MySelectallCheckBoxChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Either way, it starts from an empty selection. Checking fills the map with every row
            // of sortList; unchecking leaves it empty, dropping any earlier picks.
            personnelMap.clear();

            if (isChecked) {
                tv_selected_prompt.setTextColor(getResources().getColor(R.color.color_E03236));
                tv_selected_prompt.setText(getString(R.string.str_noselectall));

                for (int i = 0; i < sortList.size(); i++) {
                    personnelMap.put(sortList.get(i).getEmpNo(), sortList.get(i));
                }
            } else {
                tv_selected_prompt.setTextColor(getResources().getColor(R.color.color_333333));
                tv_selected_prompt.setText(getString(R.string.str_selectall));
            }

            // The adapter may not exist yet if the box is toggled before the first list arrives.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            setSelectedNum();
        }
    }

    /**
     * ExamSelectPersonnel-item单击监听
     */
    class MyExamSelectPersonnelItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // The reported position counts one leading row of the pull-to-refresh list before the
            // adapter's items, so position - 1 addresses the adapter's row.
            DataEntity examSelectPersonnelBean = (DataEntity) adapter.getItem(position - 1);

            // A click toggles the row: if it is already in the map it is removed, otherwise it is
            // added.
            if (personnelMap.get(examSelectPersonnelBean.getEmpNo()) != null) {
                personnelMap.remove(examSelectPersonnelBean.getEmpNo());
            } else {
                personnelMap.put(examSelectPersonnelBean.getEmpNo(), examSelectPersonnelBean);
            }

            // Same select-all sync as in the row checkbox listener, with the select-all listener
            // detached so the map is not cleared.
            if (personnelMap.size() == sortList.size()) {

                cb_selectall.setOnCheckedChangeListener(null);
                cb_selectall.setChecked(true);
                tv_selected_prompt.setText(getString(R.string.str_noselectall));
                tv_selected_prompt.setTextColor(getResources().getColor(R.color.color_E03236));
                cb_selectall.setOnCheckedChangeListener(new MySelectallCheckBoxChangeListener());

            } else {

                cb_selectall.setOnCheckedChangeListener(null);
                cb_selectall.setChecked(false);
                tv_selected_prompt.setText(getString(R.string.str_selectall));
                tv_selected_prompt.setTextColor(getResources().getColor(R.color.color_333333));
                cb_selectall.setOnCheckedChangeListener(new MySelectallCheckBoxChangeListener());

            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 按字母索引点击监听
     */
    class MyOnTouchingLetterChangedListener implements SideBar.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            // Asks the adapter for the first row of the touched letter's section. -1 means there
            // is no such row, and the list is then left where it is.
            int position = ((ExamSelectPersonneAdapter) adapter).getPositionForSection(s.charAt(0));
            if (position != -1) {
                pullListView.getRefreshableView().setSelection(position);
            }
        }
    }

    /**
     * 键盘回车事件监听
     */
    private class MyOnEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            // Consumes the search action key by returning true; any other editor action falls
            // through to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, and each branch also requires the result code to equal
        // its request code.
        if (data != null) {
            if (requestCode == 80 && resultCode == 80) {
                // Drops loaded pages, so the reload after a search starts from page 1.
                if (middleList != null && middleList.size() > 0) {
                    middleList.clear();
                }
                pageIndex = 1;

                // searchType, empNumber and searchEmp stay set for later refreshes and pull-ups,
                // keeping the search filter and the pinned person in effect.
                searchType = data.getStringExtra("searchType");
                empNumber = data.getStringExtra("empNumber");
                searchEmp = (DataEntity) data.getSerializableExtra("emp");

                getExamSelectPersonnelList(dutyNumber, timeType, timeValue, 1);
            } else if (requestCode == 81 && resultCode == 81) {
                // The reviewing screen returns the remaining selection. The map is rebuilt from
                // it, or emptied when the list is null or empty. Example: three people chosen and
                // one removed there gives two back, and the label then shows two.
                ArrayList<DataEntity> arrayList = (ArrayList<DataEntity>) data.getSerializableExtra("SelectedPersonnel");
                if (arrayList != null && arrayList.size() > 0) {
                    personnelMap.clear();
                    for (int i = 0; i < arrayList.size(); i++) {
                        personnelMap.put(arrayList.get(i).getEmpNo(), arrayList.get(i));
                    }
                } else {
                    personnelMap.clear();
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                setSelectedNum();
            }
        }
    }

    /**
     * 设置选中人员数量
     */
    private void setSelectedNum() {
        // The count label is tappable and red only while something is selected. Its text formats
        // the map size into the selected-count string resource.
        if(personnelMap != null && personnelMap.size() > 0){
            mTvSelectedNumber.setEnabled(true);
            mTvSelectedNumber.setTextColor(getResources().getColor(R.color.color_E03236));
        }else{
            mTvSelectedNumber.setEnabled(false);
            mTvSelectedNumber.setTextColor(getResources().getColor(R.color.color_333333));
        }
        mTvSelectedNumber.setText(String.format(getString(R.string.str_selected),personnelMap.size() + ""));
    }

    private void saveExamTask() {
        // Empties the buffers before joining, so a repeated publish does not append to the
        // previous run's text.
        if (!personnelMap.isEmpty()) {
            chooseManNo.setLength(0);
            chooseManNumber.setLength(0);
            chooseManName.setLength(0);
        }

        // One pass over the map fills all three strings, so the nth number and the nth name belong
        // to the same person. Example: two people with numbers A and B give "A,B" in chooseManNo.
        // The order follows HashMap iteration, not the list order.
        for (String key : personnelMap.keySet()) {
            if ("".equals(chooseManNo.toString())) {
                chooseManNo.append(personnelMap.get(key).getEmpNo());
                chooseManNumber.append(personnelMap.get(key).getEmpNumber());
                chooseManName.append(personnelMap.get(key).getEmpName());
            } else {
                chooseManNo.append("," + personnelMap.get(key).getEmpNo());
                chooseManNumber.append("," + personnelMap.get(key).getEmpNumber());
                chooseManName.append("," + personnelMap.get(key).getEmpName());
            }
        }

        // The publisher is the logged-in user.
        saveExamTask.setEmpNumber(UserInfoUtils.getInstance(mContext).getEmpNumber());
        saveExamTask.setChooseManNo(chooseManNo.toString());
        saveExamTask.setChooseManNumber(chooseManNumber.toString());
        saveExamTask.setChooseManName(chooseManName.toString());

        if (CommonUtil.hasNetWorkConection(this)) {
            showDialog(this, "正在处理，请稍等...");

            // The task bean, with the fields set above, is converted into the request parameters.
            Map<String, Object> params = MapOrBeanTransformationCommonUtils.toMap(saveExamTask);
            NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://service.example/aicp/mainremote", params,
                    ServiceCode.SSK.getValue(), Constant.SAVEEXAMTASK_CODE, Constant.SSK_VERSION, new
                            FastJsonCallback(mContext, "https://service.example/aicp/mainremote", params) {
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
                                            // On success, two refresh events go out on the default
                                            // EventBus, RESULT_OK is returned to the caller, and
                                            // the screen closes.
                                            EventBus.getDefault().post(Constant.Operation.REFRESH_MYLAUNCHEXAMTASKLIST);

                                            ToastUtils.showMessage("操作成功", getApplicationContext());
                                            intent = new Intent(ExamSelectPersonnelActivity.this,
                                                    ExamTaskActivity.class);
                                            ExamSelectPersonnelActivity.this.setResult(RESULT_OK, intent);
                                            EventBus.getDefault().post(Constant.Operation.REFRESH_MYRECEIVEDEXAMTASKLIST);
                                            finish();
                                        } else {
                                            ToastUtils.showMessage(response.getErrorMsg() == null || TextUtils
                                                    .isEmpty(response
                                                            .getErrorMsg()) ? getString(R.string.str_loadDataFail)
                                                    : response
                                                    .getErrorMsg(), getApplicationContext());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
        } else {
            ToastUtils.showMessage(getString(R.string.the_current_network), getApplicationContext());
        }
    }

    private DataEntity searchEmp;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down reloads from page 1 with the current filters.
        getExamSelectPersonnelList(dutyNumber, timeType, timeValue, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up requests the next page with the same filters.
        getExamSelectPersonnelList(dutyNumber, timeType, timeValue, 2);
    }

    /**
     * listview滚动监听
     */
    private void setupContactsListView() {
        // Floats a letter header over the list. The header shows the sort key of the top data row
        // and is pushed up as the next section arrives.
        try {
            pullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    // At the very top of the list, the floating header is hidden.
                    if (firstVisibleItem == 0) {

                        titleLayout.setVisibility(View.GONE);
                        lastFirstVisibleItem = firstVisibleItem;

                    } else {

                        // The header is updated only when the top position changes. Its margin
                        // resets, and its text takes the sort key of sortList[firstVisibleItem -
                        // 1], since firstVisibleItem counts the leading row before the data.
                        if (lastFirstVisibleItem != firstVisibleItem) {
                            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) titleLayout
                                    .getLayoutParams();
                            marginLayoutParams.topMargin = 0;
                            titleLayout.setLayoutParams(marginLayoutParams);

                            DataEntity bean = sortList.get(firstVisibleItem > 0 ? firstVisibleItem - 1 :
                                    firstVisibleItem);
                            tv_letters.setText(bean.getSortLetters());
                            titleLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    // A section boundary is near when the row below the top row has a different
                    // sort key from the top row.
                    if (firstVisibleItem != 0 && !sortList.get(firstVisibleItem).getSortLetters()
                            .equals(sortList.get
                                    (firstVisibleItem == 0 ? firstVisibleItem : firstVisibleItem - 1)
                                    .getSortLetters())) {
                        View v = view.getChildAt(0);
                        if (v != null) {
                            int titleHeight = titleLayout.getHeight();
                            int bottom = v.getBottom();
                            MarginLayoutParams lp = (MarginLayoutParams) titleLayout.getLayoutParams();
                            // While the top child's bottom edge is above the header's height, the
                            // header is pulled up by the gap. Example: a 48 px header and a bottom
                            // of 30 px give topMargin -18, so the incoming section row appears to
                            // push it out.
                            if (bottom < titleHeight) {
                                float pushedDistance = bottom - titleHeight;
                                lp.topMargin = (int) pushedDistance;
                                titleLayout.setLayoutParams(lp);
                            } else {
                                // Restores the header once the boundary row has scrolled past,
                                // touching the layout only when the margin actually changed.
                                if (lp.topMargin != 0) {
                                    lp.topMargin = 0;
                                    titleLayout.setLayoutParams(lp);
                                }
                            }
                        }
                    }
                    // Stored for the next callback's change check.
                    lastFirstVisibleItem = firstVisibleItem;
                }
            });
        } catch (Exception e) {
            // Any exception while installing the listener is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the selection when the screen is destroyed.
        if (personnelMap != null) {
            personnelMap.clear();
        }
    }
}
