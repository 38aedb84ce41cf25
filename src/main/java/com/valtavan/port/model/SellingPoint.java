/*
 * Serializable holder for one selling point: an id, a type string and a name, each a public field
 * also reached through a matching getter and setter, none validated and all null until assigned.
 */
package com.valtavan.port.model;

import java.io.Serializable;

/**
 * 核心卖点
 */
public class SellingPoint implements Serializable {
	
	private static final long serialVersionUID = -5409008599520817754L;
	
	public String sellingPointId;
	
	public String sellingType;
	
	public String sellingPointName;//核心卖点名称
	
	public String getSellingPointId() {
		return sellingPointId;
	}

	public void setSellingPointId(String sellingPointId) {
		this.sellingPointId = sellingPointId;
	}
	
	public String getSellingType() {
		return sellingType;
	}

	public void setSellingType(String sellingType) {
		this.sellingType = sellingType;
	}
	
	public String getSellingPointName() {
		return sellingPointName;
	}

	public void setSellingPointName(String sellingPointName) {
		this.sellingPointName = sellingPointName;
	}
}
