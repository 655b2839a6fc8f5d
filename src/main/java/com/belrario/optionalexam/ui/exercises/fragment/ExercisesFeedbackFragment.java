/*
 * Screen for sending a correction report on one exercise. onAttach reads the item id from the
 * arguments. onCreateView inflates and binds the layout once, then reuses it, and
 * onActivityCreated stores the context and styles the header. submit checks the typed text and
 * employee number, then submitFeedBack posts them with the id. A successful reply shows its
 * message and leaves through back(), and a static field shares one instance until onDestroy clears
 * it.
 */
package com.belrario.optionalexam.ui.exercises.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.base.BaseFragment;
import com.belrario.optionalexam.ui.exercises.interfaces.OnFeedbackSuccessListener;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.ToastUtils;

import java.util.HashMap;

/**
 * 纠错反馈
 */
@SuppressLint({"ValidFragment", "HandlerLeak"})
public class ExercisesFeedbackFragment extends BaseFragment implements OnFeedbackSuccessListener {

    private View mView;
    private Context mContext;
    // Shared instance returned by getInstance; onDestroy resets it so the next call builds a fresh
    // fragment.
    private static ExercisesFeedbackFragment exercisesFragment = null;
    // Subject id from the arguments; empty string when the "id" key is absent.
    private String id;

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.img_time)
    ImageView imgTime;
    @Bind(R.id.layout_top)
    RelativeLayout layoutTop;
    @Bind(R.id.ed_feedback_content)
    EditText edFeedbackContent;
    @Bind(R.id.bt_feedback_submit)
    Button btFeedbackSubmit;


    @OnClick(R.id.img_back)
    void back() {
        CommonUtil.setIMMhidden(getActivity(), imgBack);
        FragmentManager fm = getFragmentManager();
        // When the back stack has entries the top one is popped; when it is empty, the host
        // activity is finished instead.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            getActivity().finish();
        }
    }

    @OnClick(R.id.bt_feedback_submit)
    void submit() {
        // Trimming makes whitespace-only input count as empty; for example "  abc  " becomes
        // "abc", length 3, which fails the five-character check below.
        String desc = edFeedbackContent.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showMessage("请输入您的宝贵意见再提交", getActivity());
            return;
        }
        if (desc.length() < 5) {
            ToastUtils.showMessage("字数太少，请至少输入5个字", getActivity());
            return;
        }
        // The employee number is sent as username, and without it nothing is requested.
        String empNo = UserInfoUtils.getInstance(mContext).getEmpNo();
        if (TextUtils.isEmpty(empNo)) {
            ToastUtils.showMessage("未获取到员工工号", getActivity());
            return;
        }
        submitFeedBack(id, empNo, desc);
    }

    // Created lazily; every call returns the same object until onDestroy nulls the field.
    public static ExercisesFeedbackFragment getInstance() {
        if (exercisesFragment == null) {
            exercisesFragment = new ExercisesFeedbackFragment();
        }
        return exercisesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call. Later calls reuse mView and clear its previous parent's
        // children, since a view can have only one parent.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_exercises_feedback, container, false);
            ButterKnife.bind(this, mView);
        } else {
            ViewGroup vg = (ViewGroup) mView.getParent();
            if (vg != null) {
                vg.removeAllViews();
            }
        }
        // Binding again on reuse restores the fields that onDestroyView cleared with unbind.
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // submit and the network callbacks use mContext, so they depend on this assignment having
        // run.
        mContext = getActivity();
        findViewById(getView());
        initView(getView());
        initListener();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getArguments() must be non-null by attach time, or this call throws.
        id = getArguments().getString("id", "");
    }

    @Override
    protected void findViewById(View view) {

    }

    @Override
    protected void initView(View view) {
        layoutTop.setBackgroundResource(R.color.white);
        tvTitle.setTextColor(Color.parseColor("#4F4F4F"));
        tvTitle.setText("纠错反馈");
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (exercisesFragment != null) {
            exercisesFragment = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bound fields are nulled; mView is kept for onCreateView to reuse.
        ButterKnife.unbind(this);
    }

    /**
     * 提交纠错反馈
     */
    private void submitFeedBack(String subjectId, String username, String descs) {
        // The request body holds the subject id, the employee number as username, the description,
        // and the value of getEmpNumber().
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("subjectId", subjectId);
        params.put("username", username);
        params.put("descs", descs);
        params.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());
        // The same URL and params go both to the request and to the callback.
        NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://exam.example/aicp/mainremote", params,
                ServiceCode.SSK.getValue(),Constant.METHOD_CODE_EXERCISE_FEEDBACK, Constant.SSK_VERSION,
                new FastJsonCallback(mContext, "https://exam.example/aicp/mainremote", params) {
                    @Override
                    public void _onError(String msg) {
                        ToastUtils.showMessage(msg, mContext);
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        try {
                            // Both branches show the server message, or the fallback text when it
                            // is empty. Only success leaves the screen, if the user has not left it.
                            if (response.isSuccess()) {
                                ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? mContext.getResources().getString(R.string.str_loadDataFail) : response.getErrorMsg(), mContext);
                                if (isAdded())
                                    back();
                            } else {
                                ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? mContext.getResources().getString(R.string.str_loadDataFail) : response.getErrorMsg(), mContext);
                            }
                        } catch (Exception e) {
                            // Any exception while handling the reply falls back to the generic
                            // failure text.
                            e.printStackTrace();
                            ToastUtils.showMessage(mContext.getResources().getString(R.string.str_loadDataFail), mContext);
                        }
                    }
                });
    }

    @Override
    public void onSuccess() {
        // Leaves the screen the same way as the back button.
        back();
    }
}
