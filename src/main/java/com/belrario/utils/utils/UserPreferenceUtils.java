/*
 * Stores user and download-status values in the SharedPreferences file configurationInfo through
 * one shared instance. getInstance creates the editor and builds the city-specific key names by
 * appending trainCityId. Those keys and the editor are static, so the most recent getInstance call
 * decides which city every holder of the instance reads and writes. The worker number and
 * authority keys are not city-specific, and clear wipes the whole file.
 */
package com.belrario.utils.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPreferenceUtils {

    public static final String PREFERENCE_NAME = "configurationInfo";
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;
    /**
     * Created once, so the Context passed on the first getInstance call decides the preferences
     * used afterwards.
     */
    private static UserPreferenceUtils mPreferenceUtils;

    private String WORKERNO = "workerNo";// 工号
    private String HASAUTHORITY = "hasauthority";// 权限
    private static String SELECTION;// 选项下载状态
    private static String QUESTION;// 试题下载状态
    private static String CHARPTER;// 章节下载状态
    private static String ISFIRST;// 是否是第一次下载
    private UserPreferenceUtils(Context cxt) {
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * 单例获取UserPreferenceUtils
     * @param cxt :context上下文
     * @param trainCityId :用于区分各下载状态键的城市id
     * @return :UserPreferenceUtils的实例
     */
    public static UserPreferenceUtils getInstance(Context cxt, String trainCityId) {
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new UserPreferenceUtils(cxt);
        }
        // For trainCityId "12", the chapter key becomes "charpter12"; a null id appends "null".
        CHARPTER = "charpter" + trainCityId;
        QUESTION = "question" + trainCityId;
        SELECTION = "selection" + trainCityId;
        ISFIRST = "isFirst" + trainCityId;
        // A fresh editor is created on each call, and each setter commits it synchronously, so its
        // writes are stored when the setter returns.
        editor = mSharedPreferences.edit();
        return mPreferenceUtils;
    }

    /**
     * 设置hasauthority
     * @param value
     */
    public void setHasauthority(int value) {
        editor.putInt(HASAUTHORITY, value);
        editor.commit();
    }

    /**
     * 获取hasauthority
     * @return :权限
     */
    public int getHasauthority() {
        return mSharedPreferences.getInt(HASAUTHORITY, 0);
    }

    /**
     * 设置workerNo
     * @param value
     */
    public void setWorkerNo(String value) {
        editor.putString(WORKERNO, value);
        editor.commit();
    }

    /**
     * 获取workerNo
     * @return :工号
     */
    public String getWorkerNo() {
        return mSharedPreferences.getString(WORKERNO, "");
    }


    /**
     * 章节是否下载完成
     */
    public void setChartperDownSuccess (String status) {

        editor.putString(CHARPTER, status);
        editor.commit();
    }

    /**
     * 章节是否下载完成
     */
    public String getChartperDownSuccess () {

        // Status getters default to "fail" when nothing was stored for the current city.
        return mSharedPreferences.getString(CHARPTER, "fail");
    }

    /**
     * 试题是否下载完成
     */
    public void setQuestionDownSuccess (String status) {
        editor.putString(QUESTION, status);
        editor.commit();
    }

    /**
     * 试题是否下载完成
     */
    public String getQuestionDownSuccess () {
        return mSharedPreferences.getString(QUESTION, "fail");
    }

    /**
     * 选项是否下载完成
     */
    public void setSelectionDownSuccess (String status) {
        editor.putString(SELECTION, status);
        editor.commit();
    }

    /**
     * 选项是否下载完成
     */
    public String getSelectionDownSuccess () {
        return mSharedPreferences.getString(SELECTION, "fail");
    }
    /**
     * 是否是第一次下载完成
     */
    public void setIsFirstDownload(boolean isFirst) {
        editor.putBoolean(ISFIRST, isFirst);
        editor.commit();
    }

    /**
     * 是否是第一次下载完成
     */
    public boolean getIsFirstDownload() {
        // Defaults to true, so a city that was never written counts as a first download.
        return mSharedPreferences.getBoolean(ISFIRST, true);
    }

    public static void clear(Context context) {
        // Mode 0 equals MODE_PRIVATE; clearing removes every key, including the statuses for all
        // cities and the worker data.
        SharedPreferences sp = context.getSharedPreferences(
            PREFERENCE_NAME, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }


}
