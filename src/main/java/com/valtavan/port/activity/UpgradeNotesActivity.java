/*
 * Shows how to upgrade: a package panel built from the AgentInfo2 passed in, plus a web page
 * loaded from the "url" extra. onCreate reads the extras, runs initViews, which sets up the web
 * view and, unless "hideUpgrade" is true, fills the panel through initSetMeal, then loads the
 * page. initSetMeal finds the current package by name in the package list, picks its neighbours,
 * and derives the timeline progress and the upgrade or downgrade message. onDestroy hands the web
 * view to ViewUtils before the activity is torn down.
 */
package com.valtavan.port.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrorex.redpoint.R;
import com.valtavan.app.base.TopBaseActivity;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.common.util.ViewUtils;
import com.valtavan.custom.timeline.TimeLine;
import com.valtavan.port.model.AgentInfo2;

import java.util.ArrayList;

//如何升级页面
public class UpgradeNotesActivity extends TopBaseActivity {
	private AgentInfo2 mAgentinfo;
	private View layUpgreadeNotes,layUpgreade;
    private WebView wv_setmeal_detail;
    private ProgressBar pb_webview;
	private ViewGroup webViewPlaceholder;
	private boolean hideUpgrade;
	private String url;
	private TextView tv_packages_val,tvIntegral,tvUpgradeDay,tvUpgradeIntegral,tvNextPackages,tvNotes1,tvNotes2;
	private TimeLine timeline;

