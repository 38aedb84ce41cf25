package com.valtavan.erp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.util.Utils;
import com.valtavan.tinker.util.TinkerManager;

public class AboutActivity extends BaseActivity {

    private TextView tvVersion;
    private Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        init();
    }

    private void init() {
        TextView tvTitle = (TextView) findViewById(R.id.tvTopTitle);
        tvTitle.setText(R.string.app_name);
        tvVersion = (TextView) findViewById(R.id.tvVersion);

        String pVersion = TinkerManager.getCurrentPatchVersion();  //补丁版本
        StringBuilder pv = new StringBuilder();
        // A non-empty patch version is shown after a space with its dots removed: "1.2" gives "
        // 12". Without a patch the text is just the local version plus " for Android".
        if (!TextUtils.isEmpty(pVersion)) {
            pv.append(" ");
            String pV = pVersion.replace(".", "");
            pv.append(pV);
        }
        tvVersion.setText(Utils.getLocalVersion(this) + (TextUtils.isEmpty(pv) ?
                "" : pv.toString())
                + " for Android");
    }
}
