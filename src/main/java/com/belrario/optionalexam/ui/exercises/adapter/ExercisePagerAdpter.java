/*
 * Turns a list of ExerciseQuestionBean objects into ViewPager pages, one per question. Each page
 * shows the question text, an ExercisesSelectorAdapter option list, a confirm or next-question
 * button, and an analysis block whose visibility follows the bean's done, correct and study flags.
 * Option taps go through SelectionItemClickListener, which writes choices into the bean and
 * informs the option adapter. This adapter is registered as that adapter's OnPageItemDoneListener,
 * so onExciseDone rebuilds every page and posts an ExerciseTestDoneEvent. The handler, given to
 * each question's movement method, opens PhotoBrowseActivity for image spans.
 */
package com.belrario.optionalexam.ui.exercises.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.optionalexam.MyApplication;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.LqInfoImgBean;
import com.belrario.optionalexam.bean.MessageSpan;
import com.belrario.optionalexam.ui.PhotoBrowseActivity;
import com.belrario.optionalexam.ui.exercises.beans.ExerciseQuestionBean;
import com.belrario.optionalexam.ui.exercises.event.ExerciseTestDoneEvent;
import com.belrario.optionalexam.ui.exercises.interfaces.OnPageItemDoneListener;
import com.belrario.optionalexam.utils.ImageTextUtil;
import com.belrario.optionalexam.utils.LinkMovementMethodExt;
import com.belrario.utils.StringUtils;
import com.belrario.utils.utils.SPUtil;
import com.belrario.utils.utils.ToastUtils;
import com.belrario.utils.widget.JJSIm;
import com.belrario.utils.widget.ListViewForScrollView;
import com.belrario.utils.widget.ObservableScrollView;
import com.belrario.utils.widget.interfaces.ScrollViewListener;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 作用描述：练习题内容显示viewpager的adapter
 */
public class ExercisePagerAdpter extends PagerAdapter implements OnPageItemDoneListener,ScrollViewListener {
    //单选题
    public static final int SINGLE_SELETION = 1;
    //多选题
    public static final int MULTI_SELETION = 2;
    //判断题
    public static final int JUDGE_SELETION = 3;
    // 题干文字字号
    private int questionTextSize = 35;
    // 考题ID文字字号
    private int questionIdTextSize = 25;
    /**
     * Screen metrics are read once in initTestSize, and only widthPixels is used, to pick the two
     * text sizes.
     */
    private DisplayMetrics dm;
    private Context mContext;
    /**
     * Backing list for the pages: page position n shows mQuestions.get(n), and addData replaces
     * its contents rather than appending.
     */
    private List<ExerciseQuestionBean> mQuestions = new ArrayList<>();
    private LayoutInflater mInflater;

    /**
     * Set through setLastQuestion; when true, a wrongly answered page hides its next-question
     * button, as it also does when the pager holds one page.
     */
    private boolean isLastQuestion;

    /**
     * 点击题干中的图片后跳转图片浏览
     */

