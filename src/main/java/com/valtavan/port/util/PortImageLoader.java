/*
 * Wraps the Universal Image Loader singleton. The loadImage overloads fill in null options and
 * listener, the progress variants add a listener that toggles a progress bar and label, the scroll
 * helpers pause loading during flings, and getPath turns bare file paths into file URIs. All
 * methods are static and share only the loader's global state.
 */
package com.valtavan.port.util;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valtavan.callback.RVPauseOnScrollListener;

/**
 * ImageLoader 的封装使用
 * 
 */
public class PortImageLoader {

	public static void loadImage(String imgUrl, ImageView imageView) {
		loadImage(imgUrl, imageView, null);
	}

	public static void loadImage(String imgUrl, ImageView imageView,
			DisplayImageOptions option) {
		loadImage(imgUrl, imageView, option, null);
	}

	/**
	 * Every load path ends here or in a direct displayImage call, so the ImageLoader singleton
	 * must already be initialised before the first call.
	 */
	public static void loadImage(String imgUrl, ImageView imageView,
			DisplayImageOptions option, SimpleImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(imgUrl, imageView, option,
				listener);
	}

	/**
	 * Uses one drawable for both a failed load and a null or empty URI; no image is set for the
	 * in-progress state.
	 */
	public static DisplayImageOptions emptyImageOpiton(int imageResId) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(imageResId)
				.showImageForEmptyUri(imageResId).build();
		return options;
	}

	public static void loadImageWithProgress(String imgUrl,
			ImageView imageView, DisplayImageOptions option,
			final ProgressBar prgoessBar) {
		// Without a bar this falls back to a plain load with no listener; otherwise the bar is
		// shown when loading starts and hidden on completion or failure.
		if (prgoessBar == null) {
			loadImage(imgUrl, imageView, option);
		} else {
			ImageLoader.getInstance().displayImage(imgUrl, imageView, option,new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							prgoessBar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							prgoessBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							prgoessBar.setVisibility(View.GONE);
						}
					});
		}
	}

	public static void loadImageWithProgress(String imgUrl,
			ImageView imageView, DisplayImageOptions option,
			final ProgressBar prgoessBar, final TextView lable) {
		// The label is touched only when a bar is given: it is hidden while loading, shown after
		// success and kept hidden after failure.
		if (prgoessBar == null) {
			loadImage(imgUrl, imageView, option);
		} else {
			ImageLoader.getInstance().displayImage(imgUrl, imageView, option,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							prgoessBar.setVisibility(View.VISIBLE);
							lable.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							prgoessBar.setVisibility(View.GONE);
							lable.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							prgoessBar.setVisibility(View.GONE);
							lable.setVisibility(View.GONE);
						}
					});
		}
	}
	
	public static void setListViewScrollListener(ListView listView) {
		// The flags keep loading during a touch scroll and pause it only while flinging.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false,true));
	}
	
	public static void setRecyclerViewScrollListener(RecyclerView recyclerView){
		recyclerView.addOnScrollListener(new RVPauseOnScrollListener(ImageLoader.getInstance(), false, true));
	}
	
	public static String getPath(String path) {
		if(path == null){
			 path = "";
		}
		return ((!path.startsWith("http") && !path.startsWith("file")) ? "file://" + path : path);
		
	}

}
