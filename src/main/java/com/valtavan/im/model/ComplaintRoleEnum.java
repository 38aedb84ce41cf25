/*
 * Complaint-party roles, each carrying a Chinese display label; lookups map a constant's exact
 * name to the enum or to its label.
 */
package com.valtavan.im.model;

import android.text.TextUtils;

/**
 * 投诉人角色枚举
 */
public enum ComplaintRoleEnum {

	SALE_PERSON("售接盘人"),
	RENT_PERSON("租接盘人"),
	SALE_MANAGER("售店长"),
	RENT_MANAGER("租店长"),
	SALE_COMPANY("无售接盘人"),
	RENT_COMPANY("无租接盘人"),
	MAINTAIN_PERSON("维护人"),
	OTHER_MANAGER("其他类型的店长"),
	RENT_ENTRUST("租委托人"),
	SALE_ENTRUST("售委托人"),
	CUSTOMER_REFERRAL("客户转介人"),
	HOUSE_IMAGE("盘源图片人"),
	HOUSE_COOPERATION("盘源合作人"),
	HOUSE_MAINTAIN("盘源维护人"),
	HOUSE_DELEGATION("盘源委托人"),
	HOUSE_SHI_KAN("盘源实勘人"),
	PROJECT_PLAN("项目策划人"),
	CUSTOMER_COOPERATION("客户合作人"),
	HOUSE_PRICE("盘源议价人"),
	HOUSE_COMPENSATE("盘源签赔人"),
	HOUSE_KEY("盘源接钥匙人"),
	HOUSE_ALL("盘源所有人"),
	HOUSE_ONE("盘源独家人"),
	CUSTOMER_ALL("客户所有人"),
	NODE_PRENTICE("徒弟所得"),
	NODE_MASTER("师傅所得"),
	ORG_PG("品管部");

	private String desc;

	private ComplaintRoleEnum(String desc) {
		this.desc = desc;
	}

	/**
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * 根据id获得枚举
	 * @param id
	 * @return
	 */
	public static ComplaintRoleEnum getEnumById(String id){
		// Null or empty ids return null without scanning.
		if (TextUtils.isEmpty(id))
			return null;
		ComplaintRoleEnum[] enums = ComplaintRoleEnum.values();
		for (ComplaintRoleEnum roleEnum : enums) {
			// Exact, case-sensitive name match: "HOUSE_KEY" finds HOUSE_KEY, while "house_key"
			// matches nothing and the method returns null.
			if (roleEnum.name().equals(id))
				return roleEnum;
		}
		return null;
	}
	
	/**
	 * 由ID获得描述
	 * @param id
	 * @return
	 */
	public static String getDescById(String id){
		ComplaintRoleEnum roleEnum = getEnumById(id);
		if (roleEnum != null)
			return  roleEnum.getDesc();
		// Unknown, null or empty ids give an empty string rather than null.
		return "";
	}
	
}