    Handler handler = new Handler() {
        // Only messages whose what equals 200 are handled, and msg.obj must then be a MessageSpan
        // whose getObj returns an Object array of spans, or the casts throw ClassCastException.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                MessageSpan ms = (MessageSpan) msg.obj;
                Object[] spans = (Object[]) ms.getObj();
                List<LqInfoImgBean> mImageUrl = new ArrayList<LqInfoImgBean>();
                // Each ImageSpan with a non-empty source becomes one LqInfoImgBean that uses that
                // source for both image and thumbnail, and other span types are skipped: three
                // image spans plus one link span give a list of three.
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
                // The collected list is sent as photo_list, and browsing opens at index 0 with
                // type 1.
                Intent intent = new Intent(mContext, PhotoBrowseActivity.class);
                intent.putExtra("photo_list", (Serializable) mImageUrl);
                intent.putExtra("position", 0);
                intent.putExtra("type",1);
                mContext.startActivity(intent);
            }
        }

    };

    /**
     * Text sizes are fixed here from the screen width, and the page list stays empty until
     * addData.
     */
    public ExercisePagerAdpter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        //初始化文字大小
        initTestSize();
    }

    /**
     * Clears and refills the page list without notifying the ViewPager, so a caller follows it
     * with notifyDataSetChanged before the new count is seen.
     */
    public void addData(List<ExerciseQuestionBean> questions) {
        mQuestions.clear();
        mQuestions.addAll(questions);
    }

    @Override
    public int getCount() {
        return mQuestions.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the inflated page view itself as the page key, so identity
        // comparison finds the page.
        return view == obj;
    }

    /**
     * Removes the page view that instantiateItem added; the key object is that same view.
     */
    @Override
    public void destroyItem(View container, int position, Object obj) {
        ((ViewPager) container).removeView((View) obj);
    }

    /**
     * Counts the getItemPosition calls that must still answer POSITION_NONE after the last
     * notifyDataSetChanged.
     */
    private int mChildCount = 0;

    @Override
    public int getItemPosition(Object object) {
        // While the counter is positive, each call answers POSITION_NONE, which makes the
        // ViewPager destroy and re-instantiate that page so it shows the beans' current state.
        // With 5 questions, the next 5 calls answer NONE and later calls fall back to the default.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // The counter is loaded before super.notifyDataSetChanged because the ViewPager queries
        // getItemPosition for its current pages during that call.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Each page is inflated fresh, with no view reuse, and is attached to the container near
        // the end of this method only when there are questions.
        View view = mInflater.inflate(R.layout.item_exercise_viewpager, null);
        TextView tvQuestion = (TextView) view.findViewById(R.id.tv_question);
        ListViewForScrollView lvAnswerSelect = (ListViewForScrollView) view.findViewById(R.id.lv_answer_select);
        TextView tvAnswerReseacher = (TextView) view.findViewById(R.id.tv_answer_reseacher);
        TextView tvComfirm = (TextView) view.findViewById(R.id.tv_comfirm);
        tvComfirm.setText("确定");
        LinearLayout lyComfirm = (LinearLayout) view.findViewById(R.id.ly_comfirm);
        LinearLayout lyAnswerReseacher = (LinearLayout) view.findViewById(R.id.ly_answer_reseacher);
        ObservableScrollView sv_scroll = (ObservableScrollView) view.findViewById(R.id.sv_scroll);
        if (mQuestions.size() > 0) {
            final ExerciseQuestionBean bean = mQuestions.get(position);
            // ImageTextUtil renders the question text, id and type into tvQuestion, and the
            // movement method set next hands span taps to the handler.
            ImageTextUtil.setImageText(mContext, tvQuestion, bean.getQuestion(), bean.getId(), bean.getQuestionType());
            tvQuestion.setMovementMethod(LinkMovementMethodExt.getInstance(handler, ImageSpan.class));
            // setLayerType and setTextIsSelectable exist from API level 11, so older devices skip
            // both.
            if (Build.VERSION.SDK_INT>=11) {
                sv_scroll.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                tvQuestion.setTextIsSelectable(true);
            }
            //小题选项
            final ExercisesSelectorAdapter selectAdapter = new ExercisesSelectorAdapter(mContext, bean);
            // Registering this adapter lets the option adapter report a finished question through
            // onExciseDone.
            selectAdapter.setOnPageItemDoneListener(this);
            lvAnswerSelect.setAdapter(selectAdapter);
            // The listener keeps its own list of tapped positions, seeded from the bean, and the
            // confirm button submits that list.
            final SelectionItemClickListener listener = new SelectionItemClickListener(bean);
            lvAnswerSelect.setOnItemClickListener(listener);

            //是否设置确定按钮可见
            setComfirBtnStatusByType(bean, lyComfirm, bean.getQuestionType());

            tvComfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A question that is done but wrong shows this button as next question, so a
                    // tap here only posts ExerciseTestDoneEvent(true).
                    if (bean.isDone()&&!bean.isDoneCorrect()) {
                        EventBus.getDefault().post(new ExerciseTestDoneEvent(true));
                        return;
                    }
                    // With nothing selected yet, only a toast is shown and the bean is left
                    // untouched.
                    if (bean.getUserSelectionPositions().size() == 0) {
                        ToastUtils.showMessage("请选择您认为正确的答案再提交", mContext);
                        return;
                    }
                    // Only the first submission counts: the bean is marked done, the option
                    // adapter gets the listener's positions with true, and isSubmitExercise is
                    // stored as false. Taps on an already done, correct question change no state.
                    if (!bean.isDone()) {
                        bean.setIsDone(true);
                        //通知adapter数据刷新,获取选项答题情况
                        selectAdapter.notifyUserHasDone(listener.getUserClickPosition(),true);
                        SPUtil.putBoolean(mContext,"isSubmitExercise",false);
                    }

                }
            });
            //小题答案
            if (bean.isDone()) {
                // A correct answer hides both the button and the analysis. A wrong answer shows
                // the analysis and turns the button into next question, but the button is hidden
                // on the last page or when the pager has one page.
                if (bean.isDoneCorrect()) {
                    lyComfirm.setVisibility(View.GONE);
                    lyAnswerReseacher.setVisibility(View.GONE);
                } else {
                    //lyComfirm设置文字为下一题
                    if (isLastQuestion || getCount() == 1) {
                        lyComfirm.setVisibility(View.GONE);
                    } else {
                        tvComfirm.setText("下一题");
                        lyComfirm.setVisibility(View.VISIBLE);
                    }
                    lyAnswerReseacher.setVisibility(View.VISIBLE);
                }
                // Done pages are scrolled to the bottom after a delay so the analysis is in view.
                Scrolled(sv_scroll);
            } else {
                lyAnswerReseacher.setVisibility(View.GONE);
            }
            //考题分析
            if (bean.getIsStudy()) {
                // Study mode overrides the above: the analysis is shown and the button hidden,
                // whatever the done state.
                lyAnswerReseacher.setVisibility(View.VISIBLE);
                lyComfirm.setVisibility(View.GONE);
            } else if (!bean.isDone()) {
                lyAnswerReseacher.setVisibility(View.GONE);
            }
            // The analysis text is filled on every built page, even while its block is hidden.
            tvAnswerReseacher.setText(bean.getAnswer());
            // Every page's scroll view reports to this adapter's onScrollChanged.
            sv_scroll.setScrollViewListener(this);
            ((ViewPager) container).addView(view);
        }
        // The returned view is the page key that isViewFromObject compares.
        return view;
    }

    /**
     * Changes the flag and rebuilds every page through notifyDataSetChanged, so the next-question
     * button follows it.
     */
    public void setLastQuestion(boolean lastQuestion) {
        isLastQuestion = lastQuestion;
        notifyDataSetChanged();
    }

    //滚动到底部 避免初始化的时候无法到底部
    //通过Handler或是线程
    public void runMainThread(Runnable runnable) {
        // On the main thread, a new Handler there runs the task after 100 ms. On any other thread,
        // where a new Handler would need a Looper, the application's handler runs it after 2000
        // ms.
        if (android.os.Process.myTid() == MyApplication.getMainThreadId()) {
            new Handler().postDelayed(runnable, 100);
        } else {
            MyApplication.getHandler().postDelayed(runnable, 2000);
        }
    }
    /**
     * Defers fullScroll(FOCUS_DOWN) through runMainThread so it runs after the freshly inflated
     * page is laid out.
     */
    private void Scrolled(final ObservableScrollView sv_scroll) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                sv_scroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * 拼接题号与题干
     */
    private String getQuestionByType(int position, int type, String question) {
        // Prefixes the one-based number with a dot: position 0 with question abc gives 1.abc.
        StringBuilder sb = new StringBuilder(String.valueOf((position + 1)));
        sb.append(".").append(question);
        return sb.toString();
    }

    /**
     * 根据单双选设置确定按钮是否显示
     *
     * @param comfirBtn
     * @param type
     */
    private void setComfirBtnStatusByType(ExerciseQuestionBean bean, View comfirBtn, int type) {
        // Single-choice and judgement questions show the button only in examination mode and only
        // while not done. Multiple choice shows it while not done in either mode, since only the
        // button marks that type done. Any other type hides it.
        switch (type) {
            case SINGLE_SELETION:
                // The isExaminationModel preference defaults to true when it has never been
                // written.
                boolean isExaminationModel = SPUtil.getBoolean(mContext, "isExaminationModel", true);
                if (isExaminationModel) {
                    comfirBtn.setVisibility(bean.isDone() ? View.GONE : View.VISIBLE);
                } else {
                    comfirBtn.setVisibility(View.GONE);
                }

                break;
            case MULTI_SELETION:
                comfirBtn.setVisibility(bean.isDone() ? View.GONE : View.VISIBLE);
                break;
            case JUDGE_SELETION:
                boolean isExaminationModel2 = SPUtil.getBoolean(mContext, "isExaminationModel", true);
                if (isExaminationModel2) {
                    comfirBtn.setVisibility(bean.isDone() ? View.GONE : View.VISIBLE);
                } else {
                    comfirBtn.setVisibility(View.GONE);
                }
                break;
            default:
                comfirBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 初始化文字大小
     */
    private void initTestSize() {
        // Sizes are picked by pixel width: 1080 gives 45 for question text and 35 for the ID, and
        // 720 gives 35 and 25. Exactly 1000 takes the smaller pair.
        dm = mContext.getApplicationContext().getResources().getDisplayMetrics();
        if (dm.widthPixels > 1000) {
            questionTextSize = 45;
            questionIdTextSize = 35;
        } else {
            questionTextSize = 35;
            questionIdTextSize = 25;
        }
    }

    /**
     * @param context
     * @param mTextView
     * @param type      题目的类型：1单选，2多选，3判断题
     */
    private void addBoardForText(Context context, TextView mTextView, String text, Long id, int type) {
        // Type 1, 2 or 3 selects the single, multiple or judgement icon; any other type leaves
        // typeIcon at 0.
        int typeIcon = 0;
        switch (type) {
            case 1:
                typeIcon = R.mipmap.single_selection;
                break;
            case 2:
                typeIcon = R.mipmap.multiselect;
                break;
            case 3:
                typeIcon = R.mipmap.judge;
                break;
        }
        // Text without a line break gets a trailing space before the ID suffix.
        if(!text.contains("\n")){
            text=text+" ";
        }
        JJSIm imgSpan = new JJSIm(context, typeIcon);
        SpannableString spanString = new SpannableString("icon");
        // The image span covers all four characters of the placeholder word, so the icon image is
        // drawn in its place.
        spanString.setSpan(imgSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // IDs are zero-padded to five digits: 42 becomes 00042, so the suffix reads （ID:00042）. A
        // null id gives （ID:） with no digits.
        DecimalFormat df = new DecimalFormat("00000");
        StringBuilder sb = new StringBuilder();
        if (id != null) {
            sb.append(df.format(id));
        }
        ColorStateList csl_01 = mContext.getResources().getColorStateList(R.color.black);
        ColorStateList csl_02 = mContext.getResources().getColorStateList(R.color.text_color_describe);
        String str = id == null ? "（ID:）" : "（ID:" + df.format(id) + "）";
        SpannableString msp1 = new SpannableString(text);
        SpannableString msp2 = new SpannableString(str);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Question text gets questionTextSize in black, and the ID suffix gets the smaller
        // questionIdTextSize in the description colour, each span covering its whole string.
        msp1.setSpan(new TextAppearanceSpan("Sans", 0, questionTextSize, csl_01, null), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp2.setSpan(new TextAppearanceSpan("Sans", 0, questionIdTextSize, csl_02, null), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(" " + msp1).append(msp2);
        // The icon and then the text are appended after whatever the TextView already holds,
        // rather than replacing it.
        mTextView.append(spanString);
        mTextView.append(ssb);
    }

    @Override
    public void onExciseDone() {
        // Rebuilds every page so the finished question shows its result, then posts
        // ExerciseTestDoneEvent(false) for the completion check.
        notifyDataSetChanged();
        //检查练习完成
        EventBus.getDefault().post(new ExerciseTestDoneEvent(false));
    }

    /**
     * Option-tap handler for one page: it owns that page's selection list and writes choices into
     * the bean. Single-choice and judgement taps finish the question at once, while
     * multiple-choice taps only toggle.
     */
    class SelectionItemClickListener implements AdapterView.OnItemClickListener {

        private ExerciseQuestionBean mExerciseQuestionBean;
        /**
         * Holds the tapped option positions, starting from the bean's saved selections so a
         * rebuilt page keeps them.
         */
        private List<Integer> clickPosition = new ArrayList<>();
        private int mType;

        public SelectionItemClickListener(ExerciseQuestionBean bean) {
            this.mExerciseQuestionBean = bean;
            //小题类型
            this.mType = bean.getQuestionType();
            if (bean.getUserSelectionPositions() != null) {
                clickPosition.addAll(bean.getUserSelectionPositions());
            }
        }

        public List<Integer> getUserClickPosition() {
            return clickPosition;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A done question or study mode ignores taps, so once a single-choice tap marks the
            // bean done, later taps do nothing.
            if (mExerciseQuestionBean.isDone() || mExerciseQuestionBean.getIsStudy()) {
                return;
            }
            // The ListView's adapter is the ExercisesSelectorAdapter set in instantiateItem.
            ExercisesSelectorAdapter mExercisesSelectorAdapter = (ExercisesSelectorAdapter) parent.getAdapter();
            switch (mType) {
                case SINGLE_SELETION:
                    // In examination mode, the tap replaces any earlier selection, marks the bean
                    // done, flags only the tapped option as user-selected, and notifies the option
                    // adapter with false.
                    boolean isExaminationModel = SPUtil.getBoolean(mContext, "isExaminationModel", true);
                    if (isExaminationModel) {
                        clickPosition.clear();
                        clickPosition.add(position);
                        mExerciseQuestionBean.setIsDone(true);
                        mExerciseQuestionBean.setUserSelectionPositions(clickPosition);
                        mExerciseQuestionBean.getQuestionSelects().get(position).setIsUserSelected(true);
                        for (int i = 0; i < mExerciseQuestionBean.getQuestionSelects().size(); i++) {
                            if (i != position) {
                                mExerciseQuestionBean.getQuestionSelects().get(i).setIsUserSelected(false);
                            }
                        }
                        mExercisesSelectorAdapter.notifyUserHasDone(clickPosition,false);
                    } else {
                        // Outside examination mode, the position is appended without clearing, the
                        // bean is marked done, only the tapped option is flagged, and the adapter
                        // is notified with true.
                        clickPosition.add(position);
                        mExerciseQuestionBean.setIsDone(true);
                        mExerciseQuestionBean.setUserSelectionPositions(clickPosition);
                        mExerciseQuestionBean.getQuestionSelects().get(position).setIsUserSelected(true);
                        for (int i = 0; i < mExerciseQuestionBean.getQuestionSelects().size(); i++) {
                            if (i != position) {
                                mExerciseQuestionBean.getQuestionSelects().get(i).setIsUserSelected(false);
                            }
                        }
                        mExercisesSelectorAdapter.notifyUserHasDone(clickPosition,true);
                    }
                    break;
                case MULTI_SELETION:
                    // An unselected option is added and flagged, and a selected one is removed and
                    // unflagged; the bean stays not done until the confirm button is pressed.
                    if (!clickPosition.contains(position)) {
                        clickPosition.add(position);
                        mExerciseQuestionBean.getQuestionSelects().get(position).setIsUserSelected(true);
                    } else {
                        // indexOf is needed because remove with an int argument removes by index:
                        // for [2, 0], a tap on 0 finds index 1 and leaves [2], whereas remove(0)
                        // would drop the 2.
                        int index = clickPosition.indexOf(position);
                        clickPosition.remove(index);
                        mExerciseQuestionBean.getQuestionSelects().get(position).setIsUserSelected(false);
                    }
                    mExerciseQuestionBean.setUserSelectionPositions(clickPosition);
                    mExercisesSelectorAdapter.notifyUserHasDone(clickPosition,false);
                    break;
                case JUDGE_SELETION:
                    // Judgement questions follow the same two paths as single choice, chosen by
                    // the same preference.
                    boolean isExaminationModel2 = SPUtil.getBoolean(mContext, "isExaminationModel", true);
                    if (isExaminationModel2) {
                        clickPosition.clear();
                        clickPosition.add(position);
                        mExerciseQuestionBean.setIsDone(true);
                        mExerciseQuestionBean.setUserSelectionPositions(clickPosition);
                        mExerciseQuestionBean.getQuestionSelects().get(position).setIsUserSelected(true);
                        for (int i = 0; i < mExerciseQuestionBean.getQuestionSelects().size(); i++) {
                            if (i != position) {
                                mExerciseQuestionBean.getQuestionSelects().get(i).setIsUserSelected(false);
                            }
                        }
                        mExercisesSelectorAdapter.notifyUserHasDone(clickPosition,false);
                    } else {
                        clickPosition.add(position);
                        mExerciseQuestionBean.setIsDone(true);
                        mExerciseQuestionBean.setUserSelectionPositions(clickPosition);
                        mExerciseQuestionBean.getQuestionSelects().get(position).setIsUserSelected(true);
                        for (int i = 0; i < mExerciseQuestionBean.getQuestionSelects().size(); i++) {
                            if (i != position) {
                                mExerciseQuestionBean.getQuestionSelects().get(i).setIsUserSelected(false);
                            }
                        }
                        mExercisesSelectorAdapter.notifyUserHasDone(clickPosition,true);
                    }
                    break;
            }
        }
    }

    /**
     * Holds the vertical offset from the latest scroll event of any page, since all pages share
     * this one field.
     */
    private int currentY=0;

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Records the latest vertical offset and logs every scroll step.
        currentY=y;
        Log.e("ScrollDebug","x : "+x +" y : "+y+" oldx : "+oldx+" oldy : "+oldy+" currentY : *** "+currentY);
    }
}
