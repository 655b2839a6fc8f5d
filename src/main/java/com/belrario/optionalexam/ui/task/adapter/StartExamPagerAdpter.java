/*
 * Pager adapter that builds one page per exam question and keeps each page in step with that
 * question's answer state. instantiateItem inflates a page, shows the question text, fills the
 * option list through an ExamSelectorAdapter, and wires both the option click listener and the
 * confirm button to the same ExerciseQuestionBean, which holds the chosen positions and the
 * done/correct flags. When the selector adapter reports an answer through onExciseDone, or
 * setLastQuestion is called, notifyDataSetChanged together with getItemPosition makes the
 * ViewPager destroy and rebuild its pages from the beans. The stored "isExaminationModel"
 * preference decides whether single and judge choices take effect on the first tap and whether the
 * confirm button shows. The handler turns a what-200 message carrying spans into a launch of the
 * photo browser.
 */
package com.belrario.optionalexam.ui.task.adapter;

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
import android.text.Spanned;
import android.text.TextUtils;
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
import com.belrario.optionalexam.ui.exam.adapter.ExamSelectorAdapter;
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

public class StartExamPagerAdpter extends PagerAdapter implements OnPageItemDoneListener {
	/**
	 * Only grows through addData; the adapter never removes questions.
	 */
	private List<ExerciseQuestionBean> mQuestions = new ArrayList<ExerciseQuestionBean>();
	private LayoutInflater mInflater;
	public static final int SINGLE_SELETION = 1; // 单选
	public static final int MULTI_SELETION = 2; // 多选
	public static final int JUDGE_SELETION = 3; // 判断
	/**
	 * When equal to "1", a question that was answered wrongly shows its answer section; the value
	 * is also passed on to each page's selector adapter.
	 */
	private String analyzeFlag;

	private Context mContext;
	/**
	 * Number of getItemPosition calls still to answer POSITION_NONE, so a data change rebuilds
	 * pages instead of keeping stale ones.
	 */
	private int mChildCount = 0;
	private DisplayMetrics dm;
	/**
	 * Hides the "下一题" button on a wrongly answered page, since there is no next page to move to.
	 */
	private boolean isLastQuestion;

	public StartExamPagerAdpter(Context mContext) {
		super();
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		initTestSize();
	}

	/**
	 * Does not notify the pager; the caller must call notifyDataSetChanged afterwards.
	 */
	public void addData(List<ExerciseQuestionBean> mQuestion) {
		this.mQuestions.addAll(mQuestion);
	}

	public void setAnalyzeFlag(String analyze) {
		this.analyzeFlag = analyze;
	}

