/*
 * Shows the exercise-bank dimension list for the user's default role, filled by two chained server
 * calls that run after an authority check. initData posts a delayed message, and the handler
 * starts the authority request. Whatever that request returns, the dimension list (catalogType 1)
 * is requested next. Whatever that returns, the chapter list (catalogType 2) follows, either
 * directly or after a database read has filled the list from the local cache. Downloaded rows are
 * saved to the local exercise database, and a success or fail flag for each level is written to
 * preferences keyed by city and role. isLoadData becomes true only after a successful chapter
 * download, which makes later initData calls do nothing until an EventBus event clears it.
 */
package com.belrario.optionalexam.ui.exercises.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.db.Exercise;
import com.belrario.optionalexam.ui.base.BaseFragment;
import com.belrario.optionalexam.ui.base.BaseListFragment;
import com.belrario.optionalexam.ui.exercises.activity.NewExerciseDetailActivity;
import com.belrario.optionalexam.ui.exercises.activity.NewExercisesCharpterActivity;
import com.belrario.optionalexam.ui.exercises.adapter.NewExercisesAdapter;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseListBean;
import com.belrario.optionalexam.ui.exercises.tool.ExercisePreferenceUtil;
import com.belrario.optionalexam.ui.exercises.tool.ExerciseRecordDbUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.StringUtils;
import com.belrario.utils.utils.ToastUtils;
import com.belrario.utils.widget.GifMovieView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：题库练习fragment
 */
public class NewExercisesFragment extends BaseListFragment {
    //无数据
    private static final int TYPE_NULL_CODE = 0;
    //有数据
    private static final int TYPE_LOAD_CODE = 1;

    //题库列表
    private List<Exercise> dataList = new ArrayList<Exercise>();
    /**
     * Created once in setAdapter around dataList. The dimension response adds new rows to it, and
     * the cache task notifies it after refilling dataList.
     */
    private NewExercisesAdapter mAdapter;

    /**
     * Reused for every screen launched from a row button. Only the most recent intent is held.
     */
    private Intent intent;
    /**
     * Set in onAttach, with initView as a fallback. Every request, preference write and database
     * call uses it, and the error paths check it for null before showing a toast.
     */
    private Context mContext;
    /**
     * Cached root view. onCreateView returns this same instance on later calls, so the bound
     * widgets stay the same objects.
     */
    private View mView;
    /**
     * Request start time shared by the dimension request and the chapter request, each of which
     * overwrites it. end is compared against it for the logged durations, so each log line
     * measures from the latest start.
     */
    private long start = System.currentTimeMillis();
    private long end = System.currentTimeMillis();


    //判断是否已下载到缓存
    private boolean isLoadData = false;

    //判断是否获取管理后台有权限
    private boolean isAuthority = false;

    /**
     * Preference key set in requestExercisLatitudeData as city id, an ampersand and role id. For
     * example, city 12 with role 5 gives 12&5. The chapter callbacks reuse it, so both levels'
     * flags are stored under one key.
     */
    private String train;

