/*
 * Adds an optional title bar to the app's base activity. Once a layout is set, its left and right
 * title icons get this activity as click listener, and onClick routes taps to onLeftTitleBarClick
 * (back by default) or to the empty onRightTitleBarClick hook. Each setter looks its view up on
 * every call and skips any id the layout lacks, so layouts without a title bar work unchanged.
 * Permission results go to EasyPermissions only when the subclass implements its callback.
 */
package com.valtavan.xinpantong.ui.activity;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavan.common.permission.EasyPermissions;
import com.zenrorex.redpoint.R;

/**
 * 新房模块页面的基类：在应用 BaseActivity 之上加标题栏（左图标、标题、右图标，可缺省），
 * 并把权限结果转给实现了 EasyPermissions.PermissionCallback 的页面。
 */
public class BaseActivity extends com.valtavan.app.base.BaseActivity implements View.OnClickListener {

    @Override
    public void setContentView(int layoutResID) {
        // Listeners are attached only after super has set the content, because findViewById finds
        // nothing before then. Icons the layout lacks are skipped.
        super.setContentView(layoutResID);
        View left = findViewById(R.id.titlebar_left_imageview);
        if (left != null) left.setOnClickListener(this);
        View right = findViewById(R.id.titlebar_right_imageview);
        if (right != null) right.setOnClickListener(this);
    }

    public void setTitleName(String title) {
        TextView tv = (TextView) findViewById(R.id.titlebar_title);
        if (tv != null) tv.setText(title);
    }

    /** 左侧图标并显示 */
    public void setLeftImageSrc(int resId) {
        ImageView iv = (ImageView) findViewById(R.id.titlebar_left_imageview);
        if (iv != null) {
            iv.setImageResource(resId);
            // Setting a source also makes the icon visible, so an icon hidden in the layout
            // appears once an image is given.
            iv.setVisibility(View.VISIBLE);
        }
    }

    /** 右侧图标并显示 */
    public void setRightImageSrc(int resId) {
        ImageView iv = (ImageView) findViewById(R.id.titlebar_right_imageview);
        if (iv != null) {
            iv.setImageResource(resId);
            iv.setVisibility(View.VISIBLE);
        }
    }

    /** 左侧显示返回图标 */
    public void setShowBack() {
        setLeftImageSrc(R.drawable.btn_back_selector);
    }

    public void showRightImageView() {
        View right = findViewById(R.id.titlebar_right_imageview);
        if (right != null) right.setVisibility(View.VISIBLE);
    }

    public void hideRightImageView() {
        View right = findViewById(R.id.titlebar_right_imageview);
        if (right != null) right.setVisibility(View.GONE);
    }

    /** 标题栏左侧点击，默认返回 */
    public void onLeftTitleBarClick() {
        // Default left action; subclasses override it to replace going back.
        onBackPressed();
    }

    /** 标题栏右侧点击，子类处理 */
    protected void onRightTitleBarClick() {
    }

    @Override
    public void onClick(View v) {
        // Routing compares ids, not view references.
        if (v.getId() == R.id.titlebar_left_imageview) onLeftTitleBarClick();
        else if (v.getId() == R.id.titlebar_right_imageview) onRightTitleBarClick();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Pages without the callback get only the superclass handling.
        if (this instanceof EasyPermissions.PermissionCallback) {
            EasyPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }
}
