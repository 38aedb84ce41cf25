/*
 * Plain public city, cell, template and webtemplate strings, with no behavior.
 */
package com.valtavan.erp.model;

/**
 * 微店 / 名片地址所需的城市、手机号和模板。
 */
public class MiscroShopModel {
    public String city;
    public String cell;
    public String template;
    public String webtemplate;
}
