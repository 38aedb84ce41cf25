/*
 * Shows images in a full-screen black pager built in code, with a white position label at the
 * bottom. The list from the intent backs both the adapter and the label. Each page creates its own
 * ImageView, loads the image into it through the inherited image loader and closes the screen on
 * tap.
 */
package com.valtavan.erp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavan.app.base.BaseActivity;
import com.valtavan.constant.Extras;

import java.util.ArrayList;

/**
 * 图片浏览：Extras.LIST_KEY 为图片地址（网址或 file://），"IMAGE_POSITION" 为起始位置；点击图片关闭
 */
public class PersonalPictures extends BaseActivity {
    private ArrayList<String> mImages;
    private TextView mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImages = getIntent().getStringArrayListExtra(Extras.LIST_KEY);
        // A missing list becomes empty, so the pager shows nothing and the label stays blank.
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("IMAGE_POSITION", 0);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        mIndicator = new TextView(this);
        mIndicator.setTextColor(Color.WHITE);
        // The bottom padding is 40 raw pixels, not dp.
        mIndicator.setPadding(0, 0, 0, 40);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(mIndicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // An out-of-range start position is ignored, and the pager stays on the first page.
        if (position >= 0 && position < mImages.size()) {
            pager.setCurrentItem(position);
        }
        // Called directly because the listener fires only on a page change; a start at 0 or an
        // ignored position would otherwise leave the label empty.
        showIndicator(pager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Labels are 1-based: position 2 of 5 images shows 3/5.
        mIndicator.setText(mImages.isEmpty() ? "" : (position + 1) + "/" + mImages.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the ImageView itself, so an identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view is built for every page, and destroyItem removes it when the pager drops
            // the page.
            ImageView imageView = new ImageView(PersonalPictures.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the image closes the viewer.
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageLoader.displayImage(mImages.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
