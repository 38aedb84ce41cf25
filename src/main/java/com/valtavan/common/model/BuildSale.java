/*
 * Serializable sale counts for building listings: daily, recommended, gold and seven-day totals.
 */
package com.valtavan.common.model;

import java.io.Serializable;

public class BuildSale implements Serializable {
    public int buildSaleCount;//当日发布楼盘销售数量
    public int buildSaleRecommendCount;//楼盘销售推荐房源统计
    public int buildSaleGoldCount;//楼盘销售上金房源统计
    public int sevenBuildSaleCount;//七天楼盘销售数量
}
