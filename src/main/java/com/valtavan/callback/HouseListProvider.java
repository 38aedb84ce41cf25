package com.valtavan.callback;

/**
 * Row data for one house listing. getChangePriceStatus returns a boxed Boolean, so an
 * implementation may return null, and unboxing it straight into a condition would then throw.
 */
public interface HouseListProvider {
    /**
     * @return 小区名称
     */
    String getGardenName();
    /**
     * @return 户型
     */
    String getPattern();
    /**
     * @return 面积
     */
    double getRawBuildArea();
    /**
     * @return 租金
     */
    double getRawRent();
    /**
     * @return 售价
     */
    double getRawPrice();
    /**
     * @return 楼栋名称
     */
    String getBuildingName();

    /**
     * @return 楼层
     */
    String getRoomNumber();

    /**
     * @return 图片地址
     */
    String getImagePath();

    /**
     * @return 当前状态
     */
    String getHouseState();

    /**
     *@return 地址信息
     */
    String getGeographeAreaName();

    /**
     * @return 产证钥匙号码(产证号)
     */
    String getRawKeyNumber();
    /**
     * @return 接待详情
     */
    String getNewReceiveDetail();
    /**
     * @return 接待时间
     */
    String getNewnReceiveDate();
    /**
     * @return 操作详情
     */
    String getOperationDetail();
    /**
     * @return 是否改价
     */
    Boolean getChangePriceStatus();
    /**
     * @return 全盘铺设描述
     */
    String getSunPanDesc();
    /**
     * @return 是否排他
     */
    String getExclusive();
    /**
     * 检查图标信息
     */
    String getCheckImge();
    /**
     * 获取完整的委托信息
     */
    String getEntrustInfoFull();
    /**
     * 房源编号
     */
    String getHouseId();
    /**
     * 是否为楼栋
     */
    boolean isBuilding();
    /**
     * 相差天数
     */
    int getDayDiff();
    /**
     * 物业类型
     */
    String getPropertyTypeName();
}
