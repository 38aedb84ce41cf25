/*
 * Serializable label pair of id and name, kept in public fields with plain accessors; toString
 * delegates to BeanUtil.getString, so its text is whatever that helper builds from this object.
 */
package com.valtavan.port.model;

import com.valtavan.common.util.BeanUtil;

import java.io.Serializable;

public class RoomLabel implements Serializable, Cloneable{
	private static final long serialVersionUID = -1268705152437637672L;

	public String roomLabelId;
	
	public String roomLabelName;
	
	public RoomLabel(){
	}

	public String getRoomLabelId() {
		return roomLabelId;
	}

	public void setRoomLabelId(String roomLabelId) {
		this.roomLabelId = roomLabelId;
	}

	public String getRoomLabelName() {
		return roomLabelName;
	}

	public void setRoomLabelName(String roomLabelName) {
		this.roomLabelName = roomLabelName;
	}
	
	@Override
	public String toString() {
		return BeanUtil.getString(this);
	}

}
