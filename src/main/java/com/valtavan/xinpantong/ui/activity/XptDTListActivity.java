/*
 * Shows a one-shot list of new-house update messages and routes taps on them to a detail screen.
 * onCreate sets up the list and its adapter, then loadData posts one request carrying the session
 * id and the login city. Any non-null reply first clears the stored unread count and broadcasts a
 * read action, and only then fills the adapter or shows the empty state. onItemClick reads the
 * tapped message's type and opens either a web page built from its item id and the broker id, or a
 * React screen for its garden.
 */
package com.valtavan.xinpantong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.valtavan.app.activity.XPTReactMainActivity;
import com.valtavan.common.network.QFJsonCallback;
import com.valtavan.common.network.QFOkHttpClient;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.common.util.ViewUtils;
import com.valtavan.common.widget.XListView;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.model.XPTReturnResult;
import com.valtavan.xinpantong.adapter3.MsgDynamicAdapter;
import com.valtavan.xinpantong.constant.UrlConstant;
import com.valtavan.xinpantong.util.SharedPrefUtil;
import com.valtavan.xinpantong.util.ViewUtility;
import com.umeng.socialize.utils.DeviceConfig;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 新房动态列表
 */
public class XptDTListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    protected XListView xListView;
    MsgDynamicAdapter msgDynamicAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xpt_activity_projecttobeaknot);
        setLeftImageSrc(R.drawable.btn_back_selector);
        setTitleName("新房动态");

        //init
        xListView = (XListView) ViewUtility.findViewById(this, R.id.lvResult);
        xListView.setDividerHeight(0);
        // Pull-to-load and pull-to-refresh are both off, so the single loadData call at the end of
        // onCreate is the only thing that fills the list.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setOnItemClickListener(this);

        msgDynamicAdapter = new MsgDynamicAdapter(getApplicationContext());
        xListView.setAdapter(msgDynamicAdapter);

        // Runs last because the response callback writes into msgDynamicAdapter, which must
        // already be attached to the list.
        loadData();
    }

    private void loadData() {
        doLoadData();
    }

    private void doLoadData() {
        Map<String, String> params = new HashMap<>();
        params.put("source", "APP");
        params.put("appSid", sessionId);
        // Without login data the city code is sent as an empty string rather than left out.
        params.put("cityCode", loginData == null ? "" : loginData.city);
        QFOkHttpClient.postRequest(UrlConstant.GET_PLAN_MESSAGE_LIST, params, new QFJsonCallback<XPTReturnResult<List<ModelWrapper.XPTPlanMessage>>>() {
            @Override
            public void onResponse(boolean isFromCache, @Nullable XPTReturnResult<List<ModelWrapper.XPTPlanMessage>> xtpData, Request request, @Nullable Response response) {
                // A null parsed result is shown as empty, and it returns before the unread counter
                // below is touched.
                if (xtpData == null) {
                    onEmptyData("", R.drawable.notification_empty, false);
                    return;
                }

                // 重置计数器
                SharedPrefUtil.commit(XptDTListActivity.this, UrlConstant.NEW_HOUSE_MSG_COUNT, 0);
                Intent intent = new Intent();
                intent.setAction("com.zenrorex.redpoint.msgRead");
                sendBroadcast(intent);

                if (xtpData.isSucceed()) {
                    List<ModelWrapper.XPTPlanMessage> dataList = xtpData.getResult();
                    if (dataList != null && dataList.size() != 0) {
                        msgDynamicAdapter.addAll(dataList);
                        // Rows are handed to the adapter and the list is then scrolled to its last
                        // row.
                        ViewUtils.scrollMyListViewToBottom(xListView);
                    } else {
                        onEmptyData("", R.drawable.notification_empty, false);
                        // An empty or null result list resets the adapter as well as showing the
                        // empty state.
                        msgDynamicAdapter.reset();
                    }
                } else {
                    if (xtpData.isSessionExpire()) {
                        ToastHelper.ToastSht(xtpData.message, DeviceConfig.context);
                        // The server's message is toasted before the session-expiry handling runs,
                        // both through DeviceConfig.context rather than this activity.
                        xtpData.onSessionExpire(DeviceConfig.context);
                    } else {
                        // 请求失败
                        onEmptyData("", R.drawable.notification_empty, true);
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                onEmptyData("", R.drawable.notification_empty, false);
            }

            @Override
            public Type getParseType() {
                // The TypeToken carries the full generic type, so the parser can build the nested
                // list of XPTPlanMessage that erasure would otherwise hide.
                return new TypeToken<XPTReturnResult<List<ModelWrapper.XPTPlanMessage>>>() {
                }.getType();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // List positions are one ahead of adapter positions: tapping list position 1 reads adapter
        // item 0.
        ModelWrapper.XPTPlanMessage planMessage = msgDynamicAdapter.getItem(position - 1);
        if (planMessage.type.equals("DIRECT_ROOM")) {
            // The web page URL needs the broker id, so a missing login or broker id stops here
            // with a toast.
            if (loginData == null || TextUtils.isEmpty(loginData.xptBrokerId)) {
                ToastHelper.ToastSht("没有获取到PersonId", this);
                return;
            }

            Intent intent = new Intent(this, LouPanWebActivity.class);
            // The URL template is filled with the item id first and the broker id second.
            String url = String.format(UrlConstant.ZTLP_LIST_ITEM_URL, planMessage.itemId, loginData.xptBrokerId);
            intent.putExtra("webviewurl", url);
            startActivity(intent);
        } else if (planMessage.type.equals("NEW_GARDEN")) {
            // expandId goes through Long.valueOf and is narrowed with intValue, so only its low 32
            // bits reach the React screen; types other than the two handled do nothing on tap.
            SystemUtil.gotoXPTReactActity(this, XPTReactMainActivity.class, loginData, Long.valueOf(planMessage.expandId).intValue(), planMessage.gardenName, null, null);
        }
    }

    private void onEmptyData(String noticeMessage, int rSrc, boolean isFailByNet) {
    }

}
