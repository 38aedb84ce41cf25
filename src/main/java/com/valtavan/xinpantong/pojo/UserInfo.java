/*
 * Holds the logged-in broker's profile: icon URL, phone, name, store, company, city name and the
 * numeric city and broker ids. The second constructor copies these from a
 * ModelWrapper.XPTUserData, turning string ids into ints. Ids stay -1 when the source has no id,
 * so -1 means "unknown" to readers. Some fields are public and also have getters, so both routes
 * reach the same values.
 */
package com.valtavan.xinpantong.pojo;

import android.text.TextUtils;

import com.valtavan.port.model.ModelWrapper;

import java.io.Serializable;

/*
 * 用户信息
 */
public class UserInfo implements Serializable {

	public String brokerIcon;// 经纪人头像URL
	public String brokerPhone;// 经纪人电话
	private int cityId = -1;// 所在城市的ID
	public String brokerName;// 经纪人名字
	private int brokerId = -1;// 用户ID
	/**
	 * 经纪人所在门店
	 */
	public String deptName;
	/**
	 * 所在公司
	 */
	public String companyName;
	/**
	 * 城市
	 */
	public String city;// 城市

	public UserInfo() {
	}
	/**
	 * The phone is taken from user.userName. TextUtils.isEmpty treats null and "" alike, so either
	 * leaves the id at -1. A non-empty id that is not a decimal integer makes Integer.parseInt
	 * throw NumberFormatException out of this constructor.
	 */
	public UserInfo(ModelWrapper.XPTUserData user) {
		this.deptName = user.txtStoreName;
		this.brokerPhone = user.userName;
		// area is checked for null before its id is read; for example area.id "21" gives cityId
		// 21, while a null area keeps -1.
		if(null!=user.area && !TextUtils.isEmpty(user.area.id)){
			this.cityId = Integer.parseInt(user.area.id);
		}
		if(null!=user.brokerIcon){
			this.brokerIcon = user.brokerIcon.url;
		}
		this.brokerName = user.name;
		this.companyName = user.txtCompanyName;
		if(!TextUtils.isEmpty(user.id)) {
			this.brokerId = Integer.parseInt(user.id);
		}
		// An empty area name leaves city null rather than "".
		if(null!=user.area && !TextUtils.isEmpty(user.area.name)) {
			this.city = user.area.name;
		}
	}

	public String getDeptName() {
		return deptName;
	}

	public String getBrokerPhone() {
		return brokerPhone;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getBrokerIcon() {
		return brokerIcon;
	}

	public void setBrokerIcon(String brokerIcon) {
		this.brokerIcon = brokerIcon;
	}

	public String getBrokerName() {
		return brokerName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public int getBrokerId() {
		return brokerId;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * deptName and companyName are left out of this text.
	 */
	@Override
	public String toString() {
		return "UserInfo{" +
				"brokerIcon='" + brokerIcon + '\'' +
				", brokerPhone='" + brokerPhone + '\'' +
				", cityId=" + cityId +
				", brokerName='" + brokerName + '\'' +
				", brokerId=" + brokerId +
				", city='" + city + '\'' +
				'}';
	}
}
