/*
 * Shows a workmate's performance totals and a list of performance records fetched from the server.
 * onCreate needs a WorkmateBean in the OBJECT_KEY extra, fills the totals and the title from it
 * and then calls LoadMeritAsyncTask. That method puts an AutoLoading overlay over the list, posts
 * the query and, on a successful non-empty result, hands the records to a MeritAdapter. Empty,
 * unsuccessful or failed results show the overlay's exception layout, whose button starts the load
 * again.
 */
package com.valtavan.erp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.network.QFBaseOkhttpRequest;
import com.valtavan.common.util.UmengAnalysisUtil;
import com.valtavan.common.widget.AutoLoading;
import com.valtavan.constant.ERPUrls;
import com.valtavan.constant.Extras;
import com.valtavan.erp.adatper.MeritAdapter;
import com.valtavan.erp.model.MeritBean;
import com.valtavan.erp.model.WorkmateBean;
import com.valtavan.erp.qenum.CommonQueryType;
import com.valtavan.port.model.PortReturnResult;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MeritActivity extends BaseActivity {

    private boolean isAgent;
    private WorkmateBean bean;
    private ListView lvResult;
    private AutoLoading box;
    MeritAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merit);
        MobclickAgent.onEvent(this, "MeritDetail");
        bean = (WorkmateBean) getIntent().getSerializableExtra(Extras.OBJECT_KEY);
        // Without a bean there is nothing to show, so the screen closes; the return keeps the rest
        // of onCreate from dereferencing null.
        if (bean == null) {
            finish();
            return;
        }
        // Only a SALESMAN biz type counts as an agent; that flag shows the llJingjiRen section and
        // is passed to each MeritAdapter.
        isAgent = TextUtils.equals("SALESMAN", bean.getBizType());
        findViewById(R.id.llJingjiRen).setVisibility(isAgent ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tvTotalMoney)).setText(bean.getFormaSumAmount());
        ((TextView) findViewById(R.id.tvTotalCount)).setText(bean.getFormatSumBill());
        ((TextView) findViewById(R.id.tvTopTitle)).setText(bean.getTitle());

        lvResult = (ListView) findViewById(R.id.lvResult);
        LoadMeritAsyncTask();
    }

    private void LoadMeritAsyncTask() {
        // The overlay and its retry listener are created once; a retry reuses them and only sends
        // the request again.
        if (box == null) {
            box = new AutoLoading(this, lvResult);
            box.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the exception button starts a retry; other clicks reported to this
                    // listener are ignored.
                    if (v.getId() == R.id.exception_button) {
                        LoadMeritAsyncTask();
                    }
                }
            });
        }
        box.showLoadingLayout();
        QFBaseOkhttpRequest<ArrayList<MeritBean>> request = new QFBaseOkhttpRequest<ArrayList<MeritBean>>(this, ip + ERPUrls.query_uri, 0) {
            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<ArrayList<MeritBean>>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                final Map<String, String> params = new HashMap<String, String>();
                // The query is named by code; queryType LIST with a fixed pageSize of 10 asks for
                // one list page, and params carries an empty JSON object, {}, because no filters
                // are added.
                params.put("code", "queryPersonPerformances");
                params.put("queryType", CommonQueryType.LIST.name());
                int pageSize = 10;
                params.put("pageSize", String.valueOf(pageSize));

                Map<String, String> jsonParms = new HashMap<String, String>();

                params.put("params", new Gson().toJson(jsonParms));
                return params;
            }

            @Override
            protected void onNormalResult(PortReturnResult<ArrayList<MeritBean>> data) {
                // An unsuccessful result and an empty list end in the same empty-data layout with
                // its retry button.
                if (data.isSucceed()) {
                    UmengAnalysisUtil.onEvent(self, "ucenter_myRecord");
                    ArrayList<MeritBean> list = data.getData();
                    if (list != null && list.size() > 0) {
                        // A new adapter is built on each successful load, so a retry replaces the
                        // earlier rows instead of adding to them.
                        adapter = new MeritAdapter(MeritActivity.this, isAgent);
                        adapter.addList(data.getData());

                        lvResult.setAdapter(adapter);
                        box.hideAll();
                    } else {
                        box.setEmptyData("没有业绩信息", R.drawable.im_no_data, true);
                        box.showExceptionLayout();
                    }
                } else {
                    box.setEmptyData("没有业绩信息", R.drawable.im_no_data, true);
                    box.showExceptionLayout();
                }
            }

            @Override
            protected void handleException(Exception ex) {
                // Any exception shows the generic server-error text, with the retry button
                // enabled.
                box.setEmptyData(getString(R.string.server_error), R.drawable.im_no_data, true);
                box.showExceptionLayout();
            }
        };
        request.execute();
    }
}
