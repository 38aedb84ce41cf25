package com.valtavan.erp.activity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.common.widget.TouchImageView;
import com.valtavan.constant.Extras;
import com.valtavan.erp.adatper.BrowseImagePagerAdapter;
import com.valtavan.erp.model.BrosweImageWrapper;
import com.valtavan.erp.model.BrowseImageBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows every image of all groups in one pager, with one tab per group. Pages and tabs both follow
 * the map's iteration order. arrayList holds each group's size in that order, and the tab/page
 * index maths depends on it.
 */
public class BrowseImageActivity extends BaseActivity implements View.OnClickListener {

    protected LinkedHashMap<String, ArrayList<BrowseImageBean>> linkedHashMap;
    protected BrosweImageWrapper BrosweImageWrapper;
    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    protected BrowseImagePagerAdapter pagerAdapter;
    protected String title;
    protected String selectUrl;
    protected int currentPosition = 0;
    private TextView tvCurrentpos;
    private TextView tvtotalCount;
    protected int picSum = 0;
    protected List<String> picList = new ArrayList<>();
    protected List<Integer> arrayList = new ArrayList<>();
    private boolean isTabSelected;
    private int tabSelectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_image);
        initView();
        initData();
    }

    protected void initView() {
        ((RelativeLayout) findViewById(R.id.FrameLayout1)).setBackgroundColor(getResources()
                .getColor(R.color.black));
        ((ImageButton) findViewById(R.id.btnBack)).setImageResource(R.drawable.close_white);
        ((Button) findViewById(R.id.btnSubmit)).setText("保存");
        tabLayout = (TabLayout) findViewById(R.id.tab_browse);
        viewPager = (ViewPager) findViewById(R.id.vp_image);
        tvCurrentpos = (TextView) findViewById(R.id.tv_current_pos);
        tvtotalCount = (TextView) findViewById(R.id.tv_total_count);
        ((Button) findViewById(R.id.btnSubmit)).setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.btnSubmit)).setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                setCurrentNumText(currentPosition);
                // With no groups there are no tabs to sync.
                if (arrayList.size() == 0) {
                    return;
                }
                // find the tab whose group contains this page
                int tabIndex = 0;
                Integer size;
                // Subtract group sizes until the page falls inside a group. For sizes [3, 2, 4],
                // page 4 skips the first group (4 - 3 = 1) and stops in tab 1.
                for (int i = 0; i < arrayList.size(); i++) {
                    size = arrayList.get(i);
                    if (position <= size - 1) {
                        break;
                    }
                    position -= size;
                    tabIndex++;
                }
                final int finalTabIndex = tabIndex;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is removed while selecting the tab in code, so
                        // onTabSelected does not move the pager again. It is put back afterwards.
                        tabLayout.setOnTabSelectedListener(null);
                        if (isTabSelected) {
                            if (finalTabIndex == tabSelectedPosition) {
                                isTabSelected = false;
                                tabLayout.getTabAt(finalTabIndex).select();
                            } else {
                                tabLayout.getTabAt(finalTabIndex).select();
                            }
                        } else {
                            tabLayout.getTabAt(finalTabIndex).select();
                        }
                        tabLayout.setOnTabSelectedListener(onTabSelectedListener);

                    }
                }, 100);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);
    }

    TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            isTabSelected = true;
            // Summing the sizes of groups 0 to tabPosition gives the first page of the chosen
            // tab's group. For sizes [3, 2, 4], tab 2 leads to 3 + 2 = page 5. Tab 0 always goes
            // to page 0.
            int tabPosition = tab.getPosition() - 1;
            if (tabPosition < 0) {
                viewPager.setCurrentItem(0);
                tabSelectedPosition = 1;
            } else {
                int sum = 0;
                for (int i = 0; i <= tabPosition; i++) {
                    int size = arrayList.get(i);
                    sum += size;
                    viewPager.setCurrentItem(sum);
                    tabSelectedPosition = sum + 1;
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

    };

    private void initData() {
        BrosweImageWrapper = (BrosweImageWrapper) getIntent().getSerializableExtra(Extras.OBJECT_KEY);
        linkedHashMap = BrosweImageWrapper.map;
        title = BrosweImageWrapper.title;
        selectUrl = BrosweImageWrapper.selectUrl;
        ((TextView) findViewById(R.id.tvTopTitle)).setText(title);
        if (linkedHashMap != null) {
            setViewPager(linkedHashMap, selectUrl);
        }
    }

    protected void setViewPager(LinkedHashMap<String, ArrayList<BrowseImageBean>> linkedHashMap, String selectUrl) {
        ArrayList<BrowseImageBean> entyrSetValue;
        BrowseImageBean picturesBean;
        // Pages are numbered in one flat sequence across groups, so selectIndex is the global page
        // index. If selectUrl matches several images, the last match wins. If it matches none, the
        // pager stays at currentPosition.
        picSum = 0;
        int selectIndex = 0;
        for (Map.Entry<String, ArrayList<BrowseImageBean>> entyrSet : linkedHashMap.entrySet()) {
            String entyrSetKey = entyrSet.getKey();
            entyrSetValue = entyrSet.getValue();
            int size = entyrSetValue.size();
            arrayList.add(size);
            picSum += size;
            for (int i = 0; i < size; i++) {
                picturesBean = entyrSetValue.get(i);
                String picturesBeanUrl = picturesBean.url;
                if (!TextUtils.isEmpty(selectUrl)&&selectUrl.equals(picturesBeanUrl)) {
                    currentPosition = selectIndex;
                }
                picList.add(picturesBeanUrl);
                selectIndex++;
            }
            String unit = " (" + size + ")";

            TabLayout.Tab tab = tabLayout.newTab();
            // Groups with an empty key are labelled "其他". Each label ends with the group's image
            // count, for example " (3)".
            TabLayout.Tab tab1 = tab.setText(TextUtils.isEmpty(entyrSetKey) ? "其他" + unit + "" : entyrSetKey +
                    unit + "");
            tabLayout.addTab(tab1);
        }

        pagerAdapter = new BrowseImagePagerAdapter(this, picList);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(currentPosition);
        setCurrentNumText(currentPosition);
    }

    @Override
    public int getStatusColor() {
        return R.color.black;
    }

    protected void setCurrentNumText(int position) {
        // Shown 1-based against the total: position 0 of 7 images reads "1" and "/7".
        tvCurrentpos.setText("" + (position + 1));
        tvtotalCount.setText("/" + picSum);

    }

    protected void saveImage(Bitmap bitmap) {
        String url = MediaStore.Images.Media.insertImage(self.getContentResolver(), bitmap, "", "");
        if (url == null) {
            return;
        }
        String pic_path = getFilePathByContentResolver(self, Uri.parse(url));
        ToastHelper.ToastLg("成功保存到相册", self);

        // Scanning the saved file lets the media index pick it up.
        String[] paths = new String[]{pic_path};
        MediaScannerConnection.scanFile(self, paths, null, null);
    }

    private String getFilePathByContentResolver(Context context, Uri uri) {
        if (null == uri) {
            return null;
        }
        // A null cursor throws. Anything other than exactly one row returns null. The cursor is
        // always closed.
        Cursor c = context.getContentResolver().query(uri, null, null, null, null);
        String filePath = null;
        if (null == c) {
            throw new IllegalArgumentException("Query on " + uri + " returns null result.");
        }
        try {
            if ((c.getCount() != 1) || !c.moveToFirst()) {
            } else {
                filePath = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } finally {
            c.close();
        }
        return filePath;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            downLoadPic();
        }
    }

    protected void downLoadPic() {
        // Any failure while converting or saving shows the failure toast instead of crashing. This
        // includes a drawable with no intrinsic size, whose -1 width makes createBitmap throw.
        try {
            TouchImageView touchImageView = pagerAdapter.getCurrentImageView();
            if (touchImageView!=null) {
                Bitmap bitmap = drawableToBitamp(touchImageView.getDrawable());
                if (bitmap != null) {
                    saveImage(bitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.ToastLg("相册下载失败", self);
        }
    }


    protected Bitmap drawableToBitamp(Drawable drawable) {
        // Non-opaque drawables use ARGB_8888 to keep alpha. Opaque ones use RGB_565, which takes
        // half the memory per pixel.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888 : Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
