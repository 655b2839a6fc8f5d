/*
 * Shows an answer-count leaderboard for the signed-in user and lets them open a share page for
 * their own result. The lazy base class drives it: initViews looks up views, sizes the prompt text
 * from the screen width and hooks up the share click, and initData then requests the ranking once.
 * A successful response fills in the user's name, two coloured prompts and strList, and setAdapter
 * binds or refreshes the list. The share click and setType both read currUser, which is kept from
 * that response, so sharing is refused until a load has returned a current user.
 */
package com.belrario.optionalexam.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.IntegralboardBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.PubWebViewActivity;
import com.belrario.optionalexam.ui.base.BaseFragment;
import com.belrario.optionalexam.ui.base.LazyBaseFragment;
import com.belrario.optionalexam.ui.home.adapter.AnswerboardAdapter;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnswerboardFragment extends LazyBaseFragment implements View.OnClickListener{
    private View mView;
    private DisplayMetrics dm;
    private BaseAdapter adapter;
    private ListView listView;
    private Context mContext;
    private Intent intent;
    private View layout_prompt;
    private TextView tv_name,tv_prompt1,tv_prompt2;
    private SpannableString msp1, msp2, msp3;
    private SpannableStringBuilder ssb;
    private int promptTextSize = 25,numberPromptTextSize = 25;
    private RelativeLayout layout_flaunt,layout_listview_prompt;
    private String url;
    /**
     * Current user's entry from the last successful response; it is null until then, or if the
     * response carried none.
     */
    private IntegralboardBean.DataEntity currUser;
    /**
     * Cached instance returned by getInstance; onDestroy clears it, so the next getInstance builds
     * a fresh fragment.
     */
    private static AnswerboardFragment answerboardFragment = null;
    private List<IntegralboardBean.DataEntity> strList = new ArrayList<IntegralboardBean.DataEntity>();
    private int integralGrade = 0;
    /**
     * Set only after a successful response, so the next initData can retry a failed or offline
     * attempt, while a loaded board is never requested again.
     */
    private boolean isLodGetAnswerboardList = false;

    public static AnswerboardFragment getInstance(){
        if(answerboardFragment == null){
            answerboardFragment = new AnswerboardFragment();
        }
        return answerboardFragment;
    }

    /**
     * Builds one line from three pieces: str1 and str3 in white at promptTextSize, str2 in yellow
     * at numberPromptTextSize. For example, on a screen wider than 1000 px, ("累积答题 ", "12", " 题")
     * shows 12 in yellow at size 57 and the words in white at size 45.
     */
    private void setPrompt(String str1,String str2,String str3,TextView tv_prompt) {
        ColorStateList csl_white = getResources().getColorStateList(R.color.white);
        ColorStateList csl_yellow = getResources().getColorStateList(R.color.yellow);
        msp1 = new SpannableString(str1);
        msp2 = new SpannableString(str2);
        msp3 = new SpannableString(str3);
        ssb = new SpannableStringBuilder();
        msp1.setSpan(new TextAppearanceSpan("Sans", Typeface.NORMAL, promptTextSize, csl_white, null), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp2.setSpan(new TextAppearanceSpan("Sans", Typeface.NORMAL, numberPromptTextSize, csl_yellow, null), 0, str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp3.setSpan(new TextAppearanceSpan("Sans", Typeface.NORMAL, promptTextSize, csl_white, null), 0, str3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(msp1).append(msp2).append(msp3);
        tv_prompt.setText(ssb);
    }

    /**
     * Needs dm from initView. A width of 1080 px picks 45 and 57, and a width of 720 px picks 35
     * and 47; the 25 defaults apply only before this runs.
     */
    private void initPromptTextSize(){
        if(dm.widthPixels > 1000){
            promptTextSize = 45;
            numberPromptTextSize = 57;
        }else{
            promptTextSize = 35;
            numberPromptTextSize = 47;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates once and reuses the same view when the fragment's view is rebuilt. If the
        // reused view is still attached elsewhere, it is detached by clearing that parent's
        // children, because a view that has a parent cannot be returned again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_answerboard, container, false);
        } else {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeAllViews();

            }
        }
        return mView;
    }

    @Override
    protected void findViewById(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        layout_listview_prompt = (RelativeLayout)view.findViewById(R.id.layout_listview_prompt);
        layout_flaunt = (RelativeLayout)view.findViewById(R.id.layout_flaunt);
        tv_name = (TextView)view.findViewById(R.id.tv_name);
        tv_prompt1 = (TextView)view.findViewById(R.id.tv_prompt1);
        tv_prompt2 = (TextView)view.findViewById(R.id.tv_prompt2);
    }

    @Override
    protected void initView(View view) {
        dm = getActivity().getApplicationContext().getResources().getDisplayMetrics();
        initPromptTextSize();
    }

    public void initLayout(){
        layout_prompt = LayoutInflater.from(getActivity()).inflate(R.layout.item_prompt, null);
        // Added as a non-selectable footer (isSelectable is false) with no data object.
        listView.addFooterView(layout_prompt,null,false);
    }

    private void getAnswerboardList(String empNo){
        if(isLodGetAnswerboardList){
            return;
        }
        // When offline, shows a toast and returns before the loading dialog, leaving the flag
        // false.
        if(!CommonUtil.hasNetWorkConection(getActivity())){
            ToastUtils.showMessage(getString(R.string.the_current_network),getActivity());
            return;
        }
        showDialog(getActivity());
        final HashMap<String,Object> params = new HashMap<>();
        params.put("empNo",empNo);
        params.put("topType","2");
        params.put("empNumber",UserInfoUtils.getInstance(mContext).getEmpNumber());
        String url = "https://api.example/aicp/mainremote";
        FastJsonCallback mCallback = new FastJsonCallback(mContext, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                try {
                    BaseFragment.disMissDialog();
                    if (response.isSuccess()) {
                        // Set before parsing, so a response whose data parses to null still counts
                        // as loaded; in that case strList has already been cleared but setAdapter
                        // is not reached.
                        isLodGetAnswerboardList = true;
                        strList.clear();
                        IntegralboardBean integralboardBean = RequestUtil.dataJson(response.getData(),IntegralboardBean.class);
                        if (integralboardBean == null) {
                            return;
                        }
                        currUser = integralboardBean.getCurrUser();
                        Integer total = 0;
                        String beatNum = "0";
                        // Falls back to the stored employee name, which is replaced below when the
                        // response carries a current user; without one, the prompts show 0
                        // questions and 0%.
                        tv_name.setText(UserInfoUtils.getInstance(mContext).getEmpName());
                        if(currUser != null){
                            tv_name.setText(currUser.getEmpName());
                            total = currUser.getTotal();
                            beatNum = currUser.getBeatNum();
                        }
                        // With total 120 and beatNum "85", this renders 累积答题 120 题 and 击败全集团 85%
                        // 用户, with the numbers in yellow.
                        setPrompt("累积答题 ",total+"", " 题",tv_prompt1);
                        setPrompt("击败全集团 ",beatNum+"%", " 用户",tv_prompt2);
                        strList.addAll( integralboardBean.getData());
                        setAdapter();
                    } else {
                        ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? getString(R.string.str_loadDataFail) : response.getErrorMsg(), getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String msg) {
                BaseFragment.disMissDialog();
                ToastUtils.showMessage(msg, mContext);
            }
        };
        NetworkTask.getInstance().OkHttpNoteApi(mContext, url, params, ServiceCode.SSK.getValue(),
                Constant.RANKINGLIST_CODE, Constant.SSK_VERSION, mCallback);
    }

    @Override
    protected void initListener() {
        layout_flaunt.setOnClickListener(this);
    }

    public void setAdapter() {
        if (strList.size() > 0) {
            layout_listview_prompt.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            layout_listview_prompt.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        // A list of 50 or more entries gets the extra prompt footer.
        if(strList.size() >= 50){
            initLayout();
        }
        // The adapter wraps strList itself, so later calls only need notifyDataSetChanged;
        // onDestroyView sets it to null so that a rebuilt view binds a new adapter to its
        // ListView.
        if (adapter == null) {
            adapter = new AnswerboardAdapter(getActivity(), strList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_flaunt:
                if(currUser == null){
                    ToastUtils.showMessage("未产生最高成绩",getActivity());
                    return;
                }
                String empNo = UserInfoUtils.getInstance(mContext).getEmpNo();
                // Builds the share query string. For example, empNo E1, total 120, beatNum 85 and
                // type 4 give ?empNo=E1&total=120&percent=85&type=4; the string is appended to the
                // share page address and also passed on its own as the parameter extra.
                ssb = new SpannableStringBuilder();
                ssb.append("?empNo=" + empNo);
                ssb.append("&total="+currUser.getTotal());
                ssb.append("&percent=" + currUser.getBeatNum());
                ssb.append("&type="+setType(currUser));
                intent = new Intent(getActivity(), PubWebViewActivity.class);
                intent.putExtra("title", getString(R.string.str_share));
                url = "https://api.example/ssk_resource/share/toSharePage.html" + ssb.toString();
                intent.putExtra("url", url);
                intent.putExtra("parameter",ssb.toString());
                startActivity(intent);
                break;
        }
    }

    /**
     * Picks the share type in priority order: 1 when total is at least 1500, 2 when integralGrade
     * is from 1 to 200, 3 when dayTotal/total in integer division times 10 reaches 60, and 4
     * otherwise.
     */
    private int setType(IntegralboardBean.DataEntity currUser){
        int type;
        if(currUser.getTotal().intValue() >= 1500){
            type = 1;
        }else if(integralGrade != 0 && integralGrade <= 200){
            type = 2;
        }else if(currUser.getTotal().intValue() != 0 && currUser.getDayTotal().intValue()/currUser.getTotal().intValue() * 10 >= 60){
            type = 3;
        }else{
            type = 4;
        }
        return type;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (answerboardFragment != null){
            answerboardFragment = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext stays null until this runs; the request, its callback and the UserInfoUtils
        // lookups all use it.
        mContext = getActivity();
    }

    @Override
    public void initViews(View view) {
        // Looks views up in getView(), the root returned by onCreateView, rather than in the
        // passed view.
        findViewById(getView());
        initView(getView());
        initListener();
    }

    @Override
    public void initData() {
        getAnswerboardList(UserInfoUtils.getInstance(mContext).getEmpNo());
    }
}
