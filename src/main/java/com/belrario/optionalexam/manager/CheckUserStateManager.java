/*
 * Asks the server whether the logged-in employee is still active and logs the user out if not.
 * getUserState checks connectivity first, then sends the stored employee number through the
 * OkHttp-based NetworkTask to the second gateway. The reply is handled on a FastJsonCallback:
 * errors are shown as a toast. A reply whose isSuccess() is true but whose error code differs from
 * Constant.ReturnCode.SUCCESS triggers LoginOut and a notice.
 */
package com.belrario.optionalexam.manager;

import android.content.Context;

import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.CheckUserStateBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.utils.LoginOut;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class CheckUserStateManager {
    private CheckUserStateBean checkUserStateBean;
    private Context mContext;

    public CheckUserStateManager(Context mContext) {
        this.mContext = mContext;
    }

    //检查员工状态，已离职则退出登录
    public void getUserState() {
        // This outer catch covers only building and sending the request; the callbacks run later
        // inside their own catch.
        try {
            // 判断网络是否已经连接
            if (!CommonUtil.hasNetWorkConection(mContext)) {
                ToastUtils.showMessage(
                        mContext.getString(R.string.the_current_network),
                        mContext.getApplicationContext());
            } else {
                Map<String, Object> params = new HashMap<>();
                // The employee number is read from stored user info at the moment of the call.
                params.put("empNumber", UserInfoUtils.getInstance(mContext).getEmpNumber());
                NetworkTask.getInstance().OkHttpNoteApi(mContext,
                        "https://api-two.example/aicp/mainremote", params,  ServiceCode.COM_SERVICE.getValue(), "60001","7", new FastJsonCallback(mContext, "https://api-two.example/aicp/mainremote", params) {
                    @Override
                    public void _onError(final String message) {
                        // Uses the manager's own context, while the offline branch and the logout
                        // notice use the application context.
                        ToastUtils.showMessage(message, CheckUserStateManager.this.mContext);
                    }
                    @Override
                    public void onResponse(HttpRes response) {
                        try {
                            // Both conditions are needed: a reply with isSuccess() false ends here
                            // silently, while a successful reply with any code other than SUCCESS
                            // logs the user out.
                            if (response.isSuccess() && !Constant.ReturnCode.SUCCESS.equals(response.getErrorCode())) {
                                LoginOut.getInstance().logOut(CheckUserStateManager.this.mContext);
                                ToastUtils.showMessage("亲，当前员工已离职！", CheckUserStateManager.this.mContext.getApplicationContext());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
