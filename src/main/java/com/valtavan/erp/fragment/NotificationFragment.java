package com.valtavan.erp.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.valtavan.app.base.AnalyticsFragment;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.adapter.IMConvAdapter;
import com.valtavan.common.network.QFBaseOkhttpRequest;
import com.valtavan.common.network.QFJsonCallback;
import com.valtavan.common.network.QFOkHttpClient;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.RegexUtil;
import com.valtavan.common.util.ThreadManager;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.common.util.UmengAnalysisUtil;
import com.valtavan.constant.ERPUrls;
import com.valtavan.constant.Extras;
import com.valtavan.erp.activity.ErpSystemNotificationActivity;
import com.valtavan.erp.model.SystemNotification;
import com.valtavan.erp.qenum.CommonQueryType;
import com.valtavan.erp.qenum.LoadStatus;
import com.valtavan.erp.widget.DragListView;
import com.valtavan.im.activity.IMChatActivity;
import com.valtavan.im.db.ConversationSqlManager;
import com.valtavan.im.model.IMConversation;
import com.valtavan.im.util.EmoticonUtil;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.model.PortReturnResult;
import com.valtavan.port.model.XPTReturnResult;
import com.valtavan.port.util.PortUtil;
import com.valtavan.xinpantong.constant.UrlConstant;
import com.valtavan.xinpantong.ui.activity.XptDTListActivity;
import com.valtavan.xinpantong.util.SharedPrefUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 消息会话列表
 *
 */
