/*
 * Feeds a fragment pager one PhotoImageFragment per image URL. setUrls replaces the URL list and
 * addUrls extends it, and both call notifyDataSetChanged so the page count follows the list. The
 * adapter sets itself as the click listener on every fragment it builds, leaving onClick to
 * subclasses.
 */
package com.valtavan.xinpantong.adapter3;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.valtavan.xinpantong.constant.UrlConstant;
import com.valtavan.xinpantong.ui.fragment.PhotoImageFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePhotoPagerAdapter extends FragmentPagerAdapter implements View.OnClickListener{
    private List<String> urls = new ArrayList<String>();

    public BasePhotoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * A null argument is ignored and the current list is kept; otherwise the caller's list object
     * itself is held.
     */
    public void setUrls(List<String> urls) {
        if (urls != null) {
            this.urls = urls;
            notifyDataSetChanged();
        }
    }

    public void addUrls(List<String> items) {
        this.urls.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public PhotoImageFragment getItem(int arg0) {
        // The {size} placeholder in the URL is replaced with UrlConstant.ImgSize_800_600 before
        // the fragment is made.
        PhotoImageFragment imageFragment = PhotoImageFragment.newInstance(urls.get(arg0).replace("{size}", UrlConstant.ImgSize_800_600));
        imageFragment.setOnClickListener(this);
        return imageFragment;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

}
