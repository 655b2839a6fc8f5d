/*
 * Stores the logged-in user's profile as thirteen string entries in the user_info preferences
 * file, with one getter and setter per field. Every accessor first calls SPUtils.getInstance so
 * the shared SPUtils editor points at user_info, then reads or writes through it. setUserInfo and
 * getUserInfo move a whole LoginInfoBean in and out field by field, isLogin judges login state
 * from workerId alone, and clearUserInfo wipes the file. The context given to getInstance is kept
 * statically and used by every later call.
 */
package com.belrario.utils;

import android.content.Context;

import com.belrario.entity.LoginInfoBean;
import com.belrario.utils.utils.StringUtils;

public class UserInfoUtils {
    /**
     * Overwrites the stored context on each call, even when the instance exists, so all accessors
     * use the latest caller's context.
     */
    public static UserInfoUtils getInstance(Context context){
        mContext = context;
        if(mUserInfoUtils == null){
            mUserInfoUtils = new UserInfoUtils();
        }
        return mUserInfoUtils;
    }
    private static Context mContext;
    private static UserInfoUtils mUserInfoUtils;
    /**
     * 用户内容SharedPreferences存储的的key值
     */
    private static final String EMPNUMBER = "empNumber";
    private static final String EMPNAME = "empName";
    private static final String EMPNO = "empNo";
    private static final String DUTYNUMBER = "dutyNumber";
    private static final String DUTYNAME = "dutyName";
    private static final String DEPTNUMBER = "deptNumber";
    private static final String DEPTNAME = "deptName";
    private static final String HEADPIC = "headPic";
    private static final String DEFAULTROLEID = "defaultRoleId";
    private static final String DEFAULTROLE = "defaultRole";
    private static final String WORKERID = "workerId";
    private static final String TRAINCITYID = "trainCityId";
    private static final String TOKEN = "token";

    /**
     * 获取用户工号
     */
    public String  getEmpNumber() {
        // Required before getParam because SPUtils reads from whichever file was bound last;
        // skipping it could read another file.
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        // The empty-string default makes getParam use getString, so a missing key returns "" and
        // the cast holds.
        return (String) SPUtils.getParam(EMPNUMBER, "");
    }

    public  void setEmpNumber( String empNumber) {
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        // Values StringUtils.isEmpty reports as empty are stored as "", so the getter returns ""
        // for them as well.
        SPUtils.setParam(EMPNUMBER, StringUtils.isEmpty(empNumber)?"":empNumber);
    }

    /**
     * 获取用户名
     */
    public String getEmpName() {
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        return (String) SPUtils.getParam(EMPNAME, "");
    }

    public void setEmpName( String empName) {
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        SPUtils.setParam(EMPNAME,StringUtils.isEmpty(empName)?"":empName);
    }

    /**
     * LoginOut builds a per-employee preference key from this value, so it must be read before
     * clearUserInfo runs.
     */
    public String getEmpNo() {
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        return (String) SPUtils.getParam(EMPNO, "");
    }

    public void setEmpNo( String empNo) {
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        SPUtils.setParam(EMPNO, StringUtils.isEmpty(empNo)?"":empNo);
    }

    /**
     * 获取职务编号
     */
    public String getDutyNumber() {
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        return (String) SPUtils.getParam(DUTYNUMBER, "");
    }

    public void setDutyNumber( String dutyNumber) {

        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        SPUtils.setParam(DUTYNUMBER, StringUtils.isEmpty(dutyNumber)?"":dutyNumber);
    }


    /**
     * 获取职务名称
     */
    public String getDutyName() {
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        return (String) SPUtils.getParam(DUTYNAME,"");
    }

    public void setDutyName( String dutyName) {
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        SPUtils.setParam(DUTYNAME, StringUtils.isEmpty(dutyName)?"":dutyName);
    }

    /**
     * 获取部门编号
     */
    public String getDeptNumber() {
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        return (String) SPUtils.getParam(DEPTNUMBER, "");
    }

    public void setDeptNumber( String deptNumber) {
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        SPUtils.setParam(DEPTNUMBER, StringUtils.isEmpty(deptNumber)?"":deptNumber);
    }

    /**
     * 获取部门名称
     */
    public String getDeptName() {
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        return (String) SPUtils.getParam(DEPTNAME,"");
    }

    public void setDeptName( String deptName) {
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        SPUtils.setParam(DEPTNAME, StringUtils.isEmpty(deptName)?"":deptName);
    }

    /**
     * 获取用户头像地址
     */
    public String getHeadPic() {
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        return (String) SPUtils.getParam(HEADPIC, "");
    }

    public void setHeadPic( String headPic) {
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        SPUtils.setParam(HEADPIC, StringUtils.isEmpty(headPic)?"":headPic);
    }

