/*
 * Shows one colleague's profile, loaded by the id passed in the launching intent, and offers
 * calling, short-number calling and SMS from a bottom contact bar. onCreate wires the buttons,
 * reads the id and builds the avatar display options, then init binds the views and starts the
 * query. A successful result stores personalBean, which setPersonDetailData uses to fill the rows
 * and load the avatar. The SMS, avatar and edit handlers return early while personalBean is null.
 * The two call actions go through a CALL_PHONE permission request, and onPermissionGranted picks
 * the number to dial by request code. The contact bar is opened by btnShowCall and closed by
 * onHideBottomControl, which back press also uses.
 */
package com.valtavan.erp.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.network.QFBaseOkhttpRequest;
import com.valtavan.common.permission.EasyPermissions;
import com.valtavan.common.util.AnimationUtil;
import com.valtavan.common.util.TelephoneUtil;
import com.valtavan.common.util.UmengAnalysisUtil;
import com.valtavan.common.util.Utils;
import com.valtavan.constant.ERPUrls;
import com.valtavan.constant.Extras;
import com.valtavan.erp.model.PersonImageBean;
import com.valtavan.erp.model.WorkmateBean;
import com.valtavan.erp.qenum.AnimationStatus;
import com.valtavan.erp.qenum.CommonQueryType;
import com.valtavan.port.model.PortReturnResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the avatar and the top bar submit button, and as the
 * permission callback for both call actions.
 */
