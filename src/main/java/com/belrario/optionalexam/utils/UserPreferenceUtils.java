/*
 * Keeps the logged-in user's profile, login state and per-worker flags in a private
 * SharedPreferences file through a lazily created singleton. getInstance must run first, because
 * it fills the static SharedPreferences and Editor that every instance method uses. Each setter
 * writes through that single shared Editor and commits synchronously on the calling thread,
 * ignoring commit's boolean result. Getters read the same file and fall back to "", 0 or false
 * when a key is absent; part-time is the exception and defaults to true.
 */
package com.belrario.optionalexam.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences保存
 */
public class UserPreferenceUtils {
    /**
     * Name of the preferences file, opened with MODE_PRIVATE.
     */
    public static final String PREFERENCE_NAME = "configurationInfo";
    /**
     * Created on the first getInstance call, whose Context alone decides which file is bound;
     * Contexts passed later are ignored.
     */
    private static UserPreferenceUtils mPreferenceUtils;
    /**
     * One Editor reused by every setter, so a commit also writes any puts still pending from other
     * callers.
     */
    private static SharedPreferences.Editor editor;
    private static SharedPreferences mSharedPreferences;
    /**
     * The public keys let callers read and write these entries directly through setString or
     * setboolean.
     */
    public String phone = "phone";   //用户手机号
    public String phone1 = "phone1"; //用户手机号
    public String phone2 = "phone2"; //用户手机号
    public String WORKERID = "workerId";    //用户唯一标识
    public String AUTHORIZATION = "authorization";  //用户信息
    public String DEPTMANAGERID = "deptManagerId";    //门店经理id
    public String DEPTMANAGERNAME = "deptManagerName";    //门店经理名称
    private String HEADPIC = "headPic";
    private String CITYCODE = "cityCode";    //登录所在城市Code
    private String CITYNAME = "cityName";    //登录所在城市Name
    private String AREACODE = "areaCode";
    private String AREANAME = "areaName";
    private String PLACECODE = "placeCode";
    private String PLACENAME = "placeName";
    private String WORKYEAR = "workYear";
    private String SERVICEJSON = "serviceJson";
    private String SERVICEAREA = "serviceArea";
    private String DEPTNAME = "deptName";
    private String DEPTNUMBER = "deptNumber";
    private String WORKERNAME = "workerName";
    private String DUTYNAME = "dutyName";
    private String PARTTIME = "partTime";
    private String SHARAREA = "sharArea";
    private String OPSHARECODE = "opShareCode";
    private String OPSHARE = "opShare";
    private String WORKERNO = "workerNo";
    private String PUSHTAG = "pushTag";
    private String COMIDS = "comIds";
    private String SWITCHREPORTDOCKING = "switchReportDocking";
    private String TOKEN = "token";
    private String OPENFXSETTING = "OpenFxSetting";
    /**
     * Static, unlike the other keys, so they can be used without an instance.
     */
    public static final String IMEI = "imei";
    public static final String DUTYNUMBER = "dutyNumber";  //职务code

    private UserPreferenceUtils(Context cxt) {
        // Assigns the static field rather than an instance field, so the single instance and the
        // static Editor share one preferences object.
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public String getPushTag() {
        return mSharedPreferences.getString(PUSHTAG, "");
    }

    public void setPushTag(String value) {
        editor.putString(PUSHTAG, value);
        editor.commit();
    }

    public static UserPreferenceUtils getInstance(Context cxt) {
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new UserPreferenceUtils(cxt);
        }
        // Must follow the constructor call above, since edit() needs mSharedPreferences, which
        // only the constructor assigns.
        if (editor == null) {
            editor = mSharedPreferences.edit();
        }
        return mPreferenceUtils;
    }

    /**
     * Generic boolean store, read back with getbooValue, which returns false for keys never
     * written.
     */
    public void setboolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getbooValue(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    /**
     * 清除LoginBean信息
     */
    public void clearLoginBean() {
        // Writes "" instead of removing keys, so getters return the same "" as for unset values.
        // City, area, head picture, worker number and duty number are left untouched.
        editor.putString(DUTYNAME, "");
        editor.putString(WORKERNAME, "");
        editor.putString(WORKERID, "");
        editor.putString(AUTHORIZATION, "");
        editor.putString(phone, "");     //用户手机号
        editor.putString(phone1, "");    //用户手机号
        editor.putString(phone2, "");    //用户手机号
        editor.putString(TOKEN, "");  //登录后获取的token
        editor.putString(DEPTNUMBER, "");
        editor.putString(DEPTNAME, "");
        editor.commit();
    }

    public void setImei(String imei) {
        editor.putString(IMEI, imei);
        editor.commit();
    }

    public String getImei() {
        return mSharedPreferences.getString(IMEI, "");
    }

    /**
     * 清除当前项目信息
     */
    public void clearCunrrentProject() {
        // Writes -1 for projectId, "" for projectName and 0 for OpenFxSetting; none of these keys
        // has a getter in this class.
        editor.putInt("projectId", -1);
        editor.putString("projectName", "");
        editor.putInt(OPENFXSETTING, 0);
        editor.commit();
    }

    public void setWorkerNo(String workerNo) {
        editor.putString(WORKERNO, workerNo);
        editor.commit();
    }

    /**
     * Changing or clearing the worker number also changes which key getSwitchReportDocking reads.
     */
    public void clearWorkerNo() {
        editor.putString(WORKERNO, "");
        editor.commit();
    }

    public String getWorkerNo() {
        return mSharedPreferences.getString(WORKERNO, "");
    }

    public void setProjectCount(int projectCount) {
        editor.putInt("projectCount", projectCount);
        editor.commit();
    }

    public void setIsLogin(boolean isLogin) {
        editor.putBoolean("isLogin", isLogin);
        editor.commit();
    }

    public boolean isLogin() {
        return mSharedPreferences.getBoolean("isLogin", false);
    }

    public int getProjectCount() {
        return mSharedPreferences.getInt("projectCount", 0);
    }

    /**
     * 是否开通签报对接，按工号分别保存
     */
    public void putSwitchReportDocking(int switchReportDocking) {
        // The key joins the flag name and the current worker number, so worker "1024" stores under
        // "switchReportDocking&1024". Set the worker number before calling this. With an empty
        // number, every such worker shares "switchReportDocking&".
        editor.putInt(SWITCHREPORTDOCKING + "&" + getWorkerNo(), switchReportDocking);
        editor.commit();
    }

    public int getSwitchReportDocking() {
        // Returns 0 when the current worker has never stored a value, including right after
        // switching to another worker number.
        return mSharedPreferences.getInt(SWITCHREPORTDOCKING + "&" + getWorkerNo(), 0);
    }

    public void setWorkerId(String value) {
        editor.putString(WORKERID, value);
        editor.commit();
    }

    public String getWorkerId() {
        return mSharedPreferences.getString(WORKERID, "");
    }

    /**
     * Generic string store with no generic getter here. Values written under a key this class also
     * uses can be read back through that key's getter.
     */
    public void setString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }


