/*
 * Shows the signed-in user's profile screen and fills its rows from one of three sources: an ERP
 * workmate bean, an XPT user record or a PORT agent record. The permission set from loginData
 * picks the source in that order of precedence. Order in onCreate matters: the permission set must
 * exist before initView, because initView reads it, and views must be bound before any init*Data
 * method writes to them. Tapping a row opens an editor, and a successful result starts
 * GetMyInfoTask2, which refetches the PORT record and re-runs initPortData. The head image URL is
 * also cached in TinyDb under the user's cell, and sign edits arrive over EventBus.
 */
package com.valtavan.erp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.valtavan.app.ValtaVanTinkerApplicationLike;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.network.QFJsonCallback;
import com.valtavan.common.network.QFOkHttpClient;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.constant.ERPUrls;
import com.valtavan.constant.Extras;
import com.valtavan.erp.model.PersonImageBean;
import com.valtavan.erp.model.ReturnResult;
import com.valtavan.erp.model.WorkmateBean;
import com.valtavan.erp.qenum.CommonQueryType;
import com.valtavan.port.model.AgentInfo2;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.util.PortUtil;
import com.valtavan.tinker.util.TinkerManager;
import com.valtavan.xinpantong.constant.UrlConstant;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class PersonDataActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes sent with startActivityForResult and matched again in onActivityResult to tell
     * the editor results apart.
     */
    private static final int PERSON_DATA_NAME = 1;
    private static final int PERSON_DATA_AUTHENTICATION = 2;
    private static final int PERSON_DATA_COMPANY = 3;

    private ImageButton mIbtnBack;
    private TextView mTvTopTitle;
    private RelativeLayout mRlHead;
    private ImageView mCircleImageView;
    private RelativeLayout mRlName;
    private RelativeLayout mRlAuthentication;
    private RelativeLayout mRlCity;
    private RelativeLayout mRlCompany;
    private RelativeLayout mRlPhone;
    private RelativeLayout mRlSign;
    private TextView mTvName;
    private TextView mTvAuthentication;
    private TextView mTvCity;
    private TextView mTvCompany;
    private TextView mTvPhone;
    private TextView mTvSign;
    private ImageView mIvAuthentication;
    private ImageView mIvNameRightArrow;
    private ImageView mIvAuthenticationRightArrow;
    private ImageView mIvCompanyRightArrow;
    /**
     * ERP profile. It starts as the intent extra "PersonalBean" and is replaced by the server copy
     * when getSign succeeds.
     */
    private WorkmateBean mPersonalBean;
    /**
     * Head image URL chosen by whichever init*Data method ran. It is handed to HeadActivity on a
     * head tap; when it is null the loader shows default_head.
     */
    private String mImageurl;
    /**
     * Set from the name editor's result; a non-empty value is posted on EventBus when the user
     * leaves this screen.
     */
    private String personDataName;
    /**
     * Permission flags derived from loginData; every branch in this class checks hasERP first,
     * then hasXPT, then hasPORT.
     */
    private ModelWrapper.PermissionSet set;
    /**
     * PORT profile. It starts as the intent extra "Agentinfo" and is replaced by each successful
     * GetMyInfoTask2 result.
     */
    private AgentInfo2 mAgentinfo;
    /**
     * Loader options: stub, empty-URI and failure all fall back to default_head, images are cached
     * in memory and on disk, and corners are rounded with radius 20.
     */
    DisplayImageOptions options;
    private ModelWrapper.XPTUserData mXptPersonDataBean;
    private TextView mTvState;
    /**
     * Copied from the company editor's result extras together with branchName.
     */
    private String companyName;
    private String branchName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_data);
        // Any of these three extras may be absent; the ERP, XPT and PORT fill methods check their
        // own bean for null.
        mPersonalBean = (WorkmateBean) getIntent().getSerializableExtra("PersonalBean");
        mXptPersonDataBean = (ModelWrapper.XPTUserData) getIntent().getSerializableExtra("XptPersonDataBean");
        mAgentinfo = (AgentInfo2) getIntent().getSerializableExtra("Agentinfo");
        set = PortUtil.getPermission(loginData);
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_head)
                .showImageForEmptyUri(R.drawable.default_head)
                .showImageOnFail(R.drawable.default_head)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
        initView();
        // At most one source is used. Example: hasERP false, hasXPT true, hasPORT true selects
        // XPT. With no flag set, only the views bound in initView exist and no row text is filled.
        if(set.hasERP){
            initErpData();
        }else if(!set.hasERP && set.hasXPT){
            initXptData();
        }else if(!set.hasERP && !set.hasXPT && set.hasPORT){
            initPortData();
        }
        // Paired with unregister in onDestroy; without registration onEventMainThread never
        // receives sign changes.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mIbtnBack = (ImageButton) findViewById(R.id.btnBack);
        mTvTopTitle = (TextView) findViewById(R.id.tvTopTitle);
        mTvState = (TextView) findViewById(R.id.tv_state);
        mRlHead = (RelativeLayout) findViewById(R.id.rl_head);
        mRlHead.setOnClickListener(this);
        mRlName = (RelativeLayout) findViewById(R.id.rl_name);
        mRlName.setOnClickListener(this);
        mRlAuthentication = (RelativeLayout) findViewById(R.id.rl_authentication);
        mRlAuthentication.setOnClickListener(this);
        mRlCity = (RelativeLayout) findViewById(R.id.rl_city);
        mRlCity.setOnClickListener(this);
        mRlCompany = (RelativeLayout) findViewById(R.id.rl_company);
        mRlCompany.setOnClickListener(this);
        mRlPhone = (RelativeLayout) findViewById(R.id.rl_phone);
        mRlPhone.setOnClickListener(this);
        mRlSign = (RelativeLayout) findViewById(R.id.rl_sign);
        mRlSign.setOnClickListener(this);
        // The sign row is switched on only for ERP users; for others it keeps the visibility
        // declared in the layout.
        if(set.hasERP){
            mRlSign.setVisibility(View.VISIBLE);
        }

        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvAuthentication = (TextView) findViewById(R.id.tv_authentication);
        mTvCity = (TextView) findViewById(R.id.tv_city);
        mTvCompany = (TextView) findViewById(R.id.tv_company);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvSign = (TextView) findViewById(R.id.tv_sign);

        mIvAuthentication = (ImageView) findViewById(R.id.iv_authentication);
        mIvAuthenticationRightArrow = (ImageView) findViewById(R.id.iv_authentication_right_arrow);
        mIvNameRightArrow = (ImageView) findViewById(R.id.iv_name_right_arrow);
        mIvCompanyRightArrow = (ImageView) findViewById(R.id.iv_company_right_arrow);
        mCircleImageView = (ImageView) findViewById(R.id.iv_head);
    }

    private void initErpData() {
        mTvTopTitle.setText("个人资料");
        // With no ERP bean, every row keeps its layout text and getSign is not called.
        if (mPersonalBean != null) {
            mTvName.setText(mPersonalBean.getName());
            mIvAuthentication.setVisibility(View.GONE);
            mTvAuthentication.setText("已认证");
            mTvCity.setText(mPersonalBean.getCity());
            mTvCompany.setText(mPersonalBean.getOrgName());
            mTvPhone.setText(mPersonalBean.getCell());
            // Takes the first image whose URL is non-null. Example: URLs [null, "a", "b"] give
            // "a"; if none qualifies, mImageurl stays null.
            ArrayList<PersonImageBean> personImages = mPersonalBean.getPersonImages();
            if (personImages != null && personImages.size() >= 0) {
                for (int i = 0; i < personImages.size(); i++) {
                    PersonImageBean personImageBean = personImages.get(i);
                    if (personImageBean.getUrl() != null) {
                        mImageurl = personImageBean.getUrl();
                        break;
                    }
                }
            }
            // Called even with a null URL, because the options map an empty URI to the default
            // head.
            imageLoader.displayImage(mImageurl, mCircleImageView, options);
            if (mImageurl != null) {
                cacheHeadImage(mImageurl);
            }
            // The sign is not read from the intent bean; it is fetched separately for the
            // logged-in person.
            getSign();
        }

    }
    //获取个性签名
    private void getSign() {
        // Builds the form body: sessionId, code, the OBJECT query type name, and params as JSON.
        // Example: personId "42" gives params {"id":"42"}.
        Map<String, String> parms = new HashMap<String, String>();
        parms.put("sessionId", sessionId);
        parms.put("code", "getPersonBaseInfo");
        parms.put("queryType", CommonQueryType.OBJECT.name());
        Map<String, String> jsonParms = new HashMap<>();
        jsonParms.put("id",loginData.personId);
        parms.put("params", new Gson().toJson(jsonParms));
        // Posted to ip plus the query URI; the callback reports the parsed ReturnResult together
        // with request, response and a cache flag.
        QFOkHttpClient.postRequest(ip + ERPUrls.query_uri, parms, new QFJsonCallback<ReturnResult<WorkmateBean>>() {
            @Override
            public Type getParseType() {
                // The anonymous TypeToken subclass keeps the generic arguments, so the parser gets
                // ReturnResult<WorkmateBean> rather than a raw type.
                return new TypeToken<ReturnResult<WorkmateBean>>() {
                }.getType();
            }

            @Override
            public void onResponse(boolean isFromCache, ReturnResult<WorkmateBean> result, Request request, @Nullable Response response) {
                // Only a successful result replaces the bean. An empty sign leaves the label as it
                // was, so a stale value is not wiped.
                if (result.isSucceed()){
                    mPersonalBean = result.getData();
                    if (!TextUtils.isEmpty(mPersonalBean.getSign())){
                        mTvSign.setText(mPersonalBean.getSign());
                    }
                }
            }
        });

    }

    private void initXptData() {
        mTvTopTitle.setText("个人资料");
        if (mXptPersonDataBean != null) {
            // The photo URL carries a "{size}" placeholder that is swapped for the 200x200 size
            // constant before display and caching.
            mImageurl = mXptPersonDataBean.photoUrl.replace("{size}", UrlConstant.ImgSize_200_200);
            imageLoader.displayImage(mImageurl, mCircleImageView, options);
            cacheHeadImage(mImageurl);
        }else{
            // Without an XPT record, mImageurl is still null here, so the default head is drawn
            // and nothing is cached.
            imageLoader.displayImage(mImageurl, mCircleImageView, options);
        }
        if (mXptPersonDataBean != null) {
            mTvName.setText(mXptPersonDataBean.name);
            mIvAuthentication.setVisibility(View.GONE);
            mTvAuthentication.setText("已认证");
            if(mXptPersonDataBean.area!=null) {
                mTvCity.setText(mXptPersonDataBean.area.name);
            }
            // The company row shows "company-store" only when both parts are non-empty. Example:
            // "A" and "B" give "A-B"; "A" and "" give the fixed prompt text.
            if(!TextUtils.isEmpty(mXptPersonDataBean.txtCompanyName)&&!TextUtils.isEmpty(mXptPersonDataBean.txtStoreName)) {
                mTvCompany.setText(mXptPersonDataBean.txtCompanyName + "-" + mXptPersonDataBean.txtStoreName);
            }else{
                mTvCompany.setText("请完善信息");
            }
            // The phone row shows the XPT userName field.
            mTvPhone.setText(mXptPersonDataBean.userName);
        }
    }

    private void initPortData() {
        mTvTopTitle.setText("个人资料");
        // The image is displayed even when null, but only a non-empty header URL is written to the
        // cache.
        mImageurl = mAgentinfo != null ? mAgentinfo.getHeaderImage() : null;
        imageLoader.displayImage(mImageurl, mCircleImageView, options);
        if (mAgentinfo != null && !TextUtils.isEmpty(mAgentinfo.getHeaderImage())) {
            cacheHeadImage(mAgentinfo.getHeaderImage());
        }
        if (mAgentinfo != null) {
            mTvName.setText(mAgentinfo.getName());
            mTvCity.setText(mAgentinfo.getCity());
            mTvPhone.setText(mAgentinfo.getPhone());
            // The audit status string sets the notice and arrows. "1" shows a fixed notice and
            // hides the name, authentication and company arrows. "2" hides the notice and the name
            // and authentication arrows. "3" and "99" are handled identically. In every case
            // except "1", a present identity card is shown masked.
            if("1".equals(mAgentinfo.getAuditStatus())){
                mTvState.setVisibility(View.VISIBLE);
                mTvState.setText("您的资料正在审核中,将1个工作日内完成审核。");
                mIvNameRightArrow.setVisibility(View.GONE);
                mIvAuthenticationRightArrow.setVisibility(View.GONE);
                mIvCompanyRightArrow.setVisibility(View.GONE);
            }else if("2".equals(mAgentinfo.getAuditStatus())){
                mTvState.setVisibility(View.GONE);
                mIvNameRightArrow.setVisibility(View.GONE);
                mIvAuthenticationRightArrow.setVisibility(View.GONE);
                mIvCompanyRightArrow.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(mAgentinfo.getIdentityCard())){
                    mTvAuthentication.setText(formartIdentityCard(mAgentinfo.getIdentityCard()));
                }
            }else if("3".equals(mAgentinfo.getAuditStatus())){
                // The notice is touched only when a description exists. Otherwise it keeps its
                // prior visibility, for example from an earlier pass, since GetMyInfoTask2 re-runs
                // this method without resetting views.
                if(!TextUtils.isEmpty(mAgentinfo.getDesc())) {
                    mTvState.setVisibility(View.VISIBLE);
                    mTvState.setText("资料审核失败:"+mAgentinfo.getDesc() );
                }
                // The name arrow is shown only when no identity card is on record, matching
                // onClick, which blocks name edits once a card exists.
                if(!TextUtils.isEmpty(mAgentinfo.getIdentityCard())){
                    mIvNameRightArrow.setVisibility(View.GONE);
                }else {
                    mIvNameRightArrow.setVisibility(View.VISIBLE);
                }
                mIvAuthenticationRightArrow.setVisibility(View.VISIBLE);
                mIvCompanyRightArrow.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(mAgentinfo.getIdentityCard())){
                    mTvAuthentication.setText(formartIdentityCard(mAgentinfo.getIdentityCard()));
                }
            }else if("99".equals(mAgentinfo.getAuditStatus())){
                if(!TextUtils.isEmpty(mAgentinfo.getDesc())) {
                    mTvState.setVisibility(View.VISIBLE);
                    mTvState.setText("资料审核失败:"+mAgentinfo.getDesc() );
                }
                if(!TextUtils.isEmpty(mAgentinfo.getIdentityCard())){
                    mIvNameRightArrow.setVisibility(View.GONE);
                }else {
                    mIvNameRightArrow.setVisibility(View.VISIBLE);
                }
                mIvAuthenticationRightArrow.setVisibility(View.VISIBLE);
                mIvCompanyRightArrow.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(mAgentinfo.getIdentityCard())){
                    mTvAuthentication.setText(formartIdentityCard(mAgentinfo.getIdentityCard()));
                }
            }else{
                // For an unlisted or null status, a present identity card hides both the name and
                // authentication arrows.
                mTvState.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(mAgentinfo.getIdentityCard())){
                    mIvNameRightArrow.setVisibility(View.GONE);
                }else{
                    mIvNameRightArrow.setVisibility(View.VISIBLE);
                }
                if(!TextUtils.isEmpty(mAgentinfo.getIdentityCard())){
                    mIvAuthenticationRightArrow.setVisibility(View.GONE);
                }else{
                    mIvAuthenticationRightArrow.setVisibility(View.VISIBLE);
                }
                mIvCompanyRightArrow.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(mAgentinfo.getIdentityCard())){
                    mTvAuthentication.setText(formartIdentityCard(mAgentinfo.getIdentityCard()));
                }
            }
            // A second pass settles the company row. For "1" the arrow is hidden and the text is
            // set only when both names are present, so otherwise it keeps its old text. For any
            // other status the arrow is always shown, with the prompt text when either name is
            // empty.
            if("1".equals(mAgentinfo.getAuditStatus())){
                mIvCompanyRightArrow.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(mAgentinfo.getCompanyName()) && !TextUtils.isEmpty(mAgentinfo.getBranchName())) {
                    mTvCompany.setText(mAgentinfo.getCompanyName() + "-" + mAgentinfo.getBranchName());
                }
            }else{
                if(!TextUtils.isEmpty(mAgentinfo.getCompanyName()) && !TextUtils.isEmpty(mAgentinfo.getBranchName())) {
                    mTvCompany.setText(mAgentinfo.getCompanyName() + "-" + mAgentinfo.getBranchName());
                    mIvCompanyRightArrow.setVisibility(View.VISIBLE);
                }else{
                    mTvCompany.setText("请完善信息");
                    mIvCompanyRightArrow.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Strings of 10 characters or fewer come back unchanged. Longer ones always get exactly eight
     * asterisks in the middle, whatever the hidden length. Example: "ABCDEFGHIJKLMNOPQR" (18
     * characters) becomes "ABCDEF********OPQR", and an 11-character string hides 1 character yet
     * still shows eight asterisks.
     */
    private String formartIdentityCard(String identityCard) {
        // keep the first 6 and last 4 characters, mask the rest
        if(identityCard.length()>10 && !TextUtils.isEmpty(identityCard)){
            String substring = identityCard.substring(0, 6);
            String substringEnd = identityCard.substring(identityCard.length() - 4);
            return substring+"********"+substringEnd;
        }
        return identityCard;
    }

    @Override
    public void onClick(View v) {
        Intent intent ;
        switch (v.getId()) {
            case R.id.btnBack:
                SystemUtil.goBack(this);
                break;
                //头像
            case R.id.rl_head:
                // Passes the current mImageurl, which may be null if no source supplied one.
                intent = new Intent(this, HeadActivity.class);
                intent.putExtra(Extras.STRING_KEY,mImageurl);
                startActivity(intent);
                break;
                //名字
            case R.id.rl_name:
                // Only PORT-only users reach the name editor. Status "1" or an identity card
                // already on record returns without opening it; otherwise the editor opens with
                // the agent record, which may be null in the second branch.
                if(set.hasERP) {

                }else if(!set.hasERP && set.hasXPT) {

                }else if(!set.hasERP && !set.hasXPT && set.hasPORT) {
                    if(mAgentinfo != null ){

                        if ("1".equals(mAgentinfo.getAuditStatus())) {
                            return;
                        }else if (!TextUtils.isEmpty(mAgentinfo.getIdentityCard()) ) {
                            return;
                        }else{
                            intent = new Intent(this, PersonDataNameActivity.class);
                            intent.putExtra("agentinfo",mAgentinfo);
                            startActivityForResult(intent, PERSON_DATA_NAME);
                        }
                    }else{
                        if (mAgentinfo != null && !TextUtils.isEmpty(mAgentinfo.getIdentityCard()) ) {
                            return;
                        }else {
                            intent = new Intent(this, PersonDataNameActivity.class);
                            intent.putExtra("agentinfo",mAgentinfo);
                            startActivityForResult(intent, PERSON_DATA_NAME);
                        }
                    }
                }
                break;
                //身份认证
            case R.id.rl_authentication:
                // Opens for every permission set and passes mAgentinfo even when it is null.
                intent = new Intent(this, PersonDataAuthenticationActivity.class);
                intent.putExtra("agentinfo", mAgentinfo);
                startActivityForResult(intent, PERSON_DATA_AUTHENTICATION);
                break;
                //城市
            case R.id.rl_city:
                if(set.hasERP) {

                }else if(!set.hasERP && set.hasXPT) {

                }else if(!set.hasERP && !set.hasXPT && set.hasPORT) {

                }
                break;
                //公司
            case R.id.rl_company:
                if(set.hasERP){

                }else if(!set.hasERP && set.hasXPT) {

                }
                break;
                //电话
            case R.id.rl_phone:
                if(set.hasERP){

                }else if(!set.hasERP && set.hasXPT) {

                }else if(!set.hasERP && !set.hasXPT && set.hasPORT) {

                }
                break;
                //个性签名
            case R.id.rl_sign:
                 // Sends the trimmed current sign text; the edited sign comes back through
                 // EventBus as ModifySignSuccess, not as an activity result.
                 intent = new Intent(this,SignActivity.class);
                intent.putExtra(Extras.STRING_KEY,mTvSign.getText().toString().trim());
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Non-static inner task, so it can write this activity's fields. It fetches the PORT record
     * off the main thread and applies it on the main thread only when the response code is
     * "C0000".
     */
    class GetMyInfoTask2 extends AsyncTask<String,Void,AgentInfo2>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected AgentInfo2 doInBackground(String... params) {
            // Runs on a background thread, so it only returns the record and touches no views.
            return PortUtil.getMyInfo(portIp);
        }

        @Override
        protected void onPostExecute(AgentInfo2 data) {
            if (null != data && "C0000".equals(data.getCode())) {
                // The fresh record replaces mAgentinfo before the refill, so later clicks check
                // the updated status and identity card.
                mAgentinfo = data;
                if(data != null) {
                    // Persists a chosen subset of the record's fields through PortUtil.
                    PortUtil.saveAgentInfo(data.getPersonId(), data.getName(), data.getPhone(), data.getCity(), data.getHeaderImage(), data.getStatus(), data.getAuditStatus());
                }
                    // Redraws from the new record. Rows this pass does not rewrite keep their
                    // previous values.
                    initPortData();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results with non-null data are handled, and each case refetches only on
        // its own success signal. Company and branch names are stored even when isCompanySuccess
        // is false.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case PERSON_DATA_NAME:
                    if(data!=null){
                         // Kept so both back handlers can post it as an event later.
                         personDataName = data.getStringExtra("personDataName");
                        if(!TextUtils.isEmpty(personDataName)){
                            // A non-empty name from the editor triggers a refetch so the arrows
                            // and status reflect the server state.
                            new GetMyInfoTask2().execute();
                        }
                    }
                    break;
                case PERSON_DATA_AUTHENTICATION:
                    if(data!=null){
                        boolean idCardSuccess = data.getBooleanExtra("idCardSuccess", false);
                        if(idCardSuccess) {
                            new GetMyInfoTask2().execute();
                        }
                    }
                    break;
                case PERSON_DATA_COMPANY:
                    if(data!=null){
                        boolean isCompanySuccess = data.getBooleanExtra("isCompanySuccess", false);
                        companyName = data.getStringExtra("companyName");
                        branchName = data.getStringExtra("branchName");
                        if(isCompanySuccess){
                            new GetMyInfoTask2().execute();
                        }
                     }
                    break;
                default:
                break;
            }
        }
    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
        // Posts the new name string so other subscribers can update; nothing is posted if the name
        // editor never returned one.
        if(!TextUtils.isEmpty(personDataName)) {
            EventBus.getDefault().post(personDataName);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same post as onBackClick, covering the hardware back key; it still runs after
        // super.onBackPressed.
        if(!TextUtils.isEmpty(personDataName)) {
            EventBus.getDefault().post(personDataName);
        }
    }

    /**
     * Writes the URL into TinyDb with the user's cell as key, overwriting any earlier URL stored
     * under that key.
     */
    public void cacheHeadImage(String imageurl) {
        ValtaVanTinkerApplicationLike tinkerApplicationLike = (ValtaVanTinkerApplicationLike) TinkerManager.getTinkerApplicationLike();
        tinkerApplicationLike.getTinyDb().putString(loginData.cell, imageurl);
    }

    /**
     * EventBus delivers this handler on the main thread, so the sign label can be updated
     * directly.
     */
    public void onEventMainThread(EventMessage.ModifySignSuccess modifySignSuccess) {
        mTvSign.setText(modifySignSuccess.sign);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from holding on to this destroyed activity and calling
        // it again.
        EventBus.getDefault().unregister(this);
    }

}
