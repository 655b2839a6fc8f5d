/*
 * Builds the home tab: an auto-playing banner of carousel ads, a recycler of recommendation rows,
 * and buttons that open search and the ranking list. initView wires the views, and
 * onActivityCreated then calls initData. After a network check, initData fires two independent
 * requests to the same endpoint, told apart by request code. Each reply refills its own view on
 * success or shows an error toast. carouselList is kept in the same order as the banner images, so
 * a clicked banner index maps back to its ad.
 */
package com.belrario.optionalexam.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.base.BaseFragment;
import com.belrario.base.adapter.CommonRcvAdapter;
import com.belrario.base.adapter.item.AdapterItem;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.CarouselAdvertisementBean;
import com.belrario.optionalexam.bean.CurriculumRecommendBean;
import com.belrario.optionalexam.bean.VideoImageTextRecommendBean;
import com.belrario.optionalexam.constant.Constant;
import com.belrario.optionalexam.constant.ServiceCode;
import com.belrario.optionalexam.ui.VideoPlayBackWebViewActivity;
import com.belrario.optionalexam.ui.home.activity.ClassroomSearchActivity;
import com.belrario.optionalexam.ui.home.activity.RankinglistActivity;
import com.belrario.optionalexam.ui.home.adapter.ImgTextRecommendItem;
import com.belrario.optionalexam.ui.home.adapter.VideoRecommendItem;
import com.belrario.optionalexam.utils.CurriculumDetailsUtil;
import com.belrario.optionalexam.utils.GlideImageLoader;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.utils.CommonUtil;
import com.belrario.utils.utils.Res;
import com.belrario.utils.utils.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页：轮播广告、视频和图文推荐、课程搜索、排行榜入口
 */
