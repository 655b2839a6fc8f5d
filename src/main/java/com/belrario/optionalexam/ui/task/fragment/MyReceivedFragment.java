/*
 * Shows the exam tasks the current user has received in a list and opens a details screen for a
 * tapped task. After the base class calls initViews, the fragment registers with EventBus and
 * binds the list, prompt and item listener. initData then requests the list with the user's
 * employee identifiers. A successful response refills strList in place, and setAdapter chooses
 * between the list and the empty prompt. An Integer event carrying the received-list refresh code
 * reloads it.
 */
package com.belrario.optionalexam.ui.task.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.MyReceivedExamTaskBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.base.LazyBaseFragment;
import com.belrario.optionalexam.ui.home.activity.NewsListActivity;
import com.belrario.optionalexam.ui.task.activity.ExamTaskDetailsActivity;
import com.belrario.optionalexam.ui.task.adapter.MyReceivedAdapter;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.Res;
import com.belrario.utils.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyReceivedFragment extends LazyBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context context;
    private Intent intent;
    private View mView;
    private static MyReceivedFragment myReceivedFragment = null;
    private ListView listview;
    private BaseAdapter adapter;

    private RelativeLayout layout_listview_prompt;

    private List<MyReceivedExamTaskBean> strList = new ArrayList<>();

    /**
     * Creates one shared instance lazily. onDestroy clears the field, so a later call creates a
     * new fragment.
     */
    public static MyReceivedFragment getInstance() {
        if (myReceivedFragment == null) {
            myReceivedFragment = new MyReceivedFragment();
        }
        return myReceivedFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused. If it is still attached, all children of its old parent are
        // removed so it can be added to a new container without an already-has-a-parent error.
        if (mView == null) {
            mView = (View) inflater.inflate(R.layout.layout_common_no_title_listview, container, false);
        } else if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeAllViews();
        }
        return mView;
    }


    @Override
    protected void findViewById(View view) {
        listview = (ListView) view.findViewById(R.id.listview);
        layout_listview_prompt = (RelativeLayout) view.findViewById(R.id.layout_listview_prompt);
    }


    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initListener() {
        listview.setOnItemClickListener(this);
    }

    /**
     * A click on the view with id img_more opens NewsListActivity; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_more:
                intent = new Intent(context, NewsListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Set only after a successful load, so later refreshes skip the progress dialog. If the first
     * load fails, the flag stays false and the next attempt shows the dialog again.
     */
    private boolean isLodMyReceivedExamTaskList = false;

    private void getMyReceivedExamTaskList(String empNo) {
        if (!CommonUtil.hasNetWorkConection(context)) {
            ToastUtils.showMessage(Res.getInstance().getString(R.string.the_current_network), context);
        } else {
            //如果是刷新就不用加载进度条
            if (!isLodMyReceivedExamTaskList) {
                showDialog(context);
            }
            HashMap<String, Object> paramsMap = new HashMap<>();
            // Two keys go to the service: empNo from the caller, and empNumber read from the
            // stored user info.
            paramsMap.put("empNo", empNo);
            paramsMap.put("empNumber", UserInfoUtils.getInstance(getActivity()).getEmpNumber());
            NetworkTask.getInstance().OkHttpNoteApi(context, "https://api.exam-service.example/aicp/mainremote",
                    paramsMap, ServiceCode.SSK.getValue(), Constant.MYRECEIVEDEXAMTASK_CODE, Constant.SSK_VERSION
                    , new FastJsonCallback(context, "https://api.exam-service.example/aicp/mainremote", paramsMap) {
                        @Override
                        public void _onError(String errorMsg) {
                            ToastUtils.showMessage(errorMsg, context);
                            disMissDialog();
                        }

                        @Override
                        public void onResponse(HttpRes response) {
                            try {
                                // The dialog is dismissed before any branch runs, so the failure
                                // and exception paths below need no dismissal of their own.
                                disMissDialog();
                                if (response.isSuccess()) {
                                    // Clearing before addAll replaces the rows rather than
                                    // appending them, and keeps the same list object the adapter
                                    // was built over.
                                    strList.clear();
                                    strList.addAll(RequestUtil.strArrayJson(response.getData(), MyReceivedExamTaskBean.class));
                                    isLodMyReceivedExamTaskList = true;
                                    setAdapter();
                                } else {
                                    if (context != null) {
                                        // A blank server message falls back to the generic
                                        // load-failure text, and the null check skips the toast
                                        // when context was never set.
                                        ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ?
                                                Res.getInstance().getString(R.string.str_loadDataFail) : response.getErrorMsg(), context);
                                    }
                                }
                            } catch (Exception ex) {
                                // Exceptions are only logged. setAdapter may not be reached, so
                                // the prompt and adapter can be left out of step with the list.
                                ex.printStackTrace();
                            }

                        }
                    });
        }
    }

    /**
     * Shows the empty-state prompt when there are no rows, and the list otherwise. It builds the
     * adapter over strList once and afterwards only notifies it; unlike the launched-task screen,
     * this method does not touch the dialog.
     */
    public void setAdapter() {
        if (strList.size() > 0) {
            layout_listview_prompt.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
        } else {
            layout_listview_prompt.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        }

        if (adapter == null) {
            adapter = new MyReceivedAdapter(context, strList);
            listview.setAdapter(adapter);

        } else {
            adapter.notifyDataSetChanged();

        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's bean is sent as an intent extra, so its type must be Serializable or
        // Parcelable for this putExtra call to compile.
        MyReceivedExamTaskBean myReceivedExamTaskBean = strList.get(position);
        intent = new Intent(context, ExamTaskDetailsActivity.class);
        intent.putExtra("myReceivedExamTaskBean", myReceivedExamTaskBean);
        startActivity(intent);
    }

    /**
     * EventBus calls this method by its name and Integer parameter. Only the received-list refresh
     * code reloads the list, using the same empNo that initData uses.
     */
    public void onEvent(Integer eventBus) {
        switch (eventBus) {
            case Constant.Operation.REFRESH_MYRECEIVEDEXAMTASKLIST:
                getMyReceivedExamTaskList(UserInfoUtils.getInstance(getActivity()).getEmpNo());
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the adapter makes the next setAdapter create a new adapter and attach it to the
        // list view again.
        adapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared instance for getInstance and unregisters from EventBus, pairing with
        // the registration in initViews.
        if (myReceivedFragment != null) {
            myReceivedFragment = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initViews(View view) {
        EventBus.getDefault().register(this);
        // Context must be set before the views are looked up and the listener attached, because
        // the request, toast and adapter code all read it.
        context = getActivity();
        findViewById(getView());
        initView(getView());
        initListener();
    }

    /**
     * 请求接口刷新数据
     */
    @Override
    public void initData() {
        getMyReceivedExamTaskList(UserInfoUtils.getInstance(getActivity()).getEmpNo());
    }
}
