/*
 * Builds a three-tab drop-down filter bar for a classroom search list. It hosts a list fragment
 * underneath and tells the rest of the app about filter changes through EventBus. Nothing is built
 * when the view is created. The first SearchClassromListEvent stores the search values, inflates
 * the sort, category and filter popups in the order of headers, attaches them with the content
 * view, then starts two remote requests. The responses fill the category and filter adapters that
 * were created just before. Each tap on a sort entry or a category label posts a
 * SearchClassromResultEvent. The label chips read and update the shared selectMap field, which
 * holds the chosen label.
 */
package com.belrario.optionalexam.ui.home.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.base.BaseFragment;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.ClassificationBean;
import com.belrario.optionalexam.bean.ClassroomScreenBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.base.ClassromComprehensiveRankingBean;
import com.belrario.optionalexam.ui.classification.adapter.ClassifFatherAdapter;
import com.belrario.optionalexam.ui.home.adapter.ClassroomScreenItem;
import com.belrario.optionalexam.ui.home.adapter.ComprehensiveRankingAdapter;
import com.belrario.optionalexam.ui.home.event.SearchClassromListEvent;
import com.belrario.optionalexam.ui.home.event.SearchClassromResultEvent;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.Res;
import com.belrario.utils.utils.ToastUtils;
import com.belrario.utils.widget.AutoNewLineLayout;
import com.belrario.utils.widget.DropDownMenu.DropDownMenu;

import de.greenrobot.event.EventBus;

import info.hoang8f.widget.FButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课堂列表搜索筛选菜单
 *
 */

public class ScreenClassromFragment extends BaseFragment {
    /**
     * 下拉菜单的点击点击标题
     */
    private String headers[] = {"综合排序", "全部分类", "筛选"};
    /**
     * Looked up in initView; tab indices 0, 1 and 2 passed to setSelTab/setCleanSelTab follow the
     * order of headers.
     */
    private DropDownMenu mDropDownMenu;
    /**
     * Filled by the three set...View methods and handed with headers to setDropDownMenu, so the
     * order in which views are added decides which popup opens under which tab.
     */
    private List<View> popupViews = new ArrayList<>();
    private AutoNewLineLayout autoNewLineLayout;
    /**
     * Top-level categories; the field is replaced by the category response, and the left list's
     * click listener reads the field at click time, so it sees the new list.
     */
    private List<ClassificationBean> dataList = new ArrayList<>();
    private ClassifFatherAdapter mClassifFatherAdapter;
    private FButton btDetermine;
    private TextView tvClean;
    private ClassroomScreenItem mClassroomScreenItem;
    private RecyclerView mRecyclerView;
    //搜索关键字
    private String keyword = "";
    //课程类型
    private String screenType = "";
    //一级分类id
    private String categoryId = "";
    //二级分类id
    private String labelIds = "";
    //记住分类id
    private Map<Integer, ClassificationBean.CourseLabelsBean> selectMap = new HashMap<>();
    //判断是否开始加载筛选项
    private boolean isLoadScreen = false;
    /**
     * Created once by showFragment with the search values held at that moment; later calls only
     * show it again.
     */
    private SearchClassromListFragment mSearchClassromListFragment;

    /**
     * Returns a fragment without arguments; search values arrive later through
     * onEvent(SearchClassromListEvent).
     */
    public static ScreenClassromFragment getInstance() {
        return new ScreenClassromFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout holds the DropDownMenu found in initView; attachToRoot is false because the
        // fragment manager attaches the returned view.
        return inflater.inflate(R.layout.layout_common_dropdownmenu, container, false);
    }

    /**
     * Clicks are handled by the listeners set up when the popups are built, so this override does
     * nothing.
     */
    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView(View view) {
        // Registration must happen before any SearchClassromListEvent is posted, or the popups are
        // never built; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mDropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);
    }

    /**
     * Loading is deferred until the first search event, so nothing happens here.
     */
    @Override
    public void initData() {

    }

