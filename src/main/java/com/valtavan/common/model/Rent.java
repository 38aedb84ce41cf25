/*
 * Serializable rental listing counts: daily, recommended, gold and seven-day totals.
 */
package com.valtavan.common.model;

import java.io.Serializable;

public class Rent implements Serializable{
    public int rentCount;//当日发布租赁房源数量
    public int rentRecommendCount;//租赁推荐房源数量
    public int rentGoldCount;//租赁上金房源数量
    public int sevenRentCount;//七天租赁数量
}
