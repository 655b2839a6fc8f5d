/*
 * Renders one recommendation row that holds a grid of image-text courses and a "look more" link.
 * bindViews finds the grid and the link, and setViews attaches both click handlers. handleData
 * stores the current CurriculumRecommendBean and passes its image list to the grid's adapter. The
 * grid handler reads itemBean when the click happens, so it uses the list from the latest
 * handleData call, not the one present when setViews ran.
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

public class ImgTextRecommendItem implements AdapterItem<CurriculumRecommendBean> {
    private MyGridView gvImgTx;
    private TextView tvImgtxLookmore;
    private ImgTextRecommendAdapter imgTextRecommendAdapter;

    /**
     * Written by handleData and read by both click handlers, so handleData has to run before any
     * grid click is handled.
     */
    private CurriculumRecommendBean itemBean;

    @Override
    public int getLayoutResId() {
        return R.layout.item_imgtext_recommend;
    }

    @Override
    public void bindViews(View root) {
        gvImgTx = (MyGridView) root.findViewById(R.id.gv_imgTx);
        tvImgtxLookmore = (TextView) root.findViewById(R.id.tv_imgtx_lookmore);
    }

    @Override
    public void setViews() {
        gvImgTx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the same image list that handleData gave the
                // adapter, so grid cells and list entries line up one to one.
                List<VideoImageTextRecommendBean.ImageBean> chilList = itemBean.getmVideoImageTextRecommendBean().getImage();
                Intent intent = new Intent(gvImgTx.getContext(), VideoPlayBackWebViewActivity.class);
                String url = CurriculumDetailsUtil.getCurriculumDetailsUrl(gvImgTx.getContext(), chilList.get(position).getPreviewUrl());
                intent.putExtra("url", url);
                gvImgTx.getContext().startActivity(intent);
            }
        });
        tvImgtxLookmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(tvImgtxLookmore.getContext(), ClassroomSearchActivity.class);
                // Opens the search screen with a screenType extra so it starts filtered to this
                // row's content type. The video row sends its own value under the same key.
                intent.putExtra("screenType", "图文");
                tvImgtxLookmore.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void handleData(CurriculumRecommendBean bean, int position) {
        this.itemBean = bean;

        setVideoAdapter(bean.getmVideoImageTextRecommendBean().getImage());
    }

    /**
     * A recycled row already has an adapter attached, so its list is swapped and refreshed in
     * place. A new adapter is created and attached only when the grid has none yet.
     */
    private void setVideoAdapter(List<VideoImageTextRecommendBean.ImageBean> imgTextList) {
        ListAdapter adapter = gvImgTx.getAdapter();
        if (adapter != null) {
            imgTextRecommendAdapter = (ImgTextRecommendAdapter) adapter;
            imgTextRecommendAdapter.setData(imgTextList);
            imgTextRecommendAdapter.notifyDataSetChanged();
        } else {
            imgTextRecommendAdapter = new ImgTextRecommendAdapter(gvImgTx.getContext(), imgTextList);
            gvImgTx.setAdapter(imgTextRecommendAdapter);
        }
    }

}
