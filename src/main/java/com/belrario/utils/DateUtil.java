/*
 * Creates a new SimpleDateFormat on each call, using the default locale and time zone.
 */
package com.belrario.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * 按pattern格式化日期，如"yyyy/MM/dd HH:mm:ss"
     */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
