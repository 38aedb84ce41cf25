package com.valtavan.port.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Room detail model. Flag fields hold "YES"/"NO" strings, and the helper methods below turn them
 * into booleans.
 */
public class RoomDetail implements Serializable {


    private static final long serialVersionUID = -5390492144425805565L;

    public String bizType;//业务类型

    public String roomFloor;//楼层

    public String roomTotalFloor;//总楼数

    public String roomBathRoom;//卫生间数量

    public String roomPrice;//单元价格

    public String roomBedRoom;// 单元卧室

    public String roomLivingRoom;// 单元客厅

    public String roomType;// 户型

    /**
     * Compared against RoomTypeEnum constant names in isBuilding, not against their Chinese
     * labels.
     */
    private String roomTypeKey;

    public String rentTypeId;//租赁类型ID

    public String rentTypeName;//租赁类型

    public String leaseId;//租赁周期ID

    public String leaseName;//租赁周期

    public String roomArea;//户型面积

    public String roomTitle;//单元标题

    public String roomDecoration;//装修

    public String roomDirection;//朝向

    public String gradenName;//楼盘名称

    public String gradenId;//楼盘id

    public String address;//楼盘地址

    public String roomDescription;//房源描述

    public String roomNumber;//房源编号

    public String roomCreateTime;//发布日期

    public String roomRefreshTime;//刷新日期

    public String roomStatus;//状态

    public String houseId;

    public String roomId;//单元id

    public String roomCommentId;//房源id

    public List<String> facility;//配置标签

    public List<String> roomLable;//房源标签

    public List<RoomLable> roomLableDetialList;

    public List<PictureItem> gardenPictures;//楼盘整合

    public List<PictureItem> layoutPictures;//户型图片

    public List<PictureItem> indoorPictures;//室内图

    public List<BrightspotnItem> sellingPointList;//楼盘卖点整合

    public Ambitus ambitus;

    public List<RoomDetail.FacilityBean> facilityList;

    public List<CommentListBean> commentList;

    public List<CommentBean> comments;

    /**
     * A boolean field whose name starts with is; bean tooling may map it to a property without the
     * is prefix.
     */
    public boolean isO2ORoomComment;

    public boolean isSurveyRoomComment;

    public String shareUrl;

    /**
     * Any non-empty value counts as having a key number, including a value like "0000".
     */
    public String keyNumber;//钥匙编号字段 0000
    public String propertyState;//是否有产调 YES NO
    public String year5Unique;//满5唯一 YES NO
    public String year5;//满5年 YES NO

    public String authTitle;

    public String authContent;

    public String roomEditTitle;

    public boolean hasAuth;

    /**
     * Only the exact upper-case "YES" is true. "yes", "NO", null and the empty string all give
     * false. The emptiness check is already covered by the equals call.
     */
    public boolean isYear5Unique() {
        return !TextUtils.isEmpty(year5Unique) && "YES".equals(year5Unique);
    }

    /**
     * Follows the same rule as isYear5Unique: exact "YES" only.
     */
    public boolean isYear5(){
        return !TextUtils.isEmpty(year5) && "YES".equals(year5);
    }

    /**
     * 是否有产调
     * @return
     */
    public boolean isPropertyState() {
        // Follows the same rule: exact "YES" only.
        return !TextUtils.isEmpty(propertyState) && "YES".equals(propertyState);
    }

    /**
     * Gives the same result as hasKeyNumber. It tests only for presence, not for a format.
     */
    public boolean isKeyNumber() {
        return !TextUtils.isEmpty(keyNumber);
    }

    /**
     * @return the roomArea
     */
    public String getRoomArea() {
        return roomArea;
    }

    /**
     * @param roomArea the roomArea to set
     */
    public void setRoomArea(String roomArea) {
        this.roomArea = roomArea;
    }

    /**
     * @return the roomCommentId
     */
    public String getRoomCommentId() {
        return roomCommentId;
    }

    /**
     * @param roomCommentId the roomCommentId to set
     */
    public void setRoomCommentId(String roomCommentId) {
        this.roomCommentId = roomCommentId;
    }

