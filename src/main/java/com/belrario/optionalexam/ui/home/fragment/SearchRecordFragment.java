/*
 * Shows up to ten past classroom searches as tappable tags and lets the user wipe that history.
 * initData reads the stored record string, parses it into ClassroomSearchRecordBean entries and
 * rebuilds the tag layout from scratch; it runs once the activity is created and again after
 * clearing. Tapping a tag posts a SearchClassromEvent carrying that tag's text on the default
 * EventBus. The clear icon opens a confirm dialog that empties the stored record.
 */
package com.belrario.optionalexam.ui.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.BaseFragment;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.ClassroomSearchRecordBean;
import com.belrario.optionalexam.ui.home.event.SearchClassromEvent;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.SPUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.widget.AutoNewLineLayout;
import com.belrario.utils.widget.dialog.IOSAlertDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchRecordFragment extends BaseFragment {
    private AutoNewLineLayout autoNewLineLayout;
    private ImageView ivClear;


    public static SearchRecordFragment getInstance() {
        return new SearchRecordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_record, container, false);
    }

    /**
     * 点击事件
     *
     * @param v
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear://清除历史搜索弹窗
                showDelRecordDialog();
                break;
        }
    }

    public void showDelRecordDialog() {
        IOSAlertDialog alertDialog = new IOSAlertDialog(mContext);
        alertDialog.setShowMsg(false);
        // The title is padded with newlines and the message is hidden, so the dialog shows only
        // the question and two buttons; cancel does nothing beyond closing it.
        alertDialog.builder().setTitle("\n" + getString(R.string.str_del_historical_search) + "\n").setMsg("")
                .setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getInstance with "ssk_date" is called before each getParam or setParam
                        // here. The record is written under the same key that initData reads, so
                        // storing an empty string makes the rebuilt layout empty.
                        SPUtils.getInstance(mContext, "ssk_date");
                        SPUtils.setParam("classroom_search_record", "");
                        initData();
                    }
                }).setNegativeButton(getString(R.string.str_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * 实例化控件
     *
     * @param mView 整个view对象
     */
    @Override
    public void initView(View mView) {
        autoNewLineLayout = (AutoNewLineLayout) mView.findViewById(R.id.anl_record);
        ivClear = (ImageView) mView.findViewById(R.id.iv_clear);
        initListener();
    }

    @Override
    public void initData() {
        //获取已经存储的值
        SPUtils.getInstance(mContext, "ssk_date");
        String strData = (String) SPUtils.getParam("classroom_search_record", "");
        // Existing tags are removed first so that repeated calls, such as the one after clearing,
        // do not duplicate them.
        autoNewLineLayout.removeAllViews();
        if (!StringUtils.isEmpty(strData)) {
            List<ClassroomSearchRecordBean> dataList = new ArrayList<ClassroomSearchRecordBean>();
            dataList.addAll(RequestUtil.dateArrayJson(strData, ClassroomSearchRecordBean.class));
            for (int i = 0; i < dataList.size(); i++) {
                // Only indexes 0 to 9 are shown, so at most ten tags appear however many records
                // are stored.
                if (i <= 9) {
                    ClassroomSearchRecordBean classroomSearchRecordBean = dataList.get(i);
                    TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.anl_classroom_boby, autoNewLineLayout, false);
                    textView.setText(classroomSearchRecordBean.getDes());
                    textView.setOnClickListener(new MySearchRecordClickListener());
                    // The text is also kept as the view's tag so the shared click listener can
                    // read it back without knowing which view was tapped.
                    textView.setTag(classroomSearchRecordBean.getDes());
                    autoNewLineLayout.addView(textView);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }


    private void initListener() {
        ivClear.setOnClickListener(this);
    }

    /**
     * One listener class serves every tag and reads the search text from the view's tag, so the
     * receiver of SearchClassromEvent gets exactly the text displayed.
     */
    private class MySearchRecordClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String content = (String) v.getTag();
            SearchClassromEvent searchClassromEvent = new SearchClassromEvent();
            searchClassromEvent.setContent(content);
            EventBus.getDefault().post(searchClassromEvent);
        }
    }

}
