/*
 * Models a paged room-listing response. The outer object carries per-person refresh counters,
 * status text, and a reply code and message. It nests one RoomPagerItem page, a StatisticItem of
 * counts and a RefurbishConfig. A page holds paging figures, a ParamsItem of query values and a
 * list of RoomItem cards, each with a local checked flag for selection. Every count, price, date
 * and id is kept as a String, so callers parse them and must allow for null wherever a field was
 * not filled. No method computes or checks anything: each accessor only reads or writes its public
 * field, so a field and its accessor can be used interchangeably.
 */
package com.valtavan.port.model;

import java.util.List;

/**
 * Extends the raw PortAllResult, so the superclass's type parameter is left unbound here and any
 * inherited members typed by it are seen as Object.
 */
public class PKTRoomPagerResult extends PortAllResult {

    /**
     * Fixed serialization version, so editing the fields does not by itself change the identifier
     * that serialized instances are matched against.
     */
    private static final long serialVersionUID = -3835205528999574276L;
    /* * * * * descriptions of some fields * * * * *
    ** valueMap：每个Map对象代表某页的数据
    ** refreshedCount：已刷新总数  leftRefreshCount:剩余刷新数量 */

    public RoomPagerItem valueMap;
    /**
     * Rent and sale counts kept apart from the paged rows in valueMap; nothing here derives either
     * from the other.
     */
    public StatisticItem statisticMap;
    /**
     * Rent and sale surplus counts for the person, reachable only through RefurbishConfig's public
     * fields because that class has no accessors.
     */
    public RefurbishConfig personRefurbishConfig;
    /**
     * Stored and returned as given; no value of it is checked in this class.
     */
    public String crmStatus;
    public String keyword;
    // sale,rent
    public String bizType;
    public String leftRefreshCount;
    public String refreshedCount;
    // 今天刚刷新上去的房间
    public String upRoomCount;
    /**
     * A single surplus figure held apart from the rent and sale split in personRefurbishConfig;
     * neither is worked out from the other here.
     */
    public String surplusCount;
    /**
     * Backing field for the overridden getCode and setCode below.
     */
    public String code;
    public String msg;

    public RoomPagerItem getValueMap() {
        return valueMap;
    }

    public void setValueMap(RoomPagerItem valueMap) {
        this.valueMap = valueMap;
    }

    public StatisticItem getStatisticMap() {
        return statisticMap;
    }

    public void setStatisticMap(StatisticItem statisticMap) {
        this.statisticMap = statisticMap;
    }

    public RefurbishConfig getPersonRefurbishConfig() {
        return personRefurbishConfig;
    }

    public void setPersonRefurbishConfig(RefurbishConfig personRefurbishConfig) {
        this.personRefurbishConfig = personRefurbishConfig;
    }

    public java.lang.String getCrmStatus() {
        return crmStatus;
    }

    public void setCrmStatus(java.lang.String crmStatus) {
        this.crmStatus = crmStatus;
    }

    public java.lang.String getKeyword() {
        return keyword;
    }

    public void setKeyword(java.lang.String keyword) {
        this.keyword = keyword;
    }

    public java.lang.String getBizType() {
        return bizType;
    }

    public void setBizType(java.lang.String bizType) {
        this.bizType = bizType;
    }

    public java.lang.String getLeftRefreshCount() {
        return leftRefreshCount;
    }

    public void setLeftRefreshCount(java.lang.String leftRefreshCount) {
        this.leftRefreshCount = leftRefreshCount;
    }

    public java.lang.String getRefreshedCount() {
        return refreshedCount;
    }

    public void setRefreshedCount(java.lang.String refreshedCount) {
        this.refreshedCount = refreshedCount;
    }

    public java.lang.String getUpRoomCount() {
        return upRoomCount;
    }

    public void setUpRoomCount(java.lang.String upRoomCount) {
        this.upRoomCount = upRoomCount;
    }

    public java.lang.String getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(java.lang.String surplusCount) {
        this.surplusCount = surplusCount;
    }

    /**
     * Overrides the inherited accessor so that it reads this class's own code field, which is what
     * setCode below writes.
     */
    @Override
    public String getCode() {
        return code;
    }

    /**
     * Writes the same field that getCode reads; overriding only one of the pair would split reads
     * and writes between this field and whatever the inherited method uses.
     */
    @Override
    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    // 统计信息
    public static class StatisticItem {
        // 所有盘信息
        public String allCount;

        /**
         * Upper-case names are kept as written, and the accessors follow them, so the getter is
         * getRENTREFRESHCOUNT.
         */
        public String RENTREFRESHCOUNT;

        public String rentCount;

        /**
         * spiderRentCount and spiderSaleCount sit beside rentCount and saleCount as separate
         * figures, and nothing sums anything into allCount. A rentCount of "3" and a saleCount of
         * "4" therefore do not make allCount "7" unless the sender supplied that value.
         */
        public String spiderRentCount;
        public String saleCount;
        public String spiderSaleCount;
        public String SALEREFRESHCOUNT;

        public java.lang.String getSpiderRentCount() {
            return spiderRentCount;
        }