    /**
     * @return the roomDirection
     */
    public String getRoomDirection() {
        return roomDirection;
    }

    /**
     * @param roomDirection the roomDirection to set
     */
    public void setRoomDirection(String roomDirection) {
        this.roomDirection = roomDirection;
    }

    /**
     * @return the gradenId
     */
    public String getGradenId() {
        return gradenId;
    }

    /**
     * @param gradenId the gradenId to set
     */
    public void setGradenId(String gradenId) {
        this.gradenId = gradenId;
    }


    /**
     * @return the gradenName
     */
    public String getGradenName() {
        return gradenName;
    }

    /**
     * @param gradenName the gradenName to set
     */
    public void setGradenName(String gradenName) {
        this.gradenName = gradenName;
    }

    /**
     * @return the roomBedRoom
     */
    public String getRoomBedRoom() {
        return roomBedRoom;
    }

    /**
     * @param roomBedRoom the roomBedRoom to set
     */
    public void setRoomBedRoom(String roomBedRoom) {
        this.roomBedRoom = roomBedRoom;
    }

    /**
     * @return the roomNumber
     */
    public String getRoomNumber() {
        return roomNumber;
    }

    /**
     * @param roomNumber the roomNumber to set
     */
    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    /**
     * @return the roomLivingRoom
     */
    public String getRoomLivingRoom() {
        return roomLivingRoom;
    }

    /**
     * @param roomLivingRoom the roomLivingRoom to set
     */
    public void setRoomLivingRoom(String roomLivingRoom) {
        this.roomLivingRoom = roomLivingRoom;
    }

    /**
     * @return the roomRefreshTime
     */
    public String getRoomRefreshTime() {
        return roomRefreshTime;
    }

    /**
     * @param roomRefreshTime the roomRefreshTime to set
     */
    public void setRoomRefreshTime(String roomRefreshTime) {
        this.roomRefreshTime = roomRefreshTime;
    }

    /**
     * @return the roomDescription
     */
    public String getRoomDescription() {
        return roomDescription;
    }

    /**
     * @param roomDescription the roomDescription to set
     */
    public void setRoomDescription(String roomDescription) {
        this.roomDescription = roomDescription;
    }

    /**
     * @return the roomTitle
     */
    public String getRoomTitle() {
        return roomTitle;
    }

    /**
     * @param roomTitle the roomTitle to set
     */
    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    /**
     * @return the roomTotalFloor
     */
    public String getRoomTotalFloor() {
        return roomTotalFloor;
    }

    /**
     * @param roomTotalFloor the roomTotalFloor to set
     */
    public void setRoomTotalFloor(String roomTotalFloor) {
        this.roomTotalFloor = roomTotalFloor;
    }

    /**
     * @return the roomDecoration
     */
    public String getRoomDecoration() {
        return roomDecoration;
    }

    /**
     * @param roomDecoration the roomDecoration to set
     */
    public void setRoomDecoration(String roomDecoration) {
        this.roomDecoration = roomDecoration;
    }

    /**
     * @return the roomType
     */
    public String getRoomType() {
        return roomType;
    }

    /**
     * @param roomType the roomType to set
     */
    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    /**
     * @return the address
     */
    public String getAddress() {
        return address;
    }

