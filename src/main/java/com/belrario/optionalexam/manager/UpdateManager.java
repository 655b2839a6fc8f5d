/*
 * Checks the server for a newer app version, then either opens the update screen or hands a patch
 * to the patch manager. checkVersion guards on connectivity, optionally shows a shared progress
 * dialog, and posts terminal type, app id and current version name. On reply it dismisses the
 * dialog. A successful reply is parsed into NewVersionInfoBean and, unless that version was muted
 * for silent checks, starts UpdateActivity with the bean. A failed reply may still carry patch
 * info, which goes to JJsPatchManager.
 */
package com.belrario.optionalexam.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.NewVersionInfoBean;
import com.belrario.optionalexam.bugfix.JJsPatchManager;
import com.belrario.optionalexam.bugfix.Patch;
import com.belrario.optionalexam.manager.checkversion.ui.UpdateActivity;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.utils.AppPrefs;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.ToastUtils;
import com.belrario.utils.widget.DefineCustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class UpdateManager {
    /**
     * Static, so one dialog is shared by every UpdateManager; only showDialog and disMissDialog
     * touch it.
     */
    private static DefineCustomProgressDialog myprogressDialog = null;
    private Context mContext;
    /**
     * true marks a user-started check, which shows progress and errors and always offers the
     * update. false marks a background check that honours the per-version mute flag.
     */
    private boolean isShowDialog = true;
    private NewVersionInfoBean newVersionInfoBean;

    public UpdateManager(Context context, boolean isShowDialog) {
        this.mContext = context;
        this.isShowDialog = isShowDialog;
    }


    //更新
    public void checkVersion() {
        // 判断网络是否已经连接
        if (!CommonUtil.hasNetWorkConection(mContext)) {
            ToastUtils.showMessage(
                    mContext.getString(R.string.the_current_network),
                    mContext.getApplicationContext());
        } else {
            if (isShowDialog) {
                // Shown before the request so it covers the whole round trip; both callback paths
                // call disMissDialog first.
                showDialog(mContext, "正在检查更新，请稍后...");
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("terminalType", "2");
            params.put("appId", "4");
            // Only version varies between calls, taken from CommonUtil.getVersionName for the
            // installed app.
            params.put("version", CommonUtil.getVersionName(mContext));
            NetworkTask.getInstance().PublicOkHttpNoteApi(mContext, "https://api-two.example/mobileapp/getVersion.json","","","", params, new FastJsonCallback("https://api-two.example/mobileapp/getVersion.json", params,mContext) {
                @Override
                public void _onError(final String message) {
                    disMissDialog();
                    ToastUtils.showMessage(message, UpdateManager.this.mContext);
                }
                @Override
                public void onResponse(HttpRes response) {
                    try {
                        disMissDialog();
                        if(response.isSuccess()){ //请求成功
                            newVersionInfoBean = RequestUtil.dataJson(response.getData(), NewVersionInfoBean.class);
                            String versionNName = "";
                            if (newVersionInfoBean != null) {
                                versionNName = newVersionInfoBean.getVersionName();
                            }
                            if (isShouwUpdata(UpdateManager.this.mContext, isShowDialog, versionNName)) {
                                Intent intent = new Intent();
                                // NEW_TASK is required when mContext is not an Activity, since
                                // startActivity from such a context needs it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setClass(UpdateManager.this.mContext, UpdateActivity.class);
                                intent.putExtra("newVersionInfoBean", newVersionInfoBean);
                                // UpdateActivity receives the same mode flag along with the bean.
                                intent.putExtra("isShowDialog", isShowDialog);
                                UpdateManager.this.mContext.startActivity(intent);
                            }
                        }else{
                            // Error text is shown only for manual checks; silent checks fail
                            // quietly but still look for patch data below.
                            if (isShowDialog) {
                                ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? "检查版本失败，请重试" :response.getErrorMsg() , UpdateManager.this.mContext.getApplicationContext());
                            }
                            //否则则是补丁更新
                            newVersionInfoBean = RequestUtil.dataJson(response.getData(), NewVersionInfoBean.class);
                            if (newVersionInfoBean != null) {
                                Patch patch = new Patch(newVersionInfoBean.getPatchUrl(), newVersionInfoBean.getPatchCode());
                                JJsPatchManager jJsPatchManager  = new JJsPatchManager(UpdateManager.this.mContext);
                                jJsPatchManager.hasLoadApatch(patch,UpdateManager.this.mContext);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Reuses an existing dialog and only updates its text, so the context given at first creation
     * is kept until the dialog is dismissed.
     */
    public static void showDialog(Context mContext, String text) {
        if (myprogressDialog == null) {
            myprogressDialog = DefineCustomProgressDialog.createDialog(mContext).setMessage(
                    text);
        }
        myprogressDialog.setMessage(text);
        myprogressDialog.show();
    }

    /**
     * Nulling after dismiss makes the next showDialog build a fresh dialog on its current context.
     * A dialog that exists but is not showing is left in place and reused.
     */
    public static void disMissDialog() {
        if (myprogressDialog != null && myprogressDialog.isShowing()) {
            myprogressDialog.dismiss();
            myprogressDialog = null;
        }
    }

    /**
     * 判断是否需要显示更新提示
     * @param context
     * @param isShowDialog
     * @param versionNName
     * @return
     */
    private static boolean isShouwUpdata(Context context, boolean isShowDialog, String versionNName) {
        // Manual checks always return true. For example, a silent check for version 2.1 reads key
        // is_shouw_upadta2.1, which defaults to true until setNotShowUpdata stores false.
        boolean show = true;
        if (isShowDialog) {
            show = true;
        } else {
            show = AppPrefs.get(context).getBoolean("is_shouw_upadta" + versionNName, true);
        }
        return show;
    }

    /**
     * Writes the flag that isShouwUpdata reads, muting silent prompts for this one version name
     * only; manual checks ignore it.
     */
    public static void setNotShowUpdata(Context context, String versionNName) {
        AppPrefs.get(context).putBoolean("is_shouw_upadta" + versionNName, false);
    }

}
