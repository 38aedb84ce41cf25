/*
 * Shows a swipeable full-screen gallery of friend-circle photos passed in the launching intent,
 * and lets the user save the photo on screen. onCreate reads the start position and the photo list
 * from the intent. initView then wires a ViewPager whose adapter builds one ScalePicFragment per
 * photo, and keeps an "n/total" counter in step with the selected page. Tapping the save view asks
 * for the storage-write permission. The grant callback downloads the current photo through
 * ImageLoader and writes it to a folder under the app root, keeping the save view disabled until
 * the load completes or fails.
 */
package com.valtavan.erp.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valtavan.app.base.AnalyticsFragment;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.permission.EasyPermissions;
import com.valtavan.common.util.BitmapHelper2;
import com.valtavan.common.util.FileUtil;
import com.valtavan.common.util.UmengAnalysisUtil;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.util.PortImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CirclePhotoItemActivity extends BaseActivity implements EasyPermissions.PermissionCallback {

    /**
     * Start position from the "curIndex" extra. It is unboxed when passed to setCurIndexText and
     * setCurrentItem, so the extra must be present.
     */
    private Integer index;
    //图片数据列表
    private ArrayList<ModelWrapper.CirclePhotoModel> dataList;
    ScaleGalleryAdapter mScaleAdapter;
    //图片位置提示
    private TextView curInexText;

    //保存图片
    View saveView;
    private ViewPager mViewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_photo_item);
        index = (Integer) getIntent().getSerializableExtra("curIndex");
        // setCurIndexText reads the size of this list, so the "imgList" extra must be supplied.
        dataList = (ArrayList<ModelWrapper.CirclePhotoModel>) getIntent().getSerializableExtra("imgList");
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText("朋友圈配图");
        curInexText = (TextView) findViewById(R.id.tv_gallery_cur_item);
        // The counter is set from the start index before the pager exists; after that,
        // onPageSelected keeps it current.
        setCurIndexText(index);
        saveView = findViewById(R.id.ll_save);

        mViewPager = (ViewPager) findViewById(R.id.vp_gallery);
        mScaleAdapter = new ScaleGalleryAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mScaleAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurIndexText(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps to the tapped photo once the adapter and listener are in place. For a non-zero
        // index the page changes, so onPageSelected fires and refreshes the counter again.
        mViewPager.setCurrentItem(index);

        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only starts the permission flow; the save itself happens in
                // onPermissionGranted, which receives the same request code 127.
                EasyPermissions.requestPermissions(self, 127, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
            }
        });

    }

    /**
     * A state adapter creates page fragments from dataList on demand, so only pages near the
     * current one hold fragments.
     */
    class ScaleGalleryAdapter extends FragmentStatePagerAdapter {

        public ScaleGalleryAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ScalePicFragment.newInstance(dataList.get(position));
        }

        @Override
        public int getCount() {

            // Returns 0 for a null or empty list, otherwise its size; for example, 5 photos give 5
            // pages.
            return (dataList == null || dataList.size() == 0) ? 0 : dataList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed, so a notifyDataSetChanged
            // call rebuilds all fragments instead of keeping the old ones.
            return POSITION_NONE;
        }
    }


    private void setCurIndexText(int position) {
        // Turns the 0-based page into a 1-based label: position 2 of 5 photos shows "3/5".
        curInexText.setText((position + 1) + "/" + dataList.size());
    }

    /**
     * Static, so the fragment manager can re-create it without an outer activity. The photo
     * travels in the arguments Bundle, which survives that re-creation, and onCreate reads it back
     * before onCreateView uses it.
     */
    public static class ScalePicFragment extends AnalyticsFragment {

        ModelWrapper.CirclePhotoModel housePic;

        public static ScalePicFragment newInstance(ModelWrapper.CirclePhotoModel pic) {
            ScalePicFragment fragment = new ScalePicFragment();
            Bundle args = new Bundle();
            args.putSerializable("pic", pic);
            fragment.setArguments(args);
            return fragment;
        }


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            housePic = (ModelWrapper.CirclePhotoModel) getArguments().getSerializable("pic");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View convertView = inflater.inflate(R.layout.view_circle_pic, container, false);
            ImageView image = (ImageView) convertView.findViewById(R.id.im_circle_pic);
            ProgressBar progessBar = (ProgressBar) convertView.findViewById(R.id.loading);

            // The image view and progress bar are handed to the loader together with the photo
            // URL; the view is returned before the image has arrived.
            PortImageLoader.loadImageWithProgress(housePic.url, image, null, progessBar);

            return convertView;
        }
    }

    private void saveToSD(String url) {
        // Disabled first so repeated taps cannot start a second download; both listener callbacks
        // enable it again.
        saveView.setEnabled(false);
        // The image loads off the UI thread; the save runs once it has arrived.
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                File appDir = new File(FileUtil.getAppRootPath(getApplicationContext()), "circlePic");
                // The current time in milliseconds names the file, so successive saves get
                // different names of the form "<millis>.jpg".
                String fileName = System.currentTimeMillis() + ".jpg";
                BitmapHelper2.saveImageToGallery(getApplicationContext(), bitmap, appDir, fileName, "jpeg");
                UmengAnalysisUtil.onEvent(CirclePhotoItemActivity.this, "qf_timeline_download");
                saveView.setEnabled(true);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                saveView.setEnabled(true);
            }
        });
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // Saves the page shown now, which can differ from the start index once the user has
        // swiped.
        saveToSD(dataList.get(mViewPager.getCurrentItem()).url);
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // On denial, EasyPermissions is asked to check for permanently denied permissions, with
        // the file rationale string as its message.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.rationale_file), perms);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system result goes on to EasyPermissions, which is the route back to
        // onPermissionGranted or onPermissionDenied.
        EasyPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
