/*
 * Logs the user out in one pass: it asks a push-alias service, found by class name, to reset the
 * alias, resets a few flags in user_info, exits through AppManager, opens the login screen in a
 * new task and then wipes the stored user info.
 */
package com.belrario.utils;

import android.content.Context;
import android.content.Intent;

import com.belrario.base.AppManager;

public class LoginOut {
    public static LoginOut getInstance() {
        return INSTANCE;
    }

    private static LoginOut INSTANCE = new LoginOut();

    @SuppressWarnings("rawtypes")
    public void logOut(Context mContext) {
        try {
            Class clzSer = Class.forName("com.belrario.optionalexam.service.JPushSetAliasOrTagsService");
            Intent regIntent = new Intent(mContext, clzSer);
            regIntent.putExtra("type", "1001");
            regIntent.putExtra("alias", "");
            mContext.startService(regIntent);
            // SPUtils keeps one static editor, so getInstance must run before each setParam to
            // point it at user_info; the key is built from the current employee number, so these
            // writes must come before clearUserInfo empties it.
            SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
            SPUtils.setParam(UserInfoUtils.getInstance(mContext).getEmpNo() + "isTwomonthsEmployee", false);
            SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
            SPUtils.setParam(UserInfoUtils.getInstance(mContext).getEmpNo() + "isTwomonthsEmployee", false);
            SPUtils.getInstance(mContext, SPUtils.USERINFO_FILE);
            SPUtils.setParam("SelectRolePosition", "");

            AppManager.getAppManager().AppExit(mContext, false);
            Class clz = Class.forName("com.belrario.optionalexam.ui.main.LoginActivity");
            Intent intent = new Intent(mContext, clz);
            // Needed because the context passed in may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            UserInfoUtils.getInstance(mContext).clearUserInfo();

        } catch (ClassNotFoundException e) {
            e.printStackTrace();

        }
    }
}
