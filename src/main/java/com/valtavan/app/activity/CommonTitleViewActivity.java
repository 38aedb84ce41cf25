package com.valtavan.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.adapter.TilteViewAdapter;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.constant.Extras;

import java.util.ArrayList;

public class CommonTitleViewActivity extends BaseActivity implements View.OnClickListener{
    private ArrayList<String> titleList;
    private ArrayList<String> subTilteList;
    private String mTitle;
    private ListView lvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_one_value);
        initData();
        initView();
    }


    private void initData() {
        mTitle = (String) getIntent().getSerializableExtra(
                Extras.STRING_KEY);
        titleList = getIntent().getStringArrayListExtra(
                Extras.LIST_KEY);
        subTilteList = getIntent().getStringArrayListExtra(
                Extras.OTHER_LIST_KEY);
    }


    private void initView() {
        if (!TextUtils.isEmpty(mTitle)) {
            ((TextView) findViewById(R.id.tv_title)).setText(mTitle);
        }
        findViewById(R.id.btnCancel).setOnClickListener(this);
        lvResult = (ListView) findViewById(R.id.lv_result);
        TilteViewAdapter adapter = new TilteViewAdapter(getApplicationContext(), titleList,subTilteList);
        lvResult.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                SystemUtil.goBack(this);
                break;
        }
    }
}
