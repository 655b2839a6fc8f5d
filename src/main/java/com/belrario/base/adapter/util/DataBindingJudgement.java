/*
 * Checks once, when the class loads, whether the data-binding ObservableList class can be loaded,
 * and keeps the answer in a constant.
 */
package com.belrario.base.adapter.util;

public class DataBindingJudgement {

    public static final boolean SUPPORT_DATABINDING;

    static {
        boolean supportDatabinding = false;
        try {
            // A missing class throws rather than returning null, so the catch below is the path
            // that leaves the flag false.
            if (Class.forName("android.databinding.ObservableList") != null) {
                supportDatabinding = true;
            }
        } catch (ClassNotFoundException ignore) {
        }
        SUPPORT_DATABINDING = supportDatabinding;
    }
}
