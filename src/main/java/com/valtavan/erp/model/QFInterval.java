/*
 * Serializable bound pair with a display label; min and max are plain ints, and the constructor
 * stores them without checking their order.
 */
package com.valtavan.erp.model;

import java.io.Serializable;

/**
 * 筛选用的数值区间，如面积、价格；label 为显示文字。
 */
public class QFInterval implements Serializable {
    private static final long serialVersionUID = 1L;
    public String label;
    public int min;
    public int max;

    public QFInterval(String label, int min, int max) {
        this.label = label;
        this.min = min;
        this.max = max;
    }
}
