/*
 * A serializable holder for a title, a raw-typed insertion-ordered LinkedHashMap and a selected
 * URL.
 */
package com.valtavan.erp.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class BrosweImageWrapper implements Serializable {
    public String title;
    public LinkedHashMap map;
    public String selectUrl;
}
