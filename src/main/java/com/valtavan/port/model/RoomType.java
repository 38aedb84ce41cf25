/*
 * Serializable value object of four public int counts, one per kind of room, each zero until set.
 */
package com.valtavan.port.model;

import java.io.Serializable;

/**
 * 户型：室、厅、卫、厨
 */
public class RoomType implements Serializable {
    private static final long serialVersionUID = 1L;
    public int bedroom;
    public int livingroom;
    public int bathroom;
    public int kitchen;
}
