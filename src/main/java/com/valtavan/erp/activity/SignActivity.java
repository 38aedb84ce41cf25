/*
 * Screen for editing the user's personal signature: the current text arrives as an intent extra
 * and prefills the edit box, and the submit button posts the trimmed text to the ERP person edit
 * endpoint. On success the screen closes, logs an analytics event, shows a toast and posts the new
 * signature on EventBus; on a request exception only the request dialog is dismissed.
 */
package com.valtavan.erp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.network.QFBaseOkhttpRequest;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.common.util.UmengAnalysisUtil;
import com.valtavan.constant.ERPUrls;
import com.valtavan.constant.Extras;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.model.PortReturnResult;
import com.valtavan.port.util.PortUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventMessage;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个性签名的activity
 */
public class SignActivity extends BaseActivity {

    private EditText mEtSign;
    private ModelWrapper.PermissionSet set;
    private String sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);

        // A missing or empty extra leaves the edit box blank.
        sign = getIntent().getStringExtra(Extras.STRING_KEY);
        set = PortUtil.getPermission(loginData);
        mEtSign = (EditText) findViewById(R.id.et_sign);
        if (!TextUtils.isEmpty(sign)) {
            mEtSign.setText(sign);
        }
        TextView tvTopTitle = (TextView) findViewById(R.id.tvTopTitle);

        tvTopTitle.setText("个性签名");
        Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setVisibility(View.VISIBLE);
        btnSubmit.setText("确定");
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSign();
            }
        });
    }

    public void submitSign() {
        // ip is held by the base activity and is used as the prefix for the endpoint path.
        String url = this.ip + ERPUrls.person_edi_uri;
        QFBaseOkhttpRequest<Void> request = new QFBaseOkhttpRequest<Void>(this, url,
                0) {
            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<Void>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                // 原生json
                Map<String, String> signParms = new HashMap();
                // The body is encoded twice: person holds a JSON string, and the whole map is
                // serialized again under params. For the text hi, person is {"sign":"hi"} and
                // params becomes {"person":"{\"sign\":\"hi\"}"}.
                signParms.put("person", setErpPersonJson());
                // Gson转换
                Map<String, String> parms = new HashMap();
                String signP = new Gson().toJson(signParms);
                parms.put("params", signP);
                return parms;
            }

            @Override
            protected void onNormalResult(PortReturnResult<Void> data) {
                // Only a succeeded result closes the screen; a failed result leaves it open with
                // no message shown here. finish() only schedules the close, so mEtSign can still
                // be read for the EventBus message.
                if (data.isSucceed()) {
                    finish();
                    // 编辑签名
                    UmengAnalysisUtil.onEvent(SignActivity.this, "ucenter_editMotto");
                    ToastHelper.ToastSht("签名更改成功", getApplicationContext());
                    // 发布更改签名消息
                    EventBus.getDefault().post(new EventMessage.ModifySignSuccess(mEtSign.getText().toString().trim()));
                }
            }

            @Override
            protected void handleException(Exception ex) {
                // On a request exception only the progress dialog is dismissed, and the screen
                // stays open so the user can submit again.
                canceRequestDialog();
            }
        };
        request.execute();
    }

    /**
     * 获取个性签名使用json
     */
    private String setErpPersonJson() {
        // Stays "" if building the JSON throws, in which case the request sends an empty person
        // string.
        String json = "";
        try {
            JSONObject person = new JSONObject();
            person.put("sign", mEtSign.getText().toString().trim());
            json = person.toString();
            MyLogger.getLogger().i(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
