/*
 * Holds a popup option's title and an optional type code; context is used only to look up a title
 * resource.
 */
package com.valtavan.port.model;

import android.content.Context;

public class PopActionItem{

	/** (有)标题 */
	public CharSequence mTitle;
	/** 选项 */
	public String mType;

	public PopActionItem(CharSequence title) {
		mTitle = title;
	}
	public PopActionItem(Context context, CharSequence title, String local_Code) {
		mTitle = title;
		mType = local_Code;
	}

	public PopActionItem(Context context, int titleId) {
		mTitle = context.getResources().getText(titleId);
	}
}