    /**
     * 设置综合排序view
     */
    private void setComprehensiveRankingView() {
        // The local selectMap hides the field of the same name and holds at most one sort entry.
        // Example: id 2 starts selected; tapping the id 1 entry finds no key, clears the map,
        // stores 1 and posts orderType "1". Tapping it again removes it and posts "-1".
        try {
            final Map<Integer, ClassromComprehensiveRankingBean> selectMap = new HashMap<>();
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_common_noline_listview, null);
            List<ClassromComprehensiveRankingBean> mList = new ArrayList<>();
            mList.add(new ClassromComprehensiveRankingBean(2, "综合排序"));
            mList.add(new ClassromComprehensiveRankingBean(1, "人气排序"));
            mList.add(new ClassromComprehensiveRankingBean(4, "发布时间降序"));
            mList.add(new ClassromComprehensiveRankingBean(3, "发布时间升序"));
            ListView mListView = (ListView) view.findViewById(R.id.listview);
            // Preselects the first entry (id 2) so the adapter shows it as checked; no event is
            // posted for this default.
            selectMap.put(mList.get(0).getId(), mList.get(0));
            final ComprehensiveRankingAdapter adapter = new ComprehensiveRankingAdapter(mContext, mList, selectMap);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    ClassromComprehensiveRankingBean itemBean = (ClassromComprehensiveRankingBean) adapter.getItem(i);
                    SearchClassromResultEvent searchClassromResultEvent = new SearchClassromResultEvent();
                    // Type 1 marks a sort change; the category chips post type 2.
                    searchClassromResultEvent.setType(1);
                    // A second tap on the selected entry deselects it and clears the tab's
                    // highlight; any other entry replaces the selection and highlights tab 0.
                    if (selectMap.get(itemBean.getId()) != null) {
                        mDropDownMenu.setCleanSelTab(0);
                        selectMap.remove(itemBean.getId());
                        searchClassromResultEvent.setOrderType("-1");
                    } else {
                        mDropDownMenu.setSelTab(0);
                        selectMap.clear();
                        selectMap.put(itemBean.getId(), itemBean);
                        searchClassromResultEvent.setOrderType(String.valueOf(itemBean.getId()));
                    }
                    // Redraws the list so the adapter reflects the updated selectMap before the
                    // menu closes.
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(searchClassromResultEvent);
                    mDropDownMenu.setTabText(itemBean.getDes());
                    mDropDownMenu.closeMenu();
                }
            });
            // Added first, so it becomes the popup for tab 0.
            popupViews.add(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置全部分类View
     */
    private void setAllClassificationView() {
        // Left list of top-level categories and right wrap layout of their labels. This usually
        // runs before the category response arrives, so dataList is empty and the initial label
        // render below is skipped.
        try {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_all_classification, null);
            ListView mListview = (ListView) view.findViewById(R.id.lv_left);
            autoNewLineLayout = (AutoNewLineLayout) view.findViewById(R.id.anl_classification);
            mClassifFatherAdapter = new ClassifFatherAdapter(mContext, dataList);
            mListview.setAdapter(mClassifFatherAdapter);
            mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                    // Highlights the tapped row, then renders that category's labels, passing the
                    // category id as a string for the event.
                    mClassifFatherAdapter.setSelect(position);
                    if (dataList != null && dataList.size() > 0) {
                        initChilView(autoNewLineLayout, dataList.get(position).getCourseLabels(), dataList.get(position).getId() + "");
                    }
                }
            });
            if (dataList != null && dataList.size() > 0) {
                // Renders the first category's labels only if data is already present; otherwise
                // the response handler does it.
                initChilView(autoNewLineLayout, dataList.get(0).getCourseLabels(), dataList.get(0).getId() + "");
            }
            // Second popup, shown under tab 1.
            popupViews.add(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置课堂分类
     *
     * @param autoNewLineLayout
     * @param dataList
     */
    private void initChilView(final AutoNewLineLayout autoNewLineLayout, final List<ClassificationBean.CourseLabelsBean> dataList, final String categoryId) {
        // Clears and rebuilds every chip each time, so a click calls this again to recolor chips
        // from the field selectMap. That map keeps at most one label across all categories, so
        // choosing a label in another category replaces the earlier choice.
        autoNewLineLayout.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            final ClassificationBean.CourseLabelsBean itemBean = dataList.get(i);
            // Inflating with the parent but without attaching gives the chip layout params suited
            // to the wrap layout; addView attaches it at the end of the loop.
            TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_classroom_classification_screen, autoNewLineLayout, false);
            textView.setText(itemBean.getLabelName());

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemBean != null) {
                        SearchClassromResultEvent searchClassromResultEvent = new SearchClassromResultEvent();
                        searchClassromResultEvent.setType(2);
                        // A tap on the selected label clears it, posts empty categoryId and
                        // labelIds and restores the tab title. Any other label becomes the only
                        // selection and posts the enclosing category id with this label's id.
                        if (selectMap.get(itemBean.getId()) != null) {
                            mDropDownMenu.setCleanSelTab(2);
                            selectMap.remove(itemBean.getId());
                            searchClassromResultEvent.setCategoryId("");
                            searchClassromResultEvent.setLabelIds("");
                            mDropDownMenu.setTabText("全部分类");
                        } else {
                            mDropDownMenu.setSelTab(2);
                            selectMap.clear();
                            selectMap.put(itemBean.getId(), itemBean);
                            mDropDownMenu.setTabText(itemBean.getLabelName());
                            searchClassromResultEvent.setCategoryId(categoryId);
                            searchClassromResultEvent.setLabelIds(String.valueOf(itemBean.getId()));
                        }
                        EventBus.getDefault().post(searchClassromResultEvent);
                        // Redraws the chips so only the new selection is shown in the selected
                        // style.
                        initChilView(autoNewLineLayout, dataList, categoryId);
                        mDropDownMenu.closeMenu();
                    }
                }
            });

            // Selected chips get the green background with white text; all others get the white
            // background with dark text.
            if (selectMap.get(itemBean.getId()) != null) {
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_block_green);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                textView.setBackgroundDrawable(drawable);
            } else {
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_block_white);
                textView.setTextColor(mContext.getResources().getColor(R.color.color_4F4F4F));
                textView.setBackgroundDrawable(drawable);
            }
            autoNewLineLayout.addView(textView);
        }
    }

    /**
     * 设置课堂筛选
     */
    private void setClassroomScreenView() {
        // Third popup: a list of filter groups backed by ClassroomScreenItem. The confirm button
        // calls sendCondition and the clear text calls refreshChil; the items themselves come
        // later from getClassroomScreen.
        try {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_classroom_screen, null);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
            tvClean = (TextView) view.findViewById(R.id.tv_clean);
            btDetermine = (FButton) view.findViewById(R.id.bt_determine);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            mClassroomScreenItem = new ClassroomScreenItem(mContext);
            mRecyclerView.setAdapter(mClassroomScreenItem);
            btDetermine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClassroomScreenItem != null) {
                        mClassroomScreenItem.sendCondition();
                    }

                }
            });
            tvClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClassroomScreenItem != null) {
                        mClassroomScreenItem.refreshChil();
                    }
                }
            });
            // Third popup, shown under tab 2.
            popupViews.add(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载正文
     */
    private void setContentView() {
        // Must run after the three set...View methods, because setDropDownMenu takes popupViews as
        // it stands. It places the list fragment in the container and hands the container view to
        // the menu as its content.
        try {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_screen_classrom_container, null);
            FrameLayout mFrameLayout = (FrameLayout) view.findViewById(R.id.fl_container);
            showFragment(mFrameLayout.getId());
            mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取课堂分类
     */
    private void getLearningModuleClassification() {
        // Without a connection it only shows a toast; no request is made and no retry is
        // scheduled, so the category popup stays empty.
        if (!CommonUtil.hasNetWorkConection(mContext)) {
            ToastUtils.showMessage(getString(R.string.the_current_network), mContext);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            // Sends an empty parameter map; the service code, the classification request code and
            // the version choose the remote operation.
            NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://api.example/aicp/mainremote", params, ServiceCode.SSK.getValue(), Constant.LEARNING_MODULE_CLASSIFICATION_CODE, Constant.SSK_VERSION,
                    new FastJsonCallback(mContext, "https://api.example/aicp/mainremote", params) {
                        @Override
                        public void _onError(String msg) {
                            ToastUtils.showMessage(msg, mContext);
                        }

                        @Override
                        public void onResponse(HttpRes response) {
                            try {
                                if (response.isSuccess()) {
                                    // Replaces the field, resets the highlight to row 0 and gives
                                    // the adapter the new list; the labels of the first category
                                    // are then drawn into the wrap layout created by
                                    // setAllClassificationView.
                                    dataList = RequestUtil.strArrayJson(response.getData(), ClassificationBean.class);
                                    mClassifFatherAdapter.setSelect(0);
                                    mClassifFatherAdapter.setData(dataList);
                                    if (dataList != null && dataList.size() > 0) {
                                        initChilView(autoNewLineLayout, dataList.get(0).getCourseLabels(), dataList.get(0).getId() + "");
                                    }
                                } else {
                                    if (mContext != null) {
                                        // Falls back to the generic load-failure string when the
                                        // server gives no error message; the context check skips
                                        // the toast once the fragment has no context.
                                        ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? Res.getInstance().getString(R.string.str_loadDataFail) : response.getErrorMsg(), mContext);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 获取课堂筛选
     */
    private void getClassroomScreen() {
        // Same request pattern as the category call, but with the filter request code; its results
        // feed the third popup.
        if (!CommonUtil.hasNetWorkConection(mContext)) {
            ToastUtils.showMessage(getString(R.string.the_current_network), mContext);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://api.example/aicp/mainremote", params, ServiceCode.SSK.getValue(), Constant.CLASSROOM_SCREEN_CODE, Constant.SSK_VERSION,
                    new FastJsonCallback(mContext, "https://api.example/aicp/mainremote", params) {
                        @Override
                        public void _onError(String msg) {
                            ToastUtils.showMessage(msg, mContext);
                        }

                        @Override
                        public void onResponse(HttpRes response) {
                            try {
                                if (response.isSuccess()) {
                                    // Adds the groups to the adapter before any preselection, so
                                    // setSelectMap works on items already present.
                                    List<ClassroomScreenBean> classroomScreenList = RequestUtil.strArrayJson(response.getData(), ClassroomScreenBean.class);
                                    mClassroomScreenItem.addItems(classroomScreenList);
                                    // When the search event gave a screenType, the first type
                                    // whose title contains it is preselected. Example: if a type
                                    // in the first group matches, setSelectMap runs once, num
                                    // becomes 1, the inner break ends that group, and the outer
                                    // loop stops before scanning the second group. So at most one
                                    // type is preselected.
                                    if (classroomScreenList != null && !StringUtils.isEmpty(screenType)) {
                                        int num = 0;
                                        f:
                                        for (ClassroomScreenBean classroomScreenBean : classroomScreenList) {
                                            if (num > 0) {
                                                break f;
                                            }
                                            for (ClassroomScreenBean.TypesBean typesBean : classroomScreenBean.getTypes()) {
                                                if (typesBean.getTitle().contains(screenType)) {
                                                    if (typesBean.getTitle().contains(screenType)) {
                                                        mClassroomScreenItem.setSelectMap(typesBean);
                                                        num++;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    if (mContext != null) {
                                        ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? Res.getInstance().getString(R.string.str_loadDataFail) : response.getErrorMsg(), mContext);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 课堂展示列表
     */
    public void showFragment(Integer viewId) {
        // Hides the list fragment if it exists, then adds it on the first call or shows it on
        // later calls. The keyword, screenType, categoryId and labelIds passed at creation are not
        // updated afterwards.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        hintFragment(transaction);
        if (mSearchClassromListFragment == null) {
            mSearchClassromListFragment = SearchClassromListFragment.getInstance(keyword, screenType, categoryId, labelIds);
            transaction.add(viewId, mSearchClassromListFragment);
        } else {
            transaction.show(mSearchClassromListFragment);
        }
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws after the
        // activity has saved its state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides the list fragment only when both it and the transaction exist, so the first call to
     * showFragment has nothing to hide.
     */
    public void hintFragment(FragmentTransaction transaction) {
        if (transaction != null && mSearchClassromListFragment != null) {
            transaction.hide(mSearchClassromListFragment);
        }
    }

    /**
     * 关闭下拉菜单
     *
     * @param event
     */
    public void onEvent(String event) {
        // Only the "closeDropDownMenu" string acts; the null check covers a post that arrives
        // before initView has found the menu.
        if (event.equals("closeDropDownMenu")) {
            if (mDropDownMenu != null) {
                mDropDownMenu.closeMenu();
            }
        }
    }

    /**
     * 获取搜索关键字
     *
     * @param event
     */
    public void onEvent(SearchClassromListEvent event) {
        // Every event overwrites the four search fields, but only the first event builds the menu
        // and loads data. Later values are read only if showFragment or getClassroomScreen run
        // again, which this class does only on that first event.
        if (event != null) {
            keyword = event.getContent();
            screenType = event.getScreenType();
            categoryId = event.getCategoryId();
            labelIds = event.getLabelIds();
            // The flag makes the setup run once, so repeated searches do not add extra popups to
            // popupViews or send duplicate requests.
            if (!isLoadScreen) {
                isLoadScreen = true;
                setComprehensiveRankingView();
                setAllClassificationView();
                setClassroomScreenView();
                setContentView();
                getLearningModuleClassification();
                getClassroomScreen();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared chip selection and unregisters from EventBus, so no events are
        // delivered to the destroyed fragment.
        if (selectMap != null) {
            selectMap.clear();
        }
        EventBus.getDefault().unregister(this);
    }
}
