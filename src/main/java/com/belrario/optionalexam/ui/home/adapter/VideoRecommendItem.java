/*
 * Renders one recommendation row that holds a grid of video courses and a "look more" link.
 * bindViews finds the grid and the link, and setViews attaches their click handlers. handleData
 * stores the current CurriculumRecommendBean and passes its video list to the grid's adapter. The
 * grid handler reads itemBean at click time and opens the preview page of the tapped course. The
 * link opens the search screen for this content type.
 */
package com.belrario.optionalexam.ui.home.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belrario.base.adapter.item.AdapterItem;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.CurriculumRecommendBean;
import com.belrario.optionalexam.bean.VideoImageTextRecommendBean;
import com.belrario.optionalexam.ui.VideoPlayBackWebViewActivity;
import com.belrario.optionalexam.ui.home.activity.ClassroomSearchActivity;
import com.belrario.optionalexam.utils.CurriculumDetailsUtil;
import com.belrario.utils.widget.MyGridView;

import java.util.List;

public class VideoRecommendItem implements AdapterItem<CurriculumRecommendBean> {

    private MyGridView gvVideo;
    private TextView tvVideoLookmore;

    private VideoRecommendAdapter videoRecommendAdapter;

    /**
     * Written by handleData and read by the grid click handler, so handleData has to run before
     * any grid click is handled.
     */
    private CurriculumRecommendBean itemBean;

    @Override
    public int getLayoutResId() {
        return R.layout.item_video_recommend;
    }

    @Override
    public void bindViews(View root) {
        gvVideo = (MyGridView) root.findViewById(R.id.gv_video);
        tvVideoLookmore = (TextView) root.findViewById(R.id.tv_video_lookmore);
    }

    @Override
    public void setViews() {
        gvVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the same video list that handleData gave the
                // adapter, so grid cells and list entries line up.
                List<VideoImageTextRecommendBean.VideoBean> chilList = itemBean.getmVideoImageTextRecommendBean().getVideo();
                Intent intent = new Intent(gvVideo.getContext(), VideoPlayBackWebViewActivity.class);
                String url = CurriculumDetailsUtil.getCurriculumDetailsUrl(gvVideo.getContext(), chilList.get(position).getPreviewUrl());
                intent.putExtra("url", url);
                gvVideo.getContext().startActivity(intent);
            }
        });
        tvVideoLookmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(tvVideoLookmore.getContext(), ClassroomSearchActivity.class);
                // The screenType extra tells the search screen which content type to start with.
                // The image-text row sends its own value under the same key.
                intent.putExtra("screenType", "视频");
                tvVideoLookmore.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void handleData(CurriculumRecommendBean bean, int position) {
        itemBean = bean;

        setVideoAdapter(bean.getmVideoImageTextRecommendBean().getVideo());
    }

    /**
     * 方法：视频
     *
     * @param videoList
     */
    private void setVideoAdapter(List<VideoImageTextRecommendBean.VideoBean> videoList) {
        // A recycled row already has an adapter attached, so only the new list is handed to it
        // through setData. Otherwise a new adapter is built and attached.
        ListAdapter adapter = gvVideo.getAdapter();
        // 判断适配器是否为空 为空添加适配器 不为空更新适配器
        if (adapter != null) {
            videoRecommendAdapter = (VideoRecommendAdapter) adapter;
            videoRecommendAdapter.setData(videoList);
        } else {
            videoRecommendAdapter = new VideoRecommendAdapter(gvVideo.getContext(), videoList);
            gvVideo.setAdapter(videoRecommendAdapter);

        }
    }


}
