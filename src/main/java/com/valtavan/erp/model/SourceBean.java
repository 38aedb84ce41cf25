/*
 * Serializable item with read-only access to an id and a name; the class declares no setters or
 * constructor.
 */
package com.valtavan.erp.model;

import java.io.Serializable;

/**
 * 可选的来源 / 公司项：id 与名称。
 */
public class SourceBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
