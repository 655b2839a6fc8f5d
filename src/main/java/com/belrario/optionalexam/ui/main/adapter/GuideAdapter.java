/*
 * Supplies the guide pager with pages built on demand. Each position becomes a new ImageView that
 * shows one drawable id from the list, cropped to fill the page. Views are added to the container
 * when created and removed when destroyed, and a page is matched to its key object by identity.
 */
package com.belrario.optionalexam.ui.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The intro's pages, one full-screen picture each.
 */
public class GuideAdapter extends PagerAdapter {
    private Context mContext;
    private List<Integer> mImages;

    public GuideAdapter(Context context, List<Integer> images) {
        mContext = context;
        mImages = images;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Entries are drawable resource ids, and getCount reads the list live, so the list must
        // not change size while the pager shows it.
        imageView.setImageResource(mImages.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
