/*
 * Extends the shared main screen: it swaps the first tab for the ERP home fragment, starts an
 * analysis service when login data exists and handles the home tab's scan flow. A scan result
 * passes from onActivityResult to onScanResult, which turns a token URL into a web-login
 * confirmation screen. Permission results requested by that fragment are routed back to it, and
 * the storage grant sets up file access and preference defaults.
 */
package com.valtavan.erp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.valtavan.app.base.CaptureActivity;
import com.valtavan.app.base.LoginWebConfirmActivity;
import com.valtavan.erp.fragment.ERPMainFragmentV421;
import com.valtavan.erp.fragment.NotificationFragment;
import com.valtavan.im.util.FileAccessor;
import com.valtavan.im.util.preference.ECPreferences;
import com.valtavan.service.QFAnalysisService;
import com.valtavan.xinpantong.ui.activity.XPTReactFragmentActivity;

import java.util.List;

/**
 * ERP 主界面：首页为 ERPMainFragmentV421，其余标签与新房通主界面相同
 */
public class ERPMainActivityV400 extends XPTReactFragmentActivity implements NotificationFragment.MsgChangeCallBack {
    /** 扫一扫的请求码（ERPMainFragmentV421 发起） */
    private static final int REQUEST_SCAN = 100;
    /**
     * Request code for the storage permission handled in onPermissionGranted; other codes go to
     * the parent.
     */
    private static final int PERMISSION_STORAGE = 127;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service starts only when the inherited login data exists, and it receives the ERP
        // host and session id.
        if (loginData != null) {
            Intent analysis = new Intent(this, QFAnalysisService.class);
            analysis.putExtra("url", loginData.ERPHost);
            analysis.putExtra("sessionId", loginData.sessionId);
            startService(analysis);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent before login reads it.
        setIntent(intent);
        login(intent);
    }

    @Override
    public void showOrAddFragment(FragmentTransaction fragmentTransaction, int position) {
        if (position != 0) {
            super.showOrAddFragment(fragmentTransaction, position);
            return;
        }
        // Looking up by tag reuses a fragment that already exists instead of adding a second copy.
        Fragment fragment = fm.findFragmentByTag(TAG_LIST[0]);
        if (fragment == null) {
            fragmentTransaction.add(com.zenrorex.redpoint.R.id.simple_fragment, ERPMainFragmentV421.newInstance(), TAG_LIST[0]);
        } else {
            fragmentTransaction.show(fragment);
        }
    }

    @Override
    public void updateUnreadCount(int count) {
        setUnreadCountText(count);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SCAN) {
            // Cancelled scans or a null data intent are dropped, and the scan request never
            // reaches the parent either way.
            if (resultCode == RESULT_OK && data != null) {
                onScanResult(data.getStringExtra(CaptureActivity.EXTRA_RESULT));
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 网页登录二维码：http://ip:port/...?token=xxx，确认后在 LoginWebConfirmActivity 完成登录
     */
    private void onScanResult(String text) {
        Uri uri = TextUtils.isEmpty(text) ? null : Uri.parse(text);
        // Opaque URIs such as mailto: have no query to read, so they count as unrecognized; since
        // token is null whenever uri is null, the authority check below is never reached with a
        // null uri.
        String token = uri == null || uri.isOpaque() ? null : uri.getQueryParameter("token");
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(uri.getEncodedAuthority())) {
            ToastSht("无法识别的二维码");
            return;
        }
        Intent intent = new Intent(this, LoginWebConfirmActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("ipport", uri.getEncodedAuthority());
        startActivity(intent);
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> list) {
        if (requestCode == PERMISSION_STORAGE) {
            // Only this request code sets up file access and preference defaults; any other grant
            // goes to the parent.
            FileAccessor.initFileAccess();
            ECPreferences.loadDefaults();
        } else {
            super.onPermissionGranted(requestCode, list);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] results) {
        // A request made by a fragment carries its index in the high 16 bits; the home tab's scan
        // permission is the only one asked that way here.
        if ((requestCode >> 16) != 0) {
            Fragment fragment = fm.findFragmentByTag(TAG_LIST[0]);
            if (fragment != null) {
                // The mask restores the fragment's own request code, e.g. 0x10007 arrives as 7;
                // the parent is skipped, and the result is dropped when the home fragment is not
                // found.
                fragment.onRequestPermissionsResult(requestCode & 0xffff, permissions, results);
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, results);
    }
}
