/*
 * Builds the non-cancelable result dialog shown after an exam. The Builder collects the result
 * type, score text, elapsed milliseconds, attempt count, an optional specific count, and labels
 * and listeners for three buttons. create inflates the layout, looks up its views and runs
 * initView. initView formats the time, posts an event on EventBus's default bus, styles the pass
 * or fail header, and chooses between the single acknowledge button and the two-button pair.
 * Setters must be called before create, since their values are read only there.
 */
package com.belrario.optionalexam.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.constant.Constant;

import de.greenrobot.event.EventBus;

public class ExamCompleteDialog extends Dialog {
    public ExamCompleteDialog(Context context) {
        super(context);
    }

    public ExamCompleteDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ExamCompleteDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        private Context context;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnClickListener iSeeButtonClickListener;
        private String positiveButtonText;
        private String negativeButtonText;
        private String iSeeButtonText;


        public Builder(Context context) {
            this.context = context;
        }

        private int type;//1.通过，0不通过，2只通过全部考试

        /**
         * View references filled by findViewById(View) during create and read by initView; they
         * point into the layout of the latest create call.
         */
        private TextView ivPass;//是否通过
        private RelativeLayout layoutfenshu;
        private TextView tvScore;//分数
        private TextView tvTime;//耗时多长时间

        private TextView tvBottomHead;
        private TextView tvBottomCount;//次数
        private TextView tvBottomEnd;

        private Button btn_i_see;
        private Button btn_neg;
        private Button btn_pos;
        private TextView tvDescribe;
        /**
         * Kept as text and shown unchanged in tvScore, so any formatting of the score is up to the
         * caller.
         */
        private String score;//得分
        private long time;//耗时
        /**
         * Shown in tvBottomCount only in the two-button branches of types 0 and 1.
         */
        private int count;//用户考试次数
        private int specificCount=-9999;//-9999表示未设置

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setScore(String score) {
            this.score = score;
            return this;
        }