	@Override
	public int getCount() {
		return mQuestions.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// With 5 questions, notifyDataSetChanged sets the counter to 5, so the next 5 calls report
		// POSITION_NONE and those pages are rebuilt; later calls fall back to the default answer.
		if (mChildCount > 0) {
			mChildCount--;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	@Override
	public void notifyDataSetChanged() {
		// Set before calling super, because the pager's getItemPosition calls made during the
		// refresh read this counter.
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		View view = mInflater.inflate(R.layout.item_exercise_viewpager, null);
		final TextView tvQuestion = (TextView) view.findViewById(R.id.tv_question);
		final ListViewForScrollView lvAnswerSelect = (ListViewForScrollView) view
				.findViewById(R.id.lv_answer_select);
		final TextView tvAnswerReseacher = (TextView) view.findViewById(R.id.tv_answer_reseacher);
		final TextView tvComfirm = (TextView) view.findViewById(R.id.tv_comfirm);
		tvComfirm.setText("确定");
		final LinearLayout lyComfirm = (LinearLayout) view.findViewById(R.id.ly_comfirm);
		final LinearLayout lyAnswerReseacher = (LinearLayout) view.findViewById(R.id.ly_answer_reseacher);
		final ObservableScrollView sv_scroll = (ObservableScrollView) view.findViewById(R.id.sv_scroll);
		if (mQuestions.size() > 0) {
			final ExerciseQuestionBean bean = mQuestions.get(position);

			// 1、题目图片文字
			ImageTextUtil.setImageText(mContext, tvQuestion, bean.getQuestion(), bean.getId(),
					bean.getQuestionType());
			// The movement method receives the handler, so taps on image spans in the question can
			// reach the photo browser.
			tvQuestion.setMovementMethod(LinkMovementMethodExt.getInstance(handler, ImageSpan.class));
			// setLayerType and setTextIsSelectable exist only from API 11, hence the guard.
			if (Build.VERSION.SDK_INT   >= 11) {
				sv_scroll.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				tvQuestion.setTextIsSelectable(true);
			}
			// 2、初始化ExamListView
			final ExamSelectorAdapter selectAdapter = new ExamSelectorAdapter(mContext, bean);
			selectAdapter.setAnalyzeFlag(analyzeFlag);
			selectAdapter.setOnPageItemDoneListener(this);
			lvAnswerSelect.setAdapter(selectAdapter);
			// Starts from any positions already saved on the bean; the confirm button later hands
			// this listener's list to the selector adapter.
			final SelectionItemClickListener listener = new SelectionItemClickListener(bean);
			lvAnswerSelect.setOnItemClickListener(listener);

			// 3、设置按钮状态
			setComfirBtnStatusByType(bean, lyComfirm, bean.getQuestionType());

			// 4、监听
			tvComfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bean.isDone() && !bean.isDoneCorrect()) {
						// 说明用户答错了，用户点击下一题的时候，直接跳到下一页
						EventBus.getDefault().post(new ExamTestDoneEvent(true));
					} else {
						// 通知 selectorListView 用户选择了那些项
						if (bean.getUserSelectionPositions().size() == 0) {
							ToastUtils.showMessage("请选择您认为正确的答案再提交", mContext);
						} else {
							// Only the first valid confirm marks the question done, so repeated
							// taps do not notify the selector again.
							if (!bean.isDone()) {
								bean.setIsDone(true);
								selectAdapter.notifyUserHasDone(listener.getUserClickPosition(), true);
							}
						}
					}
				}
			});
			// Runs after setComfirBtnStatusByType and overrides it for answered questions.
			// Example: answered wrongly, not the last question and more than one page, so the
			// button reads "下一题" and stays visible.
			if (bean.isDone()) {
				// 用户已经对本题做出了选择,判断用户选择是否正确
				// 隐藏确定按钮
				if (bean.isDoneCorrect()) {
					lyComfirm.setVisibility(View.GONE);
				} else {
					if (isLastQuestion || getCount() == 1) {
						lyComfirm.setVisibility(View.GONE);
					} else {
						tvComfirm.setText("下一题");
						lyComfirm.setVisibility(View.VISIBLE);
					}

				}
				// The answer section appears only for a wrong answer while analyzeFlag is "1"; in
				// every other case it is hidden.
				if (!TextUtils.isEmpty(analyzeFlag) && analyzeFlag.equals("1") && !bean.isDoneCorrect()) {
					// 显示答案
					lyAnswerReseacher.setVisibility(View.VISIBLE);
				} else {
					lyAnswerReseacher.setVisibility(View.GONE);
				}
				// Scrolls down after a delay, after the page has been laid out, so the answer area
				// comes into view.
				scrolled(sv_scroll);
			} else {
				lyAnswerReseacher.setVisibility(View.GONE);
			}
			// The answer text is filled even while its section is hidden, so the text is ready
			// once the section is shown.
			tvAnswerReseacher.setText(bean.getAnswer());
			((ViewPager) container).addView(view);

		}
		return view;
	}

    /**
     * Rebuilds every page so the "下一题" button is shown or hidden again according to the new flag.
     */
    public void setLastQuestion(boolean isLast) {
        isLastQuestion = isLast;
        notifyDataSetChanged();
    }
    /**
     * Posts a smooth scroll to y 10000 through runMainThread, so it runs after a 100 ms or 2 s
     * delay instead of at once.
     */
    private void scrolled(final ObservableScrollView sv_scroll){
			runMainThread(new Runnable() {
				@Override
				public void run() {
					sv_scroll.smoothScrollTo(0, 10000);
				}
			});
	}
	/**
	 * Default sizes; the constructor replaces both in initTestSize according to screen width.
	 */
	private int questionTextSize = 35;
	private int questionIdTextSize = 25;


	/**
	 * Handles option taps for one question and keeps the tapped positions in clickPosition, which
	 * is also set on the bean as its user selection.
	 */
	class SelectionItemClickListener implements AdapterView.OnItemClickListener {
		private int mType;
		private ExerciseQuestionBean mExerciseQuestionBean;
		private List<Integer> clickPosition = new ArrayList<Integer>();

		public SelectionItemClickListener(ExerciseQuestionBean bean) {
			this.mExerciseQuestionBean = bean;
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
			// Taps are ignored once the question is done, so an answered page cannot be changed.
			if (!mExerciseQuestionBean.isDone()) {
				ExamSelectorAdapter mExercisesSelectorAdapter = (ExamSelectorAdapter) parent.getAdapter();
				int index = -1;
				switch (mType) {
				case SINGLE_SELETION:
				case JUDGE_SELETION:
					// A missing preference counts as exam mode.
					boolean isExaminationModel = SPUtil.getBoolean(mContext, "isExaminationModel", true);
					if (isExaminationModel) {
						// 如果是考试模式，选择直接生效，不让修改
						clickPosition.clear();
						clickPosition.add(position);
						mExerciseQuestionBean.setIsDone(true);
						mExerciseQuestionBean.setUserSelectionPositions(clickPosition);
						mExerciseQuestionBean.getQuestionSelects().get(position)
								.setIsUserSelected(true);
						for (int i = 0; i < mExerciseQuestionBean.getQuestionSelects().size(); i++) {
							if (i != position) {
								mExerciseQuestionBean.getQuestionSelects().get(i)
										.setIsUserSelected(false);
							}
						}
						// 显示用户的选项
						mExercisesSelectorAdapter.notifyUserHasDone(clickPosition, false);
					} else {
						// Study mode appends without clearing, so seeded positions stay in the
						// list; notifyUserHasDone gets true here instead of false.
						clickPosition.add(position);
						mExerciseQuestionBean.setIsDone(true);
						mExerciseQuestionBean.setUserSelectionPositions(clickPosition);
						mExerciseQuestionBean.getQuestionSelects().get(position)
								.setIsUserSelected(true);
						for (int i = 0; i < mExerciseQuestionBean.getQuestionSelects().size(); i++) {
							if (i != position) {
								mExerciseQuestionBean.getQuestionSelects().get(i)
										.setIsUserSelected(false);
							}
						}
						mExercisesSelectorAdapter.notifyUserHasDone(clickPosition, true);
					}
					break;
				case MULTI_SELETION:
					// Toggles the option. Example: list [0, 2] and a tap on 2 gives indexOf 1 and
					// list [0]. The index is looked up first because remove(int) removes by index,
					// and remove(2) would go past the end of this list.
					if (!clickPosition.contains(position)) {
						clickPosition.add(position);
						mExerciseQuestionBean.getQuestionSelects().get(position)
								.setIsUserSelected(true);
					} else {
						index = clickPosition.indexOf(position);
						clickPosition.remove(index);
						mExerciseQuestionBean.getQuestionSelects().get(position)
								.setIsUserSelected(false);
					}
					// Multi choice never marks the question done here; that happens through the
					// confirm button.
					mExerciseQuestionBean.setUserSelectionPositions(clickPosition);

					// 显示用户的选项
					mExercisesSelectorAdapter.notifyUserHasDone(clickPosition, false);

					break;
				default:
					break;
				}

			}
		}
	}

	/**
	 * 根据题目类型设置确定题目状态
	 * @param bean 当前题目
	 * @param type 题目类型
	 */
	private void setComfirBtnStatusByType(ExerciseQuestionBean bean, View comfirBtn, int type) {
		switch (type) {
		// Multiple choice needs the confirm button to submit until the question is answered.
		case MULTI_SELETION:
			if (bean.isDone()) {
				comfirBtn.setVisibility(View.GONE);
			} else {
				comfirBtn.setVisibility(View.VISIBLE); // 多选的时候需要显示确定按钮，
			}
			break;

		case SINGLE_SELETION:
		case JUDGE_SELETION:
			// 判断用户模式
			boolean isExaminationModel = SPUtil.getBoolean(mContext, "isExaminationModel", true);
			// Exam mode shows the button until answered; study mode hides it because a single tap
			// already completes the question.
			if (isExaminationModel) {
				// 考试模式
				if (bean.isDone()) {
					comfirBtn.setVisibility(View.GONE);
				} else {
					comfirBtn.setVisibility(View.VISIBLE);
				}
			} else {
				// 学习模式
				comfirBtn.setVisibility(View.GONE);
			}
			break;
		// Unknown question types get no confirm button.
		default:
			comfirBtn.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Screens wider than 1000 px use the larger sizes. Example: 1080 px wide gives 45 and 35; 720
	 * px gives 35 and 25.
	 */
	private void initTestSize() {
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
	 * On the main thread the runnable goes to a new Handler on the current looper after 100 ms;
	 * from any other thread it goes to the application's handler after 2000 ms.
	 */
	public void runMainThread(Runnable runnable) {
		if(android.os.Process.myTid()== MyApplication.getMainThreadId()){
			new Handler().postDelayed(runnable,100);
		}else{
			MyApplication.getHandler().postDelayed(runnable, 2*1000);
		}

	}

	/**
	 * Appends to the TextView a type icon followed by the question text and a grey ID suffix.
	 * Example: id 42 gives "（ID:00042）" through the five-digit DecimalFormat.
	 */
	private void addBoardForText(Context context, TextView mTextView, String text, Long questionId, int type) {
		int iconId = 0;

		switch (type) {
		case SINGLE_SELETION:
			iconId = R.mipmap.single_selection;
			break;
		case MULTI_SELETION:
			iconId = R.mipmap.multiselect;
			break;
		case JUDGE_SELETION:
			iconId = R.mipmap.judge;
			break;

		default:
			break;
		}
		// Adds a trailing space to single-line text before the ID suffix.
		if (!text.contains("\n")) {
			text = text + " ";
		}
		JJSIm imgSpan = new JJSIm(context, iconId);
		// The four characters of "icon" are only a placeholder; the image span set over 0 to 4
		// draws the icon in their place.
		SpannableString spanString = new SpannableString("icon");
		spanString.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		DecimalFormat df = new DecimalFormat("00000");
		StringBuffer temp = new StringBuffer();
		temp.append(df.format(questionId));
		ColorStateList csl_01 = this.mContext.getResources().getColorStateList(R.color.black);
		ColorStateList csl_02 = this.mContext.getResources().getColorStateList(R.color.text_color_describe);
		String des = "（ID:" + df.format(questionId) + "）";
		SpannableString msp1 = new SpannableString(text);
		SpannableString msp2 = new SpannableString(des);
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		msp1.setSpan(new TextAppearanceSpan("Sans", 0, questionTextSize, csl_01, null), 0, text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp2.setSpan(new TextAppearanceSpan("Sans", 0, questionIdTextSize, csl_02, null), 0, des.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.append(" " + msp1).append(msp2);
		// The icon goes in first, then the text and ID builder.
		mTextView.append(spanString);
		mTextView.append(ssb);

	}


	/**
	 * Holder whose six fields are filled by StartExamPagerAdpter$ViewHolder$$ViewBinder when
	 * ButterKnife.bind runs in the constructor.
	 */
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
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Prefixes the 1-based page number. Example: position 0 and "abc" give "1.abc".
	 */
	private String getQuestionByType(int position, int questionType, String question) {
		StringBuilder sb = new StringBuilder(String.valueOf(position + 1));
		sb.append(".");
		sb.append(question);
		return sb.toString();
	}

    /**
     * Called by the selector adapters registered in instantiateItem; rebuilds the pages, then
     * posts ExamTestDoneEvent(false), while the "下一题" button posts it with true.
     */
    @Override
    public void onExciseDone() {
        this.notifyDataSetChanged();
        EventBus.getDefault().post(new ExamTestDoneEvent(false));
    }

	/**
	 * Message 200 carries a MessageSpan with an array of spans; every ImageSpan with a non-empty
	 * source becomes one photo entry, used as both image and thumbnail, and the browser opens at
	 * index 0 with type 1.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				MessageSpan ms = (MessageSpan) msg.obj;
				Object[] spans = (Object[]) ms.getObj();
				List<LqInfoImgBean> mImageUrl = new ArrayList<LqInfoImgBean>();
				for (Object span : spans) {
					if (span instanceof ImageSpan) {
						String imageUrl = ((ImageSpan) span).getSource(); // 获取输入图片源
						if (!StringUtils.isEmpty(imageUrl)) {
							LqInfoImgBean lqInfoImgBean = new LqInfoImgBean();
							lqInfoImgBean.setImg(imageUrl);
							lqInfoImgBean.setImgThumb(imageUrl);
							mImageUrl.add(lqInfoImgBean);
						}
					}
				}
				// 跳转到图片详情页面
				Intent intent = new Intent(mContext, PhotoBrowseActivity.class);
				// The cast works because the list is an ArrayList, which implements Serializable.
				intent.putExtra("photo_list", (Serializable) mImageUrl);
				intent.putExtra("position", 0);
				intent.putExtra("type", 1);
				mContext.startActivity(intent);
			}
		}
	};
}
