/*
 * Gives the uppercase index letter for a name so names can be grouped A to Z. "#" is returned for
 * empty input or anything that does not start with a Latin letter.
 */
package com.belrario.utils.utils;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/**
 * 汉字转拼音，用于A-Z索引
 */
public class PingYinUtil {

    /**
     * 返回名字拼音的首字母（大写A-Z），不是字母时返回"#"
     */
    public static String getPingYin(String name) {
        if (StringUtils.isEmpty(name)) {
            return "#";
        }
        // Only the first non-blank character is used.
        String first = name.trim().substring(0, 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // This transliteration exists only from Android Q. On older versions a Chinese
            // character is kept as is and ends up as "#".
            first = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(first);
        }
        first = first.toUpperCase(Locale.US);
        // Transliteration can yield a whole syllable, so only its first letter is kept.
        return first.matches("[A-Z].*") ? first.substring(0, 1) : "#";
    }
}
