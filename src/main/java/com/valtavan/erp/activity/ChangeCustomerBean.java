/*
 * Serializable data holder that carries a city name and a customer id as plain strings.
 */
package com.valtavan.erp.activity;

import java.io.Serializable;

public class ChangeCustomerBean implements Serializable {

	//城市名
	public String cityName;
	//客户id
	public String customerId;
}
