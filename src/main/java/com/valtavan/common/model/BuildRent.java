/*
 * Serializable rental counts for building listings: daily, recommended, gold and seven-day totals.
 */
package com.valtavan.common.model;

import java.io.Serializable;

public class BuildRent implements Serializable {
    public int buildRentCount;//当日发布楼盘租赁数量
    public int buildRentRecommendCount;//楼盘租赁推荐房源统计
    public int buildRentGoldCount;//楼盘租赁上金房源统计
    public int sevenBuildRentCount;//七天楼盘租赁数量
}
