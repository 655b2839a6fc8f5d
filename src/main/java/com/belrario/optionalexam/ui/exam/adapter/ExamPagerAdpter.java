/*
 * Shows one exam question per ViewPager page. Each page is inflated fresh, then wired to an
 * ExamSelectorAdapter for the answer options, a SelectionItemClickListener that records the user's
 * picks, and a confirm button. The ExerciseQuestionBean is the shared state: the listener, the
 * selector adapter and the button handler all read and change its done flag and selected
 * positions. When the selector adapter reports completion through onExciseDone, every page is
 * rebuilt and an ExamTestDoneEvent is posted. Tapping an image in the question text sends message
 * 200 to the handler, which opens a photo browser.
 */
package com.belrario.optionalexam.ui.exam.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrario.optionalexam.MyApplication;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.LqInfoImgBean;
import com.belrario.optionalexam.bean.MessageSpan;
import com.belrario.optionalexam.ui.PhotoBrowseActivity;
import com.belrario.optionalexam.ui.exam.event.ExamTestDoneEvent;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseQuestionBean;
import com.belrario.optionalexam.ui.exercises.interfaces.OnPageItemDoneListener;
import com.belrario.optionalexam.utils.ImageTextUtil;
import com.belrario.optionalexam.utils.LinkMovementMethodExt;
import com.belrario.utils.StringUtils;
import com.belrario.utils.utils.SPUtil;
import com.belrario.utils.utils.ToastUtils;
import com.belrario.utils.widget.JJSIm;
import com.belrario.utils.widget.ListViewForScrollView;
import com.belrario.utils.widget.ObservableScrollView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ExamPagerAdpter extends PagerAdapter implements OnPageItemDoneListener {


    /**
     * Questions in page order. addData only appends to this list, and getCount is its size.
     */
    private List<ExerciseQuestionBean> mQuestions = new ArrayList<ExerciseQuestionBean>();
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Set through setLastQuestion. When it is true, a question answered wrongly does not show the
     * "下一题" button.
     */
    private boolean isLastQuestion;
    /**
     * Question type codes matched against bean.getQuestionType(). Any other value hides the
     * confirm button and gives the type icon id 0.
     */
    public static final int SINGLE_SELETION = 1;
    public static final int MULTI_SELETION = 2;
    public static final int JUDGE_SELETION = 3;

    /**
     * How many upcoming getItemPosition calls should still return POSITION_NONE.
     * notifyDataSetChanged sets it to getCount().
     */
    private int mChildCount = 0;
    private DisplayMetrics dm;

    public ExamPagerAdpter(Context ctx) {
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
        // This must run after mContext is assigned, because initTestSize reads display metrics
        // from it.
        initTestSize();
    }

    /**
     * Nothing is refreshed here, so the caller has to call notifyDataSetChanged afterwards.
     */
    public void addData(List<ExerciseQuestionBean> mQuestions) {
        this.mQuestions.addAll(mQuestions);
    }

    @Override
    public int getCount() {
        return mQuestions.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object, so identity is the right
        // test.
        return view == o;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // This forces a full rebuild. With 3 questions, after notifyDataSetChanged the next 3
        // calls return POSITION_NONE, so the ViewPager destroys and re-instantiates each page.
        // Calls after that use the default answer.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // The count must be set before super, because the ViewPager then asks getItemPosition
        // about each page it holds.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // A new layout is inflated for every page, with no reuse, and the views are found directly
        // rather than through ViewHolder.
        final View view = mInflater.inflate(R.layout.item_exercise_viewpager, null);
        final TextView tvQuestion = (TextView) view.findViewById(R.id.tv_question);
        ListViewForScrollView lvAnswerSelect = (ListViewForScrollView) view.findViewById(R.id.lv_answer_select);
        TextView tvAnswerReseacher = (TextView) view.findViewById(R.id.tv_answer_reseacher);
        final TextView tvComfirm = (TextView) view.findViewById(R.id.tv_comfirm);
        // The text is reset on each inflation because a page that was answered wrongly switches it
        // to "下一题".
        tvComfirm.setText("确定");
        final LinearLayout lyComfirm = (LinearLayout) view.findViewById(R.id.ly_comfirm);
        LinearLayout lyAnswerReseacher = (LinearLayout) view.findViewById(R.id.ly_answer_reseacher);
        final ObservableScrollView sv_scroll = (ObservableScrollView) view.findViewById(R.id.sv_scroll);
        // With an empty list the view is returned but never added to the container.
        if (mQuestions.size() > 0) {
            final ExerciseQuestionBean bean = mQuestions.get(position);
            ImageTextUtil.setImageText(mContext, tvQuestion, bean.getQuestion(), bean.getId(), bean.getQuestionType());
            // Taps on ImageSpans inside the question go to the handler below, which opens the
            // photo browser.
            tvQuestion.setMovementMethod(LinkMovementMethodExt
                    .getInstance(handler, ImageSpan.class));
            if (Build.VERSION.SDK_INT >= 11) {
                sv_scroll.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                tvQuestion.setTextIsSelectable(true);
            }
            // The selector adapter calls back into onExciseDone on this adapter once the question
            // is answered.
            final ExamSelectorAdapter selectAdapter = new ExamSelectorAdapter(mContext, bean);
            selectAdapter.setOnPageItemDoneListener(this);
            lvAnswerSelect.setAdapter(selectAdapter);
            // The listener starts from the bean's earlier selections. The confirm click below
            // reads its live list.
            final SelectionItemClickListener listener = new SelectionItemClickListener(bean);
            lvAnswerSelect.setOnItemClickListener(listener);
            setComfirBtnStatusByType(bean, lyComfirm, bean.getQuestionType());
            tvComfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order of checks matters. A question already done but answered wrongly
                    // makes this button move to the next page. An empty selection only shows a
                    // toast. Otherwise the question is marked done and the adapter is told to
                    // judge the current picks. A question done correctly does nothing.
                    if (bean.isDone() && !bean.isDoneCorrect()) {//点过下一题的没有改对点击直接翻到下一题
                        EventBus.getDefault().post(new ExamTestDoneEvent(true));
                    } else if (bean.getUserSelectionPositions().size() == 0) {
                        ToastUtils.showMessage("请选择您认为正确的答案再提交", mContext);
                    } else if (!bean.isDone()) {
                        bean.setIsDone(true);//判断后该题就答完了
                        selectAdapter.notifyUserHasDone(listener.getUserClickPosition(), true);
                    }
                }
            });
            // For finished questions this overrides setComfirBtnStatusByType. Done and correct
            // hides the button. Done and wrong shows "下一题" only if this is not the last question
            // and there is more than one page.
            if (bean.isDone()) {//如果答完了
                if (bean.isDoneCorrect()) {
                    lyComfirm.setVisibility(View.GONE);
                } else if (!isLastQuestion && getCount() != 1) {
                    tvComfirm.setText("下一题");
                    lyComfirm.setVisibility(View.VISIBLE);
                } else {
                    lyComfirm.setVisibility(View.GONE);
                }
                lyAnswerReseacher.setVisibility(View.GONE);
                // Finished pages scroll down so the judged options are in view.
                scrolled(sv_scroll);
            } else {
                lyAnswerReseacher.setVisibility(View.GONE);
            }
            tvAnswerReseacher.setText(bean.getAnswer());
            ((ViewPager) container).addView(view);
        }
        return view;
    }

    public void setLastQuestion(boolean lastQuestion) {
        isLastQuestion = lastQuestion;
        // Rebuilds every page so the new flag takes effect on pages already shown.
        notifyDataSetChanged();
    }

    /**
     * 答完题后滚动到底部
     * this method scroll a view
     */
    private void scrolled(final ObservableScrollView sv_scroll) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                // Targets a large y offset so the scroll heads to the bottom of the content.
                sv_scroll.smoothScrollTo(0, 10000);
            }
        });
    }

    /**
     * Posts a runnable with a delay
     *
     * @param runnable the runnable to run
     */
    public void runMainThread(Runnable runnable) {
        // On the main thread, a Handler tied to the current looper runs the task after 100 ms.
        // Otherwise the application's handler runs it after 2000 ms.
        if (Process.myTid() == MyApplication.getMainThreadId())
            new Handler().postDelayed(runnable, 100);
        else
            MyApplication.getHandler().postDelayed(runnable, 2000);
    }

    class ViewHolder {
        @Bind(R.id.tv_question)
        TextView tvQuestion;
        @Bind(R.id.lv_answer_select)
        ListViewForScrollView lvAnswerSelect;
        @Bind(R.id.tv_answer_reseacher)
        TextView tvAnswerReseacher;
        @Bind(R.id.tv_comfirm)
        TextView tvComfirm;
        @Bind(R.id.ly_comfirm)
        LinearLayout lyComfirm;
        @Bind(R.id.ly_answer_reseacher)
        LinearLayout lyAnswerReseacher;

        public ViewHolder(View view) {
            // Fills the @Bind fields from children of view using their ids.
            ButterKnife.bind(this, view);
        }
    }

    private String getQuestionByType(int id, int type, String question) {
        DecimalFormat df = new DecimalFormat("00000");//五位数
        // Appends the id padded to five digits. For example, question "Q" with id 42 gives
        // "Q00042". The type argument is not used.
        String s = question + df.format(id);
        StringBuffer sb = new StringBuffer();
        sb.append(s);
        return sb.toString();
    }

    private void initTestSize() {
        dm = mContext.getApplicationContext().getResources().getDisplayMetrics();
        // Sizes depend on screen width. Above 1000 px the question and id text use 45 and 35,
        // otherwise 35 and 25.
        if (dm.widthPixels > 1000) {//如果宽度大于1000 题目和Id号字体加大
            questionTextSize = 45;
            questionIdTextSize = 35;
        } else {
            questionTextSize = 35;
            questionIdTextSize = 25;
        }

    }

    /**
     * These initializers run before the constructor body, so initTestSize's values replace them
     * and are not overwritten.
     */
    private int questionTextSize = 35;
    private int questionIdTextSize = 25;

    private void setComfirBtnStatusByType(ExerciseQuestionBean bean, View comfirBtn, int type) {
        switch (type) {
            case SINGLE_SELETION:
            case JUDGE_SELETION:
                // The mode is read from preferences on each call. A missing key counts as exam
                // mode.
                boolean isExaminationModel = SPUtil.getBoolean(mContext, "isExaminationModel", true);//true代表考试模式
                if (isExaminationModel) {
                    if (bean.isDone()) {//是单选题或者判断
                        comfirBtn.setVisibility(View.GONE);
                    } else {
                        comfirBtn.setVisibility(View.VISIBLE);
                    }
                } else {//练习模式没有确定
                    comfirBtn.setVisibility(View.GONE);
                }
                break;
            case MULTI_SELETION:
                // A multiple-choice question keeps its button until it is done, in either mode.
                if (bean.isDone()) {//是多选题而且做完了
                    comfirBtn.setVisibility(View.GONE);
                } else {
                    comfirBtn.setVisibility(View.VISIBLE);
                }
                break;
            default:
                comfirBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * @param mTextView 要填充的TextView
     * @param text      文案内容
     * @param id        quenstion的id值
     * @param type      问题类型有（1,2,3）
     */
    private void addBoardForText(Context context, TextView mTextView, String text, Long id, int type) {
        // Stays 0 when type is none of the three known codes.
        int layoutID = 0;
        switch (type) {
            case SINGLE_SELETION:
                layoutID = R.mipmap.single_selection;//单选
                break;
            case MULTI_SELETION:
                layoutID = R.mipmap.multiselect;//多选
                break;
            case JUDGE_SELETION:
                layoutID = R.mipmap.judge;//判断
                break;
        }
        //没有换行加空格
        if (!text.contains("\n")) {
            // Adds a trailing space when the text has no line break.
            text = text + " ";
        }
        //图标式样
        JJSIm imgspan = new JJSIm(context, layoutID);
        SpannableString spanstr = new SpannableString("icon");
        // The image span covers all four placeholder characters, so only the type icon is drawn.
        spanstr.setSpan(imgspan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //为id设置样式
        DecimalFormat df = new DecimalFormat("00000");//五位数
        StringBuilder sb = new StringBuilder();
        sb.append(df.format(id));
        //文字颜色
        ColorStateList csl_01 = mContext.getResources().getColorStateList(R.color.black);
        ColorStateList csl_02 = mContext.getResources().getColorStateList(R.color.text_color_describe);
        // For example, id 7 gives "（ID:00007）".
        String str = "（ID:" + df.format(id) + "）";
        SpannableString msp1 = new SpannableString(text);
        SpannableString msp2 = new SpannableString(str);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // TextAppearanceSpan takes its size in pixels, so the width-based sizes from initTestSize
        // apply directly.
        msp1.setSpan(new TextAppearanceSpan("Sans", Typeface.NORMAL, questionTextSize, csl_01, null), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp2.setSpan(new TextAppearanceSpan("Sans", Typeface.NORMAL, questionIdTextSize, csl_02, null), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(" " + msp1).append(msp2);
        // Both parts are appended to whatever text mTextView already holds, icon first and then
        // question and id.
        mTextView.append(spanstr);
        mTextView.append(ssb);

    }

    /**
     * 做完题的回调操作
     */
    @Override
    public void onExciseDone() {
        // Rebuilds every page first, so the answered page redraws in its done state. Then it posts
        // the event with false; the confirm button's "next" path posts true.
        notifyDataSetChanged();//重新画布
        EventBus.getDefault().post(new ExamTestDoneEvent(false));
    }

    /**
     * 答案选择回调函数
     */
    class SelectionItemClickListener implements AdapterView.OnItemClickListener {

        private ExerciseQuestionBean mExerciseQuestionBean;

        /**
         * This same list object is handed to the bean through setUserSelectionPositions, so later
         * changes show in both places.
         */
        private List<Integer> clickPosition = new ArrayList<>();//用户点击的position的集合

        private int mType;//当前页类型

        public SelectionItemClickListener(ExerciseQuestionBean bean) {
            this.mExerciseQuestionBean = bean;
            mType = bean.getQuestionType();
            if (bean.getUserSelectionPositions() != null) {
                clickPosition.addAll(bean.getUserSelectionPositions());
            }
        }

        public List<Integer> getUserClickPosition() {
            return clickPosition;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Once a question is done, further option taps are ignored.
            if (mExerciseQuestionBean.isDone()) {//如果做完了就不用操作之后的
                return;
            }
            ExamSelectorAdapter mExercisesSelectorAdapter = (ExamSelectorAdapter) adapterView.getAdapter();

            switch (mType) {
                case SINGLE_SELETION://如果题属于单选模块
                case JUDGE_SELETION:
                    boolean isExaminationModel = SPUtil.getBoolean(mContext, "isExaminationModel", true);//true代表考试模式
                    // In exam mode one tap replaces the selection, marks the question done and
                    // sets isUserSelected only on the tapped option. It then notifies the adapter
                    // with false. Practice mode does the same but appends the tap without clearing
                    // and passes true.
                    if (isExaminationModel) {
                        clickPosition.clear();
                        clickPosition.add(position);
                        mExerciseQuestionBean.setIsDone(true);
                        mExerciseQuestionBean.setUserSelectionPositions(clickPosition);
                        //设置选项集合中当前选择的选项用户做过了
                        mExerciseQuestionBean.getQuestionSelects().get(position).setIsUserSelected(true);
                        for (int i = 0; i < mExerciseQuestionBean.getQuestionSelects().size(); i++) {
                            if (i != position) {//将其他的设为没做过
                                mExerciseQuestionBean.getQuestionSelects().get(i).setIsUserSelected(false);
                            }
                        }
                        mExercisesSelectorAdapter.notifyUserHasDone(clickPosition, false);
                    } else {//如果是练习模式
                        // Any earlier seeded positions are kept here, since the list is not
                        // cleared.
                        clickPosition.add(position);
                        mExerciseQuestionBean.setIsDone(true);
                        mExerciseQuestionBean.setUserSelectionPositions(clickPosition);
                        //设置选项集合中当前选择的选项用户做过了
                        mExerciseQuestionBean.getQuestionSelects().get(position).setIsUserSelected(true);
                        for (int i = 0; i < mExerciseQuestionBean.getQuestionSelects().size(); i++) {
                            if (i != position) {//将其他的设为没做过
                                mExerciseQuestionBean.getQuestionSelects().get(i).setIsUserSelected(false);
                            }
                        }
                        mExercisesSelectorAdapter.notifyUserHasDone(clickPosition, true);
                    }
                    break;
                case MULTI_SELETION://如果是多选题
                    // Multiple choice toggles positions and never marks the question done. The
                    // confirm button does that. For example, taps on 0, 2 and 0 leave [2].
                    if (!clickPosition.contains(position)) {//如果没包含需要设置选中的效果状态
                        clickPosition.add(position);
                        mExerciseQuestionBean.getQuestionSelects().get(position).setIsUserSelected(true);
                    } else {
                        // remove(int) removes by index, not by value, so the value's index is
                        // looked up first. With [2, 0] and a tap on 0, indexOf gives 1 and
                        // remove(1) leaves [2].
                        int index = clickPosition.indexOf(position);
                        clickPosition.remove(index);
                        mExerciseQuestionBean.getQuestionSelects().get(position).setIsUserSelected(false);
                    }
                    mExerciseQuestionBean.setUserSelectionPositions(clickPosition);
                    mExercisesSelectorAdapter.notifyUserHasDone(clickPosition, false);
                    break;
            }
        }
    }


    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // For message 200, msg.obj is a MessageSpan whose object is the array of tapped spans.
            // Every ImageSpan with a non-empty source becomes one entry, used as both the full
            // image and the thumbnail.
            if (msg.what == 200) {
                MessageSpan ms = (MessageSpan) msg.obj;

                Object[] spans = (Object[]) ms.getObj();
                List<LqInfoImgBean> mImageUrl = new ArrayList<>();
                for (Object span : spans) {
                    if (span instanceof ImageSpan) {
                        String imageUrl = ((ImageSpan) span).getSource();
                        if (!StringUtils.isEmpty(imageUrl)) {
                            LqInfoImgBean lqInfoImgBean = new LqInfoImgBean();
                            lqInfoImgBean.setImg(imageUrl);
                            lqInfoImgBean.setImgThumb(imageUrl);
                            mImageUrl.add(lqInfoImgBean);
                        }
                    }
                }
                Intent intent = new Intent(mContext, PhotoBrowseActivity.class);
                intent.putExtra("photo_list", (Serializable) mImageUrl);
                // The browser opens at the first collected image, with type 1.
                intent.putExtra("position", 0);
                intent.putExtra("type", 1);
                mContext.startActivity(intent);
            }
        }
    };
}
