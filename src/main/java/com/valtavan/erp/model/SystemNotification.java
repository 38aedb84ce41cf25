/*
 * Read-only summary of a system message: title, publish time and count. This class never assigns
 * its fields, so they keep their defaults unless filled from outside.
 */
package com.valtavan.erp.model;

public class SystemNotification {

	/**
	 * 消息标题
	 */
	private String title;
	
	/**
	 * 发布时间
	 */
	private String applyTime;
	
	/**
	 * 消息数量
	 */
	private int messageCount;

	public String getTitle() {
		return title;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public int getMessageCount() {
		return messageCount;
	}
	
}
