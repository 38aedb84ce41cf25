package com.valtavan.erp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtavan.app.base.AnalyticsFragment;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.app.base.CaptureActivity;
import com.valtavan.app.base.LoadADHelper;
import com.valtavan.callback.ImageProvider;
import com.valtavan.common.callback.AppBarStateChangeListener;
import com.valtavan.common.network.QFBaseOkhttpRequest;
import com.valtavan.common.network.QFJsonCallback;
import com.valtavan.common.network.QFOkHttpClient;
import com.valtavan.common.permission.EasyPermissions;
import com.valtavan.common.util.ClickFilter;
import com.valtavan.common.util.DateTimeUtils;
import com.valtavan.common.util.ItemClickSupport;
import com.valtavan.common.util.RegexUtil;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.common.util.UmengAnalysisUtil;
import com.valtavan.common.widget.CardLinearLayout;
import com.valtavan.common.widget.RecycleEmptyView;
import com.valtavan.common.widget.SlideShowView;
import com.valtavan.constant.ERPUrls;
import com.valtavan.constant.PortUrls;
import com.valtavan.erp.model.PayPunishBill;
import com.valtavan.erp.model.PayResult;
import com.valtavan.erp.qenum.CommonQueryType;
import com.valtavan.erp.qenum.MainIconEnum;
import com.valtavan.erp.qenum.TrendEnum;
import com.valtavan.erp.util.AgentUtil;
import com.valtavan.erp.util.ComplainAppealUtil;
import com.valtavan.im.db.ConversationSqlManager;
import com.valtavan.im.model.IMConversation;
import com.valtavan.port.activity.PortCenterActivityNew;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.model.PortReturnResult;
import com.valtavan.port.util.PortUtil;
import com.valtavan.qservice.BaseServiceUtil;
import com.valtavan.tinker.util.QFTinkerApplicationContext;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings({"StatementWithEmptyBody", "deprecation"})
public class ERPMainFragmentV421 extends AnalyticsFragment implements View.OnClickListener, EasyPermissions.PermissionCallback {

    private static final List<String> FEATURELIST = new ArrayList<>(Arrays.asList("客户管理", "通讯录", "举报投诉", "房产工具"));

    private static final int[] ICON_IDS = {R.id.rl_sale, R.id.rl_rent, R.id.rl_xpt, R.id.rl_port, R.id.rl_customer,
            R.id.rl_workmate, R.id.rl_complaint, R.id.rl_mark_tool};

    private static final String[] ICON_TAGS = {MainIconEnum.RESOLD_HOUSE.name(), MainIconEnum.RENT_HOUSE.name(),
            MainIconEnum.NEW_HOUSE.name(), MainIconEnum.VALTAVAN_WEB.name(), MainIconEnum.CUSTOMER_MANAGER.name(),
            MainIconEnum.ADDRESS_BOOK.name(), MainIconEnum.REPORT_COMPLAINTS.name(), MainIconEnum.HOUSE_TOOLS.name()};

    private ImageView adDefaultImg;
    private View rootView;
    BaseActivity mActivity;
    private SlideShowView slideView;
    private View adParentView;
    private List<ModelWrapper.ADItem> adList;
    private List<String> mFeatures = new ArrayList<>();
    private ModelWrapper.LoginAllData loginData;
    CollapsingToolbarLayout collapsingToolbarLayout;
    ModelWrapper.JoinSwitch mJoinSwitch;//系统开关
    boolean isPortFrozen = false;//后台权限控制的开关是否冻结

    InternalReceiver internalReceiver;
    MessageReadReceiver msgReceiver;
    ProgressBar progressBar;
    TrendAdapter mAdaper;
    View mTrendEmptyView;
    RecycleEmptyView mTrendRecylerView;

    Dialog mUnPaymentOrPayMentDialog;

    public static Fragment newInstance() {
        Fragment fragment = new ERPMainFragmentV421();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = (BaseActivity) activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The slideshow is started here and shut down in onStop, so it only rotates while the
        // fragment is started.
        showAD();
    }