public class HomeFragment extends BaseFragment {
    /**
     * 推荐行的类型，与课程类型courseType相同：0视频，1图文
     */
    private static final String TYPE_VIDEO = "0", TYPE_IMAGE_TEXT = "1";
    private Banner banner;
    private RecyclerView rvRecommend;
    /**
     * Replaced wholesale on each carousel reply, in the same order as the images handed to the
     * banner, so a banner click position indexes straight into it.
     */
    private List<CarouselAdvertisementBean> carouselList = new ArrayList<>();
    /**
     * Each row is a CurriculumRecommendBean whose type string picks a video row or an image-text
     * row.
     */
    private CommonRcvAdapter<CurriculumRecommendBean> recommendAdapter;

    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only after the view has been inflated. The reply handlers write into
        // banner and recommendAdapter, so initView must have set these up before any reply lands.
        initData();
    }

    @Override
    public void initView(View view) {
        // The fragment itself is the click listener, and onClick dispatches on the view id.
        view.findViewById(R.id.tv_search).setOnClickListener(this);
        view.findViewById(R.id.tv_rankinglist).setOnClickListener(this);
        banner = (Banner) view.findViewById(R.id.banner);
        banner.setImageLoader(new GlideImageLoader());
        // Pages auto-advance every 3000 ms, that is every three seconds.
        banner.setDelayTime(3000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //打开广告的课程
                Intent intent = new Intent(mContext, VideoPlayBackWebViewActivity.class);
                // position indexes the image list given to setImages, which matches carouselList
                // entry for entry. The ad's preview url is turned into a course-details url for
                // the web activity.
                intent.putExtra("url", CurriculumDetailsUtil.getCurriculumDetailsUrl(mContext, carouselList.get(position).getPreviewUrl()));
                startActivity(intent);
            }
        });
        rvRecommend = (RecyclerView) view.findViewById(R.id.rv_recommend);
        rvRecommend.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is created without data; rows arrive later through setData in the
        // recommendation reply.
        recommendAdapter = new CommonRcvAdapter<CurriculumRecommendBean>(null) {
            @Override
            public Object getItemType(CurriculumRecommendBean itemdata) {
                // The type is the string given when the row was built, either TYPE_VIDEO or
                // TYPE_IMAGE_TEXT.
                return itemdata.getType();
            }

            @NonNull
            @Override
            public AdapterItem createItem(Object type) {
                // Any type other than TYPE_VIDEO, including TYPE_IMAGE_TEXT, gets an image-text
                // row.
                return TYPE_VIDEO.equals(type) ? new VideoRecommendItem() : new ImgTextRecommendItem();
            }
        };
        rvRecommend.setAdapter(recommendAdapter);
    }

    @Override
    public void initData() {
        // Without a connection nothing is requested and the banner and list keep whatever they
        // showed; the user only sees a toast.
        if (!CommonUtil.hasNetWorkConection(mContext)) {
            ToastUtils.showMessage(getString(R.string.the_current_network), mContext);
            return;
        }
        getCarouselAdvertisement();
        getVideoImageTextRecommend();
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two registered in initView are ignored.
        switch (v.getId()) {
            case R.id.tv_search:
                startActivity(new Intent(mContext, ClassroomSearchActivity.class));
                break;
            case R.id.tv_rankinglist:
                startActivity(new Intent(mContext, RankinglistActivity.class));
                break;
        }
    }

    /**
     * 获取轮播广告
     */
    private void getCarouselAdvertisement() {
        HashMap<String, Object> params = new HashMap<>();
        // Both requests go to the same url with empty parameters. Only the request code passed
        // alongside decides which data comes back.
        NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://api.example/aicp/mainremote", params, ServiceCode.SSK.getValue(), Constant.CAROUSEL_ADVERTISEMENT_CODE, Constant.SSK_VERSION,
                new FastJsonCallback(mContext, "https://api.example/aicp/mainremote", params) {
                    @Override
                    public void _onError(String msg) {
                        ToastUtils.showMessage(msg, mContext);
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()) {
                            List<CarouselAdvertisementBean> list = RequestUtil.strArrayJson(response.getData(), CarouselAdvertisementBean.class);
                            // The list is cleared even when parsing yields null. The banner then
                            // restarts with an empty image list, and the two lists stay aligned at
                            // zero entries.
                            carouselList.clear();
                            List<String> images = new ArrayList<>();
                            if (list != null) {
                                carouselList.addAll(list);
                                for (CarouselAdvertisementBean bean : list) {
                                    images.add(bean.getCourseCover());
                                }
                            }
                            // The images were collected in carouselList order, which keeps click
                            // positions aligned with the ads.
                            banner.setImages(images).start();
                        } else {
                            showError(response);
                        }
                    }
                });
    }

    /**
     * 获取视频和图文推荐
     */
    private void getVideoImageTextRecommend() {
        HashMap<String, Object> params = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(mContext, "https://api.example/aicp/mainremote", params, ServiceCode.SSK.getValue(), Constant.VIDEO_IMAGETEXT_RECOMMEND_CODE, Constant.SSK_VERSION,
                new FastJsonCallback(mContext, "https://api.example/aicp/mainremote", params) {
                    @Override
                    public void _onError(String msg) {
                        ToastUtils.showMessage(msg, mContext);
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()) {
                            // One reply object holds both the video and the image lists. Each
                            // non-empty list becomes one row carrying the whole bean. A reply with
                            // both lists gives two rows, video first; a null bean or two empty
                            // lists gives no rows.
                            VideoImageTextRecommendBean bean = RequestUtil.dateJson(response.getData(), VideoImageTextRecommendBean.class);
                            List<CurriculumRecommendBean> rows = new ArrayList<>();
                            //没有推荐课程的一类不显示
                            if (bean != null && bean.getVideo() != null && bean.getVideo().size() > 0) {
                                rows.add(new CurriculumRecommendBean(TYPE_VIDEO, bean));
                            }
                            if (bean != null && bean.getImage() != null && bean.getImage().size() > 0) {
                                rows.add(new CurriculumRecommendBean(TYPE_IMAGE_TEXT, bean));
                            }
                            // The freshly built rows are handed over, and the whole list is
                            // redrawn.
                            recommendAdapter.setData(rows);
                            recommendAdapter.notifyDataSetChanged();
                        } else {
                            showError(response);
                        }
                    }
                });
    }

    /**
     * Shows the server's error message, or the generic load-failure text when that message is
     * empty; nothing is shown when mContext is null.
     */
    private void showError(HttpRes response) {
        if (mContext != null) {
            ToastUtils.showMessage(TextUtils.isEmpty(response.getErrorMsg()) ? Res.getInstance().getString(R.string.str_loadDataFail) : response.getErrorMsg(), mContext);
        }
    }
}