    /**
     * 获取角色ID
     */
    public String getDefaultRoleId() {
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        return (String) SPUtils.getParam(DEFAULTROLEID,"");

    }

    /**
     * setUserInfo writes the role name before this id, so a failure between them leaves the pair
     * mismatched.
     */
    public void setDefaultRoleId( String defaultRoleId) {
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        SPUtils.setParam(DEFAULTROLEID, StringUtils.isEmpty(defaultRoleId)?"":defaultRoleId);
    }

    /**
     * 获取角色名称
     */
    public String getDefaultRole() {
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        return (String) SPUtils.getParam(DEFAULTROLE, "");
    }

    public void setDefaultRole( String defaultRole) {
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        SPUtils.setParam(DEFAULTROLE, StringUtils.isEmpty(defaultRole)?"":defaultRole);
    }

    /**
     * 获取workerId
     */
    public String getWorkerId() {
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        return (String) SPUtils.getParam(WORKERID, "");
    }

    /**
     * workerId is the only field isLogin checks, so storing an empty value here makes the user
     * count as logged out.
     */
    public void setWorkerId( String workerId) {
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        SPUtils.setParam(WORKERID, StringUtils.isEmpty(workerId)?"":workerId);
    }

    /**
     * 获取培训城市ID
     */
    public String getTrainCityId() {
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        return (String) SPUtils.getParam(TRAINCITYID, "");
    }

    public void setTrainCityId( String trainCityId) {
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        SPUtils.setParam(TRAINCITYID, StringUtils.isEmpty(trainCityId)?"":trainCityId);
    }

    /**
     * 获取token
     */
    public String getToken() {
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        return (String) SPUtils.getParam(TOKEN, "");
    }

    /**
     * Each setter applies its own write, so saving a full profile issues thirteen separate writes.
     */
    public void setToken( String token) {
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        SPUtils.setParam(TOKEN, StringUtils.isEmpty(token)?"":token);
    }

    /**
     * 设置用户信息（一次性）
     * @param loginInfoBean 用户实体信息
     **/
    public void setUserInfo(LoginInfoBean loginInfoBean) {
        // A null bean is ignored and stored values stay; an exception partway stops the remaining
        // setters, so earlier fields hold new values and later ones keep old.
        if(loginInfoBean!=null){
            try {
                setEmpNumber(loginInfoBean.getEmpNumber());
                setEmpName(loginInfoBean.getEmpName());
                setEmpNo(loginInfoBean.getEmpNo());
                setDutyNumber( loginInfoBean.getDutyNumber());
                setDutyName(loginInfoBean.getDutyName());
                setDeptNumber( loginInfoBean.getDeptNumber());
                setDeptName(loginInfoBean.getDeptName());
                setHeadPic( loginInfoBean.getHeadPic());
                setDefaultRole(loginInfoBean.getDefaultRole());
                setDefaultRoleId(loginInfoBean.getDefaultRoleId());
                setWorkerId( loginInfoBean.getWorkerId());
                setTrainCityId( loginInfoBean.getTrainCityId());
                setToken( loginInfoBean.getToken());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取用户信息（一次性）
     **/
    public LoginInfoBean getUserInfo() {
        // Fields missing from storage come back as empty strings, since every getter reads with a
        // "" default.
        LoginInfoBean loginInfoBean = new LoginInfoBean();
        loginInfoBean.setEmpNumber(getEmpNumber());
        loginInfoBean.setEmpName(getEmpName());
        loginInfoBean.setEmpNo(getEmpNo());
        loginInfoBean.setDutyNumber(getDutyNumber());
        loginInfoBean.setDutyName(getDutyName());
        loginInfoBean.setDeptNumber(getDeptNumber());
        loginInfoBean.setDeptName(getDeptName());
        loginInfoBean.setHeadPic(getHeadPic());
        loginInfoBean.setDefaultRole(getDefaultRole());
        loginInfoBean.setDefaultRoleId(getDefaultRoleId());
        loginInfoBean.setWorkerId(getWorkerId());
        loginInfoBean.setTrainCityId(getTrainCityId());
        loginInfoBean.setToken(getToken());
        return loginInfoBean;
    }

    /**
     * True only when workerId is not empty per StringUtils.isEmpty; the other fields are not
     * checked.
     */
    public boolean isLogin() {
        return  !StringUtils.isEmpty(getWorkerId());
    }
    /**
     * clear removes every key in user_info, including keys other classes store there; setUserInfo
     * then rewrites the thirteen profile keys from a newly built bean through the normal setters.
     */
    public void clearUserInfo(){
        SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
        SPUtils.clear();
        LoginInfoBean loginInfoBean = new LoginInfoBean();
        setUserInfo(loginInfoBean);
    }
}
