/*
 * Shows an UpdateDialog for the NewVersionInfoBean passed in the Intent extra
 * "newVersionInfoBean", using its title, content and type. Both update buttons open the download
 * link and close the activity, and closing the dialog just finishes. The "no tips" choice first
 * records the version name through UpdateManager.setNotShowUpdata and then finishes. The activity
 * sets no layout of its own; only the dialog is shown.
 */
package com.belrario.optionalexam.manager.checkversion.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belrario.optionalexam.bean.NewVersionInfoBean;
import com.belrario.optionalexam.manager.UpdateManager;
import com.belrario.optionalexam.widget.dialog.UpdateDialog;

/**
 * The update prompt for the version that UpdateManager found.
 */
public class UpdateActivity extends Activity {
    private NewVersionInfoBean newVersionInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every dialog field and callback below reads from this bean.
        newVersionInfoBean = (NewVersionInfoBean) getIntent().getSerializableExtra("newVersionInfoBean");
        UpdateDialog dialog = new UpdateDialog.Builder(this)
                .setTitles(newVersionInfoBean.getTitle())
                .setContent(newVersionInfoBean.getContent())
                .setBtnText("立即更新")
                .setType(newVersionInfoBean.getType())
                .setOnClickListener(new UpdateDialog.DialogOnClickListener() {
                    @Override
                    public void btnClick() {
                        openUrl(newVersionInfoBean.getDownloadUrl());
                    }

                    @Override
                    public void imgClose() {
                        finish();
                    }

                    @Override
                    public void tvAppPage() {
                        openUrl(newVersionInfoBean.getDownloadUrl());
                    }

                    @Override
                    public void tvNoTips() {
                        UpdateManager.setNotShowUpdata(UpdateActivity.this, newVersionInfoBean.getVersionName());
                        finish();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Uri.parse does not check the link. finish() runs right after startActivity, so the prompt is
     * gone when the user comes back.
     */
    private void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        finish();
    }
}
