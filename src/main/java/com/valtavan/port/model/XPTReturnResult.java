/*
 * Reads a string status code: success only when status equals C0000, session expiry only when it
 * equals E0009, so a null status gives false for both.
 */
package com.valtavan.port.model;

import android.text.TextUtils;

public class XPTReturnResult<T> extends PortReturnResult<T> {
	public static final String CODE_OK = "C0000";
	public String status;	// C0000 表示请求成功
	public String message;

	@Override
	public boolean isSucceed() {
		return !TextUtils.isEmpty(status) && TextUtils.equals(CODE_OK, status);
	}

	@Override
	public boolean isSessionExpire() {
		return TextUtils.equals("E0009", status);
	}
}
