/*
 * Turns customer-list items into CustomerInfo objects, copying only each item's name and phone.
 */
package com.valtavan.xinpantong.result;

import com.valtavan.xinpantong.pojo.CustomerInfo;
import com.valtavan.xinpantong.result.CustomerListResultV2.CustomerListItemV2;

import java.util.ArrayList;
import java.util.List;

public class ResultCoverter {

	/**
	 * Always returns a new list and never null: null or empty input gives an empty list, and
	 * otherwise there is one CustomerInfo per item, in input order.
	 */
	public static List<CustomerInfo> customerList2V2(List<CustomerListItemV2> itemList) {
		List<CustomerInfo> lisInfos = new ArrayList<CustomerInfo>();
		if (itemList == null || itemList.size() == 0) {
			return lisInfos;
		}
		CustomerInfo info = null;
		for (CustomerListItemV2 item : itemList) {
			// A fresh object per item keeps the list entries from sharing state; reusing one
			// instance would leave every entry holding the last item's values.
			info = new CustomerInfo();
			info.setName(item.customerName);
			info.setMobile(item.phone);
			lisInfos.add(info);
		}
		return lisInfos;
	}

}
