/*
 * Holds the details of one property listing as plain mutable fields: address and map coordinates,
 * average price, commission ratio range, reward and distribution time windows, share links, and
 * lists of picture URLs, developers and property types. Every field has a getter, and all but
 * hasDirect also have a setter that stores its argument unchanged. Nothing here validates or
 * derives a value, so each read returns exactly what was last set, or the Java default (0, false,
 * null) if it was never set.
 */
package com.valtavan.xinpantong.pojo;

import java.util.List;

public class LouPanDetailsInfo {
	private String contractStatus;
    private String address;//楼盘地址
    private double latitude;//百度纬度
    private double longitude;//百度经度
	private int id;
    private String name;//楼盘名字
    private int avgPrice;//楼盘均价
    private String projectProfile;//楼盘简要说明
    private String cash;//现金奖励信息
    private boolean attention;//是否关注
	/**
	 * Kept apart from picUrls; nothing here keeps it equal to picUrls.size(), so the two can
	 * disagree.
	 */
	private int picCount;//图片数量
	private int leaveDays;
	/**
	 * openDate and liveDate are kept as text, unlike the long time fields below, so any parsing or
	 * formatting happens where they are set or read.
	 */
	private String openDate;
	private String liveDate;
	private String decoration;
	private String shareUrl;// 分享到指定媒体用的短链接
	/**
	 * These three lists stay null until their setters run, so readers must handle null as well as
	 * empty.
	 */
	private List<String> picUrls;
	private List<String> developers;
	private List<String> propertyTypes;
	private int expandId;
	/**
	 * Starts as true and has no setter in this class, so code that goes only through the accessors
	 * always reads true.
	 */
	private boolean hasDirect = true;//是否是直推楼盘
	
	
	/**
	 * The ratios are Strings here but floats in LouPanInfo, so copying between the two classes
	 * needs a conversion step.
	 */
	private String maxRetio;//最大佣金比例
    private String minRetio;//最小佣金比例
    /**
     * Each of these four long times is 0 until set, and no start/end pair is checked for order, so
     * an end earlier than its start is stored as given.
     */
    private long takeAwardEndDate;//取现截止时间
    private long takeAwardStartDate;//取现开始时间
    private float takeAwardMoney;//取现金额
    private long distributionStartDate;//带看红包起始时间
    private long distributionEndDate;//带看红包截止时间
    private String shareLongUrl;//开盘邀请分享链接
    
    

	
	public String getContractStatus() {
		return contractStatus;
	}
	public void setContractStatus(String contractStatus) {
		this.contractStatus = contractStatus;
	}
	public String getShareLongUrl() {
		return shareLongUrl;
	}
	public void setShareLongUrl(String shareLongUrl) {
		this.shareLongUrl = shareLongUrl;
	}
	public long getTakeAwardStartDate() {
		return takeAwardStartDate;
	}
	public void setTakeAwardStartDate(long takeAwardStartDate) {
		this.takeAwardStartDate = takeAwardStartDate;
	}
	public long getTakeAwardEndDate() {
		return takeAwardEndDate;
	}
	public void setTakeAwardEndDate(long takeAwardEndDate) {
		this.takeAwardEndDate = takeAwardEndDate;
	}
	public float getTakeAwardMoney() {
		return takeAwardMoney;
	}
	public void setTakeAwardMoney(float takeAwardMoney) {
		this.takeAwardMoney = takeAwardMoney;
	}
	public long getDistributionEndDate() {
		return distributionEndDate;
	}
	public void setDistributionEndDate(long distributionEndDate) {
		this.distributionEndDate = distributionEndDate;
	}
	public long getDistributionStartDate() {
		return distributionStartDate;
	}
	public void setDistributionStartDate(long distributionStartDate) {
		this.distributionStartDate = distributionStartDate;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getAvgPrice() {
		return avgPrice;
	}
	public void setAvgPrice(int avgPrice) {
		this.avgPrice = avgPrice;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public String getProjectProfile() {
		return projectProfile;
	}
	public void setProjectProfile(String projectProfile) {
		this.projectProfile = projectProfile;
	}
	public String getMaxRetio() {
		return maxRetio;
	}
	public void setMaxRetio(String maxRetio) {
		this.maxRetio = maxRetio;
	}
	public String getMinRetio() {
		return minRetio;
	}
	public void setMinRetio(String minRetio) {
		this.minRetio = minRetio;
	}
	public String getCash() {
		return cash;
	}
	public void setCash(String cash) {
		this.cash = cash;
	}
	public boolean isAttention() {
		return attention;
	}
	public void setAttention(boolean attention) {
		this.attention = attention;
	}
	public int getPicCount() {
		return picCount;
	}
	public void setPicCount(int picCount) {
		this.picCount = picCount;
	}
	public int getLeaveDays() {
		return leaveDays;
	}
	public void setLeaveDays(int leaveDays) {
		this.leaveDays = leaveDays;
	}
	public String getOpenDate() {
		return openDate;
	}
	public void setOpenDate(String openDate) {
		this.openDate = openDate;
	}
	public String getLiveDate() {
		return liveDate;
	}
	public void setLiveDate(String liveDate) {
		this.liveDate = liveDate;
	}
	public String getDecoration() {
		return decoration;
	}
	public void setDecoration(String decoration) {
		this.decoration = decoration;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public List<String> getPicUrls() {
		return picUrls;
	}
	/**
	 * Keeps the caller's list object itself, not a copy, so later changes to that list show up
	 * through getPicUrls(); the other two list setters behave the same way.
	 */
	public void setPicUrls(List<String> picUrls) {
		this.picUrls = picUrls;
	}
	public List<String> getDevelopers() {
		return developers;
	}
	public void setDevelopers(List<String> developers) {
		this.developers = developers;
	}
	public List<String> getPropertyTypes() {
		return propertyTypes;
	}
	public void setPropertyTypes(List<String> propertyTypes) {
		this.propertyTypes = propertyTypes;
	}
	/**
	 * The only accessor for hasDirect; with no setter, it returns the initial true.
	 */
	public boolean getHasDirect() {
		return hasDirect;
	}
	public int getExpandId() {
		return expandId;
	}
	public void setExpandId(int expandId) {
		this.expandId = expandId;
	}
	
}