	@Override
	public String getTopTitle() {
		return "如何升级";
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade_notes);
		// Only initSetMeal reads this, so it must be present whenever hideUpgrade is false.
		mAgentinfo=(AgentInfo2) getIntent().getSerializableExtra("mAgentinfo");
		hideUpgrade = getIntent().getBooleanExtra("hideUpgrade", false);
		url = getIntent().getStringExtra("url");
		initViews();
		loadURL(url);
	}
	@Override
	protected void onDestroy() {
		ViewUtils.destoryWebView(webViewPlaceholder,wv_setmeal_detail);
		super.onDestroy();
	}
	
	private void initViews() {
		layUpgreade=findViewById(R.id.layUpgreade);
		layUpgreadeNotes=findViewById(R.id.layUpgreadeNotes);
		webViewPlaceholder = (ViewGroup) findViewById(R.id.webViewPlaceholder);
		wv_setmeal_detail = (WebView) findViewById(R.id.wv_setmeal_detail);
		pb_webview = (ProgressBar) findViewById(R.id.pb_webView);
		if(hideUpgrade){
			layUpgreade.setVisibility(View.GONE);
		}else{
			layUpgreade.setVisibility(View.VISIBLE);
			// These views are looked up only when the panel is shown and stay null otherwise,
			// which is why initSetMeal is called only from this branch.
			timeline=(TimeLine) findViewById(R.id.timeline);
			tv_packages_val=(TextView) findViewById(R.id.tv_packages_val);
			tvIntegral=(TextView) findViewById(R.id.tvIntegral);
			tvUpgradeDay=(TextView) findViewById(R.id.tvUpgradeDay);
			tvUpgradeIntegral=(TextView) findViewById(R.id.tvUpgradeIntegral);
			tvNextPackages=(TextView) findViewById(R.id.tvNextPackages);
			tvNotes1=(TextView) findViewById(R.id.tvNotes1);
			tvNotes2=(TextView) findViewById(R.id.tvNotes2);
			initSetMeal();
		}
		ViewUtils.setWebViewProp(this, wv_setmeal_detail);
		wv_setmeal_detail.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				pb_webview.setProgress(progress);
				// The bar is hidden at 100 percent and nothing shown here makes it visible again.
				if (progress == 100) {
					pb_webview.setVisibility(View.GONE);
				}
			}
		});
		wv_setmeal_detail.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {

				ToastHelper.ToastSht(description,getApplicationContext());
			}
		});
	}
	private void loadURL(String url) {
		ViewUtils.loadWebUrl(wv_setmeal_detail, url);
	}
	
	private void initSetMeal() {
		
		if("5".equals(mAgentinfo.getStatus())){
			layUpgreadeNotes.setVisibility(View.VISIBLE);
		}
		
		
		int day=0;
		float progress=0f;
		int level=0;
		AgentInfo2.SetMealBean curSetMealBean=null;
		AgentInfo2.SetMealBean nextSetMealBean = null;
		AgentInfo2.SetMealBean preSetMealBean=null;
		AgentInfo2.CurrentSetMealBean currentSetMeal = mAgentinfo.getCurrentSetMeal();
		ArrayList<AgentInfo2.SetMealBean> setMeals = mAgentinfo.getSetMeals();
		AgentInfo2.IntegralsBean integrals = mAgentinfo.getIntegrals();
		int curIntegral = integrals.total;//总积分
		// Stays -1, and level stays 0, when no package name matches the current one.
		int initLevel = -1;
		ArrayList<String> levels = new ArrayList<String>();
		if(setMeals!=null && setMeals.size()>0){
			int setMealsCount = setMeals.size();
			for (int i = 0; i < setMealsCount; i++) {
				AgentInfo2.SetMealBean bean = setMeals.get(i);
				levels.add(bean.setMealName);
				String s1 = bean.setMealName;
				String s2 = currentSetMeal != null ? currentSetMeal.setMealName : null;
				// A null currentSetMeal gives s2 null, so nothing matches; with duplicate names
				// the last match wins.
				if (s1.equals(s2)) {
					level = i;
					initLevel = i;
					curSetMealBean = bean;
				}
			}
			
			// On the top package, "next" points to the current one. On the lowest, "previous"
			// points to the current one (also when it is the only one). Both neighbours are set.
			if(level==setMealsCount-1){
				nextSetMealBean = curSetMealBean;
				preSetMealBean = level > 0 ? setMeals.get(level - 1) : curSetMealBean;
			}else if(level==0){
				nextSetMealBean = setMeals.get(level + 1);
				preSetMealBean = curSetMealBean;
			}else{
				// E.g. with three packages and the current at index 1, next is index 2 and
				// previous is index 0.
				nextSetMealBean = setMeals.get(level + 1);
				preSetMealBean = setMeals.get(level - 1);
			}
			
		}
		if (curSetMealBean!=null) {
			if(curSetMealBean.upgradeIntegral!=0){
				// E.g. total 150 against upgradeIntegral 200 gives 0.75, and 250 gives 1.25,
				// clamped to 1; a zero upgradeIntegral leaves progress at 0.
				progress=(float) integrals.total/curSetMealBean.upgradeIntegral;
				if(progress>1 ){
					progress = 1.0f;// 当总分大于升级总分时，进度设为1
				}
			}
			
		// At or above the downgrade threshold the text names the upgrade target, otherwise the
		// package below and the threshold to stay above.
		if (curIntegral >= curSetMealBean.lowerIntegral) {//降级积分
			// Points still needed, e.g. 200 - 150 = 50; zero or less means the target is already
			// reached, so the number is left blank.
			int integral = curSetMealBean.upgradeIntegral - curIntegral;
			String nextSetMealName = nextSetMealBean.setMealName + "版";
			if (integral <= 0) {
				tvNotes1.setText("天，将");
				tvNotes2.setText("升级到");
				tvUpgradeIntegral.setText("");
			} else {
				tvNotes1.setText("天，还差");
				tvNotes2.setText("分，升级到");
				tvUpgradeIntegral.setText(integral + "");
			}
			tvNextPackages.setText(nextSetMealName);
		} else {
			String nextSetMealName = preSetMealBean.setMealName + "版";
			tvNotes1.setText("天，低于");
			tvNotes2.setText("分，降级到");
			tvUpgradeIntegral.setText(curSetMealBean.lowerIntegral + "");
			tvNextPackages.setText(nextSetMealName);
		}}else{
			layUpgreadeNotes.setVisibility(View.GONE);
		}
		MyLogger.getLogger().d("curlevel == " + level + ",progress == " + progress);
		if (currentSetMeal!=null) {
			// Remaining days default to 0 when there is no current package.
			day=currentSetMeal.remainingDays;
		}
		tvIntegral.setText(curIntegral + "");
		tvUpgradeDay.setText(day+"");
		timeline.setLevels(levels);
		timeline.setCurlevel(level);
		timeline.setInitLevel(initLevel);
		timeline.setProgress(progress);
		
		String packagesName="";
		// Shows an empty name when there is no current package.
		if (mAgentinfo.getCurrentSetMeal()!=null) {
			packagesName = mAgentinfo.getCurrentSetMeal().getSetMealName();
			
		}
		tv_packages_val.setText(packagesName);
	}

}
