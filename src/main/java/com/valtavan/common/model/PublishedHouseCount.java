/*
 * Serializable summary of an agent's publishable listing quotas and daily call count, with nested
 * count groups for sale, rent, building sale and building rent.
 */
package com.valtavan.common.model;

import java.io.Serializable;

public class PublishedHouseCount implements Serializable {
    public int availableSaleCount;//可发布二手房数量
    public int availableRentCount;//可发布租赁房数量
    public int callAmount;//该经纪人当日外呼数量
    public int availableBuildRentCount;//可发布楼盘销售房源租赁数量
    public int availableBuildSaleCount;//可发布楼盘销售房源销售数量
    public Sale sale;
    public BuildSale buildSale;
    public Rent rent;
    public BuildRent buildRent;
}
