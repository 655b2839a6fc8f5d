/*
 * Searches employees by typed text and returns the tapped one to the caller. Each text change, and
 * the keyboard's search key, either passes null to the adapter when the field is blank or sends a
 * request with the text. The response is dropped if the field has changed since; otherwise it
 * fills ExamSearchPersonnelAdapter or shows the no-data view. A popup chooses between two search
 * scopes stored in typeSearch, which becomes the searchType extra of the result.
 */
package com.belrario.optionalexam.ui.task.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrario.base.BaseActivity;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.ExamSelectPersonnelBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.task.adapter.ExamSearchPersonnelAdapter;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.DensityUtils;
import com.belrario.utils.utils.KeyBoardUtil;
import com.belrario.utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements both listeners itself: onClick handles cancel, the scope selector and the two popup
 * options, and onItemClick returns the tapped row.
 */
public class SearchPersonnelActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private EditText et_search;
    private TextView mTvCancelSearch;
    private ListView mListView;
    /**
     * Handed to the adapter in init; onItemClick reads the tapped row from this list by position.
     */
    private List<ExamSelectPersonnelBean.DataEntity> mList = new ArrayList<>();
    private ExamSearchPersonnelAdapter adapter;
    private TextView mTvNotData;
    private LinearLayout mLlSelectType;
    private TextView mTvSelectedType;
    //type == 0 为含下属     type  == 1  为含直属
    protected int typeSearch = 0;//选择查询的类型

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_prosonnel;
    }



    /**
     * A new popup is created on each tap of the scope selector; the field keeps the latest one so
     * the option clicks can dismiss it.
     */
    private PopupWindow mTypeWindow ;
    private void initPopupWindow(){
        View searchView= getLayoutInflater().inflate(R.layout.view_select_personnel_type_menu,null,false);
        // Focusable, with outside touches enabled and a non-null background drawable, so a tap
        // outside the popup closes it.
        mTypeWindow=new PopupWindow(searchView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        mTypeWindow.setOutsideTouchable(true);
        mTypeWindow.setBackgroundDrawable(new ColorDrawable());
        // Shown 10 dp below the selector row, converted to pixels for this screen's density.
        mTypeWindow.showAsDropDown(mLlSelectType, 0, DensityUtils.dp2px(this,10));

        TextView mTvType0=(TextView)searchView.findViewById(R.id.tv_search_type_0);
        TextView mTvType1 = (TextView) searchView.findViewById(R.id.tv_search_type_1);
        mTvType0.setOnClickListener(this);
        mTvType1.setOnClickListener(this);
        // The option matching the current scope is drawn in grey.
        switch (typeSearch){
            case 0:
                mTvType0.setTextColor(getResources().getColor(R.color.color_999999));
                break;
            case 1:
                mTvType1.setTextColor(getResources().getColor(R.color.color_999999));
                break;
        }

    }




    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_personnel_tv_cancel:
                finish();
                // Passing 0 and 0 removes the exit animation.
                overridePendingTransition(0, 0);
                break;
            case R.id.ll_selector_type:
                initPopupWindow();
                break;
            case R.id.tv_search_type_0:
                if (mTypeWindow!=null){
                    mTypeWindow.dismiss();
                }
                // Choosing a scope only updates typeSearch and the label; it does not rerun the
                // current search.
                typeSearch=0;
                mTvSelectedType.setText("含下属");
                break;
            case R.id.tv_search_type_1:
                if (mTypeWindow!=null){
                    mTypeWindow.dismiss();
                }
                typeSearch=1;
                mTvSelectedType.setText("含直属");
                break;
        }
    }

    @Override
    public void initView() {
        // Views must be looked up before init attaches the adapter and initListener wires the
        // listeners.
        findViewById();
        init();
        initListener();
    }

    private void init() {
        adapter = new ExamSearchPersonnelAdapter(this, mList);
        adapter.setSearch(true);
        mListView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    private void findViewById() {
        mLlSelectType = (LinearLayout) findViewById(R.id.ll_selector_type);
        mTvSelectedType = (TextView) findViewById(R.id.tv_selector_type);
        mTvCancelSearch = (TextView) findViewById(R.id.search_personnel_tv_cancel);
        mTvNotData = (TextView) findViewById(R.id.lv_search_personnel_not_data);
        et_search = (EditText) findViewById(R.id.et_search);
        mListView = (ListView) findViewById(R.id.lv_search_personnel_list);
    }

    private void initListener() {
        et_search.setOnEditorActionListener(new MyOnEditorActionListener());
        mLlSelectType.setOnClickListener(this);
        mTvCancelSearch.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Blank or whitespace-only text sends no request: the adapter is given null and
                // the no-data view is hidden.
                if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                    adapter.addItem(true, null);
                    mTvNotData.setVisibility(View.GONE);
                } else {

                    // The untrimmed text is sent, and it is this same string that onResponse
                    // compares with the field.
                    getExamSelectPersonnelList(et_search.getText().toString());
                }
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Ignores taps while the list is empty.
        if (mList != null && mList.size() > 0) {
            Intent intent = new Intent();
            // Scope 0 is sent as searchType "2" and scope 1 as "1".
            if (typeSearch == 0) {
                intent.putExtra("searchType", "2");
            } else if (typeSearch == 1) {
                intent.putExtra("searchType", "1");
            }
            intent.putExtra("empNumber", mList.get(position).getEmpNumber());//工号
            intent.putExtra("emp", mList.get(position));
            // Result code 80 is used in place of RESULT_OK, with the employee number and the whole
            // row as extras.
            setResult(80, intent);
            finish();
        }

    }

    private  void getExamSelectPersonnelList(final String workerStr){
        // Without a network connection only a toast is shown and nothing is sent.
        if(!CommonUtil.hasNetWorkConection(SearchPersonnelActivity.this)){
            ToastUtils.showMessage(getString(R.string.the_current_network),getApplicationContext());
        }else{
            String url = "https://api.example/aicp/mainremote";
            HashMap<String, Object> params = new HashMap<>();
            // Only workerStr varies; the other filters are sent empty, with timeValue "0".
            params.put("empNumber","");
            params.put("workerStr", workerStr);
            params.put("dutyNumber","");
            params.put("timeType","");
            params.put("timeValue","0");
            NetworkTask.getInstance().OkHttpNoteApi(mContext, url, params, ServiceCode.SSK.getValue(), Constant.EXAMSELECTPERSONNEL_CODE, Constant.SSK_VERSION, new FastJsonCallback(mContext, url, params) {
                        @Override
                        public void _onError(String msg) {
                            // Both the error and the response path dismiss the dialog.
                            ToastUtils.showMessage(msg, mContext);
                            disMissDialog();
                        }

                        @Override
                        public void onResponse(HttpRes response) {
                            try {
                                disMissDialog();
                                // A request goes out on every keystroke, so replies can arrive
                                // after the text has moved on. A reply whose search text no longer
                                // matches the field is discarded. Example: typing "ab" sends "a"
                                // and then "ab"; if the "a" reply lands after "ab" was typed, it
                                // is ignored.
                                if (!workerStr.equals(et_search.getText().toString())) {
                                    return;
                                }
                                if (response.isSuccess()) {
                                    //普通data返回类型
                                    ExamSelectPersonnelBean examSelectPersonnelBean = RequestUtil.dataJson(response.getData(), ExamSelectPersonnelBean.class);
                                    // A null bean or empty data shows the no-data view and hides
                                    // the list.
                                    if (examSelectPersonnelBean != null && examSelectPersonnelBean.getData().size() > 0) {
                                        mTvNotData.setVisibility(View.GONE);
                                        mListView.setVisibility(View.VISIBLE);
                                        adapter.addItem(true, examSelectPersonnelBean.getData());
                                    } else {
                                        mTvNotData.setVisibility(View.VISIBLE);
                                        mListView.setVisibility(View.GONE);

                                    }
                                } else {
                                    // The server's error text is preferred; the generic
                                    // load-failure string is used when it is empty.
                                    ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? getString(R.string.str_loadDataFail) : response.getErrorMsg(), getApplicationContext());
                                }
                            } catch (Exception e) {
                                // Parsing or view errors are printed and otherwise swallowed.
                                e.printStackTrace();
                            }
                        }

                    }
            );
        }


    }

    /**
     * Handles the keyboard's search key after hiding the keyboard, with the same blank or
     * non-blank rule as the TextWatcher.
     */
    private class MyOnEditorActionListener implements  TextView.OnEditorActionListener{


        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean isEnter = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                isEnter = true;
                try {
                    KeyBoardUtil.closeKeybord(et_search, SearchPersonnelActivity.this);

                    if(TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        adapter.addItem(true, null);
                        mTvNotData.setVisibility(View.GONE);
                    }else{
                        getExamSelectPersonnelList(et_search.getText().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returns true only for the search action, consuming it; other actions fall through to
            // default handling.
            return isEnter;
        }
    }
}
