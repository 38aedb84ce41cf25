/*
 * ORMLite entity for the guestSearchHistory table; the keyword itself is the id, so each keyword
 * has a single row with its search time.
 */
package com.valtavan.port.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 客户搜索历史（本地数据库表）
 */
@DatabaseTable(tableName = "guestSearchHistory")
public class GuestSearchHistory implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true)
    public String keyword;
    @DatabaseField
    public long searchTime;

    public GuestSearchHistory() {
    }
}
