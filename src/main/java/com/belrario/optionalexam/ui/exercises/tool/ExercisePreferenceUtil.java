/*
 * Stores per-train download status strings in the private "exercise_info" preferences file through
 * one shared instance. getInstance creates the instance on the first call. On every call it
 * rebuilds the three keys by appending the train value and opens a fresh editor, so later gets and
 * sets use the train from the most recent getInstance call. Each setter writes one key and commits
 * synchronously, and each getter returns "fail" for a key never written. clear removes every key
 * in the file, for all trains at once.
 */
package com.belrario.optionalexam.ui.exercises.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class ExercisePreferenceUtil {

    private static ExercisePreferenceUtil exercisePreferenceUtil;
    private static SharedPreferences mSharedPreferences;
    public static final String PREFERENCE_NAME = "exercise_info";
    private static SharedPreferences.Editor editor;
    private Context mContext;
    private static String EXERCISE_LATITUDE;
    private static String EXERCISE_CHARPTER;
    private static String EXERCISE_SUMMARY_QUESTION;

    private ExercisePreferenceUtil(Context context) {
        mContext = context;
        mSharedPreferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The context passed here is kept only on the first call, and later calls reuse the same
     * preferences file. With train "12", the keys become "latitude12", "charpter12" and
     * "exerciseSummaryQuestion12".
     */
    public static ExercisePreferenceUtil getInstance(Context context, String train) {
        if (exercisePreferenceUtil == null) {
            exercisePreferenceUtil = new ExercisePreferenceUtil(context);
        }
        EXERCISE_LATITUDE = "latitude" + train;
        EXERCISE_CHARPTER = "charpter" + train;
        EXERCISE_SUMMARY_QUESTION = "exerciseSummaryQuestion" + train;
        editor = mSharedPreferences.edit();
        return exercisePreferenceUtil;
    }

    /**
     * 设置维度数据下载状态
     *
     * @param status
     */
    public void setLatitudeDownSuccess(String status) {

        editor.putString(EXERCISE_LATITUDE, status);
        // commit writes before returning, and its boolean result is ignored.
        editor.commit();
    }

    /**
     * 获取维度数据下载状态
     *
     * @return 下载状态，未设置时为 "fail"
     */
    public String getLatitudeDownSuccess() {

        return mSharedPreferences.getString(EXERCISE_LATITUDE, "fail");
    }

    /**
     * 设置章节数据下载状态
     *
     * @param status
     */
    public void setChartperDownSuccess(String status) {

        editor.putString(EXERCISE_CHARPTER, status);
        editor.commit();
    }

    /**
     * 获取章节数据下载状态
     *
     * @return 下载状态，未设置时为 "fail"
     */
    public String getChartperDownSuccess() {

        return mSharedPreferences.getString(EXERCISE_CHARPTER, "fail");
    }

    /**
     * 设置总结标签下数据下载状态
     *
     * @param status
     */
    public void setExerciseSummaryQuestionDownSuccess(String status) {

        editor.putString(EXERCISE_SUMMARY_QUESTION, status);
        editor.commit();
    }

    /**
     * 获取章节总结标签下数据下载状态
     *
     * @return 下载状态，未设置时为 "fail"
     */
    public String getExerciseSummaryQuestionDownSuccess() {

        return mSharedPreferences.getString(EXERCISE_SUMMARY_QUESTION, "fail");
    }


    /**
     * 清除所有数据
     *
     * @param context
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

}
