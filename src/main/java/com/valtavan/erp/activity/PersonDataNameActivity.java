/*
 * Edits the user's name. The field is prefilled from the "agentinfo" extra, and submit rejects an
 * empty trimmed name. Otherwise the name is posted as "name" to the name port behind a progress
 * dialog. On a successful reply the screen returns RESULT_OK and finishes, attaching
 * personDataName only when the name differs from the old one.
 */
package com.valtavan.erp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.network.QFBaseOkhttpRequest;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.constant.PortUrls;
import com.valtavan.port.model.AgentInfo2;
import com.valtavan.port.model.PortReturnResult;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class PersonDataNameActivity extends BaseActivity {
	private EditText mName;
	private TextView mTvTopTitle;
	private Button mBtnSubmit;
	private AgentInfo2 mAgentInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		setContentView(R.layout.activity_person_data_name);
		super.onCreate(savedInstanceState);
		// mAgentInfo may be null; then nothing is prefilled and the result never carries a name
		// extra.
		mAgentInfo = (AgentInfo2) getIntent().getSerializableExtra("agentinfo");
		initView();
		initData();
	}
	
	private void initView(){
		mName = (EditText) findViewById(R.id.et_person_data_name);
		mTvTopTitle = (TextView) findViewById(R.id.tvTopTitle);
		mTvTopTitle.setText("修改姓名");
		mBtnSubmit = (Button) findViewById(R.id.btnSubmit);
		mBtnSubmit.setText("提交");
		mBtnSubmit.setVisibility(View.VISIBLE);
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The trimmed text is what gets checked and sent, so a field holding only spaces
				// counts as empty.
				if(checkName(mName.getText().toString().trim())){
					commitName();
				}
			}
		});
	}
	
	private void initData(){
		if(mAgentInfo != null){
			if(!TextUtils.isEmpty(mAgentInfo.getName())){
				mName.setText(mAgentInfo.getName());
			}
		}
	}
	protected void commitName() {
		showRequestDialog("提交中...");
        // Request type 1 and a PortReturnResult<String> parse type, the same as on the
        // authentication screen.
        QFBaseOkhttpRequest<String> request = new QFBaseOkhttpRequest<String>(this, portIp + PortUrls.getProjectName() + PortUrls.port_person_name, 1) {
            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<String>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("name", mName.getText().toString().trim());
                return map;
            }

            @Override
            protected void onNormalResult(PortReturnResult<String> response) {
                if(response.isSucceed()){
                    MyLogger.getLogger().i("姓名修改成功");
					Intent intent = new Intent();
                    // With an old name "abc", submitting "abc" returns RESULT_OK without
                    // personDataName. Submitting "abd", or any name over an empty old one, sets
                    // it.
                    if(mAgentInfo != null){
						if(!TextUtils.isEmpty(mAgentInfo.getName())){
							if(!mAgentInfo.getName().equals(mName.getText().toString().trim())){
								intent.putExtra("personDataName", mName.getText().toString().trim());
							}
						}else{
							intent.putExtra("personDataName", mName.getText().toString().trim());
						}
					}
					setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        };
        request.execute();
	}

	/**
	 * Only emptiness is checked; any non-empty trimmed text passes.
	 */
	private boolean checkName(String username){
		if(TextUtils.isEmpty(username)){
			ToastHelper.ToastSht("请输入姓名", getApplicationContext());
			mName.requestFocus();
			return false;
		}
		return true;
	}
}
