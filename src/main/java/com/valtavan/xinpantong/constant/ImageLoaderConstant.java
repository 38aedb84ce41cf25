/*
 * Shares one Universal Image Loader instance and four prebuilt DisplayImageOptions sets, built
 * once when the interface is initialised, so callers choose a placeholder style instead of
 * building options per request. Each set shows its own drawable while loading, for an empty URI
 * and on failure. Each set also caches in memory and on disc and decodes as RGB_565.
 */
package com.valtavan.xinpantong.constant;

import android.graphics.Bitmap;

import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public interface ImageLoaderConstant {

    /**
     * ImageLoader.getInstance returns the library singleton, which must be initialised with a
     * configuration before any displayImage call.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Only this set uses ImageScaleType.EXACTLY; the other three keep the library's default scale
     * type.
     */
    DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.xpt_loading_bigimage)
            .showImageForEmptyUri(R.drawable.xpt_loading_bigimage)
            .showImageOnFail(R.drawable.xpt_loading_bigimage).cacheInMemory(true)
            .imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    DisplayImageOptions bannerDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.xpt_loading_banner)
            .showImageForEmptyUri(R.drawable.xpt_loading_banner)
            .showImageOnFail(R.drawable.xpt_loading_banner).cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    DisplayImageOptions thumbnailDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.xpt_loading_thumbnail)
            .showImageForEmptyUri(R.drawable.xpt_loading_thumbnail)
            .showImageOnFail(R.drawable.xpt_loading_thumbnail).cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    DisplayImageOptions brokericonImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.xpt_my_default_actor_image)
            .showImageForEmptyUri(R.drawable.xpt_my_default_actor_image)
            .showImageOnFail(R.drawable.xpt_my_default_actor_image).cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Codes 0, 1 and 2 name the thumbnail, default and banner styles, matching three of the four
     * option sets by name; the broker-icon set has no code.
     */
    public interface DisplayStyle {
        int THUMBNAIL_DISPLAY = 0;
        int DEFAULT_DISPLAY = 1;
        int BANNER_DISPLAY = 2;
    }

}
