/*
 * Maps a customer-list response: the status and message come from JsonResultV2, and result wraps
 * the items list. Each item carries the customer's name, phone, ids, intended city, county and
 * area, registration date and source, all as strings.
 */
package com.valtavan.xinpantong.result;

import java.util.List;

public class CustomerListResultV2 extends JsonResultV2 {

	public CustomerListParentV2 result;

	public static class CustomerListParentV2 {
		/**
		 * May be null or empty; ResultCoverter.customerList2V2 turns both into an empty list.
		 */
		public List<CustomerListItemV2> items;
	}

	public static class CustomerListItemV2 {
		public String owner;
		public String intentionCityName;
		/**
		 * 意向区县
		 */
		public String intentionCountyName;
		/**
		 * 意向区域
		 */
		public String intentionAreaName;
		public String id;
		public String customerNo;
		public String customerName;
		public String phone;
		public String registerDate;
		public String customerId;
		/*
		 * 来源
		 */
		public String source;

	}

}
