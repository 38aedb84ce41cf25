/*
 * Loads the agent's account info in the background and shows daily point tasks, current plan,
 * total points, points still needed to upgrade, next plan, remaining days and an upgrade progress
 * ring. onCreate registers an auth-change receiver, which onDestroy unregisters, and onCreateView
 * binds the views. onActivityCreated starts GetMyInfoTask. Its onPostExecute either fills the
 * views through initDatas or shows an error view, and tapping that view starts the task again.
 * Fields such as curlevel, integral, day and the plan names are only overwritten when the new data
 * has them, so a reload with missing parts keeps earlier values. The top button opens the upgrade
 * notes using the URL from the last successful load.
 */
package com.valtavan.erp.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.util.DisplayUtil;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.common.util.UmengAnalysisUtil;
import com.valtavan.port.activity.UpgradeNotesActivity;
import com.valtavan.port.model.AgentInfo2;
import com.valtavan.port.util.PortUtil;
import com.valtavan.port.widget.RoundProgressBar;
import com.valtavan.service.AuthChangeReceiver;

import java.util.ArrayList;

public class PortCenterFragmentNew extends BaseFragment implements View.OnClickListener {

    private TextView tvAdd1;
    private TextView tvAdd2;
    private TextView tvAdd3;
    private TextView tvOnlineStat;
    private TextView tvRefreshStat;
    private TextView tvReleaseStat;

    private TextView tvHouseRate;
    private TextView tvRefreshRate;
    private TextView tvReleaseRate;

    private View layout_port_version;
    private TextView mTvPackageVersion;
    private TextView mTvCurrentIntegral;
    private TextView mTvUpgradeIntegral;
    private TextView mTvTopTitle;

    BaseActivity mActivity;
    private RoundProgressBar mRoundProgressBar;
    private Button mBtnTopMore;
    private View layUpgreade;
    private View portVersionLine;
    private AuthChangeReceiver authChangeReceiver;
    private boolean hasERPPermission;
    private View rootView;
    private TextView mTvNextPackage;
    private TextView mTvUpdateSurplus;
    private TextView mTvTodayIntegral;
    /**
     * Last successful response. onClick reads it for the upgrade-notes URL.
     */
    private AgentInfo2 mAgentinfo;
    private int curIntegral;
    private int todayIntegral;
    private int day;

    private String mSetMealUrl = "";
    private AgentInfo2.IntegralsBean integrals;
    private int integral;

    private float progress = 0.0f;
    private ArrayList<AgentInfo2.SetMealBean> setMeals;
    private AgentInfo2.CurrentSetMealBean currentSetMeal;
    private AgentInfo2.SetMealBean nextSetMealBean;
    private AgentInfo2.SetMealBean preSetMealBean;
    private AgentInfo2.SetMealBean curSetMealBean;
    private ArrayList<String> levels;
    /**
     * Index of the current plan in setMeals. It stays 0, or its earlier value, when no plan name
     * matches.
     */
    private int curlevel = 0;
    private String nextSetMealName = "";
    private String packagesName = "";
    private View errView;
    private ImageView errImageView;
    private TextView loadTextView;
    private ProgressBar loadProgressBar;

