/*
 * Shows a three-step guide over a partly transparent background. Each of the first two buttons
 * hides the current frame and reveals the next one, and the third button closes the activity. Back
 * presses are ignored, so the third button is the only way out.
 */
package com.belrario.optionalexam.ui.exercises.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belrario.optionalexam.R;
import com.belrario.optionalexam.ui.base.BaseFragmentActivity;

public class GuideActivity extends BaseFragmentActivity{
    private LinearLayout layout_w;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_guide);
        layout_w = (LinearLayout) findViewById(R.id.layout_w);
        // Drawable alpha runs from 0 to 255, so 200 leaves the background mostly opaque.
        layout_w.getBackground().setAlpha(200);
        final FrameLayout frameLayout = (FrameLayout) findViewById(R.id. fl_guide01);
        final  FrameLayout frameLayout2 = (FrameLayout) findViewById(R.id.fl_guide02);
        final  FrameLayout frameLayout3 = (FrameLayout) findViewById(R.id.fl_guide03);
        findViewById(R.id.imgbt01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.setVisibility(View.GONE);
                frameLayout2.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.imgbt02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout2.setVisibility(View.GONE);
                frameLayout3.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.imgbt03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Left empty so the back key cannot skip the guide.
     */
    @Override
    public void onBackPressed() {

    }
}
