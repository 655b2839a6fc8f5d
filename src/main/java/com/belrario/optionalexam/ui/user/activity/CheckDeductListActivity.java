/*
 * Shows a searchable list of the user's subordinates fetched from a remote service, lets the user
 * pick several of them, and passes the picked set on to CheckdeductOperationActivity. onCreate
 * binds the views, styles the title bar and issues the first request. getData posts the query, and
 * its callback refills strList and calls setAdapter, which switches between the list and the empty
 * prompt and creates or refreshes the adapter. The map keyed by employee number is the shared
 * selection state: row clicks, checkbox changes and the submit button all read or write it. When
 * the started screen returns result code 99, this screen closes as well.
 */
package com.belrario.optionalexam.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.SubordinateBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.base.BaseActivity;
import com.belrario.optionalexam.ui.user.adapter.CheckDeductListAdapter;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.KeyBoardUtil;
import com.belrario.utils.utils.StringUtils;
import com.belrario.utils.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckDeductListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView img_back;
    private Context mContext;
    private RelativeLayout layout_search_01, layout_search_02;
    private EditText et_search;
    private ListView listview;
    private RelativeLayout layout_top, layout_listview_prompt;
    private TextView tv_submit;
    private Intent intent;
    /**
     * Backing list of the adapter; each successful response clears and refills it in place, so the
     * adapter keeps the same list reference.
     */
    private List<SubordinateBean> strList = new ArrayList<>();
    private BaseAdapter adapter;
    /**
     * Current selection keyed by getEmpNo(). It is handed to the adapter and to the next screen,
     * and entries with the same employee number collapse into one.
     */
    private Map<String, SubordinateBean> map = new HashMap<>();
    private StringBuffer str1 = new StringBuffer();
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_title_search_listview);
        mContext = this;
        findViewById();
        initView();
        initListener();
    }

    @Override
    protected void findViewById() {
        layout_top = (RelativeLayout) findViewById(R.id.layout_top);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_submit = (TextView) findViewById(R.id.tv_green_submit);
        img_back = (ImageView) findViewById(R.id.img_back);
        layout_search_01 = (RelativeLayout) findViewById(R.id.layout_search_01);
        layout_search_02 = (RelativeLayout) findViewById(R.id.layout_search_02);
        listview = (ListView) findViewById(R.id.listview);
        et_search = (EditText) findViewById(R.id.et_search);
        layout_listview_prompt = (RelativeLayout) findViewById(R.id.layout_listview_prompt);
    }

    /**
     * Any touch that reaches the activity itself hides the soft keyboard of the search box before
     * normal handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        return super.onTouchEvent(event);
    }

    @Override
    protected void initView() {
        layout_top.setBackgroundColor(getResources().getColor(R.color.title_color_bg_2));
        tv_title.setText(getString(R.string.str_check_dedctmarks));
        tv_title.setTextColor(getResources().getColor(R.color.black));
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setText(getString(R.string.str_determine));
        // Initial load sends an empty name with managerType 1, the same pair the search action
        // sends for an empty query.
        getData("", 1);
    }

    @Override
    protected void initListener() {
        img_back.setOnClickListener(this);
        layout_search_01.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        et_search.setOnEditorActionListener(new MyOnEditorActionListener());
        listview.setOnScrollListener(new ListScrollListener());
        listview.setOnItemClickListener(this);
    }

    /**
     * Runs after each successful response. With rows, submit is enabled and the list shown; with
     * none, submit is disabled and greyed and the prompt shown instead. The adapter is built once
     * over strList, map and the checkbox listener, and later calls only notify it.
     */
    public void setAdapter() {
        if (strList.size() > 0) {
            tv_submit.setEnabled(true);
            tv_submit.setTextColor(Color.parseColor("#333333"));
            layout_listview_prompt.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
        } else {
            tv_submit.setEnabled(false);
            tv_submit.setTextColor(getResources().getColor(R.color.gray));
            layout_listview_prompt.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        }
        if (adapter == null) {
            adapter = new CheckDeductListAdapter(CheckDeductListActivity.this, strList, map, new MyCheckBoxChangeListener());
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Without a connection only a toast appears and no request is sent. The dialog opened here is
     * dismissed in both the error and the response callback.
     */
    private void getData(String name, int managerType) {
        if (!CommonUtil.hasNetWorkConection(CheckDeductListActivity.this)) {
            ToastUtils.showMessage(getString(R.string.the_current_network), getApplicationContext());
        } else {
            showDialog(CheckDeductListActivity.this);
            HashMap<String, Object> params = new HashMap<>();
            params.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());
            params.put("workerStr", name);
            // managerType travels as a string, for example "2" for a named search.
            params.put("managerType", managerType + "");

            NetworkTask.getInstance().OkHttpNoteApi(mContext,
                    "https://api.example/aicp/mainremote",
                    params,
                    ServiceCode.SSK.getValue(),
                    Constant.SUBORDINATE_CODE,
                    Constant.SSK_VERSION,
                    new FastJsonCallback(mContext, "https://api.example/aicp/mainremote", params) {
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
                                    // Results replace rather than append to the list. The
                                    // selection map is not cleared, so people picked earlier stay
                                    // selected even when a new search leaves them out of the list.
                                    strList.clear();
                                    strList.addAll(RequestUtil.strArrayJson(response.getData(), SubordinateBean.class));
                                    setAdapter();
                                } else {
                                    // Falls back to the generic load-failure text when the
                                    // server's error message is empty.
                                    ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? getString(R.string.str_loadDataFail) : response.getErrorMsg(), getApplicationContext());
                                }
                            } catch (Exception e) {
                                // Parsing failures are only printed. The dialog is already gone
                                // because disMissDialog runs first in the try block.
                                e.printStackTrace();
                            }
                        }

                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_green_submit://提交
                // Submitting needs at least one selected person; otherwise a toast is shown and
                // nothing starts.
                if (map == null || map.size() == 0) {
                    ToastUtils.showMessage("请先选择人员", getApplicationContext());
                    return;
                }
                intent = new Intent(CheckDeductListActivity.this, CheckdeductOperationActivity.class);
                // The whole selection map goes over as one Serializable extra, and request code 99
                // is used.
                intent.putExtra("map", (Serializable) map);
                startActivityForResult(intent, 99);
                break;
            case R.id.img_back:
                KeyBoardUtil.closeKeybord(et_search, this);
                finish();
                break;
            case R.id.layout_search_01:
                showInputSearch();
                break;
            default:
                break;
        }
    }

    /**
     * Acts only while the collapsed search bar is visible: it hides that bar, shows the edit bar,
     * focuses the field and opens the keyboard.
     */
    private void showInputSearch() {
        if (layout_search_01.getVisibility() == View.VISIBLE) {
            et_search.setFocusableInTouchMode(true);
            et_search.setFocusable(true);
            et_search.requestFocus();
            KeyBoardUtil.openKeybord(et_search, this);
            layout_search_01.setVisibility(View.GONE);
            layout_search_02.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 软件盘确认搜索
     */
    private class MyOnEditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            // Only the keyboard's search action is consumed; any other action returns false so the
            // default handling runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                handled = true;
                try {
                    //隐藏输入法
                    KeyBoardUtil.closeKeybord(et_search, CheckDeductListActivity.this);
                    // Typing "Li" sends workerStr "Li" with managerType 2, while an empty field
                    // sends "" with 1, which is the same as the initial load. The field is cleared
                    // right after the request is queued, so it is empty when the results arrive.
                    getData(et_search.getText().toString(), StringUtils.isEmpty(et_search.getText().toString()) ? 1 : 2);
                    et_search.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return handled;
        }

    }

    private class ListScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Every change of scroll state closes the keyboard; onScroll itself does nothing.
            KeyBoardUtil.closeKeybord(et_search, CheckDeductListActivity.this);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row comes from the adapter, which wraps strList, so position indexes the list that
        // is currently shown.
        SubordinateBean subordinateBean = (SubordinateBean) adapter.getItem(position);

        // Toggles the row: an employee number already in the map is removed, otherwise added. The
        // notify then redraws the row's checkbox to match.
        if (map.get(subordinateBean.getEmpNo()) != null) {
            map.remove(subordinateBean.getEmpNo());
        } else {
            map.put(subordinateBean.getEmpNo(), subordinateBean);
        }
        adapter.notifyDataSetChanged();
    }


    /*自定义checkBox选择监听器*/
    class MyCheckBoxChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Relies on the adapter storing the row position as an Integer tag on each checkbox.
            // Unlike onItemClick, no notify follows, because the checkbox already shows the new
            // state.
            Integer position = (Integer) buttonView.getTag();
            if (isChecked) {
                map.put(strList.get(position).getEmpNo(), strList.get(position));
            } else {
                map.remove(strList.get(position).getEmpNo());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode. A result of 99 from the started screen closes
        // this one too, and any other result, including a cancel, leaves it open.
        switch (resultCode) {
            case 99:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the selection when the activity is destroyed.
        if (map != null) {
            map.clear();
        }
    }
}
