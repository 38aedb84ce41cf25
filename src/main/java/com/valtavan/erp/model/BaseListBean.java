/*
 * A serializable base type that gives list item types a shared id field.
 */
package com.valtavan.erp.model;

import java.io.Serializable;

/**
 * Basic实体类
 */
public class BaseListBean implements Serializable {

    public String id;
}
