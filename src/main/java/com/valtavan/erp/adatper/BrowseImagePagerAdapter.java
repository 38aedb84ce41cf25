/*
 * Shows one zoomable TouchImageView per URL in a view pager. instantiateItem builds each page,
 * loads its image through ImageLoader and returns the view itself as the page key. setPrimaryItem
 * and destroyItem keep track of which page is current, and getCurrentImageView returns it.
 */
package com.valtavan.erp.adatper;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtavan.common.widget.TouchImageView;
import com.valtavan.xinpantong.constant.UrlConstant;

import java.util.List;

/**
 * 大图浏览：每页一个可缩放的 TouchImageView。
 */
public class BrowseImagePagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<String> mUrls;
    /**
     * Page the pager last reported as primary. It is set in setPrimaryItem and cleared in
     * destroyItem when that page is removed, so it is null before the first primary call and after
     * the primary page is destroyed.
     */
    private TouchImageView mCurrentImageView;

    public BrowseImagePagerAdapter(Context context, List<String> urls) {
        this.mContext = context;
        this.mUrls = urls;
    }

    @Override
    public int getCount() {
        return mUrls == null ? 0 : mUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Comparing by identity works because instantiateItem returns the page view itself as the
        // key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TouchImageView imageView = new TouchImageView(mContext);
        String url = mUrls.get(position);
        // The {size} placeholder in the URL is replaced with UrlConstant.ImgSize_800_600 before
        // loading; a null URL is passed to the loader unchanged.
        if (url != null) url = url.replace("{size}", UrlConstant.ImgSize_800_600);
        ImageLoader.getInstance().displayImage(url, imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        if (object == mCurrentImageView) mCurrentImageView = null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        mCurrentImageView = (TouchImageView) object;
    }

    /** 当前显示的图片 */
    public TouchImageView getCurrentImageView() {
        return mCurrentImageView;
    }
}
