/*
 * Serializable contact entry for network extension calls. It holds the user's ID, name, location
 * and extension, plus phone, picture and internal-network fields that are accessed directly.
 */
package com.valtavan.erp.model;

import java.io.Serializable;

/**
 * 外网分机号实体类
 */
public class VoipInfo implements Serializable {
	private static final long serialVersionUID = -2410913367541900208L;

	private String userid;

	private String latitude;

	private String longitude;
	/**
	 * 外网分机号
	 */
	private String voipId;

	private String name;
	/**
	 * 是否被添加过（外网分机号）
	 */
	private int isAddServer;

	/**
	 * 电话号码
	 */
	public String phone;

	/**
	 * 图片链接
	 */
	public String picurl;

	/**
	 * 内网用户ID
	 */
	public String outerNumber;

	/**
	 * 内网分机号
	 */
	public String outerExtendNo;

	/**
	 * 用户来源
	 */
	public String source;

	public VoipInfo() {
	}

	/**
	 * Location constructor: voipId stays null and isAddServer stays 0.
	 */
	public VoipInfo(String name, String latitude, String longitude, String userid) {
		this.name = name;
		this.latitude = latitude;
		this.longitude = longitude;
		this.userid = userid;
	}

	/**
	 * Extension constructor: userid, latitude and longitude stay null.
	 */
	public VoipInfo(String voipId, String name, int isAddServer) {
		this.name = name;
	    this.voipId = voipId;
	    this.isAddServer = isAddServer;
	}

	/**
	 * 是否被添加过（外网分机号）
	 */
	public int getIsAddServer() {
		// Returns 0 unless the three-argument constructor set another value.
		return isAddServer;
	}

	public String getUserid() {
		return userid;
	}

	public String getName() {
		return name;
	}

	/**
	 * Coordinates are kept as strings, so callers must parse them before doing any math.
	 */
	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getVoipId() {
		return voipId;
	}

	public void setVoipId(String voipId) {
		this.voipId = voipId;
	}
}
