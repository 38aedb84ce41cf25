/*
 * Serializable envelope for one chat message: an integer type, the sender's VoipInfo, and optional
 * payloads of a house listing, plain text or a QChatPublic item.
 */
package com.valtavan.im.model;

import com.valtavan.erp.model.VoipInfo;

import java.io.Serializable;

public class IMMessage implements Serializable {

	private int type;

	private VoipInfo userInfo;
	/**
	 * 房源信息
	 */
	private HouseMessage house;
	private String message;
	/**
	 * Read and written only through getChatPublic and setChatPublic.
	 */
	private QChatPublic assist;

	public void setType(int type) {
		this.type = type;
	}

	public VoipInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(VoipInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void setHosue(HouseMessage hosue) {
		this.house = hosue;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getType() {
		return type;
	}

	public HouseMessage getHosue() {
		return house;
	}

	public String getMessage() {
		return message;
	}

	public QChatPublic getChatPublic() {
		return assist;
	}

	public void setChatPublic(QChatPublic assist) {
		this.assist = assist;
	}

}