        public void setSpiderRentCount(java.lang.String spiderRentCount) {
            this.spiderRentCount = spiderRentCount;
        }

        public java.lang.String getRentCount() {
            return rentCount;
        }

        public void setRentCount(java.lang.String rentCount) {
            this.rentCount = rentCount;
        }

        public String getAllCount() {
            return allCount;
        }

        public void setAllCount(String allCount) {
            this.allCount = allCount;
        }

        public String getRENTREFRESHCOUNT() {
            return RENTREFRESHCOUNT;
        }

        /**
         * The parameter starts lower-case, so the bare name on the left resolves to the field and
         * no this qualifier is needed. Renaming the parameter to exactly RENTREFRESHCOUNT would
         * turn this into a self-assignment that leaves the field unchanged.
         */
        public void setRENTREFRESHCOUNT(String rENTREFRESHCOUNT) {
            RENTREFRESHCOUNT = rENTREFRESHCOUNT;
        }

         public java.lang.String getSaleCount() {
            return saleCount;
        }

        public void setSaleCount(java.lang.String saleCount) {
            this.saleCount = saleCount;
        }

        public java.lang.String getSALEREFRESHCOUNT() {
            return SALEREFRESHCOUNT;
        }

        /**
         * Same pattern as setRENTREFRESHCOUNT: the parameter's case differs from SALEREFRESHCOUNT,
         * which is what lets the plain assignment reach the field.
         */
        public void setSALEREFRESHCOUNT(java.lang.String sALEREFRESHCOUNT) {
            SALEREFRESHCOUNT = sALEREFRESHCOUNT;
        }

        public java.lang.String getSpiderSaleCount() {
            return spiderSaleCount;
        }

        public void setSpiderSaleCount(java.lang.String spiderSaleCount) {
            this.spiderSaleCount = spiderSaleCount;
        }
    }

    // 一个看房卡片数据
    public static class RoomItem {

        /**
         * One card's values, all as Strings filled from outside; none is derived or validated
         * inside RoomItem.
         */
        public String roomArea;
        public String roomCommentId;
        public String roomCreatTime;
        public String roomTitle;
        public String roomStatus;
        /**
         * roomStatus and roomStatusId are stored separately, and setting one leaves the other as
         * it was.
         */
        public String roomStatusId;
        public String roomDirection;
        public String gradenName;
        public String roomBedRoom;
        public String roomLivingRoom;
        public String roomFloor;
        /**
         * roomFloor and roomTotalFloor are independent; nothing checks that the floor lies within
         * the total.
         */
        public String roomTotalFloor;
        public String roomDecoration;
        public String roomRefreshTime;
        public String roomUpdateTime;

        /**
         * roomUnitPrice is supplied, not computed from roomPrice and roomArea, so the three can
         * disagree.
         */
        public String roomPrice;
        public String roomUnitPrice;
        public String roomValidDate;


        // 选中标志
        public boolean checked;
        // 昨日看房数量
        public String yesterdayCount;

        /**
         * Each new card starts unselected; checked is changed only through setChecked or by
         * writing the public field.
         */
        public RoomItem() {
            checked = false;
        }

        public String getRoomArea() {
            return roomArea;
        }

        public void setRoomArea(String roomArea) {
            this.roomArea = roomArea;
        }

        public java.lang.String getRoomCommentId() {
            return roomCommentId;
        }

        public void setRoomCommentId(java.lang.String roomCommentId) {
            this.roomCommentId = roomCommentId;
        }

        public java.lang.String getRoomCreatTime() {
            return roomCreatTime;
        }

        public void setRoomCreatTime(java.lang.String roomCreatTime) {
            this.roomCreatTime = roomCreatTime;
        }

        public java.lang.String getRoomTitle() {
            return roomTitle;
        }

        public void setRoomTitle(java.lang.String roomTitle) {
            this.roomTitle = roomTitle;
        }

        public java.lang.String getRoomStatus() {
            return roomStatus;
        }

        public void setRoomStatus(java.lang.String roomStatus) {
            this.roomStatus = roomStatus;
        }

        public java.lang.String getRoomStatusId() {
            return roomStatusId;
        }

        public void setRoomStatusId(java.lang.String roomStatusId) {
            this.roomStatusId = roomStatusId;
        }

        public java.lang.String getRoomDirection() {
            return roomDirection;
        }

        public void setRoomDirection(java.lang.String roomDirection) {
            this.roomDirection = roomDirection;
        }

        public java.lang.String getGradenName() {
            return gradenName;
        }

        public void setGradenName(java.lang.String gradenName) {
            this.gradenName = gradenName;
        }

        public java.lang.String getRoomBedRoom() {
            return roomBedRoom;
        }

        public void setRoomBedRoom(java.lang.String roomBedRoom) {
            this.roomBedRoom = roomBedRoom;
        }

        public java.lang.String getRoomLivingRoom() {
            return roomLivingRoom;
        }

        public void setRoomLivingRoom(java.lang.String roomLivingRoom) {
            this.roomLivingRoom = roomLivingRoom;
        }

        public java.lang.String getRoomTotalFloor() {
            return roomTotalFloor;
        }

