/*
 * Extends ReturnResult with a serializable, generically typed roomComment value that stays null
 * until set and sits beside whatever ReturnResult carries.
 */
package com.valtavan.port.model;

import com.valtavan.erp.model.ReturnResult;

import java.io.Serializable;

public class RoomEditResult<T> extends ReturnResult<T> implements Serializable {
	private static final long serialVersionUID = 516717149345994941L;
	private T roomComment;

	public T getRoomComment() {
		return roomComment;
	}

	public void setRoomComment(T roomComment) {
		this.roomComment = roomComment;
	}

}