    public static Fragment newInstance() {
        Fragment fragment = new PortCenterFragmentNew();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRecevier();
        mActivity = (BaseActivity) getActivity();
        hasERPPermission = PortUtil.hasERPPermission(mActivity.loginData);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views exist by now because onCreateView runs before onActivityCreated.
        new GetMyInfoTask().execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This balances the registration done in setRecevier during onCreate, on the same
        // activity.
        getActivity().unregisterReceiver(authChangeReceiver);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_port_center_new, null);
        // Stored so initView can look up views after onCreateView returns.
        this.rootView = rootView;
        initView();
        initListener();
        return rootView;
    }

    private void setRecevier() {
        authChangeReceiver = new AuthChangeReceiver(new AuthChangeReceiver.AuthChangeListener() {
            @Override
            public void onAuthChanged() {
            }
        });
        // The receiver listens only for the "com.zenrorex.redpoint.authChange" action.
        getActivity().registerReceiver(authChangeReceiver, new IntentFilter("com.zenrorex.redpoint.authChange"));
    }

    public void initView() {
        mTvTopTitle = (TextView) rootView.findViewById(R.id.tvTopTitle);
        mTvTopTitle.setText("套餐版本");
        mBtnTopMore = (Button) rootView.findViewById(R.id.btn_top_more);
        mBtnTopMore.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = mBtnTopMore.getLayoutParams();
        // 30dp converted to pixels for the screen density, for both width and height.
        layoutParams.height = DisplayUtil.dip2px(mActivity, 30);
        layoutParams.width = DisplayUtil.dip2px(mActivity, 30);
        mBtnTopMore.setLayoutParams(layoutParams);
        mBtnTopMore.setBackgroundResource(R.drawable.how_to_update);
        mBtnTopMore.setOnClickListener(this);

        tvAdd1 = (TextView) rootView.findViewById(R.id.tvAdd1);
        tvAdd2 = (TextView) rootView.findViewById(R.id.tvAdd2);
        tvAdd3 = (TextView) rootView.findViewById(R.id.tvAdd3);
        tvHouseRate = (TextView) rootView.findViewById(R.id.tvHouseRate);
        tvRefreshRate = (TextView) rootView.findViewById(R.id.tvRefreshRate);
        tvReleaseRate = (TextView) rootView.findViewById(R.id.tvReleaseRate);
        tvOnlineStat = (TextView) rootView.findViewById(R.id.tvOnlineStat);
        tvRefreshStat = (TextView) rootView.findViewById(R.id.tvRefreshStat);
        tvReleaseStat = (TextView) rootView.findViewById(R.id.tvReleaseStat);

        errView = rootView.findViewById(R.id.errView);
        loadProgressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        errImageView = (ImageView) rootView.findViewById(R.id.imageView1);
        loadTextView = (TextView) rootView.findViewById(R.id.tvState);


        rootView.findViewById(R.id.tvState2).setVisibility(View.GONE);
        mRoundProgressBar = (RoundProgressBar) rootView.findViewById(R.id.rpb_port_center_progress);
        mTvPackageVersion = (TextView) rootView.findViewById(R.id.tv_package_version);
        mTvCurrentIntegral = (TextView) rootView.findViewById(R.id.tv_current_integral);
        mTvUpgradeIntegral = (TextView) rootView.findViewById(R.id.tv_upgrade_integral);
        mTvNextPackage = (TextView) rootView.findViewById(R.id.tv_Next_Package);
        mTvUpdateSurplus = (TextView) rootView.findViewById(R.id.tv_update_surplus);
        mTvTodayIntegral = (TextView) rootView.findViewById(R.id.tv_today_integral);
    }

    /**
     * Turns one AgentInfo2 into screen values. It works out task states, plan neighbours, today's
     * points, the point gap and the progress ring.
     */
    private void initDatas(AgentInfo2 agentinfo) {
        UmengAnalysisUtil.onEvent(mActivity, "ucenter_my");

        // These defaults stay when integrals is missing, which counts all three tasks as done.
        String onlineStat = "已完成";
        String refreshStat = "已完成";
        String releaseStat = "已完成";

        //存储数据
        if (agentinfo != null) {
            // Caches the profile fields through PortUtil so other code can read them.
            PortUtil.saveAgentInfo(agentinfo.getPersonId(), agentinfo.getName(), agentinfo.getPhone(), agentinfo.getCity(),
                    agentinfo.getHeaderImage(), agentinfo.getStatus(), agentinfo.getAuditStatus());
        }

        integrals = agentinfo == null ? null : agentinfo.getIntegrals();

        if (integrals != null) {
            tvAdd1.setText("+" + integrals.onlineRoomIntegral);
            tvHouseRate.setText(integrals.onlineRoomThreshold + "套");

            // The threshold fraction is scaled to a whole percent by truncation: 0.8 gives "80%",
            // 0.555 gives "55%".
            String refreshRate = String.valueOf((int) (integrals.refreshRateThreshold * 100)) + "%";
            tvAdd2.setText("+" + integrals.refreshRateIntegral);
            tvRefreshRate.setText(refreshRate);

            tvReleaseRate.setText(integrals.addRoomThreshold + "套");
            tvAdd3.setText("+" + integrals.addRoomIntegral);


            // A task counts as done once its count reaches the threshold; equal is enough.
            onlineStat = integrals.onlineRoomCount >= integrals.onlineRoomThreshold ? "已完成" : "未完成";
            refreshStat = integrals.refreshRate >= integrals.refreshRateThreshold ? "已完成" : "未完成";
            releaseStat = integrals.addRoomCount >= integrals.addRoomThreshold ? "已完成" : "未完成";

            calcStatusColor(tvOnlineStat, onlineStat);
            calcStatusColor(tvRefreshStat, refreshStat);
            calcStatusColor(tvReleaseStat, releaseStat);

            tvOnlineStat.setText(onlineStat);
            tvRefreshStat.setText(refreshStat);
            tvReleaseStat.setText(releaseStat);
        }

        currentSetMeal = agentinfo.getCurrentSetMeal();
        setMeals = agentinfo.getSetMeals();
        levels = new ArrayList<>();
        // Collects plan names in order and finds the current plan by name match. Without a match,
        // curSetMealBean keeps its earlier value.
        if (setMeals != null && setMeals.size() > 0) {
            final int setMealsCount = setMeals.size();
            for (int i = 0; i < setMealsCount; i++) {
                AgentInfo2.SetMealBean bean = setMeals.get(i);
                levels.add(bean.setMealName);
                if (currentSetMeal != null && bean.setMealName.equals(currentSetMeal.setMealName)) {
                    curlevel = i;
                    curSetMealBean = bean;
                }
            }

            // For the last plan, next points to the current plan itself. With a single plan,
            // curlevel is both 0 and size − 1, so previous also points to the current plan.
            if (curlevel == setMealsCount - 1) { // 最后一个套餐
                nextSetMealBean = curSetMealBean;
                preSetMealBean = curlevel > 0 ? setMeals.get(curlevel - 1) : curSetMealBean;
            } else if (curlevel == 0) {// 第一个套餐
                nextSetMealBean = setMeals.get(curlevel + 1);
                preSetMealBean = curSetMealBean;
            } else {
                nextSetMealBean = setMeals.get(curlevel + 1);
                preSetMealBean = setMeals.get(curlevel - 1);
            }
        }
        //包版本
        if (currentSetMeal != null) {
            packagesName = currentSetMeal.getSetMealName();
        }
        mTvPackageVersion.setText(packagesName);
        //当前总积分
        if (integrals != null) {
            curIntegral = integrals.total;
        }
        mTvCurrentIntegral.setText(curIntegral + "");
        //今天已获得积分
        todayIntegral = 0;
        if ("已完成".equals(onlineStat)) {
            todayIntegral += 5;
        }
        if ("已完成".equals(refreshStat)) {
            todayIntegral += 5;
        }
        if ("已完成".equals(releaseStat)) {
            todayIntegral += 10;
        }
        mTvTodayIntegral.setText(todayIntegral + "");
        // 套餐升级还需积分
        if (curSetMealBean != null) {
            // Example: upgradeIntegral 500 and total 320 leave 180. A negative gap, meaning the
            // threshold is passed, is shown as "0" below.
            integral = curSetMealBean.upgradeIntegral - curIntegral; //积分之差
        }

        mTvUpgradeIntegral.setText(integral > 0 ? integral + "" : "0");
        //下个套餐
        if (nextSetMealBean != null) {
            nextSetMealName = nextSetMealBean.setMealName;
        }
        mTvNextPackage.setText(nextSetMealName);
        //套餐更新剩余天数
        if (currentSetMeal != null) {
            day = currentSetMeal.remainingDays;
        }
        mTvUpdateSurplus.setText(day + "");
        //升级进度
        if (curSetMealBean != null) {
            // The ring's maximum is the current plan's upgrade threshold and its progress is the
            // total, so 320 of 500 fills 64%.
            mRoundProgressBar.setMax(curSetMealBean.upgradeIntegral);
        }
        mRoundProgressBar.setProgress(curIntegral);

    }

    private void calcStatusColor(TextView textView, String status) {
        // Fragment.getResources throws when the fragment is not attached, so the color change is
        // skipped after detach.
        if (!isAdded()) {
            return;
        }
        textView.setTextColor(status.equals("已完成") ? mActivity.getResources().getColor(R.color.color_87) : getResources().getColor(R.color.color_47));
    }

    private void initListener() {
        // 加载失败时点击重新加载；加载完成前不可再点
        errView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errView.setEnabled(false);
                loadProgressBar.setVisibility(View.VISIBLE);
                errImageView.setVisibility(View.GONE);
                new GetMyInfoTask().execute();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_top_more) {
            Intent intent = new Intent(mActivity, UpgradeNotesActivity.class);
            // Before any successful load, the intent carries no "url" extra.
            if(mAgentinfo != null) {
                intent.putExtra("url", mAgentinfo.getHowToUpgrade());
            }
            intent.putExtra("hideUpgrade", true);
            startActivity(intent);
        }
    }

    /**
     * Runs PortUtil.getMyInfo against BaseActivity.portIp off the main thread. onPostExecute then
     * updates views on the main thread.
     */
    class GetMyInfoTask extends AsyncTask<String, Void, AgentInfo2> {

        public GetMyInfoTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected AgentInfo2 doInBackground(String... params) {
            return PortUtil.getMyInfo(BaseActivity.portIp);
        }

        @Override
        protected void onPostExecute(AgentInfo2 data) {
            // Re-enables the error view whatever the outcome, undoing the disable done when a
            // retry was tapped.
            errView.setEnabled(true);
            if (data != null) {
                // Only code "C0000" is treated as success. Any other code shows the error view,
                // toasts the server message and calls showPromptAndSkip.
                if ("C0000".equals(data.getCode())) {
                    errView.setVisibility(View.GONE);
                    mAgentinfo = data;
                    initDatas(data);
                } else {
                    errView.setVisibility(View.VISIBLE);
                    loadProgressBar.setVisibility(View.GONE);
                    errImageView.setVisibility(View.VISIBLE);
                    loadTextView.setText("加载数据失败，点击重新加载！");
                    ToastHelper.ToastSht(data.getMsg(), mActivity.getApplicationContext());
                    data.showPromptAndSkip(mActivity);
                }
            } else {
                // A null result shows the same error view but without a toast.
                errView.setVisibility(View.VISIBLE);
                loadProgressBar.setVisibility(View.GONE);
                errImageView.setVisibility(View.VISIBLE);
                loadTextView.setText("加载数据失败，点击重新加载！");
            }

        }
    }
}