        public void setRoomTotalFloor(java.lang.String roomTotalFloor) {
            this.roomTotalFloor = roomTotalFloor;
        }

        public java.lang.String getRoomDecoration() {
            return roomDecoration;
        }

        public void setRoomDecoration(java.lang.String roomDecoration) {
            this.roomDecoration = roomDecoration;
        }

        public java.lang.String getRoomRefreshTime() {
            return roomRefreshTime;
        }

        public void setRoomRefreshTime(java.lang.String roomRefreshTime) {
            this.roomRefreshTime = roomRefreshTime;
        }

        public java.lang.String getRoomUpdateTime() {
            return roomUpdateTime;
        }

        public void setRoomUpdateTime(java.lang.String roomUpdateTime) {
            this.roomUpdateTime = roomUpdateTime;
        }
        public java.lang.String getRoomFloor() {
            return roomFloor;
        }

        public void setRoomFloor(java.lang.String roomFloor) {
            this.roomFloor = roomFloor;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public java.lang.String getYesterdayCount() {
            return yesterdayCount;
        }

        public void setYesterdayCount(java.lang.String yesterdayCount) {
            this.yesterdayCount = yesterdayCount;
        }

        public java.lang.String getRoomPrice() {
            return roomPrice;
        }

        public void setRoomPrice(java.lang.String roomPrice) {
            this.roomPrice = roomPrice;
        }

        public java.lang.String getRoomUnitPrice() {
            return roomUnitPrice;
        }

        public void setRoomUnitPrice(java.lang.String roomUnitPrice) {
            this.roomUnitPrice = roomUnitPrice;
        }

        public java.lang.String getRoomValidDate() {
            return roomValidDate;
        }

        public void setRoomValidDate(java.lang.String roomValidDate) {
            this.roomValidDate = roomValidDate;
        }

      }

    // 某页的房间数据
    public static class RoomPagerItem {
        /**
         * recordCount, pageCount and pagesize are stored as given, and pageCount is not worked out
         * from the other two. With recordCount "45" and pagesize "20", pageCount is "3" only if
         * the sender set it so.
         */
        public String recordCount;
        public String pageCount;
        public String pagesize;
        public String statuss;
        public String pg;
        public String bizType;
        /**
         * personId appears here and again in params; they are separate fields and nothing links
         * them.
         */
        public String personId;
        public String currentPage;
        /**
         * Nothing here creates params, so it is null until set and must be checked before reading
         * params.status or params.bizType.
         */
        public ParamsItem params;

        /**
         * Accessors for roomCommentList, declared before the field they use; Java resolves fields
         * regardless of member order.
         */
        public List<RoomItem> getRoomCommentList() {
            return roomCommentList;
        }

        public void setRoomCommentList(List<RoomItem> roomCommentList) {
            this.roomCommentList = roomCommentList;
        }

        // 房间列表
        public List<RoomItem> roomCommentList;

        public java.lang.String getRecordCount() {
            return recordCount;
        }

        public void setRecordCount(java.lang.String recordCount) {
            this.recordCount = recordCount;
        }

        public java.lang.String getPageCount() {
            return pageCount;
        }

        public void setPageCount(java.lang.String pageCount) {
            this.pageCount = pageCount;
        }

        public java.lang.String getPagesize() {
            return pagesize;
        }

        public void setPagesize(java.lang.String pagesize) {
            this.pagesize = pagesize;
        }

        public java.lang.String getStatuss() {
            return statuss;
        }

        public void setStatuss(java.lang.String statuss) {
            this.statuss = statuss;
        }

        public java.lang.String getPg() {
            return pg;
        }

        public void setPg(java.lang.String pg) {
            this.pg = pg;
        }

        public java.lang.String getBizType() {
            return bizType;
        }

        public void setBizType(java.lang.String bizType) {
            this.bizType = bizType;
        }

        public java.lang.String getPersonId() {
            return personId;
        }

        public void setPersonId(java.lang.String personId) {
            this.personId = personId;
        }

        public java.lang.String getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(java.lang.String currentPage) {
            this.currentPage = currentPage;
        }

        public ParamsItem getParams() {
            return params;
        }

        public void setParams(ParamsItem params) {
            this.params = params;
        }

    }

    // 类型和状态信息
    public static class ParamsItem {
        /**
         * A separate field from RoomPagerItem.statuss; nothing copies between them.
         */
        public String status;
        public String bizType;

        public java.lang.String getStatus() {
            return status;
        }

        public void setStatus(java.lang.String status) {
            this.status = status;
        }

        public java.lang.String getBizType() {
            return bizType;
        }

        public void setBizType(java.lang.String bizType) {
            this.bizType = bizType;
        }

        public String personId;

        public java.lang.String getPersonId() {
            return personId;
        }

        public void setPersonId(java.lang.String personId) {
            this.personId = personId;
        }

    }

    // 房间刷新配置信息
    public static class RefurbishConfig {
        /**
         * These two fields have no getters or setters and are read and written directly.
         */
        public String surplusRentCount;
        public String surplusSaleCount;

    }

}