public class WorkmateDetailActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallback {
    /**
     * Null until a successful query returns data; the click and SMS handlers test it, and the
     * permission callbacks are reached only through call or callShort, which test it first.
     */
    private WorkmateBean personalBean;
    /**
     * Record id read from Extras.STRING_KEY and sent as the id inside the query's params JSON.
     */
    private String personId;
    //编辑页请求码
    int rc_edit = 1;
    private TextView tvJobYear, tvName, tvSign, tvNativePlace, tvDistrict, tvPosition,
            tvMobile, tvQQ, tvInterest, tvWX, tvShortNumber;
    private ImageView avatarImg;
    /**
     * Filled from the loaded bean in displayAvatar and handed to the edit screen as an array.
     */
    private ArrayList<PersonImageBean> imageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workmae_detail);

        ((TextView) findViewById(R.id.tvTopTitle)).setText("个人信息");
        //初始化顶栏
        ((Button) findViewById(R.id.btnSubmit)).setVisibility(View.GONE);
        // The button was just set to GONE, so this listener only fires if the button is made
        // visible again.
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTopTitle)).setText("个人信息");

        ((LinearLayout) findViewById(R.id.llCotactShow)).setVisibility(View.VISIBLE);

        ((Button) findViewById(R.id.btnShowCall)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ((LinearLayout) findViewById(R.id.llHide)).setVisibility(View.VISIBLE);
                //底部联系栏动画
                Utils.setAnimation(AnimationStatus.SHOWE, (LinearLayout) findViewById(R.id.llCotact), WorkmateDetailActivity.this);

            }
        });

        ((Button) findViewById(R.id.btnSms)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (personalBean == null) {
                    return;
                }

                // A smsto: URI with the cell number opens a messaging app addressed to that
                // number, with an empty message body.
                Uri uri = Uri.parse("smsto:" + personalBean.getCell());
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                it.putExtra("sms_body", "");
                startActivity(it);
            }
        });
        personId = getIntent().getStringExtra(Extras.STRING_KEY);
        // The same placeholder drawable is used while loading, for an empty URI and on failure;
        // images are cached in memory and on disk and rotated by their EXIF data.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.twritter_head).showImageForEmptyUri(R.drawable.twritter_head)
                .showImageOnFail(R.drawable.twritter_head).cacheInMemory(true).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
        // Runs after personId is read, because the request params read it.
        init();

    }

    private void initView() {
        tvJobYear = ((TextView) findViewById(R.id.tvJobYear));
        tvName = ((TextView) findViewById(R.id.tvName));
        tvSign = ((TextView) findViewById(R.id.tvSign));
        tvNativePlace = ((TextView) findViewById(R.id.tvNativePlace));
        tvDistrict = ((TextView) findViewById(R.id.tvDistrict));
        tvPosition = ((TextView) findViewById(R.id.tvPosition));
        tvMobile = ((TextView) findViewById(R.id.tvMobile));
        tvQQ = ((TextView) findViewById(R.id.tvQQ));
        tvInterest = ((TextView) findViewById(R.id.tvInterest));
        tvWX = ((TextView) findViewById(R.id.tvWX));
        tvShortNumber = ((TextView) findViewById(R.id.tvShortNumber));
        avatarImg = (ImageView) findViewById(R.id.cm_avatar);

    }

    private void init() {
        // Views are bound before the request starts so the text fields exist when the result fills
        // them.
        initView();
        initData();
    }

    private void initData() {
        QFBaseOkhttpRequest<WorkmateBean> request = new QFBaseOkhttpRequest<WorkmateBean>(
                this, ip + ERPUrls.query_uri, 0) {
            @Override
            public Type genParseType() {
                // Type token so the response is parsed as a PortReturnResult wrapping a
                // WorkmateBean.
                return new TypeToken<PortReturnResult<WorkmateBean>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                // code names the query, queryType is the enum name OBJECT, and params carries the
                // id as a JSON string, e.g. {"id":"42"} for personId "42".
                Map<String, String> params = new HashMap<>();
                params.put("code", "addressBookDetail");
                params.put("queryType", CommonQueryType.OBJECT.name());
                Map<String, String> jsonParms = new HashMap<>();
                jsonParms.put("id", personId);
                params.put("params", new Gson().toJson(jsonParms));

                return params;
            }

            @Override
            protected void onNormalResult(
                    PortReturnResult<WorkmateBean> result) {
                // The loading dialog is closed on both the success and failure branches, and again
                // in handleException.
                canceRequestDialog();
                if (result.isSucceed()) {
                    personalBean = result.getData();
                    UmengAnalysisUtil.onEvent(self, "addbook_detail");
                    // A successful result may still carry no data; then no row is filled and the
                    // screen keeps its layout state.
                    if (personalBean != null) {
                        setPersonDetailData();
                    }

                } else {
                    // Failure handling, including any prompt, is left to the result object.
                    result.showPromptAndSkip(self);
                }
            }

            @Override
            protected void handleException(Exception ex) {
                // Default exception handling runs first, then the dialog is closed.
                super.handleException(ex);
                canceRequestDialog();
            }
        };
        request.execute();
    }

    public void onHideBottomControl(View v) {
        // Animates only when the overlay is visible; the overlay is hidden in the end callback, so
        // it stays visible, and back press keeps routing here, until the slide-out finishes.
        if (findViewById(R.id.llHide).getVisibility() == View.VISIBLE) {


            //底部联系栏动画
            AnimationUtil.setAnimation(this, (LinearLayout) findViewById(R.id.llCotact), R.anim.translate_bottom_hide, new AnimationUtil.AnimationListner() {
                @Override
                public void endAnimation() {
                    findViewById(R.id.llHide).setVisibility(View.GONE);

                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        // Both handled clicks need the loaded bean, so clicks before the query succeeds do
        // nothing.
        if (personalBean == null) {
            return;
        }
        Bundle mBundle = new Bundle();
        switch (v.getId()) {
            case R.id.cm_avatar:
                // The tag is the avatar URL set in displayAvatar.
                gotoBigHeader((String) v.getTag());
                break;
            case R.id.btnSubmit:
                Intent intent = new Intent(this, MyCenterEdit.class);
                mBundle.putSerializable(Extras.OBJECT_KEY, personalBean);
                intent.putExtras(mBundle);
                // The image list goes as an Object array under Extras.LIST_KEY, alongside the
                // serialized bean.
                intent.putExtra(Extras.LIST_KEY, imageList.toArray());
                startActivityForResult(intent, rc_edit);
                break;
        }
    }

    private void gotoBigHeader(String url) {
        Intent intent = new Intent(this, HeadActivity.class);
        intent.putExtra(Extras.STRING_KEY, url);
        startActivity(intent);
    }

    /**
     * Name, org and position are always written; each other row is made visible and filled only
     * when its value is non-empty, or, for service years, when getWorkYear() is above 0.
     */
    private void setPersonDetailData() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(personalBean.getName() + "的主页");
        tvName.setText(personalBean.getName());
        tvDistrict.setText(personalBean.getOrgName());
        tvPosition.setText(personalBean.getPositionName());
        if (!TextUtils.isEmpty(personalBean.getCell())) {
            findViewById(R.id.ll_phone).setVisibility(View.VISIBLE);
            tvMobile.setText(personalBean.getCell());
        }
        if (!TextUtils.isEmpty(personalBean.getSign())) {
            findViewById(R.id.ll_sign).setVisibility(View.VISIBLE);
            tvSign.setText(personalBean.getSign());
        }
        if (!TextUtils.isEmpty(personalBean.getNativ())) {
            findViewById(R.id.ll_giguan).setVisibility(View.VISIBLE);
            tvNativePlace.setText(personalBean.getNativ());
        }
        if (!TextUtils.isEmpty(personalBean.getQq())) {
            findViewById(R.id.ll_qq).setVisibility(View.VISIBLE);
            tvQQ.setText(personalBean.getQq());
        }
        if (!TextUtils.isEmpty(personalBean.getWexin())) {
            findViewById(R.id.ll_wechat).setVisibility(View.VISIBLE);
            tvWX.setText(personalBean.getWexin());
        }
        if (!TextUtils.isEmpty(personalBean.getShortNumber())) {
            findViewById(R.id.ll_shortNumber).setVisibility(View.VISIBLE);
            tvShortNumber.setText(personalBean.getShortNumber());
        }
        if (!TextUtils.isEmpty(personalBean.getGoodAt())) {
            findViewById(R.id.ll_xinqu).setVisibility(View.VISIBLE);
            tvInterest.setText(personalBean.getGoodAt());
        }
        if (personalBean.getWorkYear() > 0) {
            findViewById(R.id.ll_service_year).setVisibility(View.VISIBLE);
            tvJobYear.setText(personalBean.getFormatWorkYear());
        }
        displayAvatar();
    }

    private void displayAvatar() {
        // Takes the first image with a non-empty URL; e.g. URLs "", "a.jpg", "b.jpg" give "a.jpg".
        // With none, the avatar keeps its layout image and gets no click listener, so the
        // big-image screen cannot open.
        imageList = personalBean.getPersonImages();
        String url = null;
        for (PersonImageBean imageBean : imageList) {
            if (!TextUtils.isEmpty(imageBean.getUrl())) {
                url = imageBean.getUrl();
                break;
            }
        }
        if (!TextUtils.isEmpty(url)) {
            avatarImg.setTag(url);
            avatarImg.setOnClickListener(this);
            // imageLoader comes from the base class and applies the placeholder and caching
            // options built in onCreate.
            imageLoader.displayImage(url, avatarImg, options);
        }
    }

    public void call(View v) {
        // The contact bar is closed before the number check, so it also closes when there is
        // nothing to call.
        onHideBottomControl(findViewById(R.id.llCotact));
        if (personalBean == null || TextUtils.isEmpty(personalBean.getCell())) {
            ToastSht("暂无联系方式");
            return;
        }

        // Dialing does not happen here; it happens in onPermissionGranted once CALL_PHONE is
        // granted under req_call.
        EasyPermissions.requestPermissions(self, req_call, new String[]{Manifest.permission.CALL_PHONE});
    }

    /**
     * Request codes that tell onPermissionGranted which of the two numbers to dial.
     */
    private static final int req_call = 210;
    private static final int req_call_short = 211;

    public void callShort(View v) {
        // Same flow as call, but checks the short number and requests under req_call_short.
        onHideBottomControl(findViewById(R.id.llCotact));
        if (personalBean == null || TextUtils.isEmpty(personalBean.getShortNumber())) {
            ToastSht("暂无短号");
            return;
        }

        EasyPermissions.requestPermissions(self, req_call_short, new String[]{Manifest.permission.CALL_PHONE});

    }

    @Override
    public void onBackPressed() {
        // Back press first closes an open contact bar and only leaves the screen when the bar is
        // already closed.
        if (findViewById(R.id.llHide).getVisibility()==View.VISIBLE){
            onHideBottomControl(findViewById(R.id.llCotact));
            return;
        }
        super.onBackPressed();
    }

    DisplayImageOptions options;

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            // Only the full-number call logs an analytics event; both cases dial through
            // TelephoneUtil.
            case req_call:
                UmengAnalysisUtil.onEvent(this, "addbook_contactWithPhone");
                TelephoneUtil.call(this, personalBean.getCell());

                break;
            case req_call_short:
                TelephoneUtil.call(this, personalBean.getShortNumber());
                break;
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // A denial shows the call-phone rationale text, with EasyPermissions checking whether the
        // permission was denied permanently.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                getString(R.string.rationale_call_phone), perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
