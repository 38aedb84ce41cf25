/*
 * Serializable pair of public id and name fields, with no behavior.
 */
package com.valtavan.erp.model;

import java.io.Serializable;

/**
 * 已完成服务的订单
 */
public class CompleteOrderBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String name;
}