    @Override
    public void onStop() {
        super.onStop();
        slideView.shutdown();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so both event handlers live for the whole
        // fragment lifetime.
        EventBus.getDefault().register(this);

        this.loginData = PortUtil.getLoginAllData();
        this.isPortFrozen = PortUtil.isPortPermissionFrozen(this.loginData);
        // Receivers go on the application context, so onDestroy must unregister them from that
        // same context.
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Both receivers are unregistered before super.onDestroy, matching the registration done
        // in onCreate.
        mActivity.getApplicationContext().unregisterReceiver(internalReceiver);
        mActivity.getApplicationContext().unregisterReceiver(msgReceiver);
        ComplainAppealUtil.dismissComplainDialog();
        ItemClickSupport.removeFrom(mTrendRecylerView);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAllRequest();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Data is refreshed each time the fragment is shown again, as well as on every resume.
        if(!hidden) loadAllRequest();
    }

    // Config loading also triggers the alert request, so four calls here lead to five requests.
    private void loadAllRequest(){
        loadAd();
        loadIcon();
        loadConfig();
        loadTrends();
    }

    public void onEventMainThread(EventMessage.PlayComplainSuccess event) {
        if (mUnPaymentOrPayMentDialog != null) mUnPaymentOrPayMentDialog.dismiss();
    }

    public void onEventMainThread(EventMessage.AppealComplainSuccess event) {
        if (mUnPaymentOrPayMentDialog != null) mUnPaymentOrPayMentDialog.dismiss();
    }

    protected final void registerReceiver() {
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.valtavan.agent.INTENT_IM_RECIVE");
        intentfilter.addAction("com.valtavan.agent.INTENT_IM_CHANAGED");
        internalReceiver = new InternalReceiver();
        mActivity.getApplicationContext().registerReceiver(internalReceiver, intentfilter);

        IntentFilter msgReadIntentfilter = new IntentFilter();
        msgReadIntentfilter.addAction("com.zenrorex.redpoint.msgRead");
        msgReceiver = new MessageReadReceiver();
        mActivity.getApplicationContext().registerReceiver(msgReceiver, msgReadIntentfilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_v421, null);
        rootView = view;
        initView(view);
        return view;
    }

    private void initView(View parent) {
        View ivScan = parent.findViewById(R.id.ivScan);
        ivScan.setOnClickListener(this);
        parent.findViewById(R.id.btnSearch).setOnClickListener(this);

        adDefaultImg = (ImageView) parent.findViewById(R.id.im_ad_default);
        adParentView = parent.findViewById(R.id.fl_ad_parent);

        slideView = (SlideShowView) adParentView.findViewById(R.id.ssv_view);
        slideView.setDelayTime(3000);
        slideView.setCallback(new SlideShowView.ClickCallback() {
            @Override
            public void perform(int position, ImageProvider model) {
                SystemUtil.gotoAdvertise(mActivity, (ModelWrapper.ADItem) model);
            }
        });

        // ICON_IDS and ICON_TAGS are matched by index, so both arrays must keep the same length
        // and order; the tag is what setTabIcon later finds the view by.
        for (int i = 0; i < ICON_IDS.length; i++) {
            View view = parent.findViewById(ICON_IDS[i]);
            if (view != null) {
                view.setOnClickListener(this);
                view.setTag(ICON_TAGS[i]);
            }
        }

        handleValtaVan(parent.findViewById(R.id.rl_port));

        parent.findViewById(R.id.rl_customer).setOnClickListener(this);
        parent.findViewById(R.id.rl_workmate).setOnClickListener(this);
        parent.findViewById(R.id.rl_mark_tool).setOnClickListener(this);

        progressBar = (ProgressBar) parent.findViewById(R.id.progress_bar);
        collapsingToolbarLayout = (CollapsingToolbarLayout) parent.findViewById(R.id.ctl_layout);
        mTrendEmptyView = parent.findViewById(R.id.trend_empty);
        mTrendRecylerView = (RecycleEmptyView) parent.findViewById(R.id.recycleView);
        mTrendRecylerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mTrendRecylerView.setEmptyView(mTrendEmptyView);
        DividerItemDecoration dividerItem = new DividerItemDecoration(mTrendRecylerView.getContext(), DividerItemDecoration.VERTICAL) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // The last row gets an empty offset, so no divider is drawn below the final trend;
                // every other row keeps the default vertical divider offset.
                if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.setEmpty();// 最后一项不加分割线
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        };
        Drawable verticalDivider = ContextCompat.getDrawable(getActivity(), R.drawable.shape_trend_divider);
        dividerItem.setDrawable(verticalDivider);
        mTrendRecylerView.addItemDecoration(dividerItem);
        mAdaper = new TrendAdapter(new ArrayList<ModelWrapper.TrendUI>());
        mTrendRecylerView.setAdapter(mAdaper);

