package com.valtavan.port.model;

import java.io.Serializable;

/**
 * Decoration option pairing a display name with its code.
 */
public class RoomDecoration implements Serializable {
	private static final long serialVersionUID = -8777988248075891610L;
	/**
	 * 装饰-内容
	 */
	public String roomDecorationName;
	/**
	 * 装饰-编号
	 */
	public String roomDecorationCode;

	/**
	 * @return the roomDecorationCode
	 */
	public String getRoomDecorationCode() {
		return roomDecorationCode;
	}

	/**
	 * @param roomDecorationCode
	 *            the roomDecorationCode to set
	 */
	public void setRoomDecorationCode(String roomDecorationCode) {
		this.roomDecorationCode = roomDecorationCode;
	}

	/**
	 * @return the roomDecorationName
	 */
	public String getRoomDecorationName() {
		return roomDecorationName;
	}

	/**
	 * @param roomDecorationName
	 *            the roomDecorationName to set
	 */
	public void setRoomDecorationName(String roomDecorationName) {
		this.roomDecorationName = roomDecorationName;
	}

}
