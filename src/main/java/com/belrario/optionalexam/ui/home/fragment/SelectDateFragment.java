/*
 * A dialog fragment with wheel pickers for a date and, optionally, a time, which reports the
 * choice through SelectDateCallBack. The constructor flags decide whether the day wheel and the
 * hour and minute wheels are set up. The wheels are set to the current moment in
 * onActivityCreated, after createContentView has inflated the layout. Scrolling the year or month
 * wheel rebuilds the day wheel with that month's length. The confirm button turns the wheel
 * positions into a TimeBean, passes it to the callback and then dismisses the dialog.
 */
package com.belrario.optionalexam.ui.home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.TimeBean;
import com.belrario.optionalexam.ui.base.BaseDialogFragment;
import com.belrario.utils.widget.WheelView.Adapter.NumericWheelAdapter;
import com.belrario.utils.widget.WheelView.Listener.OnWheelScrollListener;
import com.belrario.utils.widget.WheelView.WheelView;

import java.util.Calendar;

/*
 * 实现滚轮时间选择器
 *
 */
@SuppressLint({"ValidFragment", "HandlerLeak"})
public class SelectDateFragment extends BaseDialogFragment {
    // Kept from createContentView so the wheels can be looked up once the activity exists.
    private View mView;

    private TimeBean timeBean;
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    private WheelView wv_hours;
    private WheelView wv_mins;
    // Bounds of the year wheel; wheel index i stands for year START_YEAR + i, so index 34 is 2024.
    private static int START_YEAR = 1990, END_YEAR = 2100;
    private SelectDateCallBack selectDateCallBack;

    public interface SelectDateCallBack {
        void callBack(TimeBean timeBean);
    }

    // With the no-argument constructor only the year, month and day wheels are set up, and no
    // callback is held.
    private boolean hasSelectTime = false;
    private boolean hasSelectDay = true;

    public SelectDateFragment() {
    }

    // Lint's ValidFragment check, which is suppressed on the class, flags a constructor like this
    // one.
    public SelectDateFragment(SelectDateCallBack selectDateCallBack, boolean hasSelectDay, boolean hasSelectTime) {
        this.selectDateCallBack = selectDateCallBack;
        this.hasSelectDay = hasSelectDay;
        this.hasSelectTime = hasSelectTime;

    }

    @Override
    public View createContentView() {
        mView = inflater.inflate(R.layout.wheel_date_picker, null);
        mView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mView.findViewById(R.id.tv_determines).setOnClickListener(this);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDateTimePicker(mView, getActivity());
    }

    /**
     * Init datetime picker
     *
     * @param view
     * @param context
     */
    private void initDateTimePicker(View view, Context context) {
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, which matches the month wheel's index directly: March is 2
        // and selects the item showing 03.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // year
        wv_year = (WheelView) view.findViewById(R.id.year);
        NumericWheelAdapter yearWheelAdapter = new NumericWheelAdapter(context, START_YEAR, END_YEAR);


        yearWheelAdapter.setLabel("年");
        wv_year.setViewAdapter(yearWheelAdapter);
        wv_year.setCyclic(true);// 可循环滚动
        // For 2024 this selects item 34, and the cyclic wheel wraps from 2100 back to 1990.
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据
        wv_year.setVisibleItems(7);
        wv_year.addScrollingListener(scrollListener);

        // month
        wv_month = (WheelView) view.findViewById(R.id.month);
        NumericWheelAdapter monthWheelAdapter = new NumericWheelAdapter(context, 1, 12, "%02d");
        monthWheelAdapter.setLabel("月");
        wv_month.setViewAdapter(monthWheelAdapter);
        wv_month.setCyclic(true);
        wv_month.setCurrentItem(month);
        wv_month.setVisibleItems(7);
        wv_month.addScrollingListener(scrollListener);

        // day
        if (hasSelectDay) {
            wv_day = (WheelView) view.findViewById(R.id.day);

            // The day range uses the current month's length, and the day is shifted to a 0-based
            // index, so the 5th selects item 4.
            NumericWheelAdapter dayWheelAdapter = new NumericWheelAdapter(context, 1, getDay(year, month), "%02d");
            dayWheelAdapter.setLabel("日");

            wv_day.setViewAdapter(dayWheelAdapter);
            wv_day.setCyclic(true);

            wv_day.setCurrentItem(day - 1);
            wv_day.setVisibleItems(7);

            wv_day.setVisibility(View.VISIBLE);
        }
        // The hour and minute wheels start at 0, so their index equals the value shown and needs
        // no offset.
        if (hasSelectTime) {
            // hour
            wv_hours = (WheelView) view.findViewById(R.id.hour);
            NumericWheelAdapter hoursWheelAdapter = new NumericWheelAdapter(context, 0, 23);
            hoursWheelAdapter.setLabel("时");
            wv_hours.setViewAdapter(hoursWheelAdapter);
            wv_hours.setCyclic(true);
            wv_hours.setCurrentItem(hour);
            wv_hours.setVisibleItems(7);

            // minute
            wv_mins = (WheelView) view.findViewById(R.id.min);
            NumericWheelAdapter minsWheelAdapter = new NumericWheelAdapter(context, 0, 59);
            minsWheelAdapter.setLabel("分");
            wv_mins.setViewAdapter(minsWheelAdapter);
            wv_mins.setCyclic(true);
            wv_mins.setCurrentItem(minute);
            wv_mins.setVisibleItems(7);
            wv_hours.setVisibility(View.VISIBLE);
            wv_mins.setVisibility(View.VISIBLE);
        }
    }

