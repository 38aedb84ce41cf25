/*
 * Shows a property's photos as one swipeable page per photo category, with a row of category tabs
 * underneath and a counter above. onCreate reads the intent extras, binds the views and asks the
 * server for the photo list. The response goes to showViewData, which fills the pager adapter,
 * builds the tabs and opens the category matching the "type" extra. Page changes highlight the
 * matching tab and are posted as a PhotosGroupEvent. EventBus events then update the counter text
 * and the image URL that the download button saves to external storage.
 */
package com.valtavan.xinpantong.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valtavan.common.network.QFJsonCallback;
import com.valtavan.common.network.QFOkHttpClient;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.xinpantong.constant.UrlConstant;
import com.valtavan.xinpantong.event.PhotosGroupEvent;
import com.valtavan.xinpantong.pojo.EventUrl;
import com.valtavan.xinpantong.result.PhotoListResultV2;
import com.valtavan.xinpantong.ui.fragment.ViewPagerImageFragment;
import com.valtavan.xinpantong.util.ArrayUtils;
import com.valtavan.xinpantong.util.TextViewUtil;
import com.valtavan.xinpantong.util.ViewUtility;
import com.valtavan.xinpantong.util.XPTUtils;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class LouPanPhotosActivity extends BaseActivity implements ViewPager.OnPageChangeListener
{
    private ViewPager photos_pager;
    private LinearLayout photo_foot_ll;
    private TextView photo_loupan_title_tv;
    private TextView currentshowtitle_tv;
    RelativeLayout kprogresslayout;

    private int loupanId;
    private String type;
    private int index = 0;
    private int childIndex;
    private ViewPagerFragmentAdapter louPanPhotosPagerAdapter;
    private String loupanName;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.xpt_activity_loupan_photos);
        EventBus.getDefault().register(this);
        // Without an "expandId" extra the id is -1, and the screen closes at the check below.
        loupanId = getIntent().getIntExtra("expandId", -1);
        type = getIntent().getStringExtra("type");
        // Position of the photo to open within the chosen category: it goes only to that
        // category's fragment and is shown 1-based in the counter.
        childIndex = getIntent().getIntExtra("index", 0);
        loupanName = getIntent().getStringExtra("loupan_name");
        if (TextUtils.isEmpty(loupanName)) {
            loupanName = "图片";
        }
        System.out.println("收到的名称" + loupanName);
        if (loupanId == -1) {
            // The early return stops before any view is bound or any request is made. EventBus is
            // already registered, but finish leads to onDestroy, which unregisters it.
            finish();
            return;
        }
        photos_pager = (ViewPager) ViewUtility.findViewById(this, R.id.photos_pager);
        photo_foot_ll = (LinearLayout) ViewUtility.findViewById(this, R.id.photo_foot_ll);
        currentshowtitle_tv = (TextView) ViewUtility.findViewById(this, R.id.currentshowtitle_tv);
        // Kept hidden until showViewData has data for it, so a failed or empty load never shows a
        // counter.
        currentshowtitle_tv.setVisibility(View.GONE);
        photo_loupan_title_tv = (TextView) ViewUtility.findViewById(this, R.id.photo_loupan_title_tv);
        kprogresslayout = (RelativeLayout) ViewUtility.findViewById(this, R.id.kprogresslayout);
        TextViewUtil.textInitData(photo_loupan_title_tv, loupanName);
        // The third argument passes this activity as the listener; its onClick handles the
        // down_image id.
        ViewUtility.findViewById(this, R.id.down_image, this);
        ViewUtility.findViewById(this, R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        louPanPhotosPagerAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
        photos_pager.setAdapter(louPanPhotosPagerAdapter);
        // Pages within 10 positions of the current one stay created, so swiping back and forth
        // between categories does not rebuild their fragments.
        photos_pager.setOffscreenPageLimit(10);
        photos_pager.setOnPageChangeListener(this);
        loadData();
    }

    private void loadData() {
        // The session id comes from the sessionId field, which is not declared in this class, and
        // the property id from the "expandId" extra.
        String url = String.format(Locale.CHINA, UrlConstant.GET_LOUPAN_PHOTO, sessionId, loupanId);
        QFOkHttpClient.postRequest(url, XPTUtils.getAddingHeader(), null, new QFJsonCallback<PhotoListResultV2>() {
            @Override
            public void onResponse(boolean isFromCache, PhotoListResultV2 result, Request request, @Nullable Response response) {
                showViewData(result);
            }

            @Override
            public Type getParseType() {
                return new TypeToken<PhotoListResultV2>() {
                }.getType();
            }

            // Nothing beyond the base handling runs here, so on failure the pager stays empty and
            // the counter stays hidden.
            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
            }
        });
    }

    /**
     * 显示视图数据
     * 
     * @param data
     */
    private void showViewData(PhotoListResultV2 data) {
        if (data == null || !data.isSuccess()) {// 加载失败
            return;
        }
        List<PhotoListResultV2.PhotoCategory> photoTypeInfos = data.result;
        if (ArrayUtils.isEmpty(photoTypeInfos)) {// 未加载到数据
            return;
        }
        // Looks for the category matching the "type" extra. With no match, or a null type, index
        // stays 0. It is found before the adapter gets its data, as the pager builds its pages then.
        for (int i = 0; i < photoTypeInfos.size(); i++) {
            if (photoTypeInfos.get(i).type.equals(type)) {
                index = i;
                break;
            }
        }
        // The adapter gets the data only after index is set, because getItem compares each
        // position with index to decide which page receives childIndex.
        louPanPhotosPagerAdapter.setPhotoTypeInfos(loupanId, photoTypeInfos);
        photo_foot_ll.removeAllViews();
        for (int i = 0; i < photoTypeInfos.size(); i++) {
            // Builds one tab per category and stores its position as the tag; a click moves the
            // pager to that position.
            TextView textView = (TextView) View.inflate(getApplicationContext(),
                    R.layout.xpt_item_textview_celect, null);
            textView.setText(photoTypeInfos.get(i).typeStr);
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photos_pager.setCurrentItem((int) textView.getTag());
                }
            });
            // The first tab is marked selected by default; onPageSelected later clears this and
            // marks the tab of whichever page becomes current.
            if (i == 0) {
                textView.setSelected(true);
            }
            photo_foot_ll.addView(textView);
        }
        photos_pager.setCurrentItem(index);
        // Page 0 is already current, so the pager reports no selection: report it, for the counter and download.
        if (index == 0) onPageSelected(0);
        currentshowtitle_tv.setVisibility(View.VISIBLE);
        // Example: with childIndex 0 and a chosen category holding 12 URLs, the text is "1/12"
        // followed by that category's typeStr. A String event can overwrite it later.
        String title = (childIndex + 1) + "/" + photoTypeInfos.get(index).urls.size() + photoTypeInfos.get(index).typeStr;
        currentshowtitle_tv.setText(title);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any String posted on the default EventBus replaces the counter text, on the main thread.
     */
    public void onEventMainThread(String event) {
        currentshowtitle_tv.setText(event);
    }

    /**
     * 
     * 内部类,ViewPager适配器
     */
    public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Starts empty, so getCount is 0 and the pager shows no pages until setPhotoTypeInfos is
         * called. The list given to setPhotoTypeInfos is kept by reference; a null list leaves the
         * previous one in place.
         */
        private List<PhotoListResultV2.PhotoCategory> photoTypeInfos = new ArrayList<>();
        private int loupanid;

        public ViewPagerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setPhotoTypeInfos(int loupanid, List<PhotoListResultV2.PhotoCategory> photoTypeInfos) {
            if (photoTypeInfos != null) {
                this.photoTypeInfos = photoTypeInfos;
            }
            this.loupanid = loupanid;
            notifyDataSetChanged();
        }

        @Override
        public ViewPagerImageFragment getItem(int arg0) {
            PhotoListResultV2.PhotoCategory photoTypeInfo = photoTypeInfos.get(arg0);
            return ViewPagerImageFragment.newInstance(photoTypeInfo, arg0,
                    index == arg0 ? childIndex : -1);
        }

        @Override
        public int getCount() {
            return photoTypeInfos.size();
        }
    }


    /**
     * Stores the URL of the image being shown; the download button uses the last one received.
     */
    public void onEventMainThread(EventUrl event) {
        currentUrl = event.getUrl();
    }

    private String currentUrl;

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int arg0) {
        System.out.println("onPageSelected=onPageSelected=" + arg0);
        final int count = photo_foot_ll.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                if (i == arg0) {
                    photo_foot_ll.getChildAt(i).setSelected(true);
                } else {
                    photo_foot_ll.getChildAt(i).setSelected(false);
                }
            }
        }
        EventBus.getDefault().post(new PhotosGroupEvent(arg0));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.down_image:
                // No download happens until an EventUrl has been received.
                if (currentUrl == null) {
                    return;
                }
                // Loads the image asynchronously and saves it only when loading succeeds. The file
                // name comes from XPTUtils.generate applied to the URI, plus ".jpg".
                ImageLoader.getInstance().loadImage(currentUrl, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        saveBitmapFile(XPTUtils.generate(imageUri) + ".jpg", loadedImage);
                    }
                });
                break;
        }
    }

    public void saveBitmapFile(String filename, Bitmap bitmap) {
        // Nothing is saved unless external storage is mounted. Files go to the "tmp" folder under
        // the storage root.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdfile = Environment.getExternalStorageDirectory();
            File filedir = new File(sdfile, "tmp/");
            if (!filedir.exists()) {
                filedir.mkdirs();
            }
            File file = new File(filedir, filename);
            try {
                // If the file is already there it is not rewritten. The return also skips the
                // media-scanner broadcast below.
                if (file.exists()) {
                    ToastHelper.ToastLg("文件已经保存在" + file.getPath(), getApplicationContext());
                    return;
                }
                file.createNewFile();
                System.out.println();
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                // Writes the file as JPEG at quality 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                ToastHelper.ToastLg("保存至" + file.getPath() + "成功", getApplicationContext());
            } catch (IOException e) {
                // On an IOException no success toast is shown, but the broadcast after the catch
                // is still sent.
                e.printStackTrace();
                System.out.println(e);
            }
            // 最后通知图库更新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
        }
    }

}
