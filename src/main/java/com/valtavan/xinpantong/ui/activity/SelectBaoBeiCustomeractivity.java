/*
 * Screen for choosing a customer to report. Tapping the search icon asks for the contacts
 * permission under request code 133, which is checked in both callbacks. When it is granted, a
 * CustomerSearchFragment opens over the whole window and can be closed with Back. When it is
 * denied, checkDeniedPermissionsNeverAskAgain is called with an explanatory string.
 */
package com.valtavan.xinpantong.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zenrorex.redpoint.R;
import com.valtavan.common.permission.EasyPermissions;
import com.valtavan.xinpantong.ui.fragment.CustomerSearchFragment;

import java.util.List;

/**
 * 选择报备客户
 */
public class SelectBaoBeiCustomeractivity extends BaseActivity implements EasyPermissions.PermissionCallback {
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.xpt_activity_selectcustomer_tab);
        setTitleName("选择报备客户");
        setShowBack();
        setRightImageSrc(R.drawable.search_selector);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRightTitleBarClick() {
        // The search screen opens only from onPermissionGranted, not from this click.
        EasyPermissions.requestPermissions(this, 133, new String[]{Manifest.permission.READ_CONTACTS});
    }

    private void rightClick() {
        Fragment fragment = new CustomerSearchFragment();
        // It is added to android.R.id.content, the window's root content view, so it covers this
        // screen's whole layout.
        getSupportFragmentManager().beginTransaction().addToBackStack(null)
                .add(android.R.id.content, fragment, "CustomerSearchFragment")
                .commit();
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        if (requestCode == 133) {
            rightClick();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        if (requestCode == 133) {
            EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                    getString(R.string.tip_for_read_contact), perms);
        }
    }
}
