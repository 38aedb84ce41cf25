/*
 * Serializable sale listing counts: daily, recommended, gold and seven-day totals.
 */
package com.valtavan.common.model;

import java.io.Serializable;

public class Sale implements Serializable{
    public int saleCount;//当日发布销售房源数量
    public int saleRecommendCount;//销售推荐房源数量
    public int saleGoldCount;//销售上金房源数量
    public int sevenSaleCount;//七天销售数量
}
