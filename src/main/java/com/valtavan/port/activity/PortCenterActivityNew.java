/*
 * Hosts PortCenterFragmentNew: loads the shared activity_fragment_base layout and adds a new
 * fragment instance into its simple_fragment container on each onCreate.
 */
package com.valtavan.port.activity;

import android.os.Bundle;

import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.erp.fragment.PortCenterFragmentNew;

public class PortCenterActivityNew extends BaseActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_base);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.simple_fragment, PortCenterFragmentNew.newInstance())
                .commit();
    }
}
