/*
 * Countdown that, once started, writes the remaining whole seconds into a TextView as HTML with
 * the number colored, then finishes the Activity.
 */
package com.belrario.utils.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

/**
 * 描述：倒计时显示剩余秒数，结束后关闭页面
 */
public class TimeCountUtil extends CountDownTimer {

    private Activity activity;
    private TextView tv_prompt;
    private String prompt = "<font color='#FF603B'>%1$s</font>秒后自动跳转到";

    public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, TextView tv_prompt) {
        super(millisInFuture, countDownInterval); // 设置倒计时时间
        this.activity = activity;
        this.tv_prompt = tv_prompt;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Integer division truncates, so 4999 ms remaining shows 4.
        tv_prompt.setText(Html.fromHtml(String.format(prompt, (millisUntilFinished / 1000))));
    }
}
