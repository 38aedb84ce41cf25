/*
 * Base activity that wires the shared top bar: on each resume it finds the bar, shows the title
 * from getTopTitle, and shows a back button that finishes the activity. Subclasses override
 * showTopBar, getTopTitle and handleBackInBase to change this; the hardware back key always
 * finishes.
 */
package com.valtavan.app.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrorex.redpoint.R;

/**
 * 基类Activity，中间整个内容区域可由用户继承本类后自由填充。
 * 除非特殊页面，如登录注册，初识页面等页面外，所有页面都应该继承本页面。
 */
public class TopBaseActivity extends BaseActivity {

	protected RelativeLayout rlay_top;
	protected View btnBack;
	protected TextView tvTopTitle;

	/**
	 * 是否显示顶部Title(默认true)
	 * 
	 * @return true： 显示顶部导航 false：不显示顶部导航栏
	 */
	public boolean showTopBar() {
		return true;
	}

	@Override
	public boolean handleBackInBase() {
		return true;
	}

	/**
	 * 设置TopTitle标题，如果需要显示顶部导航条，并且导航条中有标题，那么本子类需要实现本方法
	 * 
	 * @return 标题
	 */
	public String getTopTitle() {
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume rather than in onCreate, so a layout a subclass sets after
		// super.onCreate is present; the click listener is reassigned each time.
		initTopLayout();
	}

	private void initTopLayout() {
		// 顶部导航View初始化
		if (showTopBar()) {
			rlay_top = (RelativeLayout) findViewById(R.id.rlay_top);
			// Layouts without rlay_top skip all bar setup without error.
			if (rlay_top != null) {
				btnBack = rlay_top.findViewById(R.id.btnBack);
				tvTopTitle = (TextView) rlay_top.findViewById(R.id.tvTopTitle);

				if (tvTopTitle != null) {
					tvTopTitle.setVisibility(View.VISIBLE);
					// A null or empty title leaves the text the layout already has.
					if (getTopTitle() != null && !"".equals(getTopTitle())) {
						tvTopTitle.setText(getTopTitle());
					}
				}

				if (btnBack != null && handleBackInBase()) {
					btnBack.setVisibility(View.VISIBLE);
					btnBack.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							finish();
						}
					});
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes regardless of handleBackInBase, which only governs the on-screen button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
