/*
 * Passes image display requests straight to the Universal Image Loader singleton, which must be
 * initialized with a configuration before any of these calls. Each overload adds more to the
 * request: first the caller's display options, then a loading listener.
 */
package com.valtavan.erp.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valtavan.common.util.MyLogger;

/**
 * ImageLoader统一管理类
 */
public class ImageLoaderManager {

	private static MyLogger mylogger = MyLogger.getLogger();

	private static String netType = "";

	private static boolean loadPicOnlyWifi = false;

	public ImageLoaderManager() {
	}




	public interface ImageLoaderManagerListener {
		public void handleDisImg();
	}


	public static void LoadImg(Context context, String url, ImageView view,
							   ImageLoaderManagerListener listener) {
		// Uses the loader's default display options.
		ImageLoader.getInstance().displayImage(url, view);
	}

	public static void LoadImg(Context context, String url, ImageView view,
							   DisplayImageOptions options,
							   final ImageLoaderManagerListener listener) {
		ImageLoader.getInstance().displayImage(url, view, options);
	}

	/**
	 * 加载图片，可监听返回
	 */
	public static void LoadImg(Context context, String url, ImageView view,
			DisplayImageOptions options,
			ImageLoadingListener imageLoadingListener,
			final ImageLoaderManagerListener listener) {
		// imageLoadingListener receives the loader's started, complete, failed and cancelled
		// callbacks for this url.
		ImageLoader.getInstance().displayImage(url, view, options,
				imageLoadingListener);
	}

}
