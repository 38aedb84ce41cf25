/*
 * Generic result that adds room, garden, label and URL details to ReturnResult, plus three payload
 * slots of the same type T. Each accessor is a plain read or write, and toString delegates to
 * BeanUtil.getString.
 */
package com.valtavan.port.model;

import com.valtavan.common.util.BeanUtil;
import com.valtavan.erp.model.ReturnResult;

import java.io.Serializable;

public class PortBaseResult<T> extends ReturnResult<T> implements Serializable {

	private static final long serialVersionUID = 4556933086665861450L;
	private int roomLabelCount;
	private boolean isReceiveLabel = false;

	private int lableCount;
	/**
	 * Public with no accessors, unlike the other fields, so it is read and written directly.
	 */
	public String content;
	/**
	 * publicList, result and roomCommentPicture share the one type parameter. One instance can
	 * therefore hold lists in all three, but not a list in one and a String in another.
	 */
	private T publicList;
	private T result;
	private T roomCommentPicture;

	private String roomCommentID;
	private String roomStatus;

	private String url;
	private String gardenId;

	public String getRoomCommentID() {
		return roomCommentID;
	}

	public void setRoomCommentID(String roomCommentID) {
		this.roomCommentID = roomCommentID;
	}

	public String getGardenId() {
		return gardenId;
	}

	public void setGardenId(String gardenId) {
		this.gardenId = gardenId;
	}

	public String getRoomStatus() {
		return roomStatus;
	}

	public void setRoomStatus(String roomStatus) {
		this.roomStatus = roomStatus;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getRoomLabelCount() {
		return roomLabelCount;
	}

	public void setRoomLabelCount(int roomLabelCount) {
		this.roomLabelCount = roomLabelCount;
	}

	public boolean isReceiveLabel() {
		return isReceiveLabel;
	}

	/**
	 * With setReceiveLabel and isReceiveLabel, bean tools see a property named receiveLabel even
	 * though the field is isReceiveLabel.
	 */
	public void setReceiveLabel(boolean isReceiveLabel) {
		this.isReceiveLabel = isReceiveLabel;
	}

	public int getLableCount() {
		return lableCount;
	}

	public void setLableCount(int lableCount) {
		this.lableCount = lableCount;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}

	public T getRoomCommentPicture() {
		return roomCommentPicture;
	}

	public void setRoomCommentPicture(T roomCommentPicture) {
		this.roomCommentPicture = roomCommentPicture;
	}

	public T getPublicList() {
		return publicList;
	}

	public void setPublicList(T publicList) {
		this.publicList = publicList;
	}

	@Override
	public String toString() {
		return BeanUtil.getString(this);
	}

}
