/*
 * Serializable value object holding an id and a display name in public fields, with no behavior.
 */
package com.valtavan.port.model;

import java.io.Serializable;

/**
 * 筛选中选中的区域
 */
public class QFAreaEnum implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String name;
}
