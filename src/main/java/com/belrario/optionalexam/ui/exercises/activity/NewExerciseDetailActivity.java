/*
 * Loads a set of practice questions and shows them in an ExercisesDetailFragment, choosing one of
 * three paths from the launching Intent. In error mode the questions come straight from a remote
 * call and are converted by getQuestionsOnLine. For a single chapter, or for a whole category
 * whose chapters are first read from the local database, getQuestionsList downloads changed
 * questions, HandleQuestionAsyncTask stores them, and setExercisesQuestion reads them back on a
 * worker thread. MyHandler brings that result to the main thread, where transFormation builds the
 * option lists and goZt attaches the fragment. zjIds, train and the per-chapter acquisition times
 * kept in SPUtil are the state these steps share.
 */
package com.belrario.optionalexam.ui.exercises.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.db.Exercise;
import com.belrario.optionalexam.db.Question;
import com.belrario.optionalexam.https.HttpUtils;
import com.belrario.optionalexam.ui.base.BaseFragmentActivity;
import com.belrario.optionalexam.ui.exam.beans.QuestionSelectionBean;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseQuestionBean;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseSelectorBean;
import com.belrario.optionalexam.ui.exercises.beans.NewExercisesCharpterListBean;
import com.belrario.optionalexam.ui.exercises.beans.NewQuestionBean;
import com.belrario.optionalexam.ui.exercises.beans.OptionsBean;
import com.belrario.optionalexam.ui.exercises.event.ErrorEvent;
import com.belrario.optionalexam.ui.exercises.fragment.ExercisesDetailFragment;
import com.belrario.optionalexam.ui.exercises.tool.ExercisePreferenceUtil;
import com.belrario.optionalexam.ui.exercises.tool.ExerciseRecordDbUtil;
import com.belrario.utils.DateUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.DateUtils;
import com.belrario.utils.utils.SPUtil;
import com.belrario.utils.utils.StringUtils;
import com.belrario.utils.utils.ToastUtils;
import com.belrario.utils.widget.dialog.IOSAlertDialog;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class NewExerciseDetailActivity extends BaseFragmentActivity{
    /**
     * Created in onCreate on the main thread, so messages posted from the worker thread in
     * setExercisesQuestion are handled on the UI thread.
     */
    private MyHandler handler;
    /**
     * Read from the itemEntity extra; its id is the chapter id in chapter mode and the category
     * whose chapters are looked up otherwise, and it is used unchecked on both paths.
     */
    private Exercise itemBean;
    @Bind(R.id.layout_top)
    RelativeLayout layoutTop;
    @Bind(R.id.ly_exercise_bottom)
    RelativeLayout lyErciseBottom;
    @Bind(R.id.layout_lxms_foot)
    LinearLayout lyLxmsFoot;
    private Context mContext;
    /**
     * Chapters from the last non-empty download, replaced wholesale before HandleQuestionAsyncTask
     * reads them.
     */
    private List<NewExercisesCharpterListBean.DataItemEntity> dataItemList=new ArrayList<>();
    private final String TAG = this.getClass().getName();
    /**
     * Timing markers for the cached chapter lookup; start is reset before that lookup and again in
     * getQuestionsList, end only after the lookup.
     */
    private long start=System.currentTimeMillis();
    private long end=System.currentTimeMillis();
    /**
     * Key for ExercisePreferenceUtil built as trainCityId&ids by ExercisesCharpterAsyncTask; it
     * stays null in chapter mode, where every use of the download flag it keys is skipped.
     */
    private String train;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercisedetail);
        handler = new MyHandler();
        ButterKnife.bind(this);
        // The registration is undone in onDestroy, and the empty onEvent below is the handler it
        // finds.
        EventBus.getDefault().register(this);
        findViewById();
        initView();
        initListener();
    }

    /**
     * Both flags come from the Intent in getIntentData and select the loading path; left false,
     * they mean a whole-category launch.
     */
    private boolean isFromCharpter=false;
    private boolean isError=false;
    /**
     * Questions built from the error-mode response; getQuestionsOnLine clears it on every call.
     */
    private ArrayList<ExerciseQuestionBean> questionBeans = new ArrayList<>();
    /**
     * The fragment shown by goZt, kept so a later goZt shows it again instead of adding a second
     * one, and so onBackPressed can inspect its answers; the error path uses a local fragment and
     * leaves this null.
     */
    private ExercisesDetailFragment mExercisesDetailFragment = null;
    /**
     * Comma-separated chapter ids whose questions are downloaded and then read back from the
     * database, e.g. 12,13,15.
     */
    private String zjIds;
    @Override
    protected void findViewById() {

    }

    @Override
    protected void initView() {
        // mContext has to be set before getIntentData, because the network, preference and
        // database calls started there use it.
        mContext =this;
        getIntentData();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Picks the loading path: isError fetches questions online, isFromCharpter loads the one
     * chapter in itemEntity, and otherwise the chapters of the category are read from the database
     * first.
     */
    public void getIntentData(){
        if (getIntent()!=null){
            itemBean= getIntent().getParcelableExtra("itemEntity");
            isFromCharpter=getIntent().getBooleanExtra("isFromCharpter",false);
            isError=getIntent().getBooleanExtra("isError",false);
        }
        if (!isError){
            if (isFromCharpter){
                zjIds=String.valueOf(itemBean.getId());
                getQuestionsList(zjIds);
            }else {
                start = System.currentTimeMillis();
                new ExercisesCharpterAsyncTask().execute();
            }
        }else {
            // Error mode shows the bottom bar and hides the foot layout, and goZt does the reverse
            // for the other paths.
            lyErciseBottom.setVisibility(View.VISIBLE);
            lyLxmsFoot.setVisibility(View.GONE);
            showDialog(NewExerciseDetailActivity.this,"数据加载中...");
            // The exercise extra is sent as catalogIds together with the user's employee number.
            String  _id= getIntent().getStringExtra("exercise");
            HashMap<String, Object> params = new HashMap<>();
            params.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());
            params.put("catalogIds", _id);
            NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://exam-api.example/aicp/mainremote", params, ServiceCode.SSK.getValue(), Constant.METHOD_CODE_EXAM_ERROR, Constant.SSK_VERSION, new FastJsonCallback(mContext,"https://exam-api.example/aicp/mainremote",params) {
                @Override
                public void _onError(String msg) {
                    disMissDialog();
                    ToastUtils.showMessage(msg, mContext);
                }

                @Override
                public void onResponse(HttpRes response) {
                    // The dialog is dismissed before the success check, so it closes for good and
                    // bad responses alike.
                    disMissDialog();
                    try {
                        if (response.isSuccess()){
                            String title=getIntent().getStringExtra("title");
                            List<QuestionSelectionBean> listDatas = RequestUtil.strArrayJson(response.getData(),QuestionSelectionBean.class);
                            // Fills questionBeans, which the bundle below hands to the fragment;
                            // an exception while converting skips the fragment and is only printed
                            // by the catch.
                            getQuestionsOnLine(listDatas);
                            ExercisesDetailFragment mExercisesDetailFragment = ExercisesDetailFragment.getInstance();
                            Bundle bundle = mExercisesDetailFragment.getArguments();
                            // Arguments the fragment already has are reused, otherwise a new
                            // bundle is attached; either way it carries the questions, the title
                            // extra and the isError flag.
                            if (bundle == null) {
                                bundle = new Bundle();
                                bundle.putParcelableArrayList("data", questionBeans);
                                bundle.putString("title", title);
                                bundle.putBoolean("isError",isError);
                                mExercisesDetailFragment.setArguments(bundle);
                            } else {
                                bundle.putParcelableArrayList("data", questionBeans);
                                bundle.putString("title", title);
                                bundle.putBoolean("isError", isError);
                            }
                            //引导页 的判断  判断是不是第一次进来啊
                            boolean isFirst = SPUtil.getBoolean(mContext, "isFirst", true);
                            if (isFirst) {
                                Intent intent = new Intent(mContext, GuideActivity.class);
                                startActivity(intent);
                                SPUtil.putBoolean(mContext, "isFirst", false);
                            }
                            // commitAllowingStateLoss lets the transaction go through even when
                            // the response arrives after the activity state was saved.
                            getSupportFragmentManager().beginTransaction().add(R.id.ly_exercie_container, mExercisesDetailFragment).commitAllowingStateLoss();

                        }else {
                            // A failed response only shows its error text and leaves the container
                            // empty.
                            ToastUtils.showMessage(response.getErrorMsg(),NewExerciseDetailActivity.this.mContext);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * Hides the kept fragment within the given transaction; a null transaction or a missing
     * fragment does nothing, and goZt calls it before show, so the fragment ends up shown after
     * the same commit.
     */
    public void hintFragment(FragmentTransaction transaction){
        if(transaction!=null){
            if(mExercisesDetailFragment!=null){
                transaction.hide(mExercisesDetailFragment);
            }
        }
    }
    /**
     * The first call creates the fragment with the questions and the item name as title; later
     * calls only show the existing fragment and leave the new list unused.
     */
    private void goZt( ArrayList<ExerciseQuestionBean> mExerciseQuestionBean){
        lyErciseBottom.setVisibility(View.GONE);
        lyLxmsFoot.setVisibility(View.VISIBLE);
        // The guide screen opens only once, because the isFirst flag is stored as false right
        // after starting it.
        boolean isFirst = SPUtil.getBoolean(this, "isFirst", true);
        if (isFirst) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            SPUtil.putBoolean(this, "isFirst", false);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hintFragment(transaction);
        if (mExercisesDetailFragment == null) {
            mExercisesDetailFragment = ExercisesDetailFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("data", mExerciseQuestionBean);
            bundle.putString("title", itemBean.getName());
            mExercisesDetailFragment.setArguments(bundle);
            transaction.add(R.id.ly_exercie_container, mExercisesDetailFragment);
        } else {
            transaction.show(mExercisesDetailFragment);
        }
        transaction.commitAllowingStateLoss();
    }
    /**
     * 拼接所有的章节
     */
    private String getZjIds(List<Exercise> list) {
        StringBuffer str = new StringBuffer();
        for (Exercise exercise:list) {
            // An empty buffer marks the first id, which goes in without a comma: ids 12, 13, 15
            // give 12,13,15, and an empty list gives an empty string.
            if ("".equals(str.toString())) {
                str.append(exercise.getId());
            } else {
                str.append("," + exercise.getId());
            }
        }
        return str.toString();
    }

    /**
     * 获取章节对应的题目，需要时先从接口更新到本地数据库
     * @param mzj 逗号分隔的章节ID
     */
    private void getQuestionsList(final String mzj){
        showDialog(NewExerciseDetailActivity.this,"正在加载，请稍等...");
        // Restarting the timer here measures the question load on its own, separate from the
        // chapter lookup.
        start = System.currentTimeMillis();
        // 从章节进入，或此前题目未全部下载成功时请求接口，否则直接读库
        if (isFromCharpter || !ExercisePreferenceUtil.getInstance(mContext, train).getExerciseSummaryQuestionDownSuccess().equals("success")){
            HashMap<String, Object> params = new HashMap<>();
            params.put("zjIds",mzj);
            params.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());
            // 有章节未记录获取时间则记录当前时间并全量获取，否则按最后一个章节的获取时间增量更新
            int isexist=0;
            String storedZj=null;
            // For mzj 12,13 where 12 has a stored time and 13 has none, 12 is passed over as it is
            // not last, while 13 gets the current time and an empty lastUpdateTime. If both have
            // times, the time of 13 is sent. The loop breaks at the first chapter without a time,
            // so only that one is recorded per call.
            for (int i = 0; i < mzj.split(",").length; i++) {
                String zj = mzj.split(",")[i];
                String acquisitionTime = SPUtil.getString(mContext, zj + "&acquisitionTime");
                if(StringUtils.isEmpty(acquisitionTime)){
                    String accumulationTimes = DateUtil.formatDate(new Date(), "yyyy/MM/dd HH:mm:ss");
                    // The current time is formatted with slashes and then restyled to yyyy-MM-dd
                    // HH:mm:ss before it is stored under zj&acquisitionTime.
                    SPUtil.putString(mContext, zj + "&acquisitionTime", DateUtils.changeDateStyle(accumulationTimes, "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss"));
                    storedZj=zj;
                    isexist++;
                    if(isexist>0){
                        params.put("lastUpdateTime", "");
                        break;
                    }
                }else if (i==mzj.split(",").length-1){
                    params.put("lastUpdateTime", acquisitionTime);
                }
            }

            // Only the chapter whose time was just recorded is remembered, so a failed request can
            // clear that time again.
            final String newZj=storedZj;
            NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://exam-api.example/aicp/mainremote",params, ServiceCode.SSK.getValue(),Constant.EXERCISES_CHARPTER_CODE,Constant.SSK_VERSION, new FastJsonCallback(mContext,"https://exam-api.example/aicp/mainremote",params) {
                @Override
                public void _onError(String msg) {
                    // A network error clears the just-recorded time, marks a category download as
                    // failed so the next launch requests again, and falls back to what the
                    // database already holds.
                    forgetAcquisitionTime(newZj);
                    if (!isFromCharpter) {
                        ExercisePreferenceUtil.getInstance(mContext, train).setExerciseSummaryQuestionDownSuccess("fail");
                    }
                    setExercisesQuestion();
                }

                @Override
                public void onResponse(HttpRes response) {
                    try {
                        if (response.isSuccess()) {
                            NewExercisesCharpterListBean list= RequestUtil.dataJson(response.getData(),NewExercisesCharpterListBean.class);
                            // A non-empty result is stored by HandleQuestionAsyncTask, which then
                            // reads the database; an empty one goes straight to the database read.
                            if (list!=null && list.getData().size()>0){
                                dataItemList.clear();
                                dataItemList.addAll(list.getData());
                                new HandleQuestionAsyncTask().execute();
                            }else {
                                setExercisesQuestion();
                            }
                        }else {
                            // A non-success response still clears the recorded time but leaves the
                            // download flag as it was.
                            forgetAcquisitionTime(newZj);
                            setExercisesQuestion();
                        }

                    }catch (Exception e){
                        // Any exception while handling the response is treated like a network
                        // error.
                        e.printStackTrace();
                        forgetAcquisitionTime(newZj);
                        if (!isFromCharpter){
                            ExercisePreferenceUtil.getInstance(mContext, train).setExerciseSummaryQuestionDownSuccess("fail");
                        }
                        setExercisesQuestion();

                    }
                }
            });
        }else {
            // A category whose questions were all downloaded before reads only the local database.
            setExercisesQuestion();
        }

    }
    /**
     * Type 3 gets fixed options A and B derived from a true or false answer, types 1 and 2 get one
     * option per entry, and any other type gets an empty option list. Null input gives an empty
     * list, and any exception, such as a non-numeric type in Integer.valueOf, discards every
     * converted question and returns an empty list.
     */
    private ArrayList<ExerciseQuestionBean> transFormation(List<NewQuestionBean> questionSelectionBeans) {
        ArrayList<ExerciseQuestionBean> list;
        if (questionSelectionBeans == null) {
            list = new ArrayList<>();
        } else {
            try {
                list = new ArrayList<>();
                for (NewQuestionBean mQuestionSelectionBean : questionSelectionBeans) {
                    ExerciseQuestionBean mExerciseQuestionBean = new ExerciseQuestionBean();
                    mExerciseQuestionBean.setId(mQuestionSelectionBean.getId());
                    mExerciseQuestionBean.setQuestion(mQuestionSelectionBean.getTitle());
                    mExerciseQuestionBean.setQuestionType(Integer.valueOf(mQuestionSelectionBean.getType()));
                    mExerciseQuestionBean.setAnswer(mQuestionSelectionBean.getAnalysis());
                    List<ExerciseSelectorBean> mExerciseSelectorBeans = new ArrayList<>();
                    if (mQuestionSelectionBean.getType().equals("3")) {
                        ExerciseSelectorBean selectorBean = new ExerciseSelectorBean();
                        selectorBean.setIndex("A");
                        selectorBean.setIsCorrect(mQuestionSelectionBean.getCorrectAnswer().equals("true"));
                        selectorBean.setIsUserAnswer(false);
                        selectorBean.setContent("正确");
                        mExerciseSelectorBeans.add(selectorBean);
                        ExerciseSelectorBean selectorBean1 = new ExerciseSelectorBean();
                        selectorBean1.setIndex("B");
                        selectorBean1.setIsCorrect(mQuestionSelectionBean.getCorrectAnswer().equals("false"));
                        selectorBean1.setIsUserAnswer(false);
                        selectorBean1.setContent("错误");
                        mExerciseSelectorBeans.add(selectorBean1);

                    } else if (mQuestionSelectionBean.getType().equals("1") || mQuestionSelectionBean.getType().equals("2")) {
                        List<OptionsBean> options = mQuestionSelectionBean.getOptions();
                        if (options != null && options.size() != 0) {
                            for (int j = 0; j < options.size(); j++) {
                                OptionsBean optionsBean = options.get(j);
                                ExerciseSelectorBean selectorBean = new ExerciseSelectorBean();
                                selectorBean.setContent(optionsBean.getOptionDesc());
                                selectorBean.setIndex(optionsBean.getOptionKey());
                                // The index kept is the option's position looked up in
                                // Constant.SELECTOR_INDEX, so the j-th option gets the j-th entry,
                                // and a position past the array's end throws into the catch.
                                selectorBean.setIndex(Constant.SELECTOR_INDEX[j]);
                                selectorBean.setIsUserAnswer(false);
                                // An option is correct when its key occurs in the answer string,
                                // so an answer of AC marks both keys A and C.
                                selectorBean.setIsCorrect(mQuestionSelectionBean.getCorrectAnswer().contains(optionsBean.getOptionKey()));
                                mExerciseSelectorBeans.add(selectorBean);
                            }
                        }
                    }
                    mExerciseQuestionBean.setQuestionSelect(mExerciseSelectorBeans);
                    list.add(mExerciseQuestionBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
                list = new ArrayList<>();
            }
        }
        return list;
    }
    /**
     * Receives ErrorEvent posts from EventBus and ignores them; it is the handler that the
     * registration in onCreate finds.
     */
    public void onEvent(ErrorEvent event) {
    }

    /**
     * Rebuilds questionBeans from the error-mode response with the same type rules as
     * transFormation, except that options are sorted by orderby and keep their own key as index.
     * The list is cleared first, so null or empty input leaves it empty, and exceptions reach the
     * caller's catch.
     */
    private void getQuestionsOnLine(List<QuestionSelectionBean> questionSelectionBeans) {

        questionBeans.clear();
        if (questionSelectionBeans == null) {
            return;
        }
        if (questionSelectionBeans.size() == 0) {
            return;
        }
        for (int i = 0; i < questionSelectionBeans.size(); i++) {
            ExerciseQuestionBean mExerciseQuestionBean = new ExerciseQuestionBean();
            QuestionSelectionBean mQuestionSelectionBean = questionSelectionBeans.get(i);
            mExerciseQuestionBean.setId(mQuestionSelectionBean.getId());
            mExerciseQuestionBean.setQuestion(mQuestionSelectionBean.getTitle());
            mExerciseQuestionBean.setQuestionType(Integer.valueOf(mQuestionSelectionBean.getType()));
            mExerciseQuestionBean.setAnswer(mQuestionSelectionBean.getAnalysis());
            List<ExerciseSelectorBean> mExerciseSelectorBeans = new ArrayList<>();
            if (mQuestionSelectionBean.getType().equals("3")) {
                ExerciseSelectorBean selectorBean = new ExerciseSelectorBean();
                selectorBean.setIndex("A");
                selectorBean.setIsCorrect(mQuestionSelectionBean.getCorrectAnswer().equals("true"));
                selectorBean.setIsUserAnswer(false);
                selectorBean.setContent("正确");
                mExerciseSelectorBeans.add(selectorBean);
                ExerciseSelectorBean selectorBean1 = new ExerciseSelectorBean();
                selectorBean1.setIndex("B");
                selectorBean1.setIsCorrect(mQuestionSelectionBean.getCorrectAnswer().equals("false"));
                selectorBean1.setIsUserAnswer(false);
                selectorBean1.setContent("错误");
                mExerciseSelectorBeans.add(selectorBean1);

            } else if (mQuestionSelectionBean.getType().equals("1") || mQuestionSelectionBean.getType().equals("2")) {
                List<QuestionSelectionBean.OptionsEntity> options = mQuestionSelectionBean.getOptions();
                if (options != null && options.size() != 0) {
                    // Sorting by orderby sets the display order: values 2, 1, 3 show the options
                    // as 1, 2, 3, and Collections.sort is stable, so equal values keep the
                    // server's order.
                    Collections.sort(options, new Comparator<QuestionSelectionBean.OptionsEntity>() {
                        @Override
                        public int compare(QuestionSelectionBean.OptionsEntity lhs, QuestionSelectionBean.OptionsEntity rhs) {
                            return lhs.getOrderby() < rhs.getOrderby() ? -1 :
                                    (lhs.getOrderby() > rhs.getOrderby() ? 1 : 0);
                        }
                    });
                    for (int j = 0; j < options.size(); j++) {
                        QuestionSelectionBean.OptionsEntity optionsEntity = options.get(j);
                        ExerciseSelectorBean selectorBean = new ExerciseSelectorBean();
                        selectorBean.setContent(optionsEntity.getOptionDesc());
                        selectorBean.setIndex(optionsEntity.getOptionKey());
                        selectorBean.setIsUserAnswer(false);
                        selectorBean.setIsCorrect(mQuestionSelectionBean.getCorrectAnswer().contains(optionsEntity.getOptionKey()));
                        mExerciseSelectorBeans.add(selectorBean);

                    }
                }
            }
            mExerciseQuestionBean.setQuestionSelect(mExerciseSelectorBeans);
            questionBeans.add(mExerciseQuestionBean);
        }

    }

    /**
     * Outside error mode the activity closes directly when no fragment exists yet, when the
     * fragment's question count equals the third count returned by getExercisesTypeCount, or when
     * the isSubmitExercise preference is set; otherwise a dialog asks first.
     */
    @Override
    public void onBackPressed() {
        if (!isError) {
            // The fragment on screen holds the answers (none yet while the questions load).
            ExercisesDetailFragment mExercisesDetailFragment2 = mExercisesDetailFragment;
            if (mExercisesDetailFragment2 == null || mExercisesDetailFragment2.questionBeans.size()
                    == mExercisesDetailFragment2.getExercisesTypeCount(mExercisesDetailFragment2.questionBeans)[2]) {
                finish();
            } else {

                boolean isSubmitExercise = SPUtil.getBoolean(this, "isSubmitExercise", false);
                if (isSubmitExercise) {
                    finish();
                } else {
                    final IOSAlertDialog alertDialog = new IOSAlertDialog(NewExerciseDetailActivity.this);
                    // The title warns that points are only earned after submitting and asks
                    // whether to leave the exercise anyway.
                    String strTitle = "\n" + "练习题需【提交】方可获得积分，如直接退出则无积分，您是否确认退出本次练习？" + "\n";
                    // Cancelling runs no code of its own, so the activity stays open.
                    alertDialog.builder().setTitle(strTitle).setNegativeButton("取消退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).setPositiveButton("确定退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming cancels the outstanding requests tied to this context
                            // through HttpUtils before finishing.
                            HttpUtils.getClient().cancelRequests(mContext, true);
                            finish();
                        }
                    }).show();

                }
            }
        } else {
            // Error mode closes without asking.
            finish();
        }

    }
    /**
     * 本地数据库加载章节对应的所有题目
     */
    /**
     * Clears the acquisition time stored for chapter zj when its full download failed, so that the
     * next load downloads the chapter in full again. A null zj stored nothing and is left alone.
     */
    private void forgetAcquisitionTime(String zj){
        if (zj!=null) {
            SPUtil.putString(mContext, zj + "&acquisitionTime", "");
        }
    }

    /**
     * On a new thread, reads the questions of every id in zjIds from the current train city's
     * database, parses each stored subjects JSON back into a NewQuestionBean and posts the list to
     * MyHandler tagged Questions_OK. Every non-error path ends here, whether its download
     * succeeded or not.
     */
    private void setExercisesQuestion(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Question> dataList=ExerciseRecordDbUtil.getInstance(mContext, UserInfoUtils.getInstance(mContext).getTrainCityId())
                        .getQuestionList(zjIds.split(","));
                List<NewQuestionBean> strList=new ArrayList<>();
                for (Question question:dataList) {
                    NewQuestionBean newQuestionBean = JSON.parseObject(question.getSubjects(), NewQuestionBean.class);
                    strList.add(newQuestionBean);
                }
                Message msg = new Message();
                Bundle bundle = new Bundle();
                // strList is an ArrayList, so the cast to Serializable holds.
                bundle.putSerializable("newQuestionList", (Serializable) strList);
                bundle.putString("info", "Questions_OK");
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }).start();

    }
    /**
     * 处理題異步
     */
    class HandleQuestionAsyncTask extends AsyncTask<Void, Void, List<Question>> {
        @Override
        protected List<Question> doInBackground(Void... params) {
            // Flattens each chapter's subjects into Question rows holding the question id, the
            // chapter id as parent, the usable flag and the whole question as JSON, which
            // setExercisesQuestion parses back later; chapters without subjects add nothing.
            List<Question> questionList=new ArrayList<>();
            for (NewExercisesCharpterListBean.DataItemEntity dataItemEntity:dataItemList){
                if (dataItemEntity.getSubjects()!=null && dataItemEntity.getSubjects().size()>0){
                    for (NewQuestionBean newQuestionBean:dataItemEntity.getSubjects()){
                        Question question = new Question();
                        question.setId(newQuestionBean.getId());
                        question.setParentId(dataItemEntity.getId());
                        question.setIsUsable(newQuestionBean.getIsUsable());
                        question.setSubjects(JSON.toJSONString(newQuestionBean));
                        questionList.add(question);
                    }
                }
            }
            return questionList;
        }

        @Override
        protected void onPostExecute(List<Question> newList) {
            super.onPostExecute(newList);
            System.out.println("===>"+newList.size());
            // Only a category download writes the success flag, which lets later launches of the
            // same category skip the request.
            if (!isFromCharpter) {
                ExercisePreferenceUtil.getInstance(mContext, train).setExerciseSummaryQuestionDownSuccess("success");
            }
            // An empty result skips the save but still triggers the database read.
            if (newList.size()>0){
                ExerciseRecordDbUtil.getInstance(mContext, UserInfoUtils.getInstance(mContext).getTrainCityId())
                        .saveQuestionRecord(newList);
            }
                setExercisesQuestion();
        }
    }
    /**
     * 获取所有的章节 再去获取此分类章节对应的题目
     */
    class ExercisesCharpterAsyncTask extends AsyncTask<Void, Void, List<Exercise>> {
        @Override
        protected List<Exercise> doInBackground(Void... voids) {
            // The item's chapters are looked up with the fixed value 2 and the item's role id.
            return ExerciseRecordDbUtil.getInstance(mContext, UserInfoUtils.getInstance(mContext).getTrainCityId())
                    .getExerciseList(String.valueOf(itemBean.getId()),"2",String.valueOf(itemBean.getRoleId()));
        }

        @Override
        protected void onPostExecute(List<Exercise> exerciseList) {
            super.onPostExecute(exerciseList);
            disMissDialog();
            end = System.currentTimeMillis();
            CommonUtil.printRequestTime("获取缓存所有章节时间：", start, end);
            // 拼接所有的分类下的章节 train：trainCityId&12,13,15...
            train = UserInfoUtils.getInstance(mContext).getTrainCityId() + "&" + getZjIds(exerciseList);
            // zjIds must be set before getQuestionsList, because setExercisesQuestion later splits
            // it on its own thread.
            zjIds = getZjIds(exerciseList);
            getQuestionsList(zjIds);
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        disMissDialog();
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread, where goZt may touch views and fragments; it acts only on messages
     * tagged Questions_OK.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            if ("Questions_OK".equals(msg.getData().get("info"))) {
                List<NewQuestionBean> newList=new ArrayList<>();
                // The list is copied out of the bundle, then the dialog closes and the conversion
                // and display run.
                newList.addAll((List<NewQuestionBean>) bundle.getSerializable("newQuestionList"));
                disMissDialog();
                goZt(transFormation(newList));
            }
            super.handleMessage(msg);
        }
    }
}
