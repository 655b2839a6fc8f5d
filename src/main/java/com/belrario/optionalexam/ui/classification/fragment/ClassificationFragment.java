/*
 * Loads the course categories from the server and lists them on the left. For the chosen category,
 * the right side shows its labels in a grid and its course list as a child fragment in
 * fl_container. A successful reply refills dataList, which the left adapter was built with, and
 * selects the first entry through showClassification. That method is the one place that updates
 * selectPosition, both adapters and the child fragments.
 */
package com.belrario.optionalexam.ui.classification.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrario.base.BaseFragment;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.ClassificationBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.classification.adapter.ClassifFatherAdapter;
import com.belrario.optionalexam.ui.classification.adapter.ClassifyChildAdapter;
import com.belrario.optionalexam.ui.home.activity.ClassroomSearchActivity;
import com.belrario.optionalexam.ui.home.fragment.CurriculumListFragment;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.Res;
import com.belrario.utils.utils.ToastUtils;
import com.belrario.utils.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类：左边课程分类，右边所选分类的标签和课程列表；点标签进入该标签的课程搜索
 */
public class ClassificationFragment extends BaseFragment {
    private ListView lvLeft;
    private MyGridView gvLabel;
    private List<ClassificationBean> dataList = new ArrayList<>();
    private ClassifFatherAdapter mClassifFatherAdapter;
    private ClassifyChildAdapter mClassifyChildAdapter;
    /**
     * Set only in showClassification, together with the labels put into the grid, so the label
     * click handler pairs each label with the category it came from.
     */
    private int selectPosition;
    // 每个分类的课程列表只创建一次
    private Map<Integer, CurriculumListFragment> fragmentMap = new HashMap<>();
    private CurriculumListFragment mCurrentFragment;

    public static ClassificationFragment getInstance() {
        return new ClassificationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_classification, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The reply writes into mClassifFatherAdapter and adds child fragments, so the views set
        // up in initView must exist by the time it arrives.
        initData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView(View view) {
        lvLeft = (ListView) view.findViewById(R.id.lv_left);
        gvLabel = (MyGridView) view.findViewById(R.id.gv_label);
        mClassifFatherAdapter = new ClassifFatherAdapter(mContext, dataList);
        lvLeft.setAdapter(mClassifFatherAdapter);
        // The label adapter starts with no data; showClassification fills it with the chosen
        // category's labels.
        mClassifyChildAdapter = new ClassifyChildAdapter(mContext, null);
        gvLabel.setAdapter(mClassifyChildAdapter);
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showClassification(position);
            }
        });
        gvLabel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selected category's id and the tapped label's id are both sent as Strings.
                // For example, category 12 and label 7 give "12" and "7".
                ClassificationBean.CourseLabelsBean label = (ClassificationBean.CourseLabelsBean) mClassifyChildAdapter.getItem(position);
                Intent intent = new Intent(mContext, ClassroomSearchActivity.class);
                intent.putExtra("categoryId", String.valueOf(dataList.get(selectPosition).getId()));
                intent.putExtra("labelIds", String.valueOf(label.getId()));
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        getLearningModuleClassification();
    }

    /**
     * 选中分类：高亮，显示它的标签和课程列表
     */
    private void showClassification(int position) {
        selectPosition = position;
        ClassificationBean itemBean = dataList.get(position);
        mClassifFatherAdapter.setSelect(position);
        mClassifyChildAdapter.setData(itemBean.getCourseLabels());

        // Every child fragment already added is hidden first, so only the one shown below stays
        // visible. The null checks cover both a missing list and empty slots in it.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        List<Fragment> addedFragments = getChildFragmentManager().getFragments();
        if (addedFragments != null) {
            for (Fragment f : addedFragments) {
                if (f != null) {
                    transaction.hide(f);
                }
            }
        }
        // The map is checked first, then the child FragmentManager by tag. The tag lookup finds
        // fragments the manager still holds when the map starts out empty, and a fragment found
        // that way goes back into the map.
        mCurrentFragment = fragmentMap.get(itemBean.getId());
        if (mCurrentFragment == null) {
            mCurrentFragment = (CurriculumListFragment) getChildFragmentManager().findFragmentByTag(String.valueOf(itemBean.getId()));
            if (mCurrentFragment != null) {
                fragmentMap.put(itemBean.getId(), mCurrentFragment);
            }
        }
        // Only a category seen for the first time gets a new CurriculumListFragment, added with
        // its id as tag. For example, choosing category 12 twice adds "12" once and afterwards
        // only shows it.
        if (mCurrentFragment == null) {
            mCurrentFragment = CurriculumListFragment.getInstance(itemBean.getId());
            fragmentMap.put(itemBean.getId(), mCurrentFragment);
            transaction.add(R.id.fl_container, mCurrentFragment, String.valueOf(itemBean.getId()));
        } else {
            transaction.show(mCurrentFragment);
        }
        // commitAllowingStateLoss lets the change go through even after the state has been saved;
        // the change can then be lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 获取课堂分类
     */
    private void getLearningModuleClassification() {
        // Without a network only a message is shown, and the lists stay as they were.
        if (!CommonUtil.hasNetWorkConection(mContext)) {
            ToastUtils.showMessage(getString(R.string.the_current_network), mContext);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://api.example/aicp/mainremote", params, ServiceCode.SSK.getValue(), Constant.LEARNING_MODULE_CLASSIFICATION_CODE, Constant.SSK_VERSION,
                new FastJsonCallback(mContext, "https://api.example/aicp/mainremote", params) {
                    @Override
                    public void _onError(String msg) {
                        ToastUtils.showMessage(msg, mContext);
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()) {
                            // The reply data is parsed as a JSON array. A null result leaves
                            // dataList empty, so no category is selected and the right side is
                            // left unchanged.
                            List<ClassificationBean> list = RequestUtil.strArrayJson(response.getData(), ClassificationBean.class);
                            dataList.clear();
                            if (list != null) {
                                dataList.addAll(list);
                            }
                            mClassifFatherAdapter.setData(dataList);
                            if (dataList.size() > 0) {
                                showClassification(0);
                            }
                        } else if (mContext != null) {
                            ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? Res.getInstance().getString(R.string.str_loadDataFail) : response.getErrorMsg(), mContext);
                        }
                    }
                });
    }
}