public class NotificationFragment extends AnalyticsFragment implements
        DragListView.OnRefreshLoadingMoreListener, View.OnClickListener {

    DragListView lvResult;

    IMConvAdapter mIMAdapter;
    InternalReceiver internalReceiver;
    MessageReadReceiver msgReceiver;
    private NewHouseMsgReceiver newHouseReceiver;
    static BaseActivity mActivity;

    RelativeLayout rList;
    /*
     * 在线预约
     */
    IMConversation systemAppointment;
    /*
     * 客户动态
     */
    IMConversation systemCustomer;
    /*
     * 房源动态
     */
    IMConversation systemHouse;
    /*
     * 每日盘源报告
     */
    IMConversation systemDailyReport;
    /*
     * 待办事项
     */
    IMConversation systemTodoDefault;

    static SharedPreferences spCache;

    IMConversation systemNewHouseDefault;

    IMConversation systemPortDefault;


    ImageView ivEmpty;


    MsgChangeCallBack msgChangeCallBack;

    public static Fragment newInstance() {
        return newInstance(false);
    }

    public static Fragment newInstance(boolean isShowBackBtn) {
        Fragment mFragment = new NotificationFragment();
        Bundle args = new Bundle();
        args.putBoolean("showBackBtn", isShowBackBtn);
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (BaseActivity) activity;
        if (activity instanceof MsgChangeCallBack) {
            msgChangeCallBack = (MsgChangeCallBack) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spCache = mActivity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        EventBus.getDefault().register(this);
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity.getApplicationContext().unregisterReceiver(internalReceiver);
        mActivity.getApplicationContext().unregisterReceiver(msgReceiver);
        mActivity.getApplicationContext().unregisterReceiver(newHouseReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, null);
        if (getArguments().getBoolean("showBackBtn")) {
            view.findViewById(R.id.btnBack).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btnBack).setOnClickListener(this);
        } else {
            view.findViewById(R.id.btnBack).setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.tvTopTitle)).setText("消息");
        initListView(view);
        EmoticonUtil.initEmoji();
        initConversation(LoadStatus.LoadDefault);
        return view;
    }

    private void initListView(View view) {
        ivEmpty = (ImageView) view.findViewById(R.id.iv_empty);
        rList = (RelativeLayout) view.findViewById(R.id.rList);
        lvResult = (DragListView) view.findViewById(R.id.lvResult);
        lvResult.setOnRefreshListener(this);
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                IMConversation vSession = (IMConversation) parent.getItemAtPosition(position);
                if (vSession != null) {
                    Intent intent = new Intent();
                    if (vSession.getType() == 2) {
                        intent.setClass(mActivity, XptDTListActivity.class);
                    } else if (vSession.getType() == 3) {
                        UmengAnalysisUtil.onEvent(mActivity, "QF_Message_Appointment");
                        intent.setClass(mActivity, ErpSystemNotificationActivity.class);
                        intent.putExtra(Extras.STRING_KEY, "APPOINTMENT");
                        intent.putExtra(Extras.STRING_KEY1, vSession.getUnReadNum());
                    } else if (vSession.getType() == 4) {
                        UmengAnalysisUtil.onEvent(mActivity, "QF_Message_CustomerTrends");
                        intent.setClass(mActivity, ErpSystemNotificationActivity.class);
                        intent.putExtra(Extras.STRING_KEY, "CUSTOMER");
                        intent.putExtra(Extras.STRING_KEY1, vSession.getUnReadNum());
                    } else if (vSession.getType() == 5) {
                        UmengAnalysisUtil.onEvent(mActivity, "QF_Message_HouseTrends");
                        intent.setClass(mActivity, ErpSystemNotificationActivity.class);
                        intent.putExtra(Extras.STRING_KEY, "HOUSE");
                        intent.putExtra(Extras.STRING_KEY1, vSession.getUnReadNum());

                    } else {
                        intent.setClass(mActivity, IMChatActivity.class);
                        intent.putExtra("VoipId", vSession.getId());
                        intent.putExtra("VoipHead", vSession.getHeadUrl());
                        intent.putExtra("VoipPhone", vSession.getPhone());
                    }
                    mActivity.startActivity(intent);
                }
            }
        });
        lvResult.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView parent, View view, int position,
                                           long id) {
                final IMConversation vSession = (IMConversation) parent
                        .getItemAtPosition(position);
                if (vSession.getType() == 1) {
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(mActivity);
                    mBuilder.setItems(new CharSequence[]{"删除"},
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    new DelSessionTask(vSession)
                                            .execute();
                                }
                            });
                    AlertDialog mDialog = mBuilder.create();
                    mDialog.show();
                    return true;
                }
                return false;
            }

        });


        lvResult.setFootViewVisible(null);
        if (mIMAdapter == null)
            mIMAdapter = new IMConvAdapter(mActivity);
        lvResult.setAdapter(mIMAdapter);
    }


    protected final void registerReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.valtavan.agent.INTENT_IM_RECIVE");
        mIntentFilter.addAction("com.valtavan.agent.INTENT_IM_CHANAGED");
        internalReceiver = new InternalReceiver();
        mActivity.getApplicationContext().registerReceiver(internalReceiver, mIntentFilter);
        IntentFilter msgReadIntentFilter = new IntentFilter();
        msgReadIntentFilter.addAction("com.zenrorex.redpoint.msgRead");
        msgReceiver = new MessageReadReceiver();
        mActivity.getApplicationContext().registerReceiver(msgReceiver, msgReadIntentFilter);

        IntentFilter newHouseNotifyIntentFilter = new IntentFilter();
        newHouseNotifyIntentFilter.addAction("com.zenrorex.redpoint.newhousenotify");
        newHouseReceiver = new NewHouseMsgReceiver();
        mActivity.getApplicationContext().registerReceiver(newHouseReceiver, newHouseNotifyIntentFilter);
    }


    class InternalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            if ("com.valtavan.agent.INTENT_IM_RECIVE".equals(intent.getAction())
                    || "com.valtavan.agent.INTENT_IM_CHANAGED".equals(intent
                    .getAction())) {
                initConversation(LoadStatus.LoadDefault);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            if (isAdded() && mActivity != null) {
                mActivity.finish();
            }
        }
    }

    private void initConversation(final LoadStatus staus) {
        mIMAdapter.clear();

        setDefaultAppointmentInfo();
        setDefaultCustomerInfo();
        setDefaultHouseInfo();
        setDefaultDailyReportInfo();
        setDefaultSystem();
        setDefaultNewHouseInfo();

        setDefaultPortSystem();

        new IMMsgAsyncTask(staus).execute();
    }

    private void setDefaultNewHouseInfo() {
        systemNewHouseDefault = new IMConversation("", "新房动态", "", "", "加载中", 2, "新房动态");
    }

    private void setDefaultAppointmentInfo() {
        systemAppointment = new IMConversation("", "在线预约", "", "", "加载中", 3, "在线预约");
    }

    private void setDefaultCustomerInfo() {
        systemCustomer = new IMConversation("", "客户动态", "", "", "加载中", 4, "客户动态");
    }

    private void setDefaultHouseInfo() {
        systemHouse = new IMConversation("", "房源动态", "", "", "加载中", 5, "房源动态");
    }


    private void setDefaultDailyReportInfo() {
        systemDailyReport = new IMConversation("", "每日盘源报告", "", "", "加载中", 6, "每日盘源报告");
    }

    private void setDefaultSystem() {
        systemTodoDefault = new IMConversation("", "待办事项", "", "", "加载中", 7, "待办事项");
    }

    private void setDefaultPortSystem() {
        systemPortDefault = new IMConversation("", "端口通知", "", "", "加载中", 8, "端口通知");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            spCache.edit().putBoolean("chat_widow", true).commit();
            initConversation(LoadStatus.LoadDefault);

        } else {
            spCache.edit().putBoolean("chat_widow", false).commit();
        }
    }

    class IMMsgAsyncTask extends AsyncTask<Void, Void, ArrayList<IMConversation>> {
        private LoadStatus staus;

        public IMMsgAsyncTask(LoadStatus staus) {
            this.staus = staus;
        }

        @Override
        protected ArrayList<IMConversation> doInBackground(Void... arg0) {
            ArrayList<IMConversation> im = null;
            try {
                if (mActivity.loginData != null) {
                    im = ConversationSqlManager.getConversations();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return im;
        }

        @Override
        protected void onPostExecute(ArrayList<IMConversation> result) {
            super.onPostExecute(result);
            if (result != null && !result.isEmpty()) {
                mIMAdapter.clear();
                mIMAdapter.addAll(result);
            }

            // With XFT auth the new-house plan message is loaded first
            if (PortUtil.hasXFTAuth()) {
                loadNewHouseNotifycation(staus);
            } else if (PortUtil.hasERPPermission(mActivity.loginData)) {
                loadNotification();
            } else {
                showEmptyData();
            }
        }
    }

    private void updateNewHouseData() {
        String title = SharedPrefUtil.get(mActivity, UrlConstant.NEW_HOUSE_MSG_TITLE, "");
        systemNewHouseDefault.setRecentMessage(TextUtils.isEmpty(title) ? SharedPrefUtil.get(mActivity, UrlConstant.NEW_HOUSE_MSG, "") : title);
        systemNewHouseDefault.setDateCreated(SharedPrefUtil.get(mActivity, "CREATE_TIME", ""));
        systemNewHouseDefault.setUnReadNum(String.valueOf(SharedPrefUtil.get(mActivity, UrlConstant.NEW_HOUSE_MSG_COUNT, 0)));
        mIMAdapter.notifyDataSetChanged();
        updateRedPoint();
    }

    private void updateRedPoint() {
        if (msgChangeCallBack != null) {
            int count = 0;
            // 判断是不是通知数字
            for (IMConversation item : mIMAdapter.getData()) {
                if ( !TextUtils.isEmpty(item.getUnReadNum()) && RegexUtil.isInteger(item.getUnReadNum())) {
                    count += Integer.parseInt(item.getUnReadNum());
                }
            }
            msgChangeCallBack.updateUnreadCount(count);
        }
    }

    private void addNewHouseData() {
        if (!mIMAdapter.getData().contains(systemNewHouseDefault)) {
            mIMAdapter.getData().add(systemNewHouseDefault);
        }
        updateNewHouseData();
    }

    @Override
    public void onRefresh() {
        initConversation(LoadStatus.LoadDefault);
    }

    @Override
    public void onLoadMore() {
    }

    private void loadNewHouseNotifycation(final LoadStatus staus) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("source", "APP");
        params.put("appSid", mActivity.sessionId);
        params.put("cityCode", mActivity.loginData == null ? "" : mActivity.loginData.city);
        QFOkHttpClient.postRequest(UrlConstant.GET_PLAN_MESSAGE_ENTRY, params, new QFJsonCallback<XPTReturnResult<ModelWrapper.XPTPlanMessage>>() {
            @Override
            public void onResponse(boolean isFromCache, XPTReturnResult<ModelWrapper.XPTPlanMessage> result, Request request, @Nullable Response response) {
                if (result != null && result.isSucceed() && result.getResult() != null) {
                    ModelWrapper.XPTPlanMessage message = result.getResult();
                    String time = message.createTime;
                    String title = message.title;
                    String content = message.content;
                    int count = (int) SharedPrefUtil.get(getActivity(), UrlConstant.NEW_HOUSE_MSG_COUNT, 0);
                    SharedPrefUtil.put(getActivity(), UrlConstant.NEW_HOUSE_MSG_TITLE, title);
                    SharedPrefUtil.put(getActivity(), UrlConstant.NEW_HOUSE_MSG, content);
                    String createTime = SharedPrefUtil.get(getActivity(), "CREATE_TIME", "");
                    // 每次请求 都去获取sharedPreference 中的时间  如果与服务器传过来的时间不同  时间更新并且数字+1   如果相同  说明没有新的方案发布.
                    SharedPrefUtil.put(getActivity(), "CREATE_TIME", time);
                    if (!createTime.equals(time)){
                        count = count + 1;
                        SharedPrefUtil.put(getActivity(), UrlConstant.NEW_HOUSE_MSG_COUNT, count);
                    }
                    addNewHouseData();
                } else {
                    clearPlanMessage();
                }
                if (PortUtil.hasERPPermission(mActivity.loginData)) {
                    loadNotification();
                } else {
                    showEmptyData();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                clearPlanMessage();
                if (PortUtil.hasERPPermission(mActivity.loginData)) {
                    loadNotification();
                } else {
                    showEmptyData();
                }
            }

            @Override
            public Type getParseType() {
                return new TypeToken<XPTReturnResult<ModelWrapper.XPTPlanMessage>>(){
                }.getType();
            }
        });
    }

    private void clearPlanMessage() {
        SharedPrefUtil.put(getActivity(), UrlConstant.NEW_HOUSE_MSG_TITLE, "");
        SharedPrefUtil.put(getActivity(), UrlConstant.NEW_HOUSE_MSG, "");
        SharedPrefUtil.put(getActivity(), "CREATE_TIME", "");
        SharedPrefUtil.put(getActivity(), UrlConstant.NEW_HOUSE_MSG_COUNT, 0);
    }

    private void loadNotification() {
        String url = BaseActivity.ip + ERPUrls.get_MobileNotify_Counts;
        QFBaseOkhttpRequest<List<ModelWrapper.AppointmentHouseCustomer>> request = new QFBaseOkhttpRequest<List<ModelWrapper.AppointmentHouseCustomer>>(mActivity, url, 0) {
            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<List<ModelWrapper.AppointmentHouseCustomer>>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                return null;
            }

            @Override
            protected void onNormalResult(PortReturnResult<List<ModelWrapper.AppointmentHouseCustomer>> data) {
                List<ModelWrapper.AppointmentHouseCustomer> appointmentHouseCustomerList = data.getData();
                if (appointmentHouseCustomerList != null && appointmentHouseCustomerList.size() > 0) {
                    for (int i = 0; i < appointmentHouseCustomerList.size(); i++) {
                        ModelWrapper.AppointmentHouseCustomer appointmentHouseCustomer = appointmentHouseCustomerList.get(i);
                        if (TextUtils.equals("APPOINTMENT", appointmentHouseCustomer.mType)) {
                            systemAppointment.setDateCreated(appointmentHouseCustomer.dateCreated);
                            systemAppointment.setRecentMessage(appointmentHouseCustomer.recentMessage);
                            systemAppointment.setUnReadNum("" + appointmentHouseCustomer.unReadNum);
                            if (!mIMAdapter.getData().contains(systemAppointment)) {
                                mIMAdapter.getData().add(systemAppointment);
                            }
                        } else if (TextUtils.equals("CUSTOMER", appointmentHouseCustomer.mType)) {
                            systemCustomer.setDateCreated(appointmentHouseCustomer.dateCreated);
                            systemCustomer.setRecentMessage(appointmentHouseCustomer.recentMessage);
                            systemCustomer.setUnReadNum("" + appointmentHouseCustomer.unReadNum);
                            if (!mIMAdapter.getData().contains(systemCustomer)) {
                                mIMAdapter.getData().add(systemCustomer);
                            }
                        } else if (TextUtils.equals("HOUSE", appointmentHouseCustomer.mType)) {
                            systemHouse.setDateCreated(appointmentHouseCustomer.dateCreated);
                            systemHouse.setRecentMessage(appointmentHouseCustomer.recentMessage);
                            systemHouse.setUnReadNum("" + appointmentHouseCustomer.unReadNum);
                            if (!mIMAdapter.getData().contains(systemHouse)) {
                                mIMAdapter.getData().add(systemHouse);
                            }
                        } else if (TextUtils.equals("DAILYHOUSEREPORT", appointmentHouseCustomer.mType)) {
                            systemDailyReport.setDateCreated(appointmentHouseCustomer.dateCreated);
                            systemDailyReport.setRecentMessage(appointmentHouseCustomer.recentMessage);
                            systemDailyReport.setUnReadNum("" + appointmentHouseCustomer.unReadNum);
                            if (!mIMAdapter.getData().contains(systemDailyReport)) {
                                mIMAdapter.getData().add(systemDailyReport);
                            }
                        }
                    }
                }
                loadTodoNotification();
            }

            @Override
            protected void handleException(Exception ex) {
                //请求通知数失败
                loadTodoNotification();
            }
        };
        request.execute();
    }


    private void loadTodoNotification() {
        String url = BaseActivity.ip + ERPUrls.query_uri;
        QFBaseOkhttpRequest<SystemNotification> request = new QFBaseOkhttpRequest<SystemNotification>(mActivity, url, 0) {
            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<SystemNotification>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> parms = new HashMap<String, String>();
                parms.put("code", "getApplyMessage");
                parms.put("queryType", CommonQueryType.OBJECT.name());
                return parms;
            }

            @Override
            protected void onNormalResult(PortReturnResult<SystemNotification> data) {
                SystemNotification todoNotification = data.getData();
                if (todoNotification != null) {
                    systemTodoDefault.setDateCreated(todoNotification.getApplyTime());
                    systemTodoDefault.setRecentMessage(todoNotification.getTitle());
                    systemTodoDefault.setUnReadNum(String.valueOf(todoNotification.getMessageCount()));
                }
                if (todoNotification != null && todoNotification.getMessageCount() > 0) {
                    if (!mIMAdapter.getData().contains(systemTodoDefault)) {
                        mIMAdapter.getData().add(systemTodoDefault);
                    }
                }
                showEmptyData();
            }

            @Override
            protected void handleException(Exception ex) {
                showEmptyData();
            }
        };
        request.execute();
    }

    class DelSessionTask extends AsyncTask<Void, Void, Boolean> {

        IMConversation item;

        public DelSessionTask(IMConversation item) {
            this.item = item;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return ConversationSqlManager.deleteSessionById(item.getId());
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                ToastHelper.ToastSht("删除成功",
                        mActivity.getApplicationContext());
                mIMAdapter.remove(item);
            } else
                ToastHelper.ToastSht("删除失败",
                        mActivity.getApplicationContext());
        }

    }

    public void showEmptyData() {
        if (mIMAdapter.isEmpty()) {
            lvResult.setVisibility(View.GONE);
            ivEmpty.setVisibility(View.VISIBLE);
            lvResult.onRefreshComplete();
        } else {
            lvResult.setVisibility(View.VISIBLE);
            ivEmpty.setVisibility(View.GONE);
            mIMAdapter.sortByTimeExceptQChat();
            lvResult.onRefreshComplete();
        }
        updateRedPoint();
    }

    /**
     * 进入聊天后延迟重新加载会话列表
     *
     * @param event
     */
    public void onEventMainThread(EventMessage.IMChatEnter event) {
        ThreadManager.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                SystemClock.sleep(500L);
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        initConversation(LoadStatus.LoadDefault);
                    }
                });
            }
        });
    }

    public interface MsgChangeCallBack {
        public void updateUnreadCount(int count);
    }


    class NewHouseMsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MyLogger.getLogger().i("--sam: receive broadcast");
            mHandler.sendEmptyMessage(UPDATE_NEWHOUSE_NOTIFY_FROM_BROADCAST);
        }
    }


    /**
     * 接收从聊天过来的已读消息，刷新红点
     */
    class MessageReadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            initConversation(LoadStatus.LoadDefault);
        }
    }

    private static final int UPDATE_NEWHOUSE_NOTIFY=5;
    private static final int UPDATE_NEWHOUSE_NOTIFY_FROM_BROADCAST=6;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_NEWHOUSE_NOTIFY:
                    addNewHouseData();
                    break;
                case UPDATE_NEWHOUSE_NOTIFY_FROM_BROADCAST:
                    updateNewHouseData();
                    break;
            }
        }
    };
}
