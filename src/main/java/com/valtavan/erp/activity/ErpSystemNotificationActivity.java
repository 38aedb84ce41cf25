/*
 * Shows a pull-to-refresh list of notifications of one type, chosen by the mType extra, and opens
 * detail screens from its rows. onCreate reads the extras, builds a QFOkHttpXListView helper in
 * initViews and starts the first load; each pull-down calls loadData again. Every load posts the
 * page, the page size and mType, and onLoadDataComplete puts the returned batch in front of the
 * adapter's rows. When a load leaves the list non-empty and the unread count extra is positive,
 * doReadNotify posts the type to the read endpoint. ErpMessageAdapter renders the rows and routes
 * taps by message type.
 */
package com.valtavan.erp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.app.base.TopBaseActivity;
import com.valtavan.common.adapter.CustomerListAdapter;
import com.valtavan.common.exception.HttpParseException;
import com.valtavan.common.exception.NetworkUnavailableException;
import com.valtavan.common.exception.ServerDataExcepton;
import com.valtavan.common.network.QFBaseOkhttpRequest;
import com.valtavan.common.network.QFOkHttpXListView;
import com.valtavan.common.util.DateTimeUtils;
import com.valtavan.common.util.DisplayUtil;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.common.util.ViewUtils;
import com.valtavan.common.widget.XListView;
import com.valtavan.constant.ERPUrls;
import com.valtavan.constant.Extras;
import com.valtavan.port.model.ModelWrapper.ErpSystemMsg;
import com.valtavan.port.model.PortReturnResult;
import com.valtavan.port.util.PortUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErpSystemNotificationActivity extends TopBaseActivity {

    private XListView xListView;
    /**
     * Notification type from the STRING_KEY extra; it picks the default title and is sent with
     * every list and read request.
     */
    private String mType;
    /**
     * Unread count as text from the STRING_KEY1 extra; when it is not empty it must hold a decimal
     * integer, since onLoadDataComplete passes it to Integer.parseInt.
     */
    private String mUnReadNum;

    /**
     * When non-null, this replaces the per-type default that getTopTitle returns.
     */
    private String title = null;

    @Override
    public String getTopTitle() {
        // Calling equals on the literal keeps a null mType from throwing; null and unknown types
        // fall through to the generic system-notification title.
        if ("APPOINTMENT".equals(mType)) {
            return title != null ? title : "在线预约";
        } else if ("CUSTOMER".equals(mType)) {
            return title != null ? title : "客户动态";
        } else if ("HOUSE".equals(mType)) {
            return title != null ? title : "房源动态";
        } else {
            return title != null ? title : "系统通知";
        }
    }

    private String agentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erp_message_list);
        agentId = PortUtil.getAgentId(self);
        // Read before initViews and loadData, because both the request params and the title depend
        // on mType.
        mType = getIntent().getStringExtra(Extras.STRING_KEY);
        mUnReadNum = getIntent().getStringExtra(Extras.STRING_KEY1);
        initViews();
        loadData();
    }

    QFOkHttpXListView<ErpSystemMsg> xListViewHelper;

    private void initViews() {
        xListView = (XListView) findViewById(R.id.lv_message);
        // The helper holds the paging state (page, refresh, minPageSize) and the adapter; the URL
        // joins the server base in ip with the notification-list endpoint.
        xListViewHelper = new QFOkHttpXListView<ErpSystemMsg>(this, ip + ERPUrls.get_MobileNotifys, 0,
                xListView, 1, 15) {
            @Override
            protected boolean isCanPullLoad() {
                // Loading more at the bottom is switched off, so further pages arrive only through
                // pull-down refresh in onRefresh.
                return false;
            }

            @Override
            protected boolean isCanRefresh() {
                return true;
            }

            @Override
            public void onRefresh() {
                // Clearing refresh before loading makes onLoadDataComplete skip mAdapter.reset(),
                // so the current rows stay and the new batch is added in front of them.
                refresh = false;
                loadData();
            }

            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<List<ErpSystemMsg>>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                // getPage and getPageSize come from the helper, so each request carries the page
                // counter as onLoadDataComplete last left it.
                return buildParms(getPage(), getPageSize());
            }

            @Override
            public CustomerListAdapter<ErpSystemMsg> genListViewAdapter() {
                return new ErpMessageAdapter(self, R.layout.item_system_message);
            }

            @Override
            protected void onLoadDataComplete(List<ErpSystemMsg> dataObject) {
                // An empty batch ends paging: pull-down is switched off so no further empty
                // requests follow.
                if (dataObject == null || dataObject.size() == 0) {
                    if (refresh) mAdapter.reset();//满足下拉刷新 清除数据并还原page
                    listView.setPullRefreshEnable(false);
                } else {
                    if (refresh) mAdapter.reset();
                    // The new batch goes first and the existing rows follow it, so each pulled
                    // batch shows above the rows already on screen.
                    List<ErpSystemMsg> newList = new ArrayList(dataObject);
                    newList.addAll(mAdapter.getmObjects());
                    mAdapter.setmObjects(newList);
                    // A short batch also ends paging; with a minPageSize of 15, a batch of 9
                    // switches pull-down off, while a batch of 15 moves page forward for the next
                    // pull.
                    if (dataObject.size() < minPageSize) {
                        listView.setPullRefreshEnable(false);
                    } else {
                        page++;
                    }
                }
                onLoad();
                // This checks the adapter's whole row set, not only this batch, so an empty pull
                // after earlier rows still takes the non-empty branch.
                List<ErpSystemMsg> datas = mAdapter.getmObjects();
                if (datas != null && datas.size() > 0) {
                    // The scroll to the bottom runs only while refresh is set; pull-downs clear it
                    // in onRefresh and so skip this scroll.
                    if (refresh) {
                        ViewUtils.scrollMyListViewToBottom(xListView);
                    }
                    // The read call runs after every load that leaves rows, as long as mUnReadNum
                    // stays positive; nothing here changes mUnReadNum.
                    if (!TextUtils.isEmpty(mUnReadNum) && Integer.parseInt(mUnReadNum) > 0) {
                        doReadNotify();
                    }
                } else {
                    onEmptyData("暂无", R.drawable.im_no_customer, false);
                }
            }

            @Override
            protected void handleException(Exception ex) {
                if (ex instanceof NetworkUnavailableException) {
                    // network errors show no empty view
                } else if (ex instanceof HttpParseException || ex instanceof ServerDataExcepton) {
                    // Parse and server-data errors show the exception's own message; any other
                    // failure falls back to the generic server-error string.
                    onEmptyData(ex.getMessage(), R.drawable.im_no_data, true);
                } else {
                    onEmptyData(getString(R.string.server_error), R.drawable.im_no_data, true);
                }
                // Any other failure clears the list and resets paging, so the next load starts from
                // the first page.
                if (!(ex instanceof NetworkUnavailableException)) xListViewHelper.getmAdapter().reset();
            }
        };
    }

    /**
     * Marks every notification of this type as read on the server. On success it broadcasts
     * "com.zenrorex.redpoint.msgRead" so listeners can refresh badges. Failures are silently
     * ignored.
     */
    private void doReadNotify() {
        QFBaseOkhttpRequest<String> request = new QFBaseOkhttpRequest<String>(this, ip + ERPUrls.read_MobileNotifys, 0) {
            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<String>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                // Only the mType JSON is sent, with no paging fields, so the request does not
                // depend on which pages are loaded.
                final Map<String, String> params = new HashMap<String, String>();
                final Map<String, Object> maps = new HashMap<String, Object>();
                maps.put("mType", mType);
                params.put("params", new Gson().toJson(maps));
                return params;
            }

            @Override
            protected void onNormalResult(PortReturnResult<String> data) {
                Intent intent = new Intent();
                intent.setAction("com.zenrorex.redpoint.msgRead");
                sendBroadcast(intent);
            }

            @Override
            protected void handleException(Exception ex) {

            }
        };
        request.execute();
    }

    /**
     * Builds the list request body: paging as plain fields and mType wrapped as JSON under params.
     * For example page 2, pageSize 15 and mType CUSTOMER give currentPage=2, pageSize=15 and
     * params={"mType":"CUSTOMER"}.
     */
    protected Map<String, String> buildParms(int page, int pageSize) {
        Map<String, String> parms = new HashMap<String, String>();
        parms.put("currentPage", String.valueOf(page));
        parms.put("pageSize", String.valueOf(pageSize));
        Map<String, String> jsonParms = new HashMap<String, String>();
        jsonParms.put("mType", mType);
        parms.put("params", new Gson().toJson(jsonParms));
        return parms;
    }

    private void loadData() {
        // The first load and every pull-down both go through the helper's setListView.
        xListViewHelper.setListView();
    }

    private void onEmptyData(String text, int imageResourceId, boolean button) {
    }

    /**
     * Holds a row's views in the convertView tag so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        TextView titleText;
        TextView messageText;
        TextView dateText;
        TextView stateText;
        RelativeLayout rlDetail;
    }

    class ErpMessageAdapter extends CustomerListAdapter<ErpSystemMsg> {

        public ErpMessageAdapter(Context context, int tempItemViewId) {
            super(context, tempItemViewId);

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_system_message, null);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_msg_title);
                holder.messageText = (TextView) convertView.findViewById(R.id.tv_msg_text);
                holder.dateText = (TextView) convertView.findViewById(R.id.tv_msg_date);
                holder.stateText = (TextView) convertView.findViewById(R.id.tv_msg_state);
                holder.rlDetail = (RelativeLayout) convertView.findViewById(R.id.rl_detail);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only the row at the last position gets 15dp of bottom padding, turned into pixels by
            // DisplayUtil.dip2px.
            if (position == getCount() - 1) {
                LinearLayout llSystemNotificationItem = (LinearLayout) convertView.findViewById(R.id.llSystemNotificationItem);
                llSystemNotificationItem.setPadding(0, 0, 0, DisplayUtil.dip2px(self, 15));
            }
            final ErpSystemMsg item = (ErpSystemMsg) getItem(position);
            holder.titleText.setText(item.tittle);
            holder.titleText.setTextColor(getResources().getColor(R.color.color_858585));
            holder.messageText.setText(item.msg);
            // createTime must match yyyy-MM-dd HH:mm:ss to be parsed before
            // DateTimeUtils.getInterval formats it.
            holder.dateText.setText(DateTimeUtils.getInterval(DateTimeUtils.covertStr2Date(item.createTime, "yyyy-MM-dd HH:mm:ss", true)));
            // Both branches set the visibility because rows are recycled; without the else, a
            // reused APPOINTMENT row would keep its state text under another type.
            if ("APPOINTMENT".equals(item.mType) || "RESERVA".equals(item.mType)) {
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText(item.appointmentProcessStatus);
            } else {
                holder.stateText.setVisibility(View.GONE);
            }
            final ErpSystemMsg tempItem = item;

            // Taps open a React scene for CAMERAMAN and DELEGATION messages; other types ignore
            // the tap. Both scenes get the session id and the server base in ip.
            holder.rlDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CAMERAMAN rows open AppointmentDetail with the person id, the target id
                    // passed as id, and the house id.
                    if ("CAMERAMAN".equals(tempItem.mType)) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("sessionId", loginData.sessionId);
                        bundle1.putString("personId", loginData.personId);
                        bundle1.putString("id", tempItem.targetId);
                        bundle1.putString("houseId", tempItem.houseId);
                        bundle1.putString("sceneType", "AppointmentDetail");
                        bundle1.putString("domain", BaseActivity.ip);
                        SystemUtil.enterReact(v.getContext(), bundle1);
                    } else if ("DELEGATION".equals(tempItem.mType)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("sessionId", loginData.sessionId);
                        bundle.putString("sceneType", "EntrustList");
                        bundle.putString("domain", BaseActivity.ip);
                        bundle.putString("targetId", tempItem.targetId);
                        SystemUtil.enterReact(ErpSystemNotificationActivity.this, bundle);
                    }
                }
            });
            return convertView;
        }
    }
}