    /**
     * These widget fields are filled by the generated binder when ButterKnife.bind runs in
     * onViewCreated, and set back to null in onDestroyView.
     */
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.gif1)
    GifMovieView gifMovieView;

    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.iv_tip)
    ImageView ivTip;

    @Bind(R.id.ll_nulldata)
    LinearLayout llNulldata;

    public static NewExercisesFragment getInstance() {
        return new NewExercisesFragment();
    }

    /**
     * 复用已创建的视图，并从旧的父布局中移除
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates without attaching to the container. Later calls reuse the same
        // view. If that view still sits in an old parent, the parent's children are removed first,
        // because a view that already has a parent cannot be added to a new one.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_new_exercises, container, false);
        } else {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeAllViews();
            }
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against the cached mView, which is the view onCreateView just returned.
        ButterKnife.bind(this, mView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Undone in onDestroyView. Between these two points, onEvent receives posted Integer
        // events.
        EventBus.getDefault().register(this);
    }

    /**
     * 获取控件id
     */
    @Override
    protected void findViewById(View view) {

    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView(View view) {
        // onAttach normally sets mContext already. This covers the case where it is still null.
        if (mContext == null) {
            mContext = getActivity();
        }
        // Sets the loading animation shown while isLoadData is false. The base class's
        // initRecycleView then gets the bound list.
        gifMovieView.setMovieResource(R.drawable.aaa);
        initRecycleView(mRecyclerView);
    }

    /**
     * 添加事件监听
     */
    @Override
    protected void initListener() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    /**
     * Both handled codes do the same thing: clearing isLoadData lets initData post its delayed
     * request again, which reloads everything for the current role and city. Other codes are
     * ignored.
     */
    public void onEvent(Integer type) {
        switch (type) {
            case Constant.Operation.SWITCHROLE:
                isLoadData = false;
                initData();
                break;
            case Constant.Operation.SHOW_EXERCISES_DATA:
                isLoadData = false;
                initData();
                break;
        }

    }

    /**
     * 延迟请求权限和题库数据
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message code is not read. Any message sent here starts the authority request,
            // which then drives the rest of the loading chain.
            requestLoadHasAutHandler();
        }
    };

    /**
     * Asks the server whether the current employee has authority, sending the employee number
     * under username along with empNumber. The error path and the response path both continue to
     * requestExercisLatitudeData, so the list loads whether or not this check succeeds.
     */
    private void requestLoadHasAutHandler() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("username", UserInfoUtils.getInstance(mContext).getEmpNo());
        maps.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());
        NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://exam-service.example/aicp/mainremote", maps, ServiceCode.SSK.getValue(), Constant.HAS_AUTHORITY_CODE, Constant.SSK_VERSION,
                new FastJsonCallback(mContext, "https://exam-service.example/aicp/mainremote", maps) {
                    @Override
                    public void _onError(String msg) {
                        requestExercisLatitudeData();
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        try {
                            if (response.isSuccess()) {
                                // isAuthority is only ever assigned true, so a failed check keeps
                                // the value it already had. The row-button handlers read it.
                                isAuthority = response.isSuccess();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The finally block makes sure the dimension request still runs if
                            // reading the response throws.
                            requestExercisLatitudeData();
                        }
                    }
                });
    }

    /**
     * 获取题库纬度数据
     */
    private void requestExercisLatitudeData() {
        // Without a context nothing is requested, and the loading chain stops here.
        if (mContext != null) {
            try {
                String role = UserInfoUtils.getInstance(mContext).getDefaultRoleId();
                //获取用户有无权限（也就是有没有角色id）
                if (StringUtils.isEmpty(role)) {
                    // A missing default role ends the chain. The tip image and a no-role message
                    // are shown, and neither the dimension request nor the chapter request is
                    // sent.
                    setVisibility(ivTip, true);
                    setVisibility(tvTip, true);
                    ivTip.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.nothing));
                    tvTip.setText("亲，您当前未设置角色，请到我的界面切换角色");
                    tvTip.setTextColor(mContext.getResources().getColor(R.color.text_color_describe));
                } else {
                    setVisibility(ivTip, false);
                    //判断是数据是否在缓存里，来设置不同的加载动画
                    if (!isLoadData) {//动画
                        // If data was not loaded yet, the gif and a loading text replace the list.
                        // Otherwise the list stays visible while the refresh runs.
                        setVisibility(gifMovieView, true);
                        setVisibility(mRecyclerView, false);
                        setVisibility(tvTip, true);
                        tvTip.setText("练习题加载中...");
                        tvTip.setTextColor(mContext.getResources().getColor(R.color.black));
                    } else {
                        setVisibility(gifMovieView, false);
                        setVisibility(mRecyclerView, true);
                        setVisibility(tvTip, false);
                    }
                    start = System.currentTimeMillis();
                    String empId = UserInfoUtils.getInstance(mContext).getDefaultRoleId();
                    String cityId = UserInfoUtils.getInstance(mContext).getTrainCityId();//选择的城市
                    // empId holds the default role id, the same value as role, so train combines
                    // city and role.
                    train = cityId + "&" + empId;
                    HashMap<String, Object> maps = new HashMap<>();
                    //目录类型：1 纬度，2 章节
                    maps.put("catalogType", "1");
                    maps.put("roleId", role);
                    maps.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());
                    NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://exam-service.example/aicp/mainremote", maps, ServiceCode.SSK.getValue(), Constant.METHOD_CODE_EXERCISE_CHAPTER, Constant.SSK_VERSION,
                            new FastJsonCallback(mContext, "https://exam-service.example/aicp/mainremote", maps) {
                                @Override
                                public void _onError(String msg) {
                                    // Guarded because the callback can arrive after the fragment
                                    // has left its activity, when getString and getActivity can no
                                    // longer be used.
                                    if (mContext != null && isAdded()) {
                                        ToastUtils.showMessage(getString(R.string.str_loadDataFail), getActivity().getApplicationContext());
                                    }
                                    end = System.currentTimeMillis();
                                    CommonUtil.printRequestTime("获取所有纬度时间：", start, end);
                                    // On a failed call the dimension flag is set to fail and the
                                    // list is filled from the local database instead. The task's
                                    // onPostExecute then sends the chapter request, so this path
                                    // does not call it directly.
                                    ExercisePreferenceUtil.getInstance(mContext, train).setLatitudeDownSuccess("fail");
                                    //加载缓存数据
                                    new ExercisesLatitudeAsyncTask().execute();
                                }

                                @Override
                                public void onResponse(HttpRes response) {
                                    try {
                                        end = System.currentTimeMillis();
                                        CommonUtil.printRequestTime("获取所有纬度时间：", start, end);
                                        if (response.isSuccess()) {
                                            ExerciseListBean entity = RequestUtil.dataJson(response.getData(), ExerciseListBean.class);
                                            // Only a non-empty result replaces the shown rows:
                                            // they are stored in the city's exercise database,
                                            // dataList is cleared, the rows go to the adapter and
                                            // the flag becomes success. An empty or missing list
                                            // sets fail and leaves the current rows in place.
                                            if (entity.getData() != null && entity.getData().size() > 0) {
                                                //保存到本地数据库
                                                ExerciseRecordDbUtil.getInstance(mContext, UserInfoUtils.getInstance(mContext).getTrainCityId()).saveExerciseRecord(entity.getData());
                                                dataList.clear();
                                                mAdapter.addItems(entity.getData());
                                                ExercisePreferenceUtil.getInstance(mContext, train).setLatitudeDownSuccess("success");
                                            } else {
                                                ExercisePreferenceUtil.getInstance(mContext, train).setLatitudeDownSuccess("fail");
                                            }
                                        } else {
                                            ExercisePreferenceUtil.getInstance(mContext, train).setLatitudeDownSuccess("fail");
                                            if (mContext != null && isAdded()) {
                                                // Shows the server's error message when one is
                                                // present, otherwise the generic load-failure
                                                // string.
                                                ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? getString(R.string.str_loadDataFail) : response.getErrorMsg() + "", mContext);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // A parse or save failure is logged. The fail flag is
                                        // written only while the fragment is still attached.
                                        if (mContext != null && isAdded()) {
                                            ExercisePreferenceUtil.getInstance(mContext, train).setLatitudeDownSuccess("fail");
                                        }
                                    } finally {
                                        // Runs after every outcome of this response, so each
                                        // dimension response is followed by exactly one chapter
                                        // request.
                                        requestExercisCharpterData();
                                    }
                                }
                            });
                }
            } catch (Exception e) {
                // An exception while preparing the request or updating the tip widgets is logged
                // and ends the chain.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initViews(View view) {
        // Runs the three setup hooks in order on the root view. findViewById and initListener are
        // empty because ButterKnife does the binding and setAdapter attaches the row listener.
        findViewById(getView());
        initView(getView());
        initListener();
    }

    @Override
    public void initData() {
        if (!isLoadData) {
            // Skipped once a load has fully succeeded. Otherwise the authority request starts
            // through the handler after 500 ms.
            handler.sendEmptyMessageDelayed(TYPE_NULL_CODE, 500);
        }
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> setAdapter() {
        // Created lazily and only once, so repeated calls return the same adapter, built on
        // dataList, with the listener already attached.
        if (mAdapter == null) {
            mAdapter = new NewExercisesAdapter(getActivity(), dataList);
            mAdapter.setOnExerciseListener(new MyOnItemClickListener());
        }
        return mAdapter;
    }

    /**
     * Handles the three buttons on each dimension row. Each handler first refuses role "80" unless
     * the authority check succeeded, then refuses a row whose section count is 0, and otherwise
     * opens the matching screen with the row's Exercise. Any exception, including a null default
     * role id failing in equals, ends in a generic retry toast.
     */
    class MyOnItemClickListener implements NewExercisesAdapter.OnExercisesCharpterBtnClickListener {
        @Override
        public void onItemAllExerciseClick(int position, View view) {
            try {
                if (UserInfoUtils.getInstance(mContext).getDefaultRoleId().equals("80") && !isAuthority) {
                    ToastUtils.showMessage("您暂无权限", getActivity());
                } else {
                    Exercise entity = (Exercise) mAdapter.getItem(position);
                    // The count is turned into text, so a count of 0 becomes "0" and is caught by
                    // the equals check.
                    String count = String.valueOf(entity.getSectionCount());
                    if (StringUtils.isEmpty(count) || count.equals("0")) {
                        ToastUtils.showMessage("此维度下无习题", getActivity());
                    } else {
                        // Opens whole-dimension practice, passing the id as a string along with
                        // the entity, and sets isFromCharpter to false.
                        intent = new Intent(mContext,NewExerciseDetailActivity.class);
                        intent.putExtra("isFromCharpter",false);
                        intent.putExtra("exercise",entity.getId()+ "");
                        intent.putExtra("itemEntity",entity);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showMessage("数据异常，请重试！", mContext);
            }
        }

        @Override
        public void onItemPartExerciseClick(int position, View view) {
            //章节练习
            try {
                if (UserInfoUtils.getInstance(mContext).getDefaultRoleId().equals("80") && !isAuthority) {
                    ToastUtils.showMessage("您暂无权限", getActivity());
                } else {
                    Exercise entity = (Exercise) mAdapter.getItem(position);
                    String count = String.valueOf(entity.getSectionCount());
                    if (StringUtils.isEmpty(count) || count.equals("0")) {
                        ToastUtils.showMessage("此维度下无章节", getActivity());
                    } else {
                        // Opens the chapter list for this dimension, using its name as the title.
                        intent = new Intent(mContext,NewExercisesCharpterActivity.class);
                        intent.putExtra("title",entity.getName());
                        intent.putExtra("itemEntity",entity);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showMessage("数据异常，请重试！", mContext);
            }
        }

        @Override
        public void onItemErrorExerciseClick(int position, View view) {
            //错题本
            try {
                if (UserInfoUtils.getInstance(mContext).getDefaultRoleId().equals("80") && !isAuthority) {
                    ToastUtils.showMessage("您暂无权限", getActivity());
                } else {
                    Exercise entity = (Exercise) mAdapter.getItem(position);
                    String count = String.valueOf(entity.getSectionCount());
                    if (StringUtils.isEmpty(count) || count.equals("0")) {
                        ToastUtils.showMessage("此维度下无错题章节", getActivity());
                    } else {
                        // Same chapter screen as the chapter button. isError set to true is the
                        // only added extra.
                        intent = new Intent(mContext,NewExercisesCharpterActivity.class);
                        intent.putExtra("title",entity.getName());
                        intent.putExtra("itemEntity",entity);
                        intent.putExtra("isError",true);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showMessage("数据异常，请重试！", mContext);
            }
        }
    }


    /**
     * 章节纬度
     */
    private void requestExercisCharpterData() {
        try {
            // Reached from the dimension response's finally block or from the cache task, so train
            // is already set for the preference writes below.
            start = System.currentTimeMillis();
            HashMap<String, Object> maps = new HashMap<>();
            //目录类型：1 纬度，2 章节
            maps.put("catalogType", "2");
            // The role is read again here instead of being passed in, so it reflects the role at
            // the time of this call.
            maps.put("roleId", UserInfoUtils.getInstance(mContext).getDefaultRoleId());
            maps.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());
            NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://exam-service.example/aicp/mainremote", maps, ServiceCode.SSK.getValue(), Constant.METHOD_CODE_EXERCISE_CHAPTER, Constant.SSK_VERSION,
                    new FastJsonCallback(mContext, "https://exam-service.example/aicp/mainremote", maps) {
                        @Override
                        public void _onError(String msg) {
                            if (mContext != null && isAdded()) {
                                ToastUtils.showMessage(getString(R.string.str_loadDataFail), mContext);
                            }
                            end = System.currentTimeMillis();
                            CommonUtil.printRequestTime("获取所有章节时间：", start, end);
                            ExercisePreferenceUtil.getInstance(mContext, train).setChartperDownSuccess("fail");
                            // tvTip is null once onDestroyView has unbound the views, so a late
                            // failure returns without touching the cleared fields.
                            if (tvTip == null) {
                                return;
                            }
                            // The empty state appears only when no dimension rows are held, for
                            // example when a failed dimension call was followed by an empty cache
                            // read. Otherwise the held rows are shown.
                            if (dataList.size() == 0) {
                                setView(0);
                            } else {
                                setView(1);
                            }
                        }

                        @Override
                        public void onResponse(HttpRes response) {
                            try {
                                end = System.currentTimeMillis();
                                CommonUtil.printRequestTime("获取所有章节时间：", start, end);
                                if (response.isSuccess()) {
                                    ExerciseListBean entity = RequestUtil.dataJson(response.getData(), ExerciseListBean.class);
                                    if (entity.getData() != null && entity.getData().size() > 0) {
                                        //保存到本地数据库
                                        ExerciseRecordDbUtil.getInstance(mContext, UserInfoUtils.getInstance(mContext).getTrainCityId()).saveExerciseRecord(entity.getData());
                                        ExercisePreferenceUtil.getInstance(mContext, train).setChartperDownSuccess("success");
                                        // Chapter rows go only to the database, never to the
                                        // adapter. This is the only place isLoadData turns true,
                                        // which makes later initData calls skip loading until
                                        // onEvent clears it.
                                        isLoadData = true;
                                    } else {
                                        ExercisePreferenceUtil.getInstance(mContext, train).setChartperDownSuccess("fail");
                                    }
                                } else {
                                    ExercisePreferenceUtil.getInstance(mContext, train).setChartperDownSuccess("fail");
                                    if (mContext != null && isAdded()) {
                                        ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? getString(R.string.str_loadDataFail) : response.getErrorMsg() + "", mContext);
                                    }
                                }
                                // Shows the list layout after every handled response, including
                                // failures and empty results, without looking at dataList.
                                setView(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // An exception before setView leaves the current loading or tip
                                // state as it is.
                                ExercisePreferenceUtil.getInstance(mContext, train).setChartperDownSuccess("fail");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 0 is the empty state: the placeholder layout, the tip image and the empty-list text
     * appear alongside the list, and the gif hides. Any other value hides the placeholders and the
     * gif and shows only the list.
     */
    private void setView(int type) {
        switch (type){
            case 0:
                setVisibility(llNulldata, true);
                setVisibility(ivTip, true);
                setVisibility(gifMovieView, false);
                setVisibility(mRecyclerView, true);
                setVisibility(tvTip, true);
                ivTip.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.nothing));
                tvTip.setText("列表数据为空");
                tvTip.setTextColor(mContext.getResources().getColor(R.color.text_color_describe));
                break;
            default:
                setVisibility(llNulldata, false);
                setVisibility(ivTip, false);
                setVisibility(gifMovieView, false);
                setVisibility(mRecyclerView, true);
                setVisibility(tvTip, false);
                break;
        }
    }

    public void setVisibility(View view, Boolean visibility) {
        // true makes the view VISIBLE and false makes it GONE, so hidden widgets take no layout
        // space. A null Boolean would throw when unboxed.
        if (visibility) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 异步获取缓存列表数据
     */
    class ExercisesLatitudeAsyncTask extends AsyncTask<Void, Void, List<Exercise>> {
        @Override
        protected List<Exercise> doInBackground(Void... params) {
            // Reads the stored catalogType 1 rows for the current role off the main thread, from
            // the database picked by city id as in the save calls.
            return ExerciseRecordDbUtil.getInstance(mContext, UserInfoUtils.getInstance(mContext).getTrainCityId()).getExerciseList(String.valueOf(0), "1", String.valueOf(UserInfoUtils.getInstance(mContext).getDefaultRoleId()));
        }

        @Override
        protected void onPostExecute(List<Exercise> newList) {
            super.onPostExecute(newList);
            // Closes the shared dialog held by BaseFragment.
            BaseFragment.disMissDialog();
            end = System.currentTimeMillis();
            CommonUtil.printRequestTime("获取缓存所有纬度时间：", start, end);
            // The cached rows replace dataList's contents and the adapter is notified. dataList is
            // the list handed to the adapter's constructor.
            dataList.clear();
            dataList.addAll(newList);
            mAdapter.notifyDataSetChanged();
            // Continues the chain with the chapter request, as the failed dimension request did
            // not send it.
            requestExercisCharpterData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views and removes the registration made in onActivityCreated, so no onEvent
        // arrives while the view is gone. mView itself stays cached for reuse.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
