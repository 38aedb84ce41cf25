package com.valtavan.constant;

/**
 * 权限常量
 */
public class PermissionConstants {
	// 机构ERP
	public static final String PRODUCT_ERP = "QFP001";
	// 营销工具
	public static final String PRODUCT_XFT = "QFP002";
	// 门户
	public static final String PRODUCT_PORT = "QFP003";

	/**
	 * 已激活
	 * */
	public static final String PERMISSION_ACTIVATED = "ACTIVATED";
	/**
	 * 未授权
	 * */
	public static final String PERMISSION_UNAUTHORIZED = "UNAUTHORIZED";
	/**
	 * 待激活
	 * */
	public static final String PERMISSION_TO_ACTIVATE = "TO_ACTIVATE";
	/**
	 * 已冻结
	 * */
	public static final String PERMISSION_FROZEN = "FROZEN";

}
