/*
 * Feedback screen: submit is enabled only once the text reaches 4 characters, and submitting posts
 * the text with app version and platform to the feedback endpoint. Length is checked twice: the
 * text watcher sets the button state, and confirmSubmit repeats the minimum and adds the
 * 200-character maximum. A request dialog covers the call; success finishes the screen, while a
 * failed result or a network error keeps it open with a toast.
 */
package com.valtavan.app.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.valtavan.common.network.QFJsonCallback;
import com.valtavan.common.network.QFOkHttpClient;
import com.valtavan.common.util.Utils;
import com.valtavan.constant.PortUrls;
import com.valtavan.port.model.PortReturnResult;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 意见反馈
 */

public class SmartIdeasActivity extends BaseActivity implements View.OnClickListener {

	TextView tvSubmit, tvTopTitle;
	EditText etContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_smart_idea);
		tvSubmit = (TextView) findViewById(R.id.tvSubmit);
		tvTopTitle = (TextView) findViewById(R.id.tvTopTitle);
		etContent = (EditText) findViewById(R.id.etContent);
		tvSubmit.setOnClickListener(this);
		tvTopTitle.setText("意见反馈");
		// Starts disabled because empty text is below the minimum and the watcher only reacts to
		// edits.
		tvSubmit.setEnabled(false);
		etContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Counts Java chars, so "abc" keeps the button disabled and "abcd" enables it,
				// whether the letters are Chinese or Latin.
				if (s.toString().length() < 4) {
					tvSubmit.setEnabled(false);
				} else {
					tvSubmit.setEnabled(true);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvSubmit:
				confirmSubmit();
				break;
		}
	}


	private void confirmSubmit() {
		String s = etContent.getText().toString();
		// The upper bound is enforced only here, so 201 chars leave the button enabled but show
		// the too-long toast.
		if (s.length() < 4) {
			ToastLg("请填写至少4个汉字的产品意见之后再进行提交");
			return;
		} else if (s.length() > 200) {
			ToastLg("字数不能超过200个");
			return;
		}
		String url = getIp() + PortUrls.port_feedback_o2o;
		Map<String, String> params = new HashMap<>();
		// sessionId travels as its own form field, while the feedback fields are JSON-encoded into
		// the single "params" field.
		params.put("sessionId", sessionId);
		Map map = new HashMap();
		map.put("description", s);
		map.put("appVersion", Utils.getLocalVersion(this));
		map.put("appType", "Android");
		String json = new Gson().toJson(map);
		params.put("params", json);
		showRequestDialog(this, "提交反馈中...");
		QFOkHttpClient.postRequest(
				url, params, new QFJsonCallback<PortReturnResult<String>>() {
					@Override
					public Type getParseType() {
						// The anonymous TypeToken keeps the generic type, so the body parses as
						// PortReturnResult<String>.
						return new TypeToken<PortReturnResult<String>>() {
						}.getType();
					}

					@Override
					public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
						super.onError(isFromCache, call, response, e);
						ToastLg("网络出现异常");
						canceRequestDialog();
					}

					@Override
					public void onResponse(boolean isFromCache, PortReturnResult<String> stringPortReturnResult, Request request, @Nullable Response response) {
						// The dialog is dismissed on both the error and the response path before
						// any toast.
						canceRequestDialog();
						if (stringPortReturnResult.isSucceed()) {
							ToastLg(getString(R.string.your_ideas_has_received));
							// Only a successful result closes the screen; on failure the typed
							// text stays for another try.
							finish();
						} else {
							ToastLg(getString(R.string.feed_back_error));
						}
					}
				});
	}
}
