/*
 * Shows the header of a lecturer or a department and a pull-to-refresh list of their courses,
 * fetched page by page from the server for the id given in the launching intent. initData reads
 * that id and then posts a refresh to the swipe layout. onRefresh and onLoadMore both call
 * getLecturerCurriculum, with operation 1 or 2. That method shares pageIndex, pageSize and
 * totalPage with the base list activity. Its response callback fills the header views that
 * addToolbar created, and it replaces or extends courseVO, which backs the adapter. Tapping a
 * course that has a preview URL opens it in the playback web view.
 */
package com.belrario.optionalexam.ui.home.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrario.base.BaseListActivity;
import com.belrario.base.adapter.CommonRcvAdapter;
import com.belrario.base.adapter.RcvAdapterWrapper;
import com.belrario.base.adapter.item.AdapterItem;
import com.belrario.base.adapter.util.IAdapter;
import com.belrario.base.interf.OnItemClickListener;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.MyApplication;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.CourseVOBean;
import com.belrario.optionalexam.bean.LecturerCurriculumBean;
import com.belrario.optionalexam.bean.SysDept;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.VideoPlayBackWebViewActivity;
import com.belrario.optionalexam.ui.home.adapter.LecturerCurriculumItem;
import com.belrario.optionalexam.utils.CurriculumDetailsUtil;
import com.belrario.utils.MyItemDecoration;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.Res;
import com.belrario.utils.utils.StringUtils;
import com.belrario.utils.utils.ToastUtils;
import com.belrario.utils.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LecturerActivity extends BaseListActivity {
    private CircleImageView imgHead;// 头像
    private TextView tvName;// 名称
    private ImageView ivCheck;// 返回
    /**
     * Holds the rows of every page loaded so far. A refresh clears it and a load-more appends to
     * it. The same list is handed to the adapter through setData, so it is the adapter's data.
     */
    private List<CourseVOBean> courseVO = new ArrayList<>();// 课程列表
    /**
     * Sent to the server as "empNumber". It stays null if the intent carries no "lecturerId"
     * extra.
     */
    private String lecturerId;// 讲师id

    @Override
    public void onClick(View v) {


    }

    @Override
    protected RecyclerView.Adapter<CommonRcvAdapter.RcvAdapterItem> setAdapter() {
        // The adapter starts with no data. Rows arrive only when onResponse calls setData with
        // courseVO.
        return getAdapter(null);
    }

    @Override
    public View addToolbar() {
        // The header is inflated without a parent and returned to the base class. The three view
        // fields it sets are later written by setLecturerInfo and setDeptInfo from the network
        // callback.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_lecturer_head, null);
        imgHead = (CircleImageView) view.findViewById(R.id.img_head);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        ivCheck = (ImageView) view.findViewById(R.id.iv_left);
        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        return view;
    }

    @Override
    public void initData() {
        //设置分割线
        MyItemDecoration divider = new MyItemDecoration(mContext,
                1, R.drawable.my_list_divider);
        // Load-more starts disabled. onResponse enables it once a response reports more than one
        // page.
        mRecyclerView.addItemDecoration(divider);
        setRefreshEnabled(true);
        setLoadMoreEnabled(false);
        // Reads lecturerId before the first request is triggered below, so that request carries
        // the id.
        getIntentData();
        // View.post queues the call on the view's message queue, so the refresh indicator is set
        // after the current initialization has finished.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    public void getIntentData() {
        if (null != getIntent()) {
            lecturerId = getIntent().getStringExtra("lecturerId");
        }
    }

    /**
     * 查询课程列表
     *
     * @param operation 查询类型 1,刷新;2,加载更多;
     */
    private void getLecturerCurriculum(int operation) {
        // With no network only a toast is shown. No request is sent and pageIndex is left
        // unchanged.
        if (!CommonUtil.hasNetWorkConection(mContext)) {
            ToastUtils.showMessage(getString(R.string.the_current_network), mContext);
        } else {
            if (operation == 1) {
                pageIndex = 1;
            }
            if (operation == 2) {
                // Example: with totalPage 3 and pageIndex 3, a load-more shows "no more data",
                // stops the loading indicator and returns without a request.
                if (pageIndex == totalPage) {
                    Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                    setLoadingMore(false);
                    return;
                }
                // pageIndex is advanced before the request is sent. A failed load-more steps it back.
                pageIndex++;
            }
            // The page number and page size are sent as strings. "page" is the pageIndex just set
            // or advanced above.
            HashMap<String, Object> params = new HashMap<>();
            params.put("empNumber", lecturerId);
            params.put("page", String.valueOf(pageIndex));
            params.put("rows", String.valueOf(pageSize));
            NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://coa.example/aicp/mainremote",
                    params, ServiceCode.SSK.getValue(), Constant.LECTURER_CURRICULUM_CODE, Constant.SSK_VERSION, new FastJsonCallback(mContext, "https://coa.example/aicp/mainremote", params) {
                        @Override
                        public void _onError(String msg) {
                            ToastUtils.showMessage(msg, mContext);
                            if (operation == 2) {
                                // Rolls back the increment made before the request, so the next
                                // load-more asks for the same page again.
                                pageIndex--;
                            }
                            setRefreshing(false);
                            setLoadingMore(false);
                        }

                        @Override
                        public void onResponse(HttpRes response) {
                            try {
                                setRefreshing(false);
                                setLoadingMore(false);
                                // totalPage is taken from every response, including unsuccessful
                                // ones. Load-more is only ever switched on here, never off.
                                totalPage = response.getTotalPage();
                                if (totalPage > 1) {
                                    setLoadMoreEnabled(true);
                                }
                                if (response.isSuccess()) {
                                    LecturerCurriculumBean lecturerCurriculumBean = RequestUtil.dataJson(response.getData(), LecturerCurriculumBean.class);
                                    if (lecturerCurriculumBean != null) {
                                        // Flag "1" fills the header from the lecturer and "2" from
                                        // the department, compared ignoring case. Any other value
                                        // leaves the header as it was.
                                        if (lecturerCurriculumBean.getLectureFlag().equalsIgnoreCase("1")) {//1:讲师
                                            setLecturerInfo(lecturerCurriculumBean.getLecturer());
                                        } else if (lecturerCurriculumBean.getLectureFlag().equalsIgnoreCase("2")) {//2:机构
                                            setDeptInfo(lecturerCurriculumBean.getSysDept());
                                        }
                                        // A refresh replaces the list and a load-more appends to
                                        // it. Example: page 1 gives 10 rows, and a load-more of
                                        // page 2 with 5 rows leaves 15.
                                        if (operation == 1) {
                                            courseVO.clear();
                                        }
                                        courseVO.addAll(lecturerCurriculumBean.getCourseVO());
                                        if (courseVO != null && courseVO.size() > 0) {
                                            ((IAdapter) mAdapter).setData(courseVO);
                                            mRecyclerView.getAdapter().notifyDataSetChanged();
                                        } else {
                                            ((RcvAdapterWrapper) (mRecyclerView.getAdapter())).setEmptyView(addEmptyView(), mRecyclerView);
                                        }
                                    }
                                } else {
                                    if (operation == 2) {
                                        // An unsuccessful response to a load-more also steps
                                        // pageIndex back.
                                        pageIndex--;
                                    }
                                    if (mContext != null) {
                                        // Falls back to the generic load-failure string when the
                                        // server sends no error message.
                                        ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? Res.getInstance().getString(R.string.str_loadDataFail) : response.getErrorMsg(), mContext);
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while handling the response is only printed. The
                                // indicators were already stopped at the top of the try block.
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 讲师信息
     */
    private void setLecturerInfo(LecturerCurriculumBean.LecturerBean lecturerBean) {
        if (lecturerBean != null) {
            tvName.setText(lecturerBean.getEmpName());//姓名
            // The head picture path from the response is appended to a fixed image host prefix.
            // The default head option from MyApplication is used while the image loads or if it
            // fails.
            ImageLoader.getInstance().displayImage("http://imgcloud.example" + lecturerBean.getHeadPic(), imgHead,
                    MyApplication.getHeadDefaultImgOption());
        }
    }

    /**
     * 机构信息
     */
    private void setDeptInfo(SysDept sysDept) {
        if (sysDept != null) {
            tvName.setText(sysDept.getName());//名称
            // Departments always get the head_portrait drawable instead of a picture from the
            // response.
            String imageUri = "drawable://" + R.drawable.head_portrait;
            ImageLoader.getInstance().displayImage(imageUri, imgHead,
                    MyApplication.getHeadDefaultImgOption());
        }
    }

    /**
     * 课程列表
     */
    private CommonRcvAdapter<CourseVOBean> getAdapter(List<CourseVOBean> data) {
        // Every row uses a LecturerCurriculumItem whatever the type, and each row gets its own
        // click listener.
        return new CommonRcvAdapter<CourseVOBean>(data) {
            @NonNull
            @Override
            public AdapterItem createItem(Object type) {

                LecturerCurriculumItem lecturerCurriculumItem = new LecturerCurriculumItem();
                lecturerCurriculumItem.setOnItemClickListener(new OnItemClickListener<CourseVOBean>() {
                    @Override
                    public void onItemClick(View v, int position, CourseVOBean itemBean) {//查看课程详情
                        // Rows with no preview URL do nothing when tapped.
                        if (itemBean != null && !StringUtils.isEmpty(itemBean.getPreviewUrl())) {
                            Intent intent = new Intent(mContext, VideoPlayBackWebViewActivity.class);
                            // The preview URL is turned into a course-details address by
                            // CurriculumDetailsUtil. That address is passed to the web view as the
                            // "url" extra.
                            String url = CurriculumDetailsUtil.getCurriculumDetailsUrl(mContext, itemBean.getPreviewUrl());
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onItemLongClick(View v, int position, CourseVOBean itemBean) {

                    }

                    @Override
                    public void onClick(View v, int position, CourseVOBean itemBean) {

                    }

                });

                return lecturerCurriculumItem;
            }
        };
    }

    @Override
    public void onRefresh() {
        getLecturerCurriculum(1);
    }

    @Override
    public void onLoadMore() {
        getLecturerCurriculum(2);
    }

    /**
     * 暂无数据
     */
    private View addEmptyView() {
        // A new empty view is inflated each time this is called.
        return LayoutInflater.from(mContext).inflate(R.layout.layout_common_empty, null);
    }

}
