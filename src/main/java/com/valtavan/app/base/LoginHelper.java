/*
 * Signs a user in by posting a phone number and password, saving those credentials, and then
 * picking follow-up requests from the permissions the server grants. With ERP permission it
 * queries ERP user info, and from there XPT broker info if XPT is also granted; with only XPT
 * permission, loginV4 queries broker info, while login saves at once. Each finished path merges
 * the login, ERP and broker data into one record in the shared preferences and calls
 * onDirectEnterMain. Every outcome goes through the LoginListener, and onLoginSuccess fires as
 * soon as credentials are saved, so an onLoginEror can still follow it.
 */
package com.valtavan.app.base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.valtavan.common.network.QFJsonCallback;
import com.valtavan.common.network.QFOkHttpClient;
import com.valtavan.common.util.TelephoneUtil;
import com.valtavan.common.util.Utils;
import com.valtavan.constant.ERPUrls;
import com.valtavan.constant.PortUrls;
import com.valtavan.erp.model.ReturnResult;
import com.valtavan.erp.util.ERPUtil;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.model.PortReturnResult;
import com.valtavan.port.model.XPTReturnResult;
import com.valtavan.port.util.PortUtil;
import com.valtavan.xinpantong.constant.UrlConstant;
import com.valtavan.xinpantong.manager.UserManager;
import com.valtavan.xinpantong.pojo.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class LoginHelper {

    private Activity context;
    /**
     * Preferences that receive the saved credentials, the raw broker-info JSON, the userType flag
     * and the merged login record.
     */
    private SharedPreferences spCache;
    private String phone;
    private String passwd;
    /**
     * Sent to the ERP info request as "confirm" only when non-empty; it is not part of the login
     * requests.
     */
    private String confirm;
    /**
     * Receives every success and error outcome of the request chain; it is called from the HTTP
     * callbacks, never returned to the caller.
     */
    private LoginListener listener;
    /**
     * Reached only through the getter and setter; loginV4 reads the response into a local of the
     * same name, so it does not fill this field.
     */
    private NewHouseBean.ResultBean result;
    private String message;
    private String status;

    public LoginHelper(Activity context, SharedPreferences spCache, String phone, String passwd, String confirm, final LoginListener listener) {
        this.context = context;
        this.spCache = spCache;
        this.phone = phone;
        this.passwd = passwd;
        this.listener = listener;
        this.confirm = confirm;
    }

    public NewHouseBean.ResultBean getResult() {
        return result;
    }

    public void setResult(NewHouseBean.ResultBean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Gson target for the loginV4 response: status "C0000" marks success, message carries the
     * server's error text, and result holds the session id and a single product permission.
     */
    public static class NewHouseBean {

        public String status;
        public String message;
        public ResultBean result;

        public static class ResultBean {

            public String sessionId;
            public PermissionBean permission;

            public static class PermissionBean {

                public String productId;
                public String status;
            }
        }
    }

    /**
     * Older login path: sends the credentials as a JSON string under "params" and expects a
     * PortReturnResult wrapping LoginData with a full permission list.
     */
    public void login() {
        String url = PortUrls.LOGIN;
        Map<String, String> map = getLoginParameters(phone, passwd);
        QFOkHttpClient.postRequest(url, map, new QFJsonCallback<PortReturnResult<ModelWrapper.LoginData>>() {

            @Override
            public void onError(boolean b, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(b, call, response, e);
                // Any transport or HTTP failure becomes the generic server_error text; the failure
                // details go only to the superclass handler.
                listener.onLoginEror(context.getString(R.string.server_error));
            }

            @Override
            public void onResponse(boolean b, PortReturnResult<ModelWrapper.LoginData> portReturnResult, Request request, @Nullable Response response) {
                // A null parsed result means the body could not be turned into the expected type,
                // reported separately from a transport error.
                if (portReturnResult == null) {
                    listener.onLoginEror(context.getString(R.string.server_data_exception));
                } else {
                    if (portReturnResult.isSucceed()) {
                        if (portReturnResult.getData() != null) {
                            ModelWrapper.LoginData loginData = portReturnResult.getData();
                            PortUtil.saveUserPswd(spCache, phone, passwd);
                            listener.onLoginSuccess();
                            // An empty or missing permission list is reported as a server error,
                            // even though onLoginSuccess has already been called above.
                            if (loginData.productPermissionList == null || loginData.productPermissionList.size() <= 0) {
                                listener.onLoginEror(context.getString(R.string.server_error));
                                return;
                            }
                            // ERP permission takes priority; queryErpInfo checks XPT permission
                            // itself after ERP info arrives, so both services can be loaded in one
                            // chain.
                            ModelWrapper.PermissionSet set = PortUtil.getPermission(loginData);
                            if (set.hasERP) {
                                //有erp直接说可以登陆哦
                                queryErpInfo(loginData);
                            } else {
                                //没有ERP 但有XPT的权限
                                if (set.hasXPT) {
                                    //有XPT的权限
                                    saveLoginAllData(loginData, null, null);
                                    // In this path an XPT-only user skips the broker-info request,
                                    // so the saved record has no ERP or broker fields.
                                    listener.onDirectEnterMain();
                                } else {
                                    // 都没有权限
                                    listener.onLoginEror("你没有开通任何权限，暂不能登录");
                                    return;
                                }
                            }
                        } else {
                            listener.onLoginEror(context.getString(R.string.server_error));
                        }
                    } else {
                        listener.onLoginEror(portReturnResult.getDesc());
                    }
                }
            }

            @Override
            public java.lang.reflect.Type getParseType() {
                // An anonymous TypeToken subclass keeps the generic arguments at runtime, letting
                // Gson build the nested wrapper type instead of raw maps.
                return new TypeToken<PortReturnResult<ModelWrapper.LoginData>>() {
                }.getType();
            }
        });
    }

    /**
     * Newer login path: posts flat form fields, reads a NewHouseBean, and converts it into
     * LoginData so the same permission branching can be reused.
     */
    public void loginV4(final  double latitude,final double longitude,final String address) {
        String url = PortUrls.LOGIN;
        Map<String, String> map = getNewHouseLoginParameters(phone, passwd);
        QFOkHttpClient.postRequest(url, map, new QFJsonCallback<NewHouseBean>() {

            @Override
            public void onError(boolean b, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(b, call, response, e);
                listener.onLoginEror(context.getString(R.string.server_error));
            }

            @Override
            public void onResponse(boolean b, NewHouseBean bean, Request request, @Nullable Response response) {
                if (bean == null) {
                    listener.onLoginEror(context.getString(R.string.server_data_exception));
                } else {
                    // Success is decided only by the literal status "C0000"; any other status
                    // shows the server's message.
                    if (TextUtils.equals("C0000",bean.status)) {
                        if (bean.result != null) {
                            NewHouseBean.ResultBean result = bean.result;
                            // Only sessionId and at most one permission come from this response,
                            // so later steps that need fields such as ERPHost get whatever the
                            // LoginAllData constructor leaves there.
                            ModelWrapper.LoginData loginData = new ModelWrapper.LoginAllData();
                            loginData.sessionId = result.sessionId;
                            // With no permission object the list stays null, which sends the flow
                            // to the server_error branch below.
                            if (result.permission!=null) {
                                ModelWrapper.Permission permission=new ModelWrapper.Permission();
                                permission.status=result.permission.status;
                                permission.productId=result.permission.productId;
                                loginData.productPermissionList=new ArrayList<>();
                                loginData.productPermissionList.add(permission);
                            }
                            PortUtil.saveUserPswd(spCache, phone, passwd);
                            listener.onLoginSuccess();
                            if (loginData.productPermissionList == null || loginData.productPermissionList.size() <= 0) {
                                listener.onLoginEror(context.getString(R.string.server_error));
                            } else {
                                ModelWrapper.PermissionSet set = PortUtil.getPermission(loginData);
                                // Unlike login, an XPT-only user here goes through queryXPTInfoV2,
                                // so broker details and the area city are saved too.
                                if (set.hasERP) {
                                    //有erp直接说可以登陆哦
                                    queryErpInfo(loginData);
                                } else {
                                    //没有ERP 但有XPT的权限
                                    if (set.hasXPT) {
                                        //有XPT的权限
                                        queryXPTInfoV2(loginData, null);
                                    } else {
                                        // 都没有权限
                                        listener.onLoginEror("你没有开通任何权限，暂不能登录");
                                        return;
                                    }
                                }
                            }
                        } else {
                            listener.onLoginEror(context.getString(R.string.server_error));
                        }
                    } else {
                        listener.onLoginEror(bean.message);
                    }
                }
            }

            @Override
            public java.lang.reflect.Type getParseType() {
                return new TypeToken<NewHouseBean>() {
                }.getType();
            }
        });
    }

    /**
     * Builds the body for login: the fields go into a map that Gson serializes. For phone "p" and
     * an empty password, "params" becomes {"phone":"p"}.
     */
    private Map<String, String> getLoginParameters(String phone, String password) {
        // Null and empty passwords are both turned into "" and then left out, so no "password" key
        // is sent for them.
        if (TextUtils.isEmpty(password)) {
            password = "";
        }
        Map<String, String> parameters = new HashMap<>();

        Map<String, String> json = new HashMap<>();
        json.put("phone", phone);
        if (!TextUtils.isEmpty(password)) {
            json.put("password", password);
        }
        String jsonStr = new Gson().toJson(json);
        parameters.put("params", jsonStr);
        return parameters;
    }

    /**
     * Builds the form fields for loginV4: userName, the password only when non-empty, source "APP"
     * and an empty appSid.
     */
    private Map<String, String> getNewHouseLoginParameters(String phone, String password) {
        if (TextUtils.isEmpty(password)) {
            password = "";
        }
        Map<String, String> parameters = new HashMap<>();
        parameters.put("userName", phone);
        if (!TextUtils.isEmpty(password)) {
            parameters.put("password", password);
        }
        parameters.put("source", "APP");
        parameters.put("appSid", "");
        return parameters;
    }

    /**
     * Fetches the ERP user profile from the host named in the login data, sending the session id
     * along with device details from getERPParameters.
     */
    public void queryErpInfo(ModelWrapper.LoginData loginData) {
        // Without an ERP host there is no URL to call, so the chain stops here with an identity
        // error.
        if (TextUtils.isEmpty(loginData.ERPHost)) {
            listener.onQueryErpEror("身份信息出错!");
            return;
        }
        String erpInfoUrl = PortUtil.getUrlPrefix(loginData.ERPHost, true) + ERPUrls.QUERY_USER_INFO;
        QFOkHttpClient.postRequest(erpInfoUrl, getERPParameters(loginData.sessionId), new QFJsonCallback<ReturnResult<ModelWrapper.ERPData>>() {

            @Override
            public java.lang.reflect.Type getParseType() {
                return new TypeToken<ReturnResult<ModelWrapper.ERPData>>() {
                }.getType();
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                listener.onQueryErpEror(context.getString(R.string.server_error));
            }

            @Override
            public void onResponse(boolean isFromCache, final ReturnResult<ModelWrapper.ERPData> result, Request request, @Nullable Response response) {
                if (result == null) {
                    listener.onQueryErpEror(context.getString(R.string.server_data_exception));
                } else {
                    if (result.isSucceed()) {
                        // The analytics call runs only when both name and cell are non-empty; the
                        // login flow continues either way.
                        if (result.getData() != null && !TextUtils.isEmpty(result.getData().name) && !TextUtils.isEmpty(result.getData().cell)) {
                            ERPUtil.umengAnalysis(context, result.getData().name, result.getData().cell);
                        }
                        // ERP success is reported before the XPT check, so the listener can hear
                        // onQueryErpSucess and then a broker-info error.
                        listener.onQueryErpSucess();
                        // 看XPT有没有权限
                        ModelWrapper.PermissionSet set = PortUtil.getPermission(loginData);
                        if (set.hasXPT) {
                            // The ERP data is passed on so the final saved record merges ERP and
                            // broker details.
                            queryXPTInfoV2(loginData, result.getData());
                            return;
                        } else {
                            // 没有xpt的权限，啥也不用干了
                            saveLoginAllData(loginData, result.getData(), null);
                            listener.onDirectEnterMain();
                            return;
                        }

                    } else {
                        // Codes "5000", "8000" and "8001" get the full result through
                        // onQueryErpCode when it carries data; without data, and for every other
                        // code, only the description is shown.
                        if (TextUtils.equals("5000", result.getCode()) || TextUtils.equals("8000", result.getCode()) || TextUtils.equals("8001", result.getCode())) {
                            if (result.getData() != null)
                                listener.onQueryErpCode(result);
                            else listener.onQueryErpEror(result.getDesc());
                        } else {
                            listener.onQueryErpEror(result.getDesc());
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Raw JSON text of the most recent broker-info response, kept here and also written to the
     * preferences.
     */
    private String infoDetail;

    /**
     * Fetches XPT broker info for the session and finishes the login chain; data is the ERP
     * profile from the previous step, or null when ERP was skipped.
     */
    private void queryXPTInfoV2(final ModelWrapper.LoginData loginData, final ModelWrapper.ERPData data) {
        // 看XPT有没有权限
        QFOkHttpClient.postRequest(UrlConstant.GET_BROKER_INFO, UrlConstant.genCommonParams(loginData.sessionId), new QFJsonCallback<XPTReturnResult<ModelWrapper.XPTBrokerInfo>>() {

            @Override
            public java.lang.reflect.Type getParseType() {
                return new TypeToken<XPTReturnResult<ModelWrapper.XPTBrokerInfo>>() {
                }.getType();
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // Broker-info failures are reported through the ERP error callback, so the
                // listener sees one error path for both follow-up queries.
                listener.onQueryErpEror(context.getString(R.string.server_error));
            }

            @Override
            public void onResponseJson(@NonNull String jsonString) {
                super.onResponseJson(jsonString);
                infoDetail = jsonString;
                PortUtil.saveInfoDetailInfo(spCache, infoDetail);
            }

            @Override
            public void onResponse(boolean isFromCache, XPTReturnResult<ModelWrapper.XPTBrokerInfo> result, Request request, @Nullable Response response) {
                if (result == null) {
                    listener.onQueryErpEror(context.getString(R.string.server_data_exception));
                } else {
                    if (result.isSucceed()) {
                        // Null when either the result payload or its broker is missing; the rest
                        // of this branch still saves and enters the main screen.
                        ModelWrapper.XPTUserData xptUserData = result.result == null ? null : result.result.broker;
                        if (xptUserData != null) {
                            // The company type is replaced with this fixed text before it goes
                            // into both the UserInfo and the saved record.
                            xptUserData.companyType = "xptUserData";
                            UserInfo userInfo = new UserInfo(xptUserData);
                            UserManager.getInstance().setUserInfo(context, userInfo);
                        }
                        // The area's full pinyin replaces the login city, and saveLoginAllData
                        // then copies it into the record; the null checks walk result, broker,
                        // area and fullPinyin in turn.
                        if (result.result != null && result.result.broker != null && result.result.broker.area != null
                                && result.result.broker.area.fullPinyin != null)
                            loginData.city = result.result.broker.area.fullPinyin;

                        saveLoginAllData(loginData, data, xptUserData);
                        listener.onDirectEnterMain();
                        return;
                    } else {
                        // A non-success broker response ends the chain with the server message and
                        // saves nothing.
                        listener.onQueryErpEror(result.message);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Builds the ERP request body from the session id, the device model, brand and OS release, the
     * app version and the IMEI values.
     */
    private Map<String, String> getERPParameters(String sessionId) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("sessionId", sessionId);
        parameters.put("type", "android");
        parameters.put("mobileType", android.os.Build.MODEL);
        parameters.put("version", android.os.Build.VERSION.RELEASE);
        TelephoneUtil.TeleInfo teleInfo = TelephoneUtil.getOverallIEME(context.getApplicationContext());
        // The first IMEI is passed through Utils.checkIeme, while a second IMEI is sent raw and
        // only when present.
        parameters.put("imeiCode", Utils.checkIeme(context.getApplicationContext(), teleInfo.imei_1));
        if (!TextUtils.isEmpty(teleInfo.imei_2)) {
            parameters.put("imeiCode2", teleInfo.imei_2);
        }

        parameters.put("appVersion", Utils.getLocalVersion(context.getApplicationContext()));
        parameters.put("brandName", android.os.Build.BRAND);
        if (!TextUtils.isEmpty(confirm)) parameters.put("confirm", confirm);
        return parameters;
    }


    /**
     * Merges the three sources in order: login fields first, then ERP fields, then broker fields,
     * so later sources overwrite shared fields. With both ERP and broker data present, photoUrl
     * ends up as the broker's, and cityMode stays "PORT" only when ERP data is null.
     */
    public void saveLoginAllData(ModelWrapper.LoginData portLoginData, ModelWrapper.ERPData erpData, ModelWrapper.XPTUserData xptUserData) {
        ModelWrapper.LoginAllData userInfo =
                new ModelWrapper.LoginAllData();
        userInfo.ERPHost = portLoginData.ERPHost;
        userInfo.QFPortHost = portLoginData.QFPortHost;
        userInfo.sessionId = portLoginData.sessionId;
        userInfo.companyId = portLoginData.companyId;
        userInfo.accountLinkId = portLoginData.accountLinkId;
        userInfo.productPermissionList = portLoginData.productPermissionList;
        userInfo.qchatAccount = portLoginData.qchatAccount;
// erp的权限
        userInfo.valtavanStatus = portLoginData.valtavanStatus;
        userInfo.valtavanStatusDesc = portLoginData.valtavanStatusDesc;

        userInfo.region = portLoginData.region;
        userInfo.city = portLoginData.city;
        userInfo.cityMode = "PORT";
        if (erpData != null) {
            userInfo.personId = erpData.personId;
            userInfo.name = erpData.name;
            userInfo.cell = erpData.cell;
            userInfo.orgId = erpData.orgId;
            userInfo.bizType = erpData.bizType;
            userInfo.photoUrl = erpData.photoUrl;
            userInfo.cityMode = erpData.cityMode;
        }
        if (xptUserData != null) {
            userInfo.xptBrokerId = xptUserData.id;
            userInfo.xptBrokerName = xptUserData.name;
            userInfo.xptBrokerPhone = xptUserData.userName;
            // Without a broker icon, xptBrokerIcon is left as the new object had it.
            if (xptUserData.brokerIcon != null)
                userInfo.xptBrokerIcon = xptUserData.brokerIcon.url;
            userInfo.xptBrokerPosition = xptUserData.brokerPosition;
            userInfo.xptCompanyType = xptUserData.companyType;
            userInfo.xptCompanyName = xptUserData.txtCompanyName;
            userInfo.xptStoreName = xptUserData.txtStoreName;
            if (xptUserData.area != null) {
                userInfo.xptAreaId = xptUserData.area.id;
                userInfo.xptAreaName = xptUserData.area.name;
            }
            userInfo.photoUrl = xptUserData.photoUrl;
        }
        String json = new Gson().toJson(userInfo);
        int type;
        // 根据权限，设置数据
        if (PortUtil.hasERPPermission(portLoginData)) type = 1;
        else type = 2;
        // commit writes the flag synchronously, so it is stored before the serialized record is
        // saved below.
        spCache.edit().putInt("userType", type).commit();

        PortUtil.saveLoginInfo(spCache, json);
    }

    /**
     * Callbacks for each stage of the chain: login result, ERP query result, the special ERP
     * response codes, and the final entry into the main screen.
     */
    public interface LoginListener {

        void onLoginEror(String message);

        void onLoginSuccess();

        void onQueryErpSucess();

        void onQueryErpEror(String erro);

        void onQueryErpCode(String message, String phoneNo, String status);

        void onQueryErpCode(final ReturnResult<ModelWrapper.ERPData> returnResult);

        void onDirectEnterMain();
    }
}
