/*
 * Spelling keys for sorting Chinese names; all three default to empty strings, not null.
 */
package com.valtavan.erp.model;

public class SortToken {
	/**
	 * 简拼
	 */
	public String simpleSpell = "";

	/**
	 * 全拼
	 */
	public String wholeSpell = "";

	/**
	 * 中文
	 */
	public String chName = "";
}
