/*
 * Holds one paged room-listing result on top of ReturnResult. It carries top-level counts and
 * filters, a statistics block, a per-person surplus block, and valueMap. valueMap holds the paging
 * fields, a params block and the list of RoomItem rows. Every count and page number is kept as a
 * String, so callers parse it and must handle null or non-numeric text. The nested types share no
 * state, and each public field is also reached through a getter and setter that read or write it
 * directly. Only RoomItem has logic: role checks over its private roles list and booth checks over
 * boothType.
 */
package com.valtavan.port.model;

import android.text.TextUtils;

import com.valtavan.erp.model.ReturnResult;
import com.valtavan.im.model.RoleEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Each getter and setter here reads or writes the same public field, so direct field access and
 * accessor calls are interchangeable. No setter validates or copies its argument, and no field has
 * a default, so every field starts null.
 */
public class PortRoomPagerResult extends ReturnResult {
    /**
     * Changing this value makes previously serialized instances of this class unreadable.
     */
    private static final long serialVersionUID = -3835205528999574276L;
    /**
     * 状态
     */
    public String crmStatus;
    /**
     * 关键字
     */
    public String keyword;
    /**
     * 业务类型
     */
    public String bizType;
    /**
     * 剩余刷新
     */
    public String leftRefreshCount;
    /**
     * Kept as text like the other counts. No method here relates it to leftRefreshCount, so any
     * sum or difference of the two is computed by callers after parsing.
     */
    public String refreshedCount;
    /**
     * 已上架总量
     */
    public String upRoomCount;
    /**
     * 剩余配额量
     */
    public String surplusCount;
    /**
     * Null until set, so callers reading surplusSaleCount or surplusRentCount must check this
     * reference first.
     */
    public RefurbishConfig personRefurbishConfig;
    /**
     * Null until set. It holds the rent, sale and overall totals kept in StatisticItem.
     */
    public StatisticItem statisticMap;

    /**
     * Entry point to the paged rows: valueMap.roomCommentList holds the RoomItem entries and the
     * other RoomPagerItem fields describe the page. It is null until set, so callers check it
     * before reading rows.
     */
    public RoomPagerItem valueMap;

    /**
     * Returns the stored reference as is, or null before anything sets it; nothing is created
     * lazily.
     */
    public RoomPagerItem getValueMap() {
        return valueMap;
    }

    public void setValueMap(RoomPagerItem valueMap) {
        this.valueMap = valueMap;
    }

    /**
     * @return the statisticMap
     */
    public StatisticItem getStatisticMap() {
        return statisticMap;
    }

    /**
     * @param statisticMap the statisticMap to set
     */
    public void setStatisticMap(StatisticItem statisticMap) {
        this.statisticMap = statisticMap;
    }

    /**
     * @return the personRefurbishConfig
     */
    public RefurbishConfig getPersonRefurbishConfig() {
        return personRefurbishConfig;
    }

    /**
     * @param personRefurbishConfig the personRefurbishConfig to set
     */
    public void setPersonRefurbishConfig(RefurbishConfig personRefurbishConfig) {
        this.personRefurbishConfig = personRefurbishConfig;
    }

    public String getCrmStatus() {
        return crmStatus;
    }

