/*
 * Search screen pairing a text field with a two-page pager: page 0 is SearchRecordFragment and
 * page 1 is ScreenClassromFragment. initView registers with EventBus, wires listeners and builds
 * the pages, then reads the launch extras to pick a page. A query can come from the keyboard's
 * search action or from a SearchClassromEvent. Either one updates searchContent, adds the query to
 * saved history and shows page 1. It then posts a SearchClassromResultEvent at once and a
 * SearchClassromListEvent 400 ms later. History is kept as a JSON array under
 * "classroom_search_record" through SPUtils with the "ssk_date" name.
 */
package com.belrario.optionalexam.ui.home.activity;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.BaseActivity;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.ClassroomSearchRecordBean;
import com.belrario.optionalexam.ui.home.adapter.CenterFragmentViewPagerAdapter;
import com.belrario.optionalexam.ui.home.event.SeaechChangeEvent;
import com.belrario.optionalexam.ui.home.event.SearchClassromEvent;
import com.belrario.optionalexam.ui.home.event.SearchClassromListEvent;
import com.belrario.optionalexam.ui.home.event.SearchClassromResultEvent;
import com.belrario.optionalexam.ui.home.fragment.ScreenClassromFragment;
import com.belrario.optionalexam.ui.home.fragment.SearchRecordFragment;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.SPUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.utils.KeyBoardUtil;
import com.belrario.utils.widget.jazzviewpager.JazzyViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */

public class ClassroomSearchActivity extends BaseActivity {
    private ImageView ivClear;
    private EditText etSearch;
    private TextView tvCancel;
    private JazzyViewPager vpSearch;
    private List<Fragment> fragmentList;
    private CenterFragmentViewPagerAdapter fragmentViewPagerAdapter;
    /**
     * Newest-first search history, rebuilt from the stored JSON on each setSearchRecord call.
     */
    private List<ClassroomSearchRecordBean> searchRecordList = new ArrayList<>();
    /**
     * Current query. It is read when the delayed list event fires, not when switchView is called.
     */
    private String searchContent = "";
    private String categoryId;
    private String labelIds;
    private String searchRecordData;
    private String screenType = "";

