/*
 * Shows the user's head picture at a larger size, loading the URL from the launching Intent after
 * its {size} placeholder is replaced with UrlConstant.ImgSize_800_600.
 */
package com.valtavan.erp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.xinpantong.constant.UrlConstant;

public class MyCenterHeadPictureLook extends BaseActivity implements View.OnClickListener {
    private Button mBtnChangeHead;
    private ImageView mIvHeadPicture;

    String headPictureUrl;

    private String headImageURL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_center_head_picture_look);

        // Same extra key that MyCenterHeadPicture reads, so both screens can be launched with one
        // Intent shape.
        headPictureUrl = getIntent().getStringExtra("headPictureUrl");
        initView();
    }

    private void initView() {

        mIvHeadPicture = (ImageView) this.findViewById(R.id.iv_my_center_head_picture);
        // A null or empty URL leaves the ImageView showing its layout default.
        if (!TextUtils.isEmpty(headPictureUrl)) {
            String imageurl = headPictureUrl.replace("{size}",
                    UrlConstant.ImgSize_800_600);
            imageLoader.displayImage(imageurl, mIvHeadPicture);
        }
        mBtnChangeHead = (Button) this.findViewById(R.id.btn_my_center_head_look_change);
    }

    @Override
    public void onClick(View v) {
    }
}
