package com.valtavan.callback;

/**
 * 房源列表的点击事件
 */

public interface IHouseListClick {

    /**
     * 跳转房源详情界面
     */
    void detailClick(String houseId);

    /**
     * 房源图片的点击事件
     */
    void imgeClick(String houseId);
}
