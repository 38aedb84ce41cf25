/*
 * Base dialog with a fixed style whose onCreate calls doBusiness, then sets the view returned by
 * initView, then calls initData. doBusiness therefore runs before any view exists, and initData
 * runs after. mTitle is only stored for subclasses to use.
 */
package com.valtavan.app.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zenrorex.redpoint.R;

public abstract class ValtavanBaseDialog extends Dialog {
	public Context mContext;

	private LayoutInflater inflater;
	public String mTitle;
	
	public ValtavanBaseDialog(Context context) {
		super(context,R.style.blend_theme_dialog);
		mContext = context;
	}
	public ValtavanBaseDialog(Context context, String title) {
		super(context,R.style.blend_theme_dialog);
		mContext = context;
		this.mTitle=title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(mContext);
		doBusiness(mContext);
		setContentView(initView(inflater));
		initData();
	}

	/**
	 * 初始化布局
	 */
	public abstract View initView(LayoutInflater inflater);

	/**
	 * 初始化数据
	 */
	public  void initData(){};

	/**
	 * 执行业务逻辑
	 * 
	 * @param mContext
	 */
	public abstract void doBusiness(Context mContext);
}
