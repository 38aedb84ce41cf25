/*
 * Shows one head image from the URL in the STRING_KEY extra under a fixed title. The image goes
 * through the shared imageLoader with options that show the large default head while loading, for
 * an empty URL and when loading fails, and that cache it in memory and on disk.
 */
package com.valtavan.erp.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.constant.Extras;

public class HeadActivity extends BaseActivity {

    private String mImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head);
        mImageUrl = getIntent().getStringExtra(Extras.STRING_KEY);
        TextView tvTitle = (TextView) findViewById(R.id.tvTopTitle);
        tvTitle.setText("个人头像");
        ImageView ivHead = (ImageView) findViewById(R.id.iv_head);


        String mDimenUrl = mImageUrl;
        imageLoader.displayImage(mDimenUrl, ivHead, options);
    }

    /**
     * Built as a field initializer, so the options already exist when onCreate passes them to
     * displayImage.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder().
            showStubImage(R.drawable.default_head_large).
            showImageForEmptyUri(R.drawable.default_head_large).
            showImageOnFail(R.drawable.default_head_large).
            cacheInMemory(true).cacheOnDisc(true).
            bitmapConfig(Bitmap.Config.ARGB_8888).
            build();
}
