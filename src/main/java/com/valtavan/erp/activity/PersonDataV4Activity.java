/*
 * Shows one person's profile, either the person whose id arrives as the intent's string extra or,
 * when that is empty, the logged-in user. getErpData fetches the base info first, and only on
 * success does it start getAddressBookDetailData for the extension, QQ and WeChat fields. Both
 * results are kept in fields that the click handlers read later to send SMS, call, copy text or
 * open the head image. Signature editing is offered only on the user's own profile, and a
 * ModifySignSuccess EventBus event refreshes the shown signature. The subscription lasts from
 * onCreate to onDestroy.
 */
package com.valtavan.erp.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.network.QFBaseOkhttpRequest;
import com.valtavan.common.network.QFJsonCallback;
import com.valtavan.common.network.QFOkHttpClient;
import com.valtavan.common.permission.EasyPermissions;
import com.valtavan.common.util.DisplayUtil;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.common.util.TelephoneUtil;
import com.valtavan.common.util.UmengAnalysisUtil;
import com.valtavan.common.widget.CircleImageView;
import com.valtavan.common.widget.TelTextView;
import com.valtavan.constant.ERPUrls;
import com.valtavan.constant.Extras;
import com.valtavan.erp.model.PersonImageBean;
import com.valtavan.erp.model.ReturnResult;
import com.valtavan.erp.model.WorkmateBean;
import com.valtavan.erp.qenum.CommonQueryType;
import com.valtavan.erp.util.AgentUtil;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.model.PortReturnResult;
import com.valtavan.port.util.PortUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class PersonDataV4Activity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallback {
    private TextView mTvTopTitle;
    private CircleImageView mCivHead;
    private LinearLayout mLlSign;
    private LinearLayout mLlLevelName;//等级
    private TextView mTvName;
    private TextView mTvCity;
    private TextView mTvBranch;
    private TextView mTvLevelName;
    private TelTextView mTvPhone;//手机号
    private TextView mTvShortPhone;//分机号
    private TextView mTvQQ;
    private TextView mTvWechat;
    /**
     * Base info from the first request. Its id drives the detail request, its cell number feeds
     * SMS and calls, and it stays null until that response succeeds.
     */
    private WorkmateBean mPersonalBean;
    /**
     * Detail from the second request; only the extension, QQ and WeChat values are read from it.
     */
    private WorkmateBean mWorkmateBean;
    /**
     * URL of the first image that has a non-null URL. It is passed to HeadActivity and is null
     * until the base info has loaded.
     */
    private String mHeadUrl;//头像
    private TextView mTvSign;
    ImageView mSignImage;
    ModelWrapper.LoginAllData mLoginData;
    /**
     * Id from the intent; an empty value means the profile being shown is the logged-in user's
     * own.
     */
    String personId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_data_v4);
        // Paired with the unregister in onDestroy, so sign-change events reach onEventMainThread
        // only while this activity exists.
        EventBus.getDefault().register(this);
        initView();
        initData();
        // Order matters: initData toggles mSignImage, which initView creates, and getErpData reads
        // the personId that initData sets.
        getErpData();
    }

    private void initView() {
        mLoginData = PortUtil.getLoginAllData();
        mTvTopTitle = (TextView) findViewById(R.id.tvTopTitle);
        mCivHead = (CircleImageView) findViewById(R.id.iv_head);
        mLlSign = (LinearLayout) findViewById(R.id.ll_sign);
        mLlLevelName = (LinearLayout) findViewById(R.id.ll_level_name);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvCity = (TextView) findViewById(R.id.tv_city);
        mTvBranch = (TextView) findViewById(R.id.tv_branch);
        mTvLevelName = (TextView) findViewById(R.id.tv_level_name);
        mTvPhone = (TelTextView) findViewById(R.id.tv_phone);
        mTvShortPhone = (TextView) findViewById(R.id.tv_short_phone);
        mTvShortPhone.setOnClickListener(this);
        mTvQQ = (TextView) findViewById(R.id.tv_qq);
        mTvQQ.setOnClickListener(this);
        mTvWechat = (TextView) findViewById(R.id.tv_weixin);
        mTvWechat.setOnClickListener(this);
        mCivHead.setOnClickListener(this);
        (findViewById(R.id.iv_call)).setOnClickListener(this);
        (findViewById(R.id.iv_sms)).setOnClickListener(this);
        // The edit icon is built in code and appended to the sign row; setSignData later inserts
        // the text at index 0, so the icon stays last.
        mSignImage = new ImageView(this);
        mSignImage.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 30), ViewGroup.LayoutParams.WRAP_CONTENT));
        mSignImage.setImageResource(R.drawable.sign_edit);
        mLlSign.addView(mSignImage);
    }

    private void initData() {
        personId = getIntent().getStringExtra(Extras.STRING_KEY);

        // For another person's profile the icon is hidden and the row gets no click listener, so
        // only one's own signature can be edited.
        if (!TextUtils.isEmpty(personId)) {
            mSignImage.setVisibility(View.GONE);
        } else {
            mSignImage.setVisibility(View.VISIBLE);
            mLlSign.setOnClickListener(this);
        }
    }

    /**
     * 获取个人基本信息
     */
    private void getErpData() {
        Map<String, String> parms = new HashMap<String, String>();
        parms.put("sessionId", sessionId);
        parms.put("code", "getPersonBaseInfo"); /* 接口标识 */
        parms.put("queryType", CommonQueryType.OBJECT.name());
        Map<String, String> jsonParms = new HashMap<>();
        // Example: an intent carrying "42" queries id 42; no extra falls back to the logged-in
        // person's id.
        if (!TextUtils.isEmpty(personId)) {
            jsonParms.put("id", personId);
        } else {
            jsonParms.put("id", loginData.personId);
        }
        jsonParms.put("pageType", "INFO");
        parms.put("params", new Gson().toJson(jsonParms)); /* 参数json字符串 */
        // The response is parsed as ReturnResult<WorkmateBean> using the type that getParseType
        // returns.
        QFOkHttpClient.postRequest(ip + ERPUrls.query_uri, parms, new QFJsonCallback<ReturnResult<WorkmateBean>>() {
            @Override
            public Type getParseType() {
                return new TypeToken<ReturnResult<WorkmateBean>>() {
                }.getType();
            }

            @Override
            public void onResponse(boolean isFromCache, ReturnResult<WorkmateBean> result, Request request, @Nullable Response response) {
                if (result.isSucceed()) {
                    mPersonalBean = result.getData();
                    // The detail request reads mPersonalBean.getId(), so it and the view filling
                    // run only when data came back.
                    if (mPersonalBean != null) {
                        getAddressBookDetailData();
                        setData();
                    }
                } else {
                    result.showPromptAndSkip(self);
                }
            }
        });
    }

    private void setData() {
        mTvTopTitle.setText("个人资料");
        // mPersonalBean is dereferenced here before the null check below; the only caller invokes
        // this after confirming it is non-null.
        if (!TextUtils.isEmpty(mPersonalBean.getSign())) {
            setSignData();
        }

        if (mPersonalBean != null) {
            mTvName.setText(mPersonalBean.getName());
            mTvCity.setText(mPersonalBean.getCity());
            mTvBranch.setText(mPersonalBean.getOrgName());
            mTvPhone.setText(mPersonalBean.getCell());
            // The level row shows only when the person's evaluation switch is on and the logged-in
            // user is not a store manager; an empty level name shows "- -".
            if (mPersonalBean.evaluationSwitch && !mLoginData.isSTOREMANAGER()) {
                mLlLevelName.setVisibility(View.VISIBLE);
                mTvLevelName.setText(TextUtils.isEmpty(mPersonalBean.levelName) ? "- -" : mPersonalBean.levelName);
            } else {
                mLlLevelName.setVisibility(View.GONE);
            }
            setHead();
        }
    }

    private void setHead() {
        ArrayList<PersonImageBean> personImages = mPersonalBean.getPersonImages();
        // Takes the first image whose URL is non-null, even if that URL is empty.
        if (personImages != null && personImages.size() >= 0) {
            for (int i = 0; i < personImages.size(); i++) {
                PersonImageBean personImageBean = personImages.get(i);
                if (personImageBean.getUrl() != null) {
                    mHeadUrl = personImageBean.getUrl();
                    break;
                }
            }
        }
        // An empty or missing URL leaves the head view showing whatever the layout provides.
        if (!TextUtils.isEmpty(mHeadUrl)) {
            imageLoader.displayImage(mHeadUrl, mCivHead);
        }
    }

    /**
     * 通讯录详情
     */
    private void getAddressBookDetailData() {
        QFBaseOkhttpRequest<WorkmateBean> request = new QFBaseOkhttpRequest<WorkmateBean>(this, ip + ERPUrls.query_uri,
                0) {

            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<WorkmateBean>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("code", "addressBookDetail");
                params.put("queryType", CommonQueryType.OBJECT.name());
                Map<String, String> jsonParms = new HashMap<>();
                // Uses the id returned by the base-info call rather than personId, so this also
                // works when personId was empty.
                jsonParms.put("id", mPersonalBean.getId());
                params.put("params", new Gson().toJson(jsonParms));
                return params;
            }

            @Override
            protected void onNormalResult(PortReturnResult<WorkmateBean> result) {
                if (result.isSucceed()) {
                    mWorkmateBean = result.getData();
                    UmengAnalysisUtil.onEvent(self, "addbook_detail");
                    if (mWorkmateBean != null) {
                        // Empty values show "- -", and the copy clicks then copy that placeholder
                        // text as it is.
                        mTvShortPhone.setText(TextUtils.isEmpty(mWorkmateBean.getShortNumber()) ? "- -" : mWorkmateBean.getShortNumber());
                        mTvQQ.setText(TextUtils.isEmpty(mWorkmateBean.getQq()) ? "- -" : mWorkmateBean.getQq());
                        mTvWechat.setText(TextUtils.isEmpty(mWorkmateBean.getWexin()) ? "- -" : mWorkmateBean.getWexin());
                    }
                } else {
                    result.showPromptAndSkip(self);
                }
            }
        };
        request.execute();
    }

    private void setSignData() {
        mTvSign = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvSign.setLayoutParams(layoutParams);
        mTvSign.setGravity(Gravity.CENTER);
        mTvSign.setTextColor(getResources().getColor(R.color.color_9D9BA1));
        mTvSign.setTextSize(14);
        // Leaves room for the 30dp edit icon. For example, a 300px row at 2x density gives 300 −
        // 60 = 240px.
        mTvSign.setMaxWidth(mLlSign.getWidth() - DisplayUtil.dip2px(this, 30));
        mTvSign.setText(mPersonalBean != null ? mPersonalBean.getSign() : null);
        // Inserted at index 0 so the text sits before the edit icon added in initView.
        mLlSign.addView(mTvSign, 0);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btnBack:
                SystemUtil.goBack(this);
                break;
            case R.id.iv_sms:
                // Does nothing until the base info has loaded with a non-empty cell number.
                if (mPersonalBean != null && !TextUtils.isEmpty(mPersonalBean.getCell())) {
                    Uri uri = Uri.parse("smsto:" + mPersonalBean.getCell());
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(sendIntent);
                }
                break;
            case R.id.iv_call:
                doCallPhone();
                break;
            case R.id.tv_short_phone:
                // Copies whatever text the view currently shows, which may be the "- -"
                // placeholder or the layout's initial text.
                AgentUtil.copy(mTvShortPhone.getText().toString(), self);
                break;
            case R.id.tv_qq:
                AgentUtil.copy(mTvQQ.getText().toString(), self);
                break;
            case R.id.tv_weixin:
                AgentUtil.copy(mTvWechat.getText().toString(), self);
                break;
            case R.id.iv_head:
                intent = new Intent(this, HeadActivity.class);
                intent.putExtra(Extras.STRING_KEY, mHeadUrl);
                startActivity(intent);
                break;
            case R.id.ll_sign://个性签名
                intent = new Intent(this, SignActivity.class);
                // mTvSign exists only once a signature has been shown, so a first-time edit opens
                // SignActivity with no extra.
                if (mTvSign != null) {
                    intent.putExtra(Extras.STRING_KEY, mTvSign.getText().toString().trim());
                }
                startActivity(intent);
                break;
        }
    }

    private void doCallPhone() {
        // Asks for CALL_PHONE with request code 132. The system result is forwarded to
        // EasyPermissions in onRequestPermissionsResult, which reports back through
        // onPermissionGranted or onPermissionDenied.
        EasyPermissions.requestPermissions(self, 132, new String[]{Manifest.permission.CALL_PHONE});
    }

    public void onEventMainThread(EventMessage.ModifySignSuccess result) {
        // With no sign before, the sign text view does not exist yet.
        if (mTvSign == null) {
            setSignData();
        }
        // Safe to set here because the branch above guarantees the view exists.
        mTvSign.setText(result.sign);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // The request code is not checked. The cell number is checked again because the base info
        // may not have arrived yet.
        if (mPersonalBean != null && !TextUtils.isEmpty(mPersonalBean.getCell())) {
            TelephoneUtil.call(this, mPersonalBean.getCell());
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // Lets EasyPermissions handle the case where the user chose never to be asked again, using
        // the call-phone rationale text.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.rationale_call_phone), perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwarding is what turns the system callback into the PermissionCallback methods
        // above.
        EasyPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
