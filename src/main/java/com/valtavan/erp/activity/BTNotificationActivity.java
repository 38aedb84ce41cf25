package com.valtavan.erp.activity;

import android.os.Bundle;

import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.erp.fragment.NotificationFragment;
import com.valtavan.erp.util.ERPUtil;
import com.valtavan.qservice.BaseServiceUtil;

public class BTNotificationActivity extends BaseActivity implements NotificationFragment.MsgChangeCallBack
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_base);

        // commitAllowingStateLoss does not throw if the activity state was already saved; the
        // fragment change may then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.simple_fragment, NotificationFragment.newInstance(true)).commitAllowingStateLoss();
    }

    @Override
    public void updateUnreadCount(int count)
    {
        // The key includes the person ID, so each logged-in person keeps their own unread count.
        BaseServiceUtil.saveInt(ERPUtil.genUnreadCountKey(loginData.personId), count);
    }
}
