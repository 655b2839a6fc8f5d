/*
 * Date and time helpers built on SimpleDateFormat and Calendar: converting between formatted
 * strings, epoch milliseconds and dates, producing relative "ago" labels, and formatting
 * durations. Each call creates its own formatter, so no formatter state is shared between calls.
 * getStandardDate relies on allformatTime for times 15 or more days old.
 */
package com.belrario.utils.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 */

public class DateUtils {
    /**
     * 格式化日期
     *
     * @param date
     * @returnString
     */

    public static String changeDateStyle(String date, String oldStyle, String newStyle) {
        // Starts as the input, so a parse or pattern failure returns the original string
        // unchanged.
        String newDate = date;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(oldStyle);
            SimpleDateFormat nsdf = new SimpleDateFormat(newStyle);
            Date newArriveDate = sdf.parse(date);
            newDate = nsdf.format(newArriveDate);
        } catch (Exception e) {

        }
        return newDate;
    }

    public static String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    public static long transferDateToLong(String dateFormat, String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        // Stays 0 when parsing fails, so a result of 0 also signals an unparseable date.
        long nowTime = 0;
        try {
            nowTime = sdf.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nowTime;
    }


    /**
     * 获取yyyyMMdd格式的日期
     *
     * @return
     */

    public static String getToday() {
        SimpleDateFormat dateformat;
        String toDay = "";
        try {
            dateformat = new SimpleDateFormat("yyyyMMdd");
            toDay = dateformat.format(new Date());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return toDay;
    }

    /**
     * @param timeMillis
     * @return String
     * @Title: getStandardDate
     * @Description: 将时间转成“多久前”的读法（秒、分钟、小时、天），超过15天转成yyyy-MM-dd HH:mm格式
     */

    public static String getStandardDate(Long timeMillis) {
        StringBuffer sb = new StringBuffer();
        // A future time gives a negative difference, which fails every positive check below and
        // yields 刚刚.
        long elapsedMillis = System.currentTimeMillis() - timeMillis;
        long seconds = (long) Math.floor(elapsedMillis / 1000);// 秒前
        long minute = (long) Math.floor(elapsedMillis / 60 / 1000f);// 分钟前
        long hour = (long) Math.floor(elapsedMillis / 60 / 60 / 1000f);// 小时
        long day = (long) Math.floor(elapsedMillis / 24 / 60 / 60 / 1000f);// 天前

        // This branch needs at least two whole days, so 24 to 47 hours fall to the hour branch,
        // where hour >= 24 prints 1天. For example, 3 hours elapsed gives day 0 and hour 3, so the
        // result is 3小时前.
        if (day - 1 > 0) {
            if (day < 15) {
                sb.append(day + "天");
            } else {
                // The allformatTime output contains '-', which stops the 前 suffix from being added
                // below.
                sb.append(allformatTime(timeMillis + ""));
            }
        } else if (hour > 0) {
            if (hour >= 24) {
                sb.append("1天");
            } else {
                sb.append(hour + "小时");
            }
        } else if (minute > 0) {
            if (minute == 60) {
                sb.append("1小时");
            } else {
                sb.append(minute + "分钟");
            }
        } else if (seconds > 0) {
            if (seconds == 60) {
                sb.append("1分钟");
            } else {
                sb.append(seconds + "秒");
            }
        } else {
            sb.append("刚刚");
        }
        // Appends 前 to every relative label except 刚刚 and the dated form.
        if (!sb.toString().equals("刚刚") && sb.toString().indexOf("-") == -1)
            sb.append("前");
        return sb.toString();
    }

    /**
     * @param ms
     * @return String
     * @Title: formatTime
     * @Description: 将毫秒数转换成时间，格式为“天--小时--分钟-秒”
     */

    public static String formatTime(Long ms) {
        // Unit sizes in milliseconds; a day is 86400000, which still fits in an Integer.
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;
        // Each unit takes what remains after the larger units. For example, 90061000 ms splits
        // into 1 day, 1 hour, 1 minute and 1 second, giving 1天1小时1分钟1秒.
        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        StringBuffer sb = new StringBuffer();
        if (day > 0) {
            sb.append(day + "天");
        }
        if (hour > 0) {
            sb.append(hour + "小时");
        }
        // Minutes print even when zero, unlike the other units, so 5000 ms yields 0分钟5秒.
        if (minute >= 0) {
            sb.append(minute + "分钟");
        }
        if (second > 0) {
            sb.append(second + "秒");
        }
        if (milliSecond > 0) {

        }
        return sb.toString();
    }


    /**
     * @param time
     * @return String
     * @Title: allformatTime(格式化时间yyyy-MM-dd HH：mm)
     * @Description: TODO(格式化时间yyyy-mm-dd HH:mm)
     */
    public static String allformatTime(String time) {
        SimpleDateFormat dateformat;
        String s = "";
        if (time != null && !time.equals("")) {
            dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The string is read as epoch milliseconds; a non-numeric value makes Long.parseLong
            // throw NumberFormatException.
            s = dateformat.format(Long.parseLong(time));
        } else {
            s = "时间参数错误";
        }
        return s;
    }

    /**
     * 获得当前月的1号
     *
     * @param date
     * @return 日期
     */
    public static java.util.Date getMonthLastDays(String date) {
        // Builds from the current time and moves it to day 1 of the current month, keeping the
        // time of day.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, 1);// 设为当前月的1号
        return cal.getTime();
    }

    /**
     * @return  某月的天数
     */
    public static int getMonthCountDay(String date) {
        int num = 0;
        SimpleDateFormat sdf;
        try {
            sdf = new SimpleDateFormat("yyyy/MM/dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(date));
            // getActualMaximum gives the length of the parsed month, for example 29 for February
            // in a leap year; a parse failure leaves 0.
            num = calendar.getActualMaximum(Calendar.DATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return num;
    }

}