    /**
     * @param address the address to set
     */
    public void setAddress(String address) {
        this.address = address;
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
     * @return the roomCreateTime
     */
    public String getRoomCreateTime() {
        return roomCreateTime;
    }

    /**
     * @param roomCreateTime the roomCreateTime to set
     */
    public void setRoomCreateTime(String roomCreateTime) {
        this.roomCreateTime = roomCreateTime;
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
     * @return the roomFloor
     */
    public String getRoomFloor() {
        return roomFloor;
    }

    /**
     * @param roomFloor the roomFloor to set
     */
    public void setRoomFloor(String roomFloor) {
        this.roomFloor = roomFloor;
    }

    /**
     * @return the roomStatus
     */
    public String getRoomStatus() {
        return roomStatus;
    }

    /**
     * @param roomStatus the roomStatus to set
     */
    public void setRoomStatus(String roomStatus) {
        this.roomStatus = roomStatus;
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


    public String getLeaseName() {
        return leaseName;
    }

    public void setLeaseName(String leaseName) {
        this.leaseName = leaseName;
    }


    public String getRentTypeName() {
        return rentTypeName;
    }

    public void setRentTypeName(String rentTypeName) {
        this.rentTypeName = rentTypeName;
    }


    public List<BrightspotnItem> getSellingPointList() {
        return sellingPointList;
    }

    public void setSellingPointList(List<BrightspotnItem> sellingPointList) {
        this.sellingPointList = sellingPointList;
    }


    public List<PictureItem> getGardenPictures() {
        return gardenPictures;
    }

    public void setGardenPictures(List<PictureItem> gardenPictures) {
        this.gardenPictures = gardenPictures;
    }


    /**
     * @return the layoutPictures
     */
    public List<PictureItem> getLayoutPictures() {
        return layoutPictures;
    }

    /**
     * @param layoutPictures the layoutPictures to set
     */
    public void setLayoutPictures(List<PictureItem> layoutPictures) {
        this.layoutPictures = layoutPictures;
    }

    /**
     * @return the indoorPictures
     */
    public List<PictureItem> getIndoorPictures() {
        return indoorPictures;
    }

    /**
     * @param indoorPictures the indoorPictures to set
     */
    public void setIndoorPictures(List<PictureItem> indoorPictures) {
        this.indoorPictures = indoorPictures;
    }


    /**
     * @return the roomLable
     */
    public List<String> getRoomLable() {
        return roomLable;
    }

    /**
     * @param roomLable the roomLable to set
     */
    public void setRoomLable(List<String> roomLable) {
        this.roomLable = roomLable;
    }


    public List<String> getFacility() {
        return facility;
    }

    public void setFacility(List<String> facility) {
        this.facility = facility;
    }


    public Ambitus getAmbitus() {
        return ambitus;
    }

    public void setAmbitus(Ambitus ambitus) {
        this.ambitus = ambitus;
    }

    /**
     * @return the roomBathRoom
     */
    public String getRoomBathRoom() {
        return roomBathRoom;
    }

    /**
     * @param roomBathRoom the roomBathRoom to set
     */
    public void setRoomBathRoom(String roomBathRoom) {
        this.roomBathRoom = roomBathRoom;
    }

    /**
     * The Chinese labels are stored but never exposed, so only the constant names take part in
     * comparisons.
     */
    public enum RoomTypeEnum {
        APARTMENT("住宅"),
        DWELLING("普通住宅"),
        VILLA("别墅"),
        BUILDING("写字楼"),
        OTHER("其它");

        private String name;

        private RoomTypeEnum(String name) {
            this.name = name;
        }
    }

    /**
     * @return the roomTypeKey
     */
    public String getRoomTypeKey() {
        return roomTypeKey;
    }

    /**
     * @param roomTypeKey the roomTypeKey to set
     */
    public void setRoomTypeKey(String roomTypeKey) {
        this.roomTypeKey = roomTypeKey;
    }

    /**
     * Returns false for both null and the empty string.
     */
    public boolean hasKeyNumber() {
        if (TextUtils.isEmpty(keyNumber)) {
            return false;
        }
        return true;
    }

    /**
     * Compares against the constant name "BUILDING", case-sensitive. A null roomTypeKey gives
     * false.
     */
    public boolean isBuilding() {
        if (RoomTypeEnum.BUILDING.name().equals(roomTypeKey)) {
            return true;
        }
        return false;
    }

    /**
     * Inner (non-static) classes hold a hidden reference to the outer RoomDetail, so serializing
     * one also serializes its enclosing instance.
     */
    public class FacilityBean implements Serializable{
        public String facilityId;
        public String facilityName;
    }

    public class CommentListBean implements Serializable{
        public String key;
        public String value;
    }

    public class CommentBean implements Serializable{
        public String key;
        public String value;
        public String desc;
    }
    public class RoomLable implements Serializable{
        public String roomLabelId;
        public String roomLabelName;
    }

}
