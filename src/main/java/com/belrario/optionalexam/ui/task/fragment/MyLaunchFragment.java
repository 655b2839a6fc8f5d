/*
 * Shows the exam tasks launched by the current user in a list, and lets the user open a task,
 * start a new one, or delete one after confirming. After the base class calls initViews, the
 * fragment registers with EventBus and binds its views and listeners; initData then requests the
 * list with the user's employee number. Each load clears and refills strList in place, and
 * setAdapter then chooses between the list and the empty prompt. An Integer event carrying the
 * refresh code reloads the list. A confirmed long press deletes the task on the server and removes
 * its row by position.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.MyLaunchExamTaskBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.base.LazyBaseFragment;
import com.belrario.optionalexam.ui.task.activity.ExamDetailsActivity;
import com.belrario.optionalexam.ui.task.activity.ExamTaskActivity;
import com.belrario.optionalexam.ui.task.adapter.MyLaunchAdapter;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.Res;
import com.belrario.utils.utils.ToastUtils;
import com.belrario.utils.widget.dialog.IOSAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyLaunchFragment extends LazyBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private View mView;
    private Context context;
    private Intent intent;
    private ListView listview;
    private static MyLaunchFragment myLaunchFragment = null;
    private BaseAdapter adapter;

    private Button bt_newexam;

    private RelativeLayout layout_listview_prompt;

    private List<MyLaunchExamTaskBean> strList = new ArrayList<>();

    /**
     * Creates the single instance lazily on the first call and returns the same fragment after
     * that; onDestroy nulls the field, so the next call builds a new fragment.
     */
    public static MyLaunchFragment getInstance() {
        if (myLaunchFragment == null) {
            myLaunchFragment = new MyLaunchFragment();
        }
        return myLaunchFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept when the view is recreated. If it is still attached to an old
        // parent, every child of that parent is removed so the view can be returned and added
        // again without Android's already-has-a-parent error.
        if (mView == null) {
            mView = (View) inflater.inflate(R.layout.fragment_mylaunch, container, false);
        } else if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeAllViews();
        }
        return mView;
    }


    @Override
    protected void findViewById(View view) {
        listview = (ListView) view.findViewById(R.id.listView);
        bt_newexam = (Button) view.findViewById(R.id.bt_newexam);

        layout_listview_prompt = (RelativeLayout) view.findViewById(R.id.layout_listview_prompt);
    }
    /**
     *  初始化控件
     *
     * @param view
     */
    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initListener() {
        // These listeners are set only after findViewById has filled the fields, which initViews
        // guarantees by calling it first.
        bt_newexam.setOnClickListener(this);
        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_newexam:
                // The new-exam button opens ExamTaskActivity. Any other view id falls through to
                // default and does nothing.
                intent = new Intent(context, ExamTaskActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Becomes true after the first successful load, so later reloads, such as those from the
     * refresh event, run without the progress dialog.
     */
    private boolean isLodMyLaunchExamTaskList = false;
    /**
     * Records whether the latest load succeeded: true on success, false after a non-success
     * response or an exception in the response handler.
     */
    private boolean isLodSuccess = true;

    private void getMyLaunchExamTaskList(String empNumber) {

        // With no connection, only a toast is shown and the list keeps its current rows and
        // adapter state.
        if (!CommonUtil.hasNetWorkConection(context)) {
            ToastUtils.showMessage(Res.getInstance().getString(R.string.the_current_network), context);
        } else {
            //加载Dialog
            if (!isLodMyLaunchExamTaskList) {
                showDialog(context);
            }
            // The request carries only the employee number; the service and operation are chosen
            // by the ServiceCode and Constant arguments that follow.
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("empNumber", empNumber);
            NetworkTask.getInstance().OkHttpNoteApi(context, "https://api.exam-service.example/aicp/mainremote",
                    paramsMap, ServiceCode.SSK.getValue(), Constant.MYLAUNCHEXAMTASK_CODE, Constant.SSK_VERSION
                    , new FastJsonCallback(context, "https://api.exam-service.example/aicp/mainremote", paramsMap) {
                        // Errors reported by the callback show their message and close the dialog,
                        // leaving the list and both flags unchanged.
                        @Override
                        public void _onError(String errorMsg) {
                            ToastUtils.showMessage(errorMsg, context);
                            disMissDialog();
                        }

                        @Override
                        public void onResponse(HttpRes response) {
                            try {
                                // The dialog is closed first so that it goes away whether the
                                // response succeeds, fails or throws below.
                                disMissDialog();
                                if (response.isSuccess()) {
                                    // Clearing before addAll replaces the rows instead of
                                    // appending them, so repeated refreshes don't duplicate tasks,
                                    // and the field keeps the same list object that was handed to
                                    // the adapter.
                                    strList.clear();
                                    strList.addAll(RequestUtil.strArrayJson(response.getData(), MyLaunchExamTaskBean.class));
                                    isLodMyLaunchExamTaskList = true;
                                    isLodSuccess = true;
                                    setAdapter();
                                } else {
                                    if (context != null) {
                                        // A blank server message falls back to the generic
                                        // load-failure text, and the null check skips the toast
                                        // when context was never set.
                                        ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ?
                                                Res.getInstance().getString(R.string.str_loadDataFail) : response.getErrorMsg(), context);
                                    }
                                    disMissDialog();
                                    isLodSuccess = false;
                                }
                            } catch (Exception ex) {
                                // An exception while converting or binding the data is only
                                // logged. setAdapter may not be reached, so the prompt and adapter
                                // may not reflect the list.
                                ex.printStackTrace();
                                disMissDialog();
                                isLodSuccess = false;
                            }
                        }
                    });
        }
    }

    /**
     * Shows the empty-state prompt and hides the list when strList has no rows, and does the
     * reverse otherwise. It builds the adapter over strList on first use; once the adapter exists,
     * it only notifies it of the change.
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
            adapter = new MyLaunchAdapter(context, strList);
            listview.setAdapter(adapter);

        } else {
            adapter.notifyDataSetChanged();

        }

        disMissDialog();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's bean is sent as an intent extra, so its type must be Serializable or
        // Parcelable for this putExtra call to compile.
        MyLaunchExamTaskBean myLaunchExamTaskBean = strList.get(position);
        intent = new Intent(context, ExamDetailsActivity.class);
        intent.putExtra("myLaunchExamTaskBean", myLaunchExamTaskBean);
        startActivity(intent);
    }

    /**
     * EventBus delivers posted Integer events to this method by its name and parameter type. Only
     * the launched-list refresh code triggers a reload, using the same employee number as
     * initData; other values are ignored.
     */
    public void onEvent(Integer eventBus) {
        switch (eventBus) {
            case Constant.Operation.REFRESH_MYLAUNCHEXAMTASKLIST:
                getMyLaunchExamTaskList(UserInfoUtils.getInstance(getActivity()).getEmpNumber());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter makes the next setAdapter build a new adapter and call
        // listview.setAdapter again, instead of only notifying an adapter from the old view.
        adapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static reference lets getInstance create a fresh fragment later, and the
        // unregister call pairs with the register call in initViews.
        if (myLaunchFragment != null) {
            myLaunchFragment = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initViews(View view) {
        // Order matters here: context must be set before the views are looked up, and the views
        // must be found before initListener attaches listeners to them.
        EventBus.getDefault().register(this);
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
        // Uses the employee number, the same key the refresh event passes, so the first load and
        // later refreshes request the same list.
        getMyLaunchExamTaskList(UserInfoUtils.getInstance(getActivity()).getEmpNumber());
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The long press asks for confirmation first. Only the positive button deletes; the
        // negative button just closes the dialog.
        IOSAlertDialog dialog = new IOSAlertDialog(getContext());
        dialog.setShowMsg(false);
        dialog.builder().setTitle("\n" + getString(R.string.str_deleter_task) + "\n").setMsg("")
                .setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The task id is turned into a string by concatenation. The
                                // position captured at long-press time is later used to remove the
                                // row locally.
                                onDeleteTask(strList.get(position).getId() + "", position);
                            }
                        }
                ).setNegativeButton(getString(R.string.str_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }
        ).show();
        // Returning true consumes the long press, so a normal item click does not also fire for
        // the same touch.
        return true;
    }

    /**
     * Deletes the task on the server, then removes the row at the given position from strList and
     * notifies the adapter. A missing network, an error or a non-success response leaves the list
     * unchanged.
     */
    private void onDeleteTask(String taskId, final int position) {
        if (!CommonUtil.hasNetWorkConection(context)) {
            ToastUtils.showMessage(Res.getInstance().getString(R.string.the_current_network), context);
        } else {
            // Unlike loading, deletion always shows a dialog, with its own deleting message.
            showDialog(context, getString(R.string.str_deleter_load));
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("taskId", taskId);
            NetworkTask.getInstance().OkHttpNoteApi(context, "https://api.exam-service.example/aicp/mainremote",
                    paramsMap, ServiceCode.SSK.getValue(), Constant.DELTET_TASK, Constant.SSK_VERSION
                    , new FastJsonCallback(context, "https://api.exam-service.example/aicp/mainremote", paramsMap) {
                        @Override
                        public void _onError(String errorMsg) {
                            ToastUtils.showMessage(errorMsg, context);
                            disMissDialog();
                        }

                        @Override
                        public void onResponse(HttpRes response) {
                            try {
                                disMissDialog();
                                if (response.isSuccess()) {
                                    ToastUtils.showMessage(getString(R.string.str_deleter_success), context);
                                    // The size check avoids removing from an empty list. The
                                    // adapter can be null if the view was destroyed while the
                                    // request was in flight, so it is checked before notifying.
                                    if (strList != null && strList.size() > 0) {
                                        strList.remove(position);
                                        if (null != adapter) {
                                            adapter.notifyDataSetChanged();
                                        }

                                    }
                                } else {
                                    if (context != null) {
                                        ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ?
                                                Res.getInstance().getString(R.string.str_loadDataFail) : response.getErrorMsg(), context);
                                    }
                                    disMissDialog();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                disMissDialog();
                            }
                        }
                    });
        }
    }

}
