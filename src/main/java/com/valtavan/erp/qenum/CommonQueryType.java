/*
 * Three constants naming the shape of a common query's result: list, single object or page.
 */
package com.valtavan.erp.qenum;

/**
 * 通用查询接口的返回形式：列表、单个对象或分页。
 */
public enum CommonQueryType {
    LIST, OBJECT, PAGE
}