        public Builder setSpecificCount(int specificCount) {
            this.specificCount = specificCount;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setTime(long time) {
            this.time = time;
            return this;
        }

        /**
         * 设置btn_neg按钮的文字和点击事件
         * @param positiveButtonText
         * @param listener
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * 设置btn_pos按钮的文字和点击事件
         * @param negativeButtonText
         * @param listener
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setIseeButton(String iSeeButtonText,
                                     OnClickListener listener) {
            this.iSeeButtonText = iSeeButtonText;
            this.iSeeButtonClickListener = listener;
            return this;
        }

        public ExamCompleteDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The MyDialogStyle theme is applied at construction, before any content is added.
            final ExamCompleteDialog dialog = new ExamCompleteDialog(context, R.style.MyDialogStyle);
            View layout = inflater.inflate(R.layout.dialog_exam, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Views must be looked up before initView, which dereferences every cached field.
            findViewById(layout);
            initView(dialog);
            dialog.setContentView(layout);
            // The back key and outside touches cannot close it, and create adds no dismiss call,
            // so the button listeners passed in must dismiss the dialog themselves.
            dialog.setCancelable(false);
            return dialog;
        }

        private void findViewById(View layout) {
            ivPass = (TextView) layout.findViewById(R.id.iv_pass);
            layoutfenshu = (RelativeLayout) layout.findViewById(R.id.layoutfenshu);
            tvScore = (TextView) layout.findViewById(R.id.tv_score);
            tvTime = (TextView) layout.findViewById(R.id.tv_time);
            tvBottomHead = (TextView) layout.findViewById(R.id.tv_bottom_head);
            tvBottomCount = (TextView) layout.findViewById(R.id.tv_bottom_count);
            tvBottomEnd = (TextView) layout.findViewById(R.id.tv_bottom_end);
            btn_i_see = (Button) layout.findViewById(R.id.btn_i_see);
            btn_neg = (Button) layout.findViewById(R.id.btn_neg);
            btn_pos = (Button) layout.findViewById(R.id.btn_pos);
            tvDescribe = (TextView) layout.findViewById(R.id.tv_describe);
        }

        private void initView(final ExamCompleteDialog dialog) {

            // time is in milliseconds. The int cast binds before the division, so values past
            // Integer.MAX_VALUE ms wrap. Example: 125000 gives minutes = 2 and seconds = 5, shown as 02分05秒.
            int minutes = (int) time / 60000;
            int seconds = (int) (time / 1000L) % 60;

            String strminute;
            String strsecond;

            // Pads to two digits only below 10: 7 minutes becomes 07, while 125 minutes stays 125.
            if(minutes>=10){
                strminute=""+minutes;
            }else {
                strminute="0"+minutes;
            }
            if(seconds>=10){
                strsecond=""+seconds;
            }else {
                strsecond="0"+seconds;
            }
            String strTime="耗时 " + strminute + "分" + strsecond + "秒";

            //发广播
            EventBus.getDefault().post(Constant.Operation.SHOW_EXAM_DATA);

            switch (type) {
                case 0://0不通过
                    layoutfenshu.setBackgroundResource(R.mipmap.nopass_bg);
                    tvScore.setTextColor(Color.parseColor("#F5C545"));
                    ivPass.setTextColor(Color.parseColor("#F5C545"));
                    // setCompoundDrawables draws with the drawable's existing bounds, so they are
                    // first set to its minimum size; without bounds the icon would have no size.
                    Drawable dw=context.getResources().getDrawable(R.mipmap.nopass);
                    dw.setBounds( 0 , 0 , dw.getMinimumWidth() , dw.getMinimumHeight());
                    ivPass.setCompoundDrawables( dw , null , null , null);
                    ivPass.setText("不通过");
                    // A specificCount explicitly set to zero or below selects the single
                    // acknowledge button with the failure text. Both -9999 (unset) and any
                    // positive value show the attempt-count row and the two-button pair; for
                    // example, specificCount 2 with count 3 shows the row with 3.
                    if(specificCount<=0 && specificCount!=-9999){
                        tvBottomHead.setVisibility(View.GONE);
                        tvBottomCount.setVisibility(View.GONE);
                        tvBottomEnd.setVisibility(View.GONE);
                        tvDescribe.setText("很遗憾，您未通过考试");
                        tvDescribe.setVisibility(View.GONE);
                        tvDescribe.setVisibility(View.VISIBLE);
                        btn_i_see.setVisibility(View.VISIBLE);
                        btn_neg.setVisibility(View.GONE);
                        btn_pos.setVisibility(View.GONE);
                    }else {
                        tvBottomHead.setVisibility(View.VISIBLE);
                        tvBottomCount.setVisibility(View.VISIBLE);
                        tvBottomEnd.setVisibility(View.VISIBLE);
                        tvBottomCount.setText(count+"");
                        btn_i_see.setVisibility(View.GONE);
                        btn_neg.setVisibility(View.VISIBLE);
                        btn_pos.setVisibility(View.VISIBLE);
                    }

                    tvTime.setText(strTime);
                    tvScore.setText(score);
                    break;
                case 1://1通过
                    layoutfenshu.setBackgroundResource(R.mipmap.pass_layout);
                    tvScore.setTextColor(Color.parseColor("#E03236"));
                    ivPass.setTextColor(Color.parseColor("#E03236"));
                    Drawable dw1=context.getResources().getDrawable(R.mipmap.pass_icon);
                    dw1.setBounds( 0 , 0 , dw1.getMinimumWidth() , dw1.getMinimumHeight());
                    ivPass.setCompoundDrawables( dw1 , null , null , null);
                    ivPass.setText("通过");
                    // Unlike the fail case, this also needs count above zero: with specificCount 0
                    // and count 0, the two-button layout is shown with a count of 0.
                    if(specificCount<=0 && count>0 && specificCount!=-9999){
                        tvBottomHead.setVisibility(View.GONE);
                        tvBottomCount.setVisibility(View.GONE);
                        tvBottomEnd.setVisibility(View.GONE);
                        tvDescribe.setText("恭喜您，通过考试");
                        tvDescribe.setVisibility(View.VISIBLE);
                        btn_i_see.setVisibility(View.VISIBLE);
                        btn_neg.setVisibility(View.GONE);
                        btn_pos.setVisibility(View.GONE);
                    }else {
                        tvBottomHead.setVisibility(View.VISIBLE);
                        tvBottomCount.setVisibility(View.VISIBLE);
                        tvBottomEnd.setVisibility(View.VISIBLE);
                        tvDescribe.setVisibility(View.GONE);
                        tvBottomCount.setText(count+"");
                        btn_i_see.setVisibility(View.GONE);
                        btn_neg.setVisibility(View.VISIBLE);
                        btn_pos.setVisibility(View.VISIBLE);
                    }

                    tvTime.setText(strTime);
                    tvScore.setText(score);
                    break;
                // Type 2 replaces the bottom row with a fixed congratulation line and hides both
                // the count and its trailing text, so count is not shown. tvDescribe is hidden in
                // both branches; only the button choice follows specificCount.
                case 2://2只通过全部考试
                    layoutfenshu.setBackgroundResource(R.mipmap.pass_layout);
                    tvScore.setTextColor(Color.parseColor("#E03236"));
                    ivPass.setTextColor(Color.parseColor("#E03236"));
                    Drawable dw2=context.getResources().getDrawable(R.mipmap.pass_icon);
                    dw2.setBounds( 0 , 0 , dw2.getMinimumWidth() , dw2.getMinimumHeight());
                    ivPass.setCompoundDrawables( dw2 , null , null , null);
                    ivPass.setText("通过");
                    tvBottomHead.setVisibility(View.VISIBLE);
                    tvBottomHead.setText("恭喜通过本章节所有考试");
                    tvBottomCount.setVisibility(View.GONE);
                    tvBottomEnd.setVisibility(View.GONE);
                    tvTime.setText(strTime);
                    tvScore.setText(score);
                    if(specificCount<=0 && specificCount!=-9999){
                        btn_i_see.setVisibility(View.VISIBLE);
                        btn_neg.setVisibility(View.GONE);
                        btn_pos.setVisibility(View.GONE);
                        tvDescribe.setVisibility(View.GONE);
                    }else {
                        tvDescribe.setVisibility(View.GONE);
                        btn_i_see.setVisibility(View.GONE);
                        btn_neg.setVisibility(View.VISIBLE);
                        btn_pos.setVisibility(View.VISIBLE);
                    }

                    break;
                // Any other type keeps the layout's own defaults and sets neither score nor time,
                // but the button wiring below still runs.
                default:
                    break;
            }
            // The positive text and listener go to btn_neg, whose clicks report BUTTON_POSITIVE. A
            // null text hides btn_neg even when the type branch made it visible. A text without a
            // listener leaves the button visible but doing nothing.
            if (positiveButtonText != null) {
                btn_neg
                        .setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    btn_neg
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    positiveButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                btn_neg
                        .setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                // Mirrors the block above: the negative text labels btn_pos, whose clicks report
                // BUTTON_NEGATIVE, and a null text hides it.
                btn_pos
                        .setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    btn_pos.setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            negativeButtonClickListener.onClick(dialog,
                                                    DialogInterface.BUTTON_NEGATIVE);
                                        }
                                    });
                }
            } else {
                btn_pos.setVisibility(View.GONE);
            }

            // Only the type branch above decides this. The label is set even when iSeeButtonText
            // is null, in which case the button shows empty text.
            if(btn_i_see.getVisibility()==View.VISIBLE){
                btn_i_see.setText(iSeeButtonText);
                if (iSeeButtonClickListener != null) {
                    btn_i_see.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reports BUTTON_NEGATIVE like btn_pos, so a listener shared
                                    // by both buttons cannot tell them apart by the which
                                    // argument.
                                    iSeeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            }
        }
    }

}