        ((AppBarLayout) parent.findViewById(R.id.appBarLayout)).addOnOffsetChangedListener(new AppBarStateChangeListener() { //监听 AppBarLayout 状态
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    showAD();
                    //展开状态
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                } else {
                    // While the header is between expanded and collapsed the slideshow is stopped;
                    // it restarts once fully expanded.
                    slideView.shutdown();
                }
            }
        });
    }

    // Passing true clears all scroll flags, which pins the collapsing header; false restores
    // scroll plus exit-until-collapsed so the header can fold away.
    private void setAppBarlayoutEnableScroll(boolean disable) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        if (disable) params.setScrollFlags(0);
        else params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
    }

    private void handleValtaVan(View valtavanView) {
        ModelWrapper.PermissionSet set = PortUtil.getPermission(this.loginData);
        // The entry stays visible when the permission is frozen, even without the port permission,
        // so the frozen state can still be reached from here.
        if (isPortFrozen || set.hasPORT) {//有权限或者是权限被后台web冻结
            valtavanView.setVisibility(View.VISIBLE);
            valtavanView.setOnClickListener(this);
        } else {
            valtavanView.setOnClickListener(null);
            // INVISIBLE rather than GONE keeps the icon's slot, so the other icons in the grid do
            // not shift.
            valtavanView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        // Request code 100 is the one the scanner result comes back with in the host activity.
        SystemUtil.gotoActivityForResult(getActivity(), CaptureActivity.class, false, null, 100);
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        ToastHelper.ToastLg("请开通相机权限才能使用!", getContext());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded to EasyPermissions so it can call onPermissionGranted or
        // onPermissionDenied.
        EasyPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivScan: {
                // The scanner opens only from onPermissionGranted once the camera permission is
                // given; 134 is the request code passed through.
                EasyPermissions.requestPermissions(this, 134, new String[]{"android.permission.CAMERA"});
            }
            break;
            case R.id.btnSearch: {
                goToSearch();
            }
            break;
            case R.id.rl_xpt: {
                goToXF();
            }
            break;
            case R.id.rl_port: {
                // Fast repeat taps on the port entry are dropped.
                if (ClickFilter.isFastDoubleClick()) return;
                goToPort();
            }
            break;
        }
    }

    private void goToSearch() {
        UmengAnalysisUtil.onEvent(mActivity, "QF_Search_Home");
    }

    private void goToXF() {
        if (this.loginData != null) {
            Map<String, String> parms = new HashMap<>();
            parms.put("queryType", CommonQueryType.OBJECT.name());
            parms.put("sessionId", mActivity.sessionId);
            // The access request goes out only when login data exists; its response is not used.
            QFOkHttpClient.postRequest(BaseActivity.ip + ERPUrls.ACCESS_NEW_HOUSE, parms, new QFJsonCallback<PortReturnResult<Void>>() {
                @Override
                public Type getParseType() {
                    return new TypeToken<PortReturnResult<Void>>() {
                    }.getType();
                }

                @Override
                public void onResponse(boolean isFromCache, PortReturnResult<Void> result, Request request, @Nullable Response response) {

                }
            });
        }
        // The new house screen opens whether or not the access request was sent.
        SystemUtil.goToXPTMain(mActivity);
    }

    private void goToPort() {
        SystemUtil.gotoActivity(mActivity, PortCenterActivityNew.class, false);
    }

    private void showAD() {
        // Ads are drawn only while the fragment is attached, because the callbacks may arrive
        // after it has been removed.
        if (!checkUIVisible()) return;
        // A null or empty list shows the default image and hides the slideshow; otherwise the
        // slideshow is started with the list.
        if (adList == null || adList.isEmpty()) {
            adDefaultImg.setVisibility(View.VISIBLE);
            adParentView.setVisibility(View.GONE);
        } else {
            adDefaultImg.setVisibility(View.GONE);
            adParentView.setVisibility(View.VISIBLE);
            slideView.startup(adList);
        }
    }

    private boolean checkUIVisible() {
        return isAdded();
    }

    private void setAllTabIcon(List<ModelWrapper.TabIcon> iconList) {
        setTabIcon(iconList, MainIconEnum.RESOLD_HOUSE.name());
        setTabIcon(iconList, MainIconEnum.RENT_HOUSE.name());
        setTabIcon(iconList, MainIconEnum.NEW_HOUSE.name());
        setTabIcon(iconList, MainIconEnum.VALTAVAN_WEB.name());
        setTabIcon(iconList, MainIconEnum.CUSTOMER_MANAGER.name());
        setTabIcon(iconList, MainIconEnum.ADDRESS_BOOK.name());
        setTabIcon(iconList, MainIconEnum.REPORT_COMPLAINTS.name());
        setTabIcon(iconList, MainIconEnum.HOUSE_TOOLS.name());
    }

    private void setTabIcon(List<ModelWrapper.TabIcon> iconList, String type) {
        // The view is looked up by the enum name set as its tag in initView; a tag with no
        // matching view is skipped.
        CardLinearLayout carLayout = (CardLinearLayout) rootView.findViewWithTag(type);
        if (carLayout == null) return;
        // A server icon overrides the built-in one; its image loads only when a URL is present,
        // but its text is always applied.
        ModelWrapper.TabIcon tabIcon = AgentUtil.findTabIconByType(iconList, type);
        if (tabIcon != null) {
            if (!TextUtils.isEmpty(tabIcon.url)) {
                ImageLoader.getInstance().displayImage(tabIcon.url, carLayout.getImage());
            }
            carLayout.setText(tabIcon.typeDesc);
        } else {
            // Without a server icon, the enum's own drawable and text are used, so a failed icon
            // request still leaves usable labels.
            MainIconEnum iconEnum = MainIconEnum.getEnumById(type);
            if (iconEnum != null) {
                carLayout.setImageResource(iconEnum.getDrawId());
                carLayout.setText(iconEnum.getText());
            }
        }
    }

    private void loadAd() {
        LoadADHelper.loadAdByV400(mActivity, new LoadADHelper.AdsListener() {
            @Override
            public void onSuccess(List<ModelWrapper.ADItem> _adList) {
                adList = _adList;
                showAD();
            }

            @Override
            public void onFail() {
                // A failed load drops any earlier list, so the default image replaces stale ads.
                adList = null;
                showAD();
            }

            @Override
            public void onNextAction() {

            }
        });
    }

    private void loadIcon() {
        // The icon list is requested with the mobile system sent as JSON inside a single params
        // field.
        QFBaseOkhttpRequest<List<ModelWrapper.TabIcon>> request = new QFBaseOkhttpRequest<List<ModelWrapper.TabIcon>>(mActivity, BaseActivity.ip + ERPUrls.GET_MAIN_ICONS, 0) {

            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<List<ModelWrapper.TabIcon>>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> jsonParams = new HashMap<>();
                jsonParams.put("mobileSystem", "Android");
                Map<String, String> parms = new HashMap<>();
                parms.put("params", new Gson().toJson(jsonParams));
                return parms;
            }

            @Override
            protected void onNormalResult(PortReturnResult<List<ModelWrapper.TabIcon>> data) {
                if (!checkUIVisible()) return;
                setAllTabIcon(data.getData());
            }

            @Override
            protected void handleException(Exception ex) {
                if (!checkUIVisible()) return;
                // On failure the list is null, so every icon falls back to its built-in resource.
                setAllTabIcon(null);
            }
        };

        request.execute();
    }

    private void loadConfig() {
        QFBaseOkhttpRequest<ModelWrapper.SystemConfig> request = new QFBaseOkhttpRequest<ModelWrapper.SystemConfig>(mActivity, BaseActivity.ip + ERPUrls.GET_SYSTEM_CONFIG, 0) {

            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<ModelWrapper.SystemConfig>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> jsonParams = new HashMap<>();
                jsonParams.put("appType", "Android");
                // The push registration ID is sent so the server can link this device to the
                // config request.
                jsonParams.put("registrationId", JPushInterface.getRegistrationID(QFTinkerApplicationContext.application));
                Map<String, String> parms = new HashMap<>();
                parms.put("params", new Gson().toJson(jsonParams));
                return parms;
            }

            @Override
            protected void onNormalResult(PortReturnResult<ModelWrapper.SystemConfig> data) {
                ModelWrapper.SystemConfig config = data.getData();
                // The switch is taken from the config, or set to null when the config itself is
                // missing, so later reads only need a null check.
                mJoinSwitch = config == null ? null : config.switchs;
                if (mJoinSwitch != null) {
                    // The switch is saved before the visibility check, so it is still stored when
                    // the fragment has already been detached.
                    BaseServiceUtil.saveJoinSwitch(new Gson().toJson(mJoinSwitch));
                }
                if (!checkUIVisible()) return;
                boolean complaintSwitch = mJoinSwitch != null && mJoinSwitch.complaintSwitch;// 是否开启投诉申诉
                if (complaintSwitch) {
                    rootView.findViewById(R.id.rl_complaint).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.rl_complaint).setOnClickListener(ERPMainFragmentV421.this);
                } else {
                    rootView.findViewById(R.id.rl_complaint).setVisibility(View.GONE);
                }
                // The alert request starts only after config has been handled, because the alert
                // code reads mJoinSwitch to decide on the bill dialog.
                loadAlert();
            }

            @Override
            protected void handleException(Exception ex) {
                super.handleException(ex);
                // The alert is still loaded when config fails; mJoinSwitch then keeps whatever
                // value it had before.
                loadAlert();
            }
        };

        request.execute();
    }

    private void loadAlert() {
        QFBaseOkhttpRequest<ModelWrapper.SystemAlert> request = new QFBaseOkhttpRequest<ModelWrapper.SystemAlert>(mActivity, BaseActivity.ip + ERPUrls.GET_SYSTEM_ALERT, 0) {

            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<ModelWrapper.SystemAlert>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                return null;
            }

            @Override
            protected void onNormalResult(PortReturnResult<ModelWrapper.SystemAlert> data) {
                if (!checkUIVisible()) return;
                ModelWrapper.SystemAlert alert = data.getData();
                if (alert != null) {
                    CardLinearLayout cardLinearLayout = (CardLinearLayout) rootView.findViewById(R.id.rl_customer);
                    // The customer card shows its dot when either flag is set, and the dot is
                    // cleared only when both are false.
                    if (alert.isExistsReserva || alert.redDotRemind) {
                        cardLinearLayout.showDot(true);
                    } else {
                        cardLinearLayout.showDot(false);
                    }

                    // complaintSwitch设置为true才显示 未支付账单
                    if (mJoinSwitch != null && mJoinSwitch.complaintSwitch) {
                        if (alert.punlishBills != null && alert.punlishBills.size() > 0) {
                            showUnPaymentAndDialog(alert.punlishBills);
                        }
                    }
                }
            }

            @Override
            protected void handleException(Exception ex) {
                super.handleException(ex);
            }
        };

        request.execute();
    }

    private static class TrendViewHolder extends RecyclerView.ViewHolder {
        TextView title, unReadCount, time, msg;

        TrendViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_title);
            unReadCount = (TextView) view.findViewById(R.id.tv_unread_count);
            time = (TextView) view.findViewById(R.id.tv_time);
            msg = (TextView) view.findViewById(R.id.tv_msg);
        }
    }

    class TrendAdapter extends RecyclerView.Adapter<TrendViewHolder> {
        private List<ModelWrapper.TrendUI> dataList;

        public List<ModelWrapper.TrendUI> getDataList() {
            return dataList;
        }

        public void add(ModelWrapper.TrendUI trend, boolean refresh) {
            dataList.add(trend);
            if (refresh) {
                notifyDataSetChanged();
            }
        }

        public void addAll(List<ModelWrapper.TrendUI> list, boolean refresh) {
            dataList.addAll(list);
            if (refresh) {
                notifyDataSetChanged();
            }
        }

        public void reset(boolean refresh) {
            dataList.clear();
            if (refresh) {
                notifyDataSetChanged();
            }
        }

        public TrendAdapter(List<ModelWrapper.TrendUI> dataList) {
            this.dataList = dataList;
        }


        @Override
        public TrendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_trend, parent, false);
            TrendViewHolder vh = new TrendViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(TrendViewHolder holder, int position) {
            ModelWrapper.TrendUI model = dataList.get(position);
            // Empty titles and messages are shown as blank text.
            holder.title.setText(TextUtils.isEmpty(model.title) ? "" : model.title);
            // The unread badge shows only for a positive count.
            holder.unReadCount.setVisibility(model.unReadNum > 0 ? View.VISIBLE : View.GONE);
            // The creation time must be in yyyy-MM-dd HH:mm:ss form to be shown as an interval.
            holder.time.setText(TextUtils.isEmpty(model.dateCreated) ? "" :
                    DateTimeUtils.getInterval(DateTimeUtils.covertStr2Date(model.dateCreated, "yyyy-MM-dd HH:mm:ss", true)));
            // Backlog rows show a sentence built from the unread count instead of the last
            // message.
            if (TextUtils.equals(model.mType, TrendEnum.BACKLOG.name())) {
                holder.msg.setText(model.unReadNum > 0 ? "你有 " + model.unReadNum + " 条待办事项需要处理" : "你没有需要处理的待办事项");
            } else {
                holder.msg.setText(TextUtils.isEmpty(model.recentMessage) ? "" : model.recentMessage);
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }

    private void loadTrends() {
        // The list is cleared without notifying; the adapter is refreshed later in onPostExecute.
        mAdaper.reset(false);
        progressBar.setVisibility(View.VISIBLE);
        loadQChat();
    }

    /* 融云消息加载部分 */
    private void loadQChat() {
        new LoadRongMsgTask().execute(new Void[0]);
    }

    class LoadRongMsgTask extends AsyncTask<Void, Void, ArrayList<IMConversation>> {

        @Override
        protected ArrayList<IMConversation> doInBackground(Void... params) {
            try {
                // The login data is checked inside the background task, because the user may have
                // logged out between scheduling and running it.
                if (mActivity.loginData != null) { //有可能异步操作的时候已退出登录 loginData = null
                    return ConversationSqlManager.getConversations();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both the logged-out case and a failed query end here with an empty list, so
            // onPostExecute never receives null from this method.
            return new ArrayList<>();
        }

        @Override
        protected void onPostExecute(ArrayList<IMConversation> result) {
            if (!checkUIVisible()) return;
            progressBar.setVisibility(View.GONE);
            if (result != null && result.size() > 0) {
                int unReadSession = 0;
                int count = 0;
                for (IMConversation imConversation : result) {
                    // Only non-empty, integer unread values are counted; any other text is skipped
                    // instead of letting parseInt throw.
                    if (!TextUtils.isEmpty(imConversation.getUnReadNum()) && RegexUtil.isInteger(imConversation.getUnReadNum())) {
                        int _count = Integer.parseInt(imConversation.getUnReadNum());
                        count += _count;
                        if (_count > 0) {
                            // A conversation counts as an unread session only when its own count
                            // is above zero, so two conversations with 3 and 0 unread give count 3
                            // and one session.
                            unReadSession++;
                        }
                    }
                }
                // Unread customer messages make one QCHAT trend, dated by the newest conversation.
                if (count > 0) {
                    ModelWrapper.TrendUI trend = new ModelWrapper.TrendUI();
                    trend.mType = TrendEnum.QCHAT.name();
                    trend.initTilte();
                    trend.unReadNum = count;
                    trend.recentMessage = "你有 " + unReadSession + " 位客户发来 " + count + " 条未读消息";
                    trend.dateCreated = result.get(0).getDateCreated();
                    mAdaper.add(trend, false);
                }
            }
            // Header scrolling is turned off while the trend list is empty, so an empty list
            // cannot collapse the header area.
            setAppBarlayoutEnableScroll(mAdaper.getItemCount() == 0);
            mAdaper.notifyDataSetChanged();
        }
    }

    /* 投诉申诉 开始 */
    private void showUnPaymentAndDialog(List<ModelWrapper.ExistRewardPunishBill> existRewardPunishBillList) {
        if (mUnPaymentOrPayMentDialog != null && mUnPaymentOrPayMentDialog.isShowing()) return;
        final ModelWrapper.ExistRewardPunishBill bill = existRewardPunishBillList.get(0);
        AlertDialog dialog = new AlertDialog.Builder(mActivity).setTitle("未支付罚单")
                .setMessage(bill.rewardPunishReason + "\n罚款金额：" + bill.rewardPunishMoney + "元"
                        + (TextUtils.isEmpty(bill.timeoutBetweenStr) ? "" : "\n" + bill.timeoutBetweenStr))
                .setPositiveButton("去支付", null).setNegativeButton("申诉", null).create();
        mUnPaymentOrPayMentDialog = dialog;
        dialog.show();
        // 支付或申诉成功后才关闭对话框
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPayInfo(bill.punishBillId);
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAppeal(bill.billId);
            }
        });
    }

    public void clearRegisterid(final String portIp, final String sessionId) {
        new QFBaseOkhttpRequest<String>(mActivity, portIp + PortUrls.jpush_logout, 1) {

            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<String>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("sessionId", sessionId);
                return params;
            }

            @Override
            protected void onNormalResult(PortReturnResult<String> data) {
                // The launch screen opens whether or not the push logout succeeds.
                SystemUtil.gotoLaunchUI(mActivity, null);
            }

            @Override
            protected void handleException(Exception ex) {
                SystemUtil.gotoLaunchUI(mActivity, null);
            }

        }.execute();
    }

    private void getPayInfo(final String punishBillId) {
        new QFBaseOkhttpRequest<PayPunishBill>(mActivity, BaseActivity.ip + ERPUrls.PAY_PUNISH_BILL, 0) {

            @Override
            public Type genParseType() {
                return new TypeToken<PortReturnResult<PayPunishBill>>() {
                }.getType();
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> parms = new HashMap<>();
                parms.put("queryType", CommonQueryType.OBJECT.name());
                Map<String, String> params = new HashMap<String, String>();
                params.put("punishBillId", punishBillId);
                parms.put("params", new Gson().toJson(params));
                return parms;
            }

            @Override
            protected void onNormalResult(PortReturnResult<PayPunishBill> data) {
                // Payment starts only when the server returns a non-empty query string.
                if (data.getData() != null && !TextUtils.isEmpty(data.getData().getQueryString())) {
                    gotoPay(data.getData().getQueryString());
                }
            }

        }.execute();
    }

    //点击确定按钮申诉
    private void doAppeal(String billId) {
        ComplainAppealUtil.showComplainDialog(mActivity, billId, new ComplainAppealUtil.AppealListener() {
            @Override
            public boolean postNotify() {
                return true;
            }

            @Override
            public void onAppealSuccess() {
            }
        });
    }

    // 支付
    private static final int SDK_PAY_FLAG = 0;

    private void gotoPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ERPMainFragmentV421.this.mActivity);
                // 调用支付接口，获取支付结果
                final String result = alipay.pay(orderInfo, true);

                // The pay result is handed to the main-thread handler, because the pay call blocks
                // on the worker thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastHelper.ToastLg("支付成功", ERPMainFragmentV421.this.mActivity);
                        // A successful payment closes the unpaid bill dialog if one is open.
                        if (mUnPaymentOrPayMentDialog != null) mUnPaymentOrPayMentDialog.dismiss();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastHelper.ToastLg("支付结果确认中", ERPMainFragmentV421.this.mActivity);

                        } else {
                            // 其他值就可以判断为支付失败
                            ToastHelper.ToastLg("支付失败", ERPMainFragmentV421.this.mActivity);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /* 投诉申诉 结束 */

    /* 融云逻辑处理 开始 */
    class MessageReadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            loadTrends();
        }
    }

    class InternalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            if ("com.valtavan.agent.INTENT_IM_RECIVE".equals(intent.getAction()) || "com.valtavan.agent.INTENT_IM_CHANAGED".equals(intent.getAction())) {
                loadTrends();
            }
        }
    }
    /* 融云逻辑处理 结束 */

    private class ExistsReserva {
        boolean isExistsReserva;
        boolean redDotRemind;
    }
}
