/*
 * Checks that a companion app is installed and signed in as the same worker as this app.
 * getUserInfoFromJJSOA reads that app's user record as JSON, from an ACache file when an SD card
 * is present and from a content provider otherwise. isActiveJJR checks installation first, then
 * compares the record's worker ID with the one from UserInfoUtils. On any failure it shows a
 * bottom-sheet dialog and returns false. All dialogs go through one static field, so their button
 * listeners dismiss whichever dialog was assigned last.
 */
package com.belrario.optionalexam.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belrario.optionalexam.MyApplication;
import com.belrario.optionalexam.ui.main.entity.UserInfo;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.UserInfoUtils;
import com.belrario.utils.utils.ACache;
import com.belrario.utils.widget.bottomSheet.BottomSheetFragment;

import java.io.File;

public class JJRUtils {
    /**
     * Provider queried only on devices without an SD card; each row is read as an (_id, value)
     * pair.
     */
    private static final Uri userUri = Uri.parse("content://com.jjsOA.userProvider/user");
    /**
     * Shared by every dialog built here; the dismiss listeners read this field at click time
     * rather than capturing a local.
     */
    private static BottomSheetFragment mBottomSheetFragment;
    /**
     * Page opened by the install prompt's download button.
     */
    private static final String APPURL = "https://download.example/app/download.html";


    /**
     * 获取经纪人+ 个人信息：有SD卡时从文件缓存获取，否则从ContentProvider获取
     */
    public static UserInfo getUserInfoFromJJSOA(Context mContext) {
        // Stays null when neither source holds a non-empty record, and callers treat that as "not
        // logged in".
        UserInfo userInfo = null;
        // The two sources never combine: with an SD card present, an empty cache returns null
        // without querying the provider.
        if (DeviceUtil.hasSdcard()) {
            File storeFile = Environment
                    .getExternalStoragePublicDirectory("ACache");
            // The record is the string stored under "userJson" in an ACache directory under public
            // external storage.
            String value = ACache.get(storeFile).getAsString("userJson");
            if (!TextUtils.isEmpty(value)) {
                userInfo = JSON.parseObject(value, UserInfo.class);
            }

        } else {
            ContentResolver contentResolver = mContext.getContentResolver();
            Cursor cursor = contentResolver.query(userUri,
                    new String[]{"_id", "value"}, null, null, null);
            // A null cursor means the query produced nothing, so the method returns null just as
            // it does for an empty record.
            if (cursor == null) {
                return null;
            }
            // Every row is parsed and each non-empty one replaces the last, so with rows A then B
            // the result comes from B.
            while (cursor.moveToNext()) {
                String valuetemp = cursor.getString(1);
                if (!TextUtils.isEmpty(valuetemp)) {
                    userInfo = JSON.parseObject(valuetemp, UserInfo.class);
                }

            }
            cursor.close();
        }
        return userInfo;
    }


    /**
     * 检测本机是否安装了经纪人+ app且登录账号一致，否则给出提示
     */
    public static boolean isActiveJJR(final Context context, FragmentManager fragmentManager) {
        // Starts true. Each failure branch flips it to false exactly once, shows its dialog and
        // returns.
        boolean isActive = true;
        if (!CommonUtils.isAppInstalled(context, MyApplication.JJR_APP_ID)) {
            isActive = !isActive;
            // The left button only dismisses the dialog. The right button fires a VIEW intent for
            // APPURL so the system can open the download page.
            mBottomSheetFragment = new BottomSheetFragment.Builder<>(context).setIType(1)
                    .setTipWord("本机未安装经纪人+，是否立刻安装？")
                    .setTipGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBottomSheetFragment.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(APPURL);
                            intent.setData(content_url);
                            context.startActivity(intent);
                        }
                    }).setRightWord("立即下载").setLeftWord("稍后再说").create();
            mBottomSheetFragment.show(fragmentManager, BottomSheetFragment.class.getSimpleName());
            // Returning here skips the worker-ID comparison, which would be pointless without the
            // app installed.
            return isActive;
        }

        // This value is the receiver of equals below, so it must not be null. A null workId from
        // the other app simply counts as a mismatch.
        String userWorkId = UserInfoUtils.getInstance(context).getWorkerId();
        UserInfo userInfo = JJRUtils.getUserInfoFromJJSOA(context);
        if (userInfo != null) {
            String workId = userInfo.getWorkerId();
            // Exact, case-sensitive match: "A1001" against "a1001" shows the mismatch dialog and
            // returns false.
            if (!userWorkId.equals(workId)) {
                isActive = !isActive;
                mBottomSheetFragment = new BottomSheetFragment.Builder<>(context).setIType(3)
                        .setTipWord("检测到经纪人+账号与乐助手登录账号不统一，快速操作失败").setTitleWord("")
                        .setTipGravity(Gravity.LEFT)
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mBottomSheetFragment.dismiss();
                            }
                        }, null).setLeftWord("好的").create();
                mBottomSheetFragment.show(fragmentManager, BottomSheetFragment.class.getSimpleName());
                return isActive;
            }
        } else {
            // No readable record: the other app is either not signed in or does not write the
            // record this code reads.
            isActive = !isActive;
            mBottomSheetFragment = new BottomSheetFragment.Builder<>(context).setIType(3)
                    .setTipWord("检测到经纪人+账号未登录或不是最新版本经纪人+，快速操作失败")
                    .setTitleWord("")
                    .setTipGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBottomSheetFragment.dismiss();
                        }
                    }, null).setLeftWord("好的").create();
            mBottomSheetFragment.show(fragmentManager, BottomSheetFragment.class.getSimpleName());
        }
        // True only when the app is installed, a record exists and both worker IDs are equal.
        return isActive;
    }

}