    // Only the year and month wheels register this listener; day, hour and minute changes trigger
    // no rebuild.
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int n_year = wv_year.getCurrentItem() + START_YEAR;// 年
            // Left 0-based to match getDay, which adds 1 itself.
            int n_month = wv_month.getCurrentItem();// 月

            if (hasSelectDay) {
                initDay(n_year, n_month);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_cancel: {
                dismiss();
                break;
            }
            case R.id.tv_determines: {
                // getTime also fires the callback, so confirm reports the selection before the
                // dialog closes; cancel and any other view close without reporting.
                getTime();
                dismiss();
                break;
            }
            default:
                dismiss();
                break;
        }

    }

    private String getTime() {

        String year = "", month = "", day = "", hour = "", minute = "";

        // Each wheel index is converted back to a value and zero-padded to two digits: month item
        // 2 becomes "03", and day item 4 becomes "05".
        int n_year = wv_year.getCurrentItem() + START_YEAR;// 年
        year = n_year + "";

        int n_month = wv_month.getCurrentItem() + 1;// 月
        if (n_month < 10) {
            month = "0" + n_month;
        } else {
            month = n_month + "";
        }

        // A skipped wheel leaves its part as an empty string in both the TimeBean and the
        // formatted text.
        if (hasSelectDay) {
            int n_day = wv_day.getCurrentItem() + 1;// 日
            if (n_day < 10)
                day = "0" + n_day;
            else
                day = "" + n_day;
        }

        if (hasSelectTime) {

            int n_hour = wv_hours.getCurrentItem();// 时
            if (n_hour < 10)
                hour = "0" + n_hour;
            else
                hour = "" + n_hour;

            int n_mins = wv_mins.getCurrentItem();// 分
            if (n_mins < 10)
                minute = "0" + n_mins;
            else
                minute = "" + n_mins;
        }

        // With every wheel in use, the result looks like "2024/03/05 09:07".
        String strTime = year + "/" + month + "/" + day + " " + hour + ":" + minute;

        timeBean = new TimeBean(year, month, day, hour, minute, strTime);

        // A fragment built with the no-argument constructor has no callback, so the selection is
        // only formatted and returned.
        if (selectDateCallBack != null) {
            selectDateCallBack.callBack(timeBean);
        }

        return strTime;
    }

    private int getDay(int year, int month) {
        int day = 30;
        // 闰年判断
        boolean isLeapYear = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        // month is 0-based, so the switch adds 1 first; February (month 1) falls through to the
        // default branch.
        switch (month + 1) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;
                break;
            default:
                // Gregorian leap rule: 2024 and 2000 are leap years, giving February 29 days,
                // while 2100 is not and gives 28.
                day = isLeapYear ? 29 : 28;
                break;
        }
        return day;
    }

    private void initDay(int year, int month) {
        // A fresh adapter replaces the old one so the wheel offers exactly as many days as the
        // selected month has, for example 1 to 30 after April is picked.
        NumericWheelAdapter dayWheelAdapter = new NumericWheelAdapter(context, 1, getDay(year, month), "%02d");
        dayWheelAdapter.setLabel("日");

        wv_day.setViewAdapter(dayWheelAdapter);
    }
}
