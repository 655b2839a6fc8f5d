/*
 * Shows a guide overlay for role selection: onCreate inflates the layout, binds the two views,
 * makes the background partly transparent and wires the button. Tapping the button stores false
 * under isSelectRoleGuide and closes the activity.
 */
package com.belrario.optionalexam.ui.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.ui.base.BaseActivity;
import com.belrario.utils.utils.SPUtil;

public class SelectRoleGuideActivity extends BaseActivity implements View.OnClickListener {


    private ImageButton got_it;
    private RelativeLayout layout_w;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectrole_guide);
        // Views must be bound before initView, which dereferences layout_w.
        findViewById();
        initView();
        initListener();
    }

    @Override
    protected void findViewById() {
        layout_w = (RelativeLayout) findViewById(R.id.layout_w);
        got_it = (ImageButton) findViewById(R.id.got_it);
    }

    @Override
    protected void initView() {
        // Alpha runs from 0 to 255, so 200 leaves the background about 78 percent opaque.
        layout_w.getBackground().setAlpha(200);
    }

    @Override
    protected void initListener() {
        got_it.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.got_it:
                SPUtil.putBoolean(this, "isSelectRoleGuide", false);
                finish();
                break;

            default:
                break;
        }

    }
}