    // viewpager  是否可以滑动
    private boolean MVIEWTOUCHMODE = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classroom_search;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // Emptying the field fires the text watcher, which hides this button and posts a
                // SeaechChangeEvent with an empty string.
                etSearch.setText("");
                break;
            case R.id.tv_cancel:
                KeyBoardUtil.closeKeybord(etSearch, mContext);
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        etSearch = (EditText) findViewById(R.id.et_search);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        vpSearch = (JazzyViewPager) findViewById(R.id.vp_search);
        tvCancel.setVisibility(View.VISIBLE);
        initListener();
        initFragment();
    }

    private void initFragment() {
        fragmentList = new ArrayList<>();
        fragmentList.add(SearchRecordFragment.getInstance());
        fragmentList.add(ScreenClassromFragment.getInstance());

        fragmentViewPagerAdapter = new CenterFragmentViewPagerAdapter(
                getSupportFragmentManager(), fragmentList);
        // The limit equals the page count (2), so both fragments stay created whichever page is
        // shown.
        vpSearch.setOffscreenPageLimit(fragmentViewPagerAdapter.getCount());
        vpSearch.setAdapter(fragmentViewPagerAdapter);
        vpSearch.setPagingEnabled(MVIEWTOUCHMODE);
        getIntentData();
    }

    public void getIntentData() {

        if (getIntent() != null) {
            searchContent = getIntent().getStringExtra("searchContent");
            screenType = getIntent().getStringExtra("screenType");
            categoryId = getIntent().getStringExtra("categoryId");
            labelIds = getIntent().getStringExtra("labelIds");
        }

        // Extras are checked in order. A non-empty searchContent shows page 1 and is added to
        // history. Otherwise, non-null categoryId and labelIds, or a non-empty screenType, show
        // page 1 without touching history. With none of these, page 0 is shown only when saved
        // history exists; if there is none, switchView is not called.
        if (!StringUtils.isEmpty(searchContent)) {
            switchView(1);
            setSearchRecord(searchContent);
        } else if (categoryId != null && labelIds != null) {
            switchView(1);
        } else if (!StringUtils.isEmpty(screenType)) {
            switchView(1);
        } else {
            SPUtils.getInstance(mContext, "ssk_date");
            searchRecordData = (String) SPUtils.getParam("classroom_search_record", "");
            if (!StringUtils.isEmpty(searchRecordData)) {
                switchView(0);
            }
        }
    }

    private void initListener() {
        tvCancel.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a change that leaves the field empty posts an event. Typing, including
                // spaces only, just shows the clear button.
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                    EventBus.getDefault().post(new SeaechChangeEvent(etSearch.getText().toString().trim()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etSearch.setOnEditorActionListener(new MyOnEditorActionListener());

    }

    private class MyOnEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The search action is consumed (returns true) even when the trimmed text is blank, in
            // which case nothing else happens. Other actions fall through to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    if (!StringUtils.isEmpty(etSearch.getText().toString().trim())) {
                        // The emptiness test uses the trimmed text, but the stored query, history
                        // entry and event content keep any surrounding spaces.
                        searchContent = etSearch.getText().toString();

                        setSearchRecord(etSearch.getText().toString());
                        switchView(1);
                        SearchClassromResultEvent searchClassromResultEvent = new SearchClassromResultEvent();
                        searchClassromResultEvent.setContent(etSearch.getText().toString());
                        searchClassromResultEvent.setType(0);
                        EventBus.getDefault().post(searchClassromResultEvent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

    }

    /**
     * Removes later entries whose des equals an earlier one, so the first occurrence wins, and
     * does so in the passed list itself; the returned list is a copy of the result. Example: [b,
     * a, b] gives i=0, j=2 removes the last b, then j=1 keeps a, leaving [b, a]. Scanning j
     * downward keeps the indices below j valid after each removal.
     */
    public static List<ClassroomSearchRecordBean> detaDuplicateRemoval(List<ClassroomSearchRecordBean> dataList) {
        List<ClassroomSearchRecordBean> newList = new ArrayList<>();
        for (int i = 0; i < dataList.size() - 1; i++) {
            for (int j = dataList.size() - 1; j > i; j--) {
                if (dataList.get(j).getDes().equals(dataList.get(i).getDes())) {
                    dataList.remove(j);
                }

            }
        }
        newList.addAll(dataList);
        return newList;
    }

    private void setSearchRecord(String des) {
        // The saved history is read again here, so a search adds to it whatever extras opened the
        // screen.
        SPUtils.getInstance(mContext, "ssk_date");
        searchRecordData = (String) SPUtils.getParam("classroom_search_record", "");
        searchRecordList.clear();
        if (!StringUtils.isEmpty(searchRecordData)) {
            searchRecordList.addAll(RequestUtil.dateArrayJson(searchRecordData, ClassroomSearchRecordBean.class));
        }

        // Inserted at the front so that, with first-occurrence deduplication, a repeated query
        // moves to the top instead of being dropped.
        searchRecordList.add(0, new ClassroomSearchRecordBean(des));
        // The return value is unused; the call works through its in-place removal from
        // searchRecordList.
        detaDuplicateRemoval(searchRecordList);
        SPUtils.getInstance(mContext, "ssk_date");
        SPUtils.setParam("classroom_search_record", JSON.toJSONString(searchRecordList));
    }

    @Override
    public void initData() {
    }

    public void switchView(int position) {
        vpSearch.setCurrentItem(position, false);
        if (position == 1) {
            // 延迟发送查询条件，等待页面切换完成
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Built when the 400 ms delay ends, so it carries the searchContent,
                    // screenType, categoryId and labelIds in effect at that moment.
                    SearchClassromListEvent event = new SearchClassromListEvent(searchContent, screenType);
                    event.setCategoryId(categoryId);
                    event.setLabelIds(labelIds);
                    EventBus.getDefault().post(event);
                }
            }, 400);
        }
    }

    //接收传递过来的查询条件
    public void onEvent(SearchClassromEvent event) {
        // Found by EventBus through the onEvent name and called on the thread that posted the
        // event.
        if (event != null) {
            searchContent = event.getContent();
            switchView(1);
            setSearchRecord(event.getContent());
            // Reloads a result list that already exists; a new one starts from searchContent.
            SearchClassromResultEvent searchClassromResultEvent = new SearchClassromResultEvent();
            searchClassromResultEvent.setContent(event.getContent());
            searchClassromResultEvent.setType(0);
            EventBus.getDefault().post(searchClassromResultEvent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so a destroyed screen no longer receives
        // SearchClassromEvent.
        EventBus.getDefault().unregister(this);
    }
}
