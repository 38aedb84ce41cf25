/*
 * Callback notified with a user name when messages change.
 */
package com.valtavan.im.db;

/**
 * 消息变更监听器
 */
public interface OnMessageChange {

	public void onChanged(String UserName);

}