    public void setCrmStatus(String crmStatus) {
        this.crmStatus = crmStatus;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getLeftRefreshCount() {
        return leftRefreshCount;
    }

    public void setLeftRefreshCount(String leftRefreshCount) {
        this.leftRefreshCount = leftRefreshCount;
    }

    public String getRefreshedCount() {
        return refreshedCount;
    }

    public void setRefreshedCount(String refreshedCount) {
        this.refreshedCount = refreshedCount;
    }

    public String getUpRoomCount() {
        return upRoomCount;
    }

    public void setUpRoomCount(String upRoomCount) {
        this.upRoomCount = upRoomCount;
    }

    public String getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(String surplusCount) {
        this.surplusCount = surplusCount;
    }

    /**
     * Two surplus counts, one for sale and one for rent, kept as strings and reached only through
     * the public fields, since this class has no accessors.
     */
    public static class RefurbishConfig {
        public String surplusSaleCount;
        public String surplusRentCount;
    }

    /**
     * Totals split by rent and sale, each with a spider-prefixed and an uppercase refresh
     * counterpart, plus allCount. No method checks that allCount equals any sum of the others.
     */
    public static class StatisticItem {
        public String spiderRentCount;
        public String rentCount;
        public String allCount;
        /**
         * These uppercase names are ordinary mutable instance fields, not constants, and are set
         * through setters like the rest.
         */
        public String RENTREFRESHCOUNT;
        public String saleCount;
        public String SALEREFRESHCOUNT;
        public String spiderSaleCount;

        public String getSpiderRentCount() {
            return spiderRentCount;
        }

        public void setSpiderRentCount(String spiderRentCount) {
            this.spiderRentCount = spiderRentCount;
        }

        public String getRentCount() {
            return rentCount;
        }

        public void setRentCount(String rentCount) {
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
         * The parameter differs from the field only in the case of its first letter, so the plain
         * assignment reaches the field without this.
         */
        public void setRENTREFRESHCOUNT(String rENTREFRESHCOUNT) {
            RENTREFRESHCOUNT = rENTREFRESHCOUNT;
        }

        public String getSaleCount() {
            return saleCount;
        }

        public void setSaleCount(String saleCount) {
            this.saleCount = saleCount;
        }

        public String getSALEREFRESHCOUNT() {
            return SALEREFRESHCOUNT;
        }

        public void setSALEREFRESHCOUNT(String sALEREFRESHCOUNT) {
            SALEREFRESHCOUNT = sALEREFRESHCOUNT;
        }

        public String getSpiderSaleCount() {
            return spiderSaleCount;
        }

        public void setSpiderSaleCount(String spiderSaleCount) {
            this.spiderSaleCount = spiderSaleCount;
        }
    }

    /**
     * Paging state for one page. recordCount, pageCount, pagesize, pg and currentPage are all
     * strings, so page arithmetic needs parsing by the caller, for example checking whether
     * currentPage "3" has reached pageCount "3" before asking for more.
     */
    public static class RoomPagerItem {
        public String statuss;
        public String recordCount;
        public String pageCount;
        public String pagesize;
        public String pg;
        public String currentPage;
        public String bizType;
        public String personId;
        /**
         * Null until set; its getter and setter read and write this field directly.
         */
        public ParamsItem params;
        /**
         * May be null or empty when a page has no rows. The getter hands back this same list, so
         * changes made through it alter this object.
         */
        public List<RoomItem> roomCommentList;

        /**
         * @return the recordCount
         */
        public String getRecordCount() {
            return recordCount;
        }

        /**
         * @param recordCount the recordCount to set
         */
        public void setRecordCount(String recordCount) {
            this.recordCount = recordCount;
        }

        /**
         * @return the pageCount
         */
        public String getPageCount() {
            return pageCount;
        }

        /**
         * @param pageCount the pageCount to set
         */
        public void setPageCount(String pageCount) {
            this.pageCount = pageCount;
        }

        /**
         * @return the pagesize
         */
        public String getPagesize() {
            return pagesize;
        }

        /**
         * @param pagesize the pagesize to set
         */
        public void setPagesize(String pagesize) {
            this.pagesize = pagesize;
        }

        /**
         * @return the statuss
         */
        public String getStatuss() {
            return statuss;
        }

        /**
         * @param statuss the statuss to set
         */
        public void setStatuss(String statuss) {
            this.statuss = statuss;
        }

        /**
         * @return the pg
         */
        public String getPg() {
            return pg;
        }

        /**
         * @param pg the pg to set
         */
        public void setPg(String pg) {
            this.pg = pg;
        }

        /**
         * @return the bizType
         */
        public String getBizType() {
            return bizType;
        }

        /**
         * @param bizType the bizType to set
         */
        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        /**
         * @return the personId
         */
        public String getPersonId() {
            return personId;
        }

        /**
         * @param personId the personId to set
         */
        public void setPersonId(String personId) {
            this.personId = personId;
        }

        /**
         * @return the currentPage
         */
        public String getCurrentPage() {
            return currentPage;
        }

        /**
         * @param currentPage the currentPage to set
         */
        public void setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
        }

        /**
         * @return the params
         */
        public ParamsItem getParams() {
            return params;
        }

        /**
         * @param params the params to set
         */
        public void setParams(ParamsItem params) {
            this.params = params;
        }

        /**
         * @return the roomCommentList
         */
        public List<RoomItem> getRoomCommentList() {
            return roomCommentList;
        }

        /**
         * @param roomCommentList the roomCommentList to set
         */
        public void setRoomCommentList(List<RoomItem> roomCommentList) {
            this.roomCommentList = roomCommentList;
        }

    }

    /**
     * One listed room as display text, plus a mutable checked flag and two kinds of derived flags:
     * role checks over roles and booth checks over boothType.
     */
    public static class RoomItem {
        public String roomArea;
        public String roomCommentId;
        public String roomCreatTime;
        public String roomTitle;
        public String roomStatus;
        public String roomStatusId;

        public String roomDirection;
        public String gradenName;
        public String roomBedRoom;
        public String roomLivingRoom;
        public String roomTotalFloor;
        public String roomDecoration;
        public String roomRefreshTime;
        public String roomUpdateTime;
        public String roomFloor;
        public String houseState;
        public String propertyTypeName;
        public String roomPrice;
        public String roomUnitPrice;
        public String roomValidDate;
        public String roomNumber;
        public String roomBathRoom;
        public String navigationPicture;
        public String shareUrl;
        public String buildingName;
        public String boothType;
        /**
         * No method in this class assigns roles. While it is null or empty, every role check below
         * returns false.
         */
        private ArrayList<String> roles;

        public String getHouseState() {
            return houseState;
        }

        public String getPropertyTypeName() {
            return propertyTypeName;
        }

        /**
         * Plain per-item toggle that starts false; only setChecked and direct writes change it.
         */
        public boolean checked = false;

        /**
         * Text count like the others; only its getter and setter touch it.
         */
        public String yesterdayCount;

        public String getRoomArea() {
            return roomArea;
        }

        public void setRoomArea(String roomArea) {
            this.roomArea = roomArea;
        }

        public String getRoomCommentId() {
            return roomCommentId;
        }

        public void setRoomCommentId(String roomCommentId) {
            this.roomCommentId = roomCommentId;
        }

        public String getRoomCreatTime() {
            return roomCreatTime;
        }

        public void setRoomCreatTime(String roomCreatTime) {
            this.roomCreatTime = roomCreatTime;
        }

        public String getRoomTitle() {
            return roomTitle;
        }

        public void setRoomTitle(String roomTitle) {
            this.roomTitle = roomTitle;
        }

        public String getRoomStatus() {
            return roomStatus;
        }

        public void setRoomStatus(String roomStatus) {
            this.roomStatus = roomStatus;
        }

        public String getRoomStatusId() {
            return roomStatusId;
        }

        public void setRoomStatusId(String roomStatusId) {
            this.roomStatusId = roomStatusId;
        }

        public String getRoomDirection() {
            return roomDirection;
        }

        public void setRoomDirection(String roomDirection) {
            this.roomDirection = roomDirection;
        }

        public String getGradenName() {
            return gradenName;
        }

        public void setGradenName(String gradenName) {
            this.gradenName = gradenName;
        }

        public String getRoomBedRoom() {
            return roomBedRoom;
        }

        public void setRoomBedRoom(String roomBedRoom) {
            this.roomBedRoom = roomBedRoom;
        }

        public String getRoomLivingRoom() {
            return roomLivingRoom;
        }

        public void setRoomLivingRoom(String roomLivingRoom) {
            this.roomLivingRoom = roomLivingRoom;
        }

        public String getRoomTotalFloor() {
            return roomTotalFloor;
        }

        public void setRoomTotalFloor(String roomTotalFloor) {
            this.roomTotalFloor = roomTotalFloor;
        }

        public String getRoomDecoration() {
            return roomDecoration;
        }

        public void setRoomDecoration(String roomDecoration) {
            this.roomDecoration = roomDecoration;
        }

        public String getRoomRefreshTime() {
            return roomRefreshTime;
        }

        public void setRoomRefreshTime(String roomRefreshTime) {
            this.roomRefreshTime = roomRefreshTime;
        }

        public String getRoomUpdateTime() {
            return roomUpdateTime;
        }

        public void setRoomUpdateTime(String roomUpdateTime) {
            this.roomUpdateTime = roomUpdateTime;
        }

        public String getRoomFloor() {
            return roomFloor;
        }

        public void setRoomFloor(String roomFloor) {
            this.roomFloor = roomFloor;
        }

        /**
         * Returns the flag as last written, so a fresh item reports false.
         */
        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getYesterdayCount() {
            return yesterdayCount;
        }

        public void setYesterdayCount(String yesterdayCount) {
            this.yesterdayCount = yesterdayCount;
        }

        /**
         * @return the roomPrice
         */
        public String getRoomPrice() {
            return roomPrice;
        }

        /**
         * @param roomPrice the roomPrice to set
         */
        public void setRoomPrice(String roomPrice) {
            this.roomPrice = roomPrice;
        }

        /**
         * @return the roomUnitPrice
         */
        public String getRoomUnitPrice() {
            return roomUnitPrice;
        }

        /**
         * @param roomUnitPrice the roomUnitPrice to set
         */
        public void setRoomUnitPrice(String roomUnitPrice) {
            this.roomUnitPrice =  roomUnitPrice;
        }

        /**
         * @return the roomValidDate
         */
        public String getRoomValidDate() {
            return roomValidDate;
        }

        /**
         * @param roomValidDate the roomValidDate to set
         */
        public void setRoomValidDate(String roomValidDate) {
            this.roomValidDate = roomValidDate;
        }


        /**
         * @return the navigationPicture
         */
        public String getNavigationPicture() {
            return navigationPicture;
        }

        /**
         * @param navigationPicture the navigationPicture to set
         */
        public void setNavigationPicture(String navigationPicture) {
            this.navigationPicture = navigationPicture;
        }


        /**
         * @return the shareUrl
         */
        public String getShareUrl() {
            return shareUrl;
        }

        /**
         * @param shareUrl the shareUrl to set
         */
        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        /**
         * The argument is stored in houseState.
         */
        public void setHouseState(String bizType) {
            this.houseState = bizType;
        }

        /**
         * Returns true as soon as any entry equals the name of RoleEnum.EXCLUSIVE_PERSON. For
         * roles ["KEY_PERSON", "EXCLUSIVE_PERSON"] the loop skips the first entry and returns true
         * on the second. TextUtils.equals makes a null entry compare as unequal instead of
         * throwing.
         */
        public boolean isExcludePerson() {
            // The guard lets a null or empty roles list fall through to false without iterating.
            if (roles != null && !roles.isEmpty()) {
                for (String role : roles) {
                    if (TextUtils.equals(role, RoleEnum.EXCLUSIVE_PERSON.name())) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Same scan as isExcludePerson, matched against RoleEnum.MAINTAIN_PERSON; duplicates in
         * roles change nothing.
         */
        public boolean isMaintainPerson() {
            if (roles != null && !roles.isEmpty()) {
                for (String role : roles) {
                    if (TextUtils.equals(role, RoleEnum.MAINTAIN_PERSON.name())) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Same scan, matched against RoleEnum.KEY_PERSON.
         */
        public boolean isKeyMan() {
            if (roles != null && !roles.isEmpty()) {
                for (String role : roles) {
                    if (TextUtils.equals(role, RoleEnum.KEY_PERSON.name())) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Same scan, matched against RoleEnum.SURVEY_PERSON.
         */
        public boolean isSurveyPerson() {
            if (roles != null && !roles.isEmpty()) {
                for (String role : roles) {
                    if (TextUtils.equals(role, RoleEnum.SURVEY_PERSON.name())) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Same scan, matched against RoleEnum.SIGN_PERSON.
         */
        public boolean isSignPerson() {
            if (roles != null && !roles.isEmpty()) {
                for (String role : roles) {
                    if (TextUtils.equals(role, RoleEnum.SIGN_PERSON.name())) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Matches any of three role names, so an item holding only SALE_RECEIVE_PERSON or only
         * RENT_RECEIVE_PERSON still counts. The first entry equal to any of them ends the scan
         * with true.
         */
        public boolean isReceivePerson() {
            if (roles != null && !roles.isEmpty()) {
                for (String role : roles) {
                    if (TextUtils.equals(role, RoleEnum.RECEIVE_PERSON.name())
                            || TextUtils.equals(role, RoleEnum.SALE_RECEIVE_PERSON.name())
                            || TextUtils.equals(role, RoleEnum.RENT_RECEIVE_PERSON.name())) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Checks the sale variant only, so an item with just RENT_ENTRUST_PERSON returns false
         * here.
         */
        public boolean isSaleEntrustPerson() {
            if (roles != null && !roles.isEmpty()) {
                for (String role : roles) {
                    if (TextUtils.equals(role, RoleEnum.SALE_ENTRUST_PERSON.name())) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Rent counterpart of isSaleEntrustPerson. The two checks are independent, so both can be
         * true for one item.
         */
        public boolean isRentEntrustPerson() {
            if (roles != null && !roles.isEmpty()) {
                for (String role : roles) {
                    if (TextUtils.equals(role, RoleEnum.RENT_ENTRUST_PERSON.name())) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Calling equals on the literal keeps a null boothType from throwing and yields false. The
         * match is exact and case-sensitive, so "gold" gives false.
         */
        public boolean isGold() {
            return "GOLD".equals(boothType);
        }

        /**
         * Same exact, null-tolerant test as isGold, against "RECOMMEND". Because boothType holds
         * one value, isGold and isTui are never both true.
         */
        public boolean isTui() {
            return "RECOMMEND".equals(boothType);
        }
    }

    /**
     * Three string fields with accessors. Nothing here checks that they agree with the bizType and
     * personId fields on RoomPagerItem.
     */
    public static class ParamsItem {

        public String status;
        public String bizType;
        public String personId;

        /**
         * @return the status
         */
        public String getStatus() {
            return status;
        }

        /**
         * @param status the status to set
         */
        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * @return the bizType
         */
        public String getBizType() {
            return bizType;
        }

        /**
         * @param bizType the bizType to set
         */
        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        /**
         * @return the personId
         */
        public String getPersonId() {
            return personId;
        }

        /**
         * @param personId the personId to set
         */
        public void setPersonId(String personId) {
            this.personId = personId;
        }

    }

}
