/*
 * Shows one image in a PhotoView and forwards clicks to an optional listener. The image URL comes
 * from the "image_url" argument set by newInstance, and it loads through Universal Image Loader's
 * shared instance with the app's default display options.
 */
package com.valtavan.xinpantong.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtavan.xinpantong.constant.ImageLoaderConstant;
import com.valtavan.xinpantong.ui.view.photoview.PhotoView;

public class PhotoImageFragment extends Fragment {
    public static final String IMAGEFRAGMENT_URL_EXTRA = "image_url";

    public static PhotoImageFragment newInstance(String url) {
        PhotoImageFragment imageFragment = new PhotoImageFragment();
        Bundle args = new Bundle();
        args.putString(IMAGEFRAGMENT_URL_EXTRA, url);
        imageFragment.setArguments(args);
        return imageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code with the application context, scaled to fit centred, with full
        // width and wrap-content height.
        PhotoView imageview = new PhotoView(getActivity().getApplication());
        imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT));
        System.out.println("加载的突破地址=" + getArguments().getString(IMAGEFRAGMENT_URL_EXTRA));
        ImageLoader.getInstance().displayImage(getArguments().getString(IMAGEFRAGMENT_URL_EXTRA),imageview, ImageLoaderConstant.defaultDisplayImageOptions);
        // The listener is applied only here, so setOnClickListener takes effect only when called
        // before the view is created.
        if (listener != null) {
            imageview.setOnClickListener(listener);
        }
        return imageview;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private View.OnClickListener listener;
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

}
