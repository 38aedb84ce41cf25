/*
 * A serializable set of house search filters: numeric ranges as from/to ints, area codes with
 * their names, picker indexes, text criteria and boolean flags.
 */
package com.valtavan.erp.model;

import java.io.Serializable;

public class FilterCondition implements Serializable {

    public String fitment;
    /**
     * The int range bounds and indexes default to 0, so an unset bound reads the same as an
     * explicit 0.
     */
    public int spriceFrom;
    public int spriceTo;
    public int areaFrom;
    public int areaTo;
    public int floorFrom;
    public int floorTo;
    public String special;
    public String roomPattern;
    public String subArea;
    public String cityArea;
    public String cityAreaName;
    public String subAreaName;
    public String crTypeValue;
    public String towards;
    public int areaIndex;
    public int subAreaIndex;
    public int houseFormatIndex;
    public String roomPatternName;
    public boolean isMixMaxPrice;
    public boolean isMixMaxAarea;
    public boolean isMixMaxRent;
    public int rpriceFrom;
    public int rpriceTo;
    public boolean noMainPerson = true;// 默认选中不限包盘人

}
