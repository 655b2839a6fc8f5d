/*
 * Shows images handed over in the start intent as swipeable full-screen pages with an "n/total"
 * counter. onCreate copies the serialized list into mPhotos before the views are built, and the
 * pager adapter reads mPhotos for every page. initView then jumps to the requested page and fills
 * the counter itself. initListener keeps the counter in step with later swipes.
 */
package com.belrario.optionalexam.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.optionalexam.MyApplication;
import com.belrario.optionalexam.R;
import com.belrario.optionalexam.bean.LqInfoImgBean;
import com.belrario.optionalexam.ui.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures: the "photo_list" images (List of LqInfoImgBean), paged, starting at "position".
 * A tap on a picture closes the screen.
 */
public class PhotoBrowseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager vpPhoto;
    private TextView tvPhotoIndex;
    /**
     * Never null: a missing "photo_list" extra leaves it empty, so getCount returns 0 and the
     * counter stays blank.
     */
    private List<LqInfoImgBean> mPhotos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browse);
        List<LqInfoImgBean> photos = (List<LqInfoImgBean>) getIntent().getSerializableExtra("photo_list");
        if (photos != null) {
            mPhotos.addAll(photos);
        }
        findViewById();
        initView();
        initListener();
    }

    @Override
    protected void findViewById() {
        vpPhoto = (ViewPager) findViewById(R.id.vp_photo);
        tvPhotoIndex = (TextView) findViewById(R.id.tv_photo_index);
    }

    @Override
    protected void initView() {
        vpPhoto.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPhotos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Each page gets a fresh ImageView, built on demand. destroyItem removes that same
            // view, and isViewFromObject matches it by identity.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoBrowseActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The shared ImageLoader fills the view in the background, using the app's
                // carousel display options.
                ImageLoader.getInstance().displayImage(mPhotos.get(position).getImg(), imageView,
                        MyApplication.getCarouselDefaultImgOption());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // With smoothScroll false the pager jumps straight to the page. onPageSelected is called
        // by hand because the listener is only added later, in initListener, so the first page
        // would otherwise show no counter. For example, position 2 of 5 shows "3/5".
        vpPhoto.setCurrentItem(position, false);
        onPageSelected(position);
    }

    @Override
    protected void initListener() {
        vpPhoto.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are 0-based, hence the +1. An empty list shows an empty counter instead of
        // "1/0".
        tvPhotoIndex.setText(mPhotos.isEmpty() ? "" : (position + 1) + "/" + mPhotos.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
