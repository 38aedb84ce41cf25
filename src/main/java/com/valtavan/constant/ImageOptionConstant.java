/*
 * Prebuilt Universal Image Loader options: three circular avatar presets from one helper that
 * differ only in their placeholder, and an original option that keeps full decoded size in
 * ARGB_8888.
 */
package com.valtavan.constant;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.zenrorex.redpoint.R;

/**
 * 图片加载的显示配置
 */
public class ImageOptionConstant {

    /** 会话列表头像：圆形 */
    public static DisplayImageOptions circleListOption = circle(R.drawable.ic_default_head_new);
    /** 聊天中客户头像：圆形 */
    public static DisplayImageOptions circleCustomerOption = circle(R.drawable.ic_default_head_new);
    /** 聊天中经纪人（自己）头像：圆形 */
    public static DisplayImageOptions circleAgentOption = circle(R.drawable.twritter_head);
    /** 原图：不缩放，内存与磁盘缓存 */
    public static DisplayImageOptions orginOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.ARGB_8888).build();

    /**
     * Uses one drawable for loading, empty URI and failure, caches in memory and on disk, honors
     * EXIF rotation and decodes as RGB_565, half the bytes per pixel of ARGB_8888, before
     * CircleBitmapDisplayer draws the result as a circle.
     */
    private static DisplayImageOptions circle(int defaultRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new CircleBitmapDisplayer()).build();
    }
}
