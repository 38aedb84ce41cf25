/*
 * Shows one photo category as a swipeable pager and reports the visible page over the default
 * EventBus. newInstance packs the category, its type text, the fragment's position among its
 * siblings and a starting page into the arguments. onCreateView builds the views, registers for
 * events, shows a loading state and then fills the adapter from those arguments right away. Each
 * page change posts a "n/total" caption string and an EventUrl for the shown image. A
 * PhotosGroupEvent whose position matches this fragment's index posts both again for the current
 * page.
 */
package com.valtavan.xinpantong.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvalix.customview.progress.KProgressLayout;
import com.zenrorex.redpoint.R;
import com.valtavan.xinpantong.adapter3.BasePhotoPagerAdapter;
import com.valtavan.xinpantong.event.PhotosGroupEvent;
import com.valtavan.xinpantong.pojo.EventUrl;
import com.valtavan.xinpantong.result.PhotoListResultV2;
import com.valtavan.xinpantong.util.ViewUtility;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerImageFragment extends Fragment implements ViewPager.OnPageChangeListener {
    private static final String PHOTOTYPENAME_EXTRA = "photoTypeName";
    private static final String INDEX_EXTRA = "index";

    /**
     * Key for the whole category, stored as a Serializable; setImageList reads the photo URLs back
     * from it.
     */
    private static final String PHOTO_LIST = "photoList";
    KProgressLayout kprogresslayout_viewpager;
    ViewPager view_pager;
    BasePhotoPagerAdapter imagePagerAdapter;
    /**
     * Set to true only once the adapter has at least one URL; the PhotosGroupEvent handler checks
     * it before querying the adapter.
     */
    private boolean dataLoadingComplete = false;

    /**
     * index is matched against PhotosGroupEvent.position; childIndex is the page to open first, or
     * -1 to stay on page 0.
     */
    public static ViewPagerImageFragment newInstance(PhotoListResultV2.PhotoCategory photoCategory,int index,int childIndex) {
        final ViewPagerImageFragment view_pager = new ViewPagerImageFragment();
        Bundle arguments = new Bundle();
        arguments.putString(PHOTOTYPENAME_EXTRA, photoCategory.typeStr);
        arguments.putSerializable(PHOTO_LIST, photoCategory);
        arguments.putInt(INDEX_EXTRA, index);
        arguments.putInt("childIndex", childIndex);
        view_pager.setArguments(arguments);
        return view_pager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xpt_fragment_viewpager, container, false);
        initView(view);
        // Registered here and unregistered in onDestroyView, so events arrive only while this
        // fragment's view exists.
        EventBus.getDefault().register(this);
        kprogresslayout_viewpager.showLoadingView();
        // Must run after initView, because it fills the adapter and progress layout created there.
        setImageList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        kprogresslayout_viewpager = (KProgressLayout) ViewUtility.findViewById(view, R.id.kprogresslayout_viewpager);
        view_pager = (ViewPager) ViewUtility.findViewById(view, R.id.view_pager);
        imagePagerAdapter = new BasePhotoPagerAdapter(getChildFragmentManager()) {

            @Override
            public void onClick(View v) {

            }
        };
        view_pager.setOnPageChangeListener(this);
        view_pager.setAdapter(imagePagerAdapter);
    }

    private void setImageList() {
        // A null category or a null or empty URL list shows the empty view and leaves
        // dataLoadingComplete false.
        PhotoListResultV2.PhotoCategory photoCategory = (PhotoListResultV2.PhotoCategory) getArguments().get(PHOTO_LIST);
        if (photoCategory != null && photoCategory.urls != null && photoCategory.urls.size() > 0) {
            List<String> photoUrls = new ArrayList<String>();
            for (PhotoListResultV2.PhotoItem item : photoCategory.urls) {
                photoUrls.add(item.url);
            }
            imagePagerAdapter.setUrls(photoUrls);
            System.out.println("得到结果了" + photoCategory.urls.size());
            kprogresslayout_viewpager.cancelAll();
            dataLoadingComplete = true;
            // For example, childIndex 3 opens the fourth photo; -1, which is also the default when
            // the key is absent, leaves the pager where it is.
            int childPos = getArguments().getInt("childIndex", -1);
            if(childPos != -1){
                view_pager.setCurrentItem(childPos);
            }
        } else {
            kprogresslayout_viewpager.showEmptyView();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * EventBus calls this on the main thread for every PhotosGroupEvent. Only the fragment whose
     * index equals the event position, and only after its photos have loaded, replays
     * onPageSelected for its current page.
     */
    public void onEventMainThread(PhotosGroupEvent photosGroupEvent) {
        System.out.println("onEventMainThread--PhotosGroupEvent--index=" + getArguments().getInt(INDEX_EXTRA, 0));
        System.out.println("event=" + photosGroupEvent.position);
        int index = getArguments().getInt(INDEX_EXTRA, 0);
        if (photosGroupEvent != null && photosGroupEvent.position == index && dataLoadingComplete) {
            System.out.println("view_pager.getCurrentItem()=" + view_pager.getCurrentItem());
            onPageSelected(view_pager.getCurrentItem());
        }
    }

    @Override
    public void onPageSelected(int position) {
        // For example, position 0 of 5 photos with type text "T" posts "1/5T"; the type text is
        // appended without a separator.
        String even = (position + 1) + "/" + imagePagerAdapter.getCount() + getArguments().getString(PHOTOTYPENAME_EXTRA);
        EventBus.getDefault().post(even);
        // Relies on each page fragment from the adapter carrying its URL in an "image_url"
        // argument.
        String url = imagePagerAdapter.getItem(position).getArguments().getString("image_url");
        EventBus.getDefault().post(new EventUrl(url));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
