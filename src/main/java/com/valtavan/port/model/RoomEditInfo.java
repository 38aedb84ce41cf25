/*
 * Carries one room listing's editable details as a serializable bean. It holds text fields for
 * area, price, floors, room counts, title, status and refresh time, three typed attribute objects,
 * lease and rent-type id/name pairs, and lists of pictures, selling points, labels and facilities.
 * Every field is public and also has a plain getter and setter over the same storage, so direct
 * writes and accessor calls are interchangeable. Nothing is validated, converted or defaulted, and
 * each field stays null until assigned.
 */
package com.valtavan.port.model;

import java.io.Serializable;
import java.util.List;

public class RoomEditInfo implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized under the
	 * old value fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -6154361566669323233L;
	/**
	 * Numeric quantities such as area, price, floors and room counts are held as strings, so this
	 * class does no parsing or range checking and callers must convert and check them.
	 */
	public String roomArea; // 房间面积
	public String roomCommentId; // 房间评论Id
	public String roomTitle; // 房间标题
	public String roomStatus; // 房间状态
	/**
	 * The garden id and name are separate fields with no link enforced between them; setting one
	 * leaves the other unchanged.
	 */
	public String gradenId; // 小区ID
	public String gradenName; // 小区名称
	public String roomNumber; // 房间号
	public String roomBedRoom; // 室数
	public String roomTotalFloor; // 所在楼层总层数
	public String roomLivingRoom; // 厅数
	public String roomPrice; // 售价
	public String roomBathRoom; // 卫数
	public String roomRefreshTime; // 最新刷新时间
	public String roomFloor; // 所在楼层
	public String roomDescription; // 房源描述
	/**业务类型  CollaborationMode*/
	public String bizType;
	/**
	 * These three typed attributes have no default instance, so a reader must handle null for any
	 * of them that was never set.
	 */
	public RoomDirection roomDirection; // 朝向
	public RoomType roomType; // 户型
	public RoomDecoration roomDecoration; // 装修类型
	/**租约期限*/
	public String leaseId;
	/**租约类型*/
	public String leaseName;
	/**出租类型*/
	public String rentTypeId;
	/**
	 * The rent type and the lease each travel as an id plus a name, and nothing here keeps the two
	 * halves of a pair consistent.
	 */
	public String rentTypeName;
	public String houseId;
	/**
	 * The list fields start null rather than empty, so callers iterating them must check for null
	 * first.
	 */
	public List<SellingPoint> sellingPointList;// 核心卖点
	public List<PictureItem> innerPictures;//内景
	public List<PictureItem> layoutPictures;//户型
	public List<PictureItem> gardenPictures;	//小区
	public List<RoomLabel> roomLableDetialList;//房源标签
	public List<Shesi> facilityList;  //房源配套

	/**
	 * Each accessor below only reads or assigns its field, with no checks, copying or side
	 * effects.
	 */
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

	public String getGradenId() {
		return gradenId;
	}

	public void setGradenId(String gradenId) {
		this.gradenId = gradenId;
	}

	public String getGradenName() {
		return gradenName;
	}

	public void setGradenName(String gradenName) {
		this.gradenName = gradenName;
	}

	public String getRoomNumber() {
		return roomNumber;
	}

	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}

	public String getRoomBedRoom() {
		return roomBedRoom;
	}

	public void setRoomBedRoom(String roomBedRoom) {
		this.roomBedRoom = roomBedRoom;
	}

	public String getRoomTotalFloor() {
		return roomTotalFloor;
	}

	public void setRoomTotalFloor(String roomTotalFloor) {
		this.roomTotalFloor = roomTotalFloor;
	}

	public String getRoomLivingRoom() {
		return roomLivingRoom;
	}

	public void setRoomLivingRoom(String roomLivingRoom) {
		this.roomLivingRoom = roomLivingRoom;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getRoomPrice() {
		return roomPrice;
	}

	public void setRoomPrice(String roomPrice) {
		this.roomPrice = roomPrice;
	}

	public String getRoomBathRoom() {
		return roomBathRoom;
	}

	public void setRoomBathRoom(String roomBathRoom) {
		this.roomBathRoom = roomBathRoom;
	}

	public String getRoomRefreshTime() {
		return roomRefreshTime;
	}

	public void setRoomRefreshTime(String roomRefreshTime) {
		this.roomRefreshTime = roomRefreshTime;
	}

	public String getRoomFloor() {
		return roomFloor;
	}

	public void setRoomFloor(String roomFloor) {
		this.roomFloor = roomFloor;
	}

	public String getRoomDescription() {
		return roomDescription;
	}

	public void setRoomDescription(String roomDescription) {
		this.roomDescription = roomDescription;
	}

	public RoomDirection getRoomDirection() {
		return roomDirection;
	}

	public void setRoomDirection(RoomDirection roomDirection) {
		this.roomDirection = roomDirection;
	}

	public RoomType getRoomType() {
		return roomType;
	}

	public void setRoomType(RoomType roomType) {
		this.roomType = roomType;
	}

	public RoomDecoration getRoomDecoration() {
		return roomDecoration;
	}

	public void setRoomDecoration(RoomDecoration roomDecoration) {
		this.roomDecoration = roomDecoration;
	}

	public List<SellingPoint> getSellingPointList() {
		return sellingPointList;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list are seen through
	 * getSellingPointList; the other list setters behave the same way.
	 */
	public void setSellingPointList(List<SellingPoint> sellingPointList) {
		this.sellingPointList = sellingPointList;
	}

	public List<PictureItem> getInnerPictures() {
		return innerPictures;
	}

	public void setInnerPictures(List<PictureItem> innerPictures) {
		this.innerPictures = innerPictures;
	}

	public List<PictureItem> getLayoutPictures() {
		return layoutPictures;
	}

	public void setLayoutPictures(List<PictureItem> layoutPictures) {
		this.layoutPictures = layoutPictures;
	}

	public List<PictureItem> getGardenPictures() {
		return gardenPictures;
	}

	public void setGardenPictures(List<PictureItem> gardenPictures) {
		this.gardenPictures = gardenPictures;
	}

	public List<RoomLabel> getRoomLableDetialList() {
		return roomLableDetialList;
	}

	public void setRoomLableDetialList(List<RoomLabel> roomLableDetialList) {
		this.roomLableDetialList = roomLableDetialList;
	}

	public List<Shesi> getFacilityList() {
		return facilityList;
	}

	public void setFacilityList(List<Shesi> facilityList) {
		this.facilityList = facilityList;
	}

	public String getRentTypeName() {
		return rentTypeName;
	}

	public void setRentTypeName(String rentTypeName) {
		this.rentTypeName = rentTypeName;
	}

	public String getRentTypeId() {
		return rentTypeId;
	}

	public void setRentTypeId(String rentTypeId) {
		this.rentTypeId = rentTypeId;
	}

	public String getLeaseName() {
		return leaseName;
	}

	public void setLeaseName(String leaseName) {
		this.leaseName = leaseName;
	}

	public String getLeaseId() {
		return leaseId;
	}

	public void setLeaseId(String leaseId) {
		this.leaseId = leaseId;
	}

	public String getHouseId() {
		return houseId;
	}

	public void setHouseId(String houseId) {
		this.houseId = houseId;
	}

}
