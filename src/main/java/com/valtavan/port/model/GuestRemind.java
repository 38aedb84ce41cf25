/*
 * ORMLite entity for the guestRemind table; guestId is the primary key, so each guest has at most
 * one stored row.
 */
package com.valtavan.port.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 客户提醒（本地数据库表）
 */
@DatabaseTable(tableName = "guestRemind")
public class GuestRemind implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true)
    public String guestId;
    @DatabaseField
    public String remindTime;
    @DatabaseField
    public String content;

    /**
     * ORMLite builds rows through this no-argument constructor.
     */
    public GuestRemind() {
    }
}
