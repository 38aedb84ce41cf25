package com.valtavan.port.model;

import java.io.Serializable;

/**
 * Orientation option pairing a display name with its code.
 */
public class RoomDirection implements Serializable {
	private static final long serialVersionUID = 4527754809688178204L;
	/**
	 * 朝向-内容
	 */
	public String roomDirectionName;
	/**
	 * 朝向-编号
	 */
	public String roomDirectionCode;

	/**
	 * @return the roomDirectionName
	 */
	public String getRoomDirectionName() {
		return roomDirectionName;
	}

	/**
	 * @param roomDirectionName
	 *            the roomDirectionName to set
	 */
	public void setRoomDirectionName(String roomDirectionName) {
		this.roomDirectionName = roomDirectionName;
	}

	/**
	 * @return the roomDirectionCode
	 */
	public String getRoomDirectionCode() {
		return roomDirectionCode;
	}

	/**
	 * @param roomDirectionCode
	 *            the roomDirectionCode to set
	 */
	public void setRoomDirectionCode(String roomDirectionCode) {
		this.roomDirectionCode = roomDirectionCode;
	}

}