    public String getComIds() {
        return mSharedPreferences.getString(COMIDS, "");
    }

    public void setComIds(String value) {
        editor.putString(COMIDS, value);
        editor.commit();
    }

    public void setOpShare(String value) {
        editor.putString(OPSHARE, value);
        editor.commit();
    }

    public String getOpShare() {
        return mSharedPreferences.getString(OPSHARE, "");
    }

    public String getOpShareCode() {
        return mSharedPreferences.getString(OPSHARECODE, "");
    }

    public void setOpShareCode(String value) {
        editor.putString(OPSHARECODE, value);
        editor.commit();
    }


    public void setPartTime(boolean bValue) {
        editor.putBoolean(PARTTIME, bValue);
        editor.commit();
    }

    public boolean getPartTime() {
        // Defaults to true, unlike every other boolean here, so an absent value reads as
        // part-time.
        return mSharedPreferences.getBoolean(PARTTIME, true);
    }

    public String getDutyNumber() {
        return mSharedPreferences.getString(DUTYNUMBER, "");
    }

    public void setDutyNumber(String value) {
        editor.putString(DUTYNUMBER, value);
        editor.commit();
    }

    public void setDutyName(String value) {
        editor.putString(DUTYNAME, value);
        editor.commit();
    }

    public String getDutyName() {
        return mSharedPreferences.getString(DUTYNAME, "");
    }

    public void setDeptNumber(String value) {
        editor.putString(DEPTNUMBER, value);
        editor.commit();
    }

    public String getDeptNumber() {
        return mSharedPreferences.getString(DEPTNUMBER, "");
    }

    public void setDeptName(String value) {
        editor.putString(DEPTNAME, value);
        editor.commit();
    }

    public String getDeptName() {
        return mSharedPreferences.getString(DEPTNAME, "");
    }

    public void setWorkerName(String value) {
        editor.putString(WORKERNAME, value);
        editor.commit();
    }

    public String getWorkerName() {
        return mSharedPreferences.getString(WORKERNAME, "");
    }

    public void setWorkYear(String value) {
        editor.putString(WORKYEAR, value);
        editor.commit();
    }

    public String getWorkYear() {
        return mSharedPreferences.getString(WORKYEAR, "");
    }

    public void setServiceJson(String value) {
        editor.putString(SERVICEJSON, value);
        editor.commit();
    }

    public String getServiceJson() {
        return mSharedPreferences.getString(SERVICEJSON, "");
    }

    public void setServiceArea(String value) {
        editor.putString(SERVICEAREA, value);
        editor.commit();
    }

    public String getServiceArea() {
        return mSharedPreferences.getString(SERVICEAREA, "");
    }

    public void setPlaceName(String value) {
        editor.putString(PLACENAME, value);
        editor.commit();
    }

    public String getPlaceName() {
        return mSharedPreferences.getString(PLACENAME, "");
    }

    public void setPlaceCode(String value) {
        editor.putString(PLACECODE, value);
        editor.commit();
    }

    public String getPlaceCode() {
        return mSharedPreferences.getString(PLACECODE, "");
    }

    /**
     * Not reset by clearLoginBean, so the previous user's picture survives a logout unless it is
     * overwritten.
     */
    public void setHeadPic(String value) {
        editor.putString(HEADPIC, value);
        editor.commit();
    }

    public String getHeadPic() {
        return mSharedPreferences.getString(HEADPIC, "");
    }

    public void setCityName(String value) {
        editor.putString(CITYNAME, value);
        editor.commit();
    }

    public String getCityName() {
        return mSharedPreferences.getString(CITYNAME, "");
    }

    public void setCityCode(String value) {
        editor.putString(CITYCODE, value);
        editor.commit();
    }

    public String getCityCode() {
        return mSharedPreferences.getString(CITYCODE, "");
    }

    public void setAreaName(String value) {
        editor.putString(AREANAME, value);
        editor.commit();
    }

    public String getAreaName() {
        return mSharedPreferences.getString(AREANAME, "");
    }

    public void setAreaCode(String value) {
        editor.putString(AREACODE, value);
        editor.commit();
    }

    public String getAreaCode() {
        return mSharedPreferences.getString(AREACODE, "");
    }

    public String getToken() {
        // Returns "" after clearLoginBean as well as before any login.
        return mSharedPreferences.getString(TOKEN, "");
    }

    public void setToken(String token) {
        editor.putString(TOKEN, token);
        editor.commit();
    }
}
