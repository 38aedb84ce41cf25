/*
 * Describes one property listing in a list: its name, area, price, sale status, commission
 * figures, reward flags and distance. It is Serializable, so it can be passed whole between
 * components. Natural ordering sorts by distance, smallest first, while equals compares names
 * only, so two objects with different ids but the same name are equal even though they sort by
 * their own distances. There is no no-argument constructor; instances come from one of the two
 * constructors below and are then filled by setters.
 */
package com.valtavan.xinpantong.pojo;

import java.io.Serializable;

public class LouPanInfo implements Serializable, Comparable<LouPanInfo> {
	private int id;
	private String name;
	private String pictureUrl;//楼盘图片
	private String area;
	private String city;
	private double fixed;
	private int avgPrice;
	private String sellStatus;
	private double longitude;
	private double latitude;
	private float minRetio;
	private float  maxRetio;
	private boolean award;
	private boolean favorable;
	private boolean collect;
	private int intentUser;
	private int distance;
	private int expandId;
	private int yongjin;
	private int awardMony;
	private float yongjinRate;
	private boolean hasDirect;
	private String takeAwardMoney;
	
	
	/**
	 * Returns the same hasDirect flag as getHasDirect(); with no setter in this class, both read
	 * false unless a constructor or field access changes it.
	 */
	public boolean getIsZTFY(){
		return hasDirect;
	}
	
	
	/**
	 * Has no setter, so this stays null for objects built only through the constructors and
	 * setters here.
	 */
	public String getTakeAwardMoney(){
		return takeAwardMoney;
	}
	
	public float getYongjinRate() {
		return yongjinRate;
	}
	public void setYongjinRate(float yongjinRate) {
		this.yongjinRate = yongjinRate;
	}
	public int getYongjin() {
		return yongjin;
	}
	public void setYongjin(int yongjin) {
		this.yongjin = yongjin;
	}
	public int getDistance() {
		return distance;
	}
	public void setDistance(int distance) {
		this.distance = distance;
	}
	public int getAwardMony() {
		return awardMony;
	}
	public void setAwardMony(int awardMony) {
		this.awardMony = awardMony;
	}
	/**
	 * Fills only name and expandId; id stays 0, which differs from the other constructor, where
	 * the second argument goes into id.
	 */
	public LouPanInfo(String _name,int _id){
		name = _name;
		expandId = _id;
	}
	
	/**
	 * The awardMoney argument is stored in awardMony.
	 */
	public LouPanInfo(String _name,int _id,String  area,int  avgPrice ,String  sellStatus,
			int  awardMoney, float yongjinRate ,int yongjin  ,int distance){
		name = _name;
		id = _id;
		this.area = area;
		this.avgPrice = avgPrice;
		this.sellStatus =sellStatus;
		this.awardMony = awardMoney;
		// The integer yongjin is also copied into fixed as a double, so right after this
		// constructor getFixed() equals getYongjin(); for example yongjin 5000 gives fixed 5000.0,
		// until setFixed changes it.
		this.fixed = yongjin;
		this.yongjinRate = yongjinRate;
		this.yongjin = yongjin;
		this.distance = distance;
		
	}
	
	
	public boolean isCollect() {
		return collect;
	}
	public void setCollect(boolean collect) {
		this.collect = collect;
	}
	public int getIntentUser() {
		return intentUser;
	}
	public void setIntentUser(int intentUser) {
		this.intentUser = intentUser;
	}
	public boolean isFavorable() {
		return favorable;
	}
	public void setFavorable(boolean favorable) {
		this.favorable = favorable;
	}
	public boolean isAward() {
		return award;
	}
	public void setAward(boolean award) {
		this.award = award;
	}
	public float getMaxRetio() {
		return maxRetio;
	}
	public void setMaxRetio(float maxRetio) {
		this.maxRetio = maxRetio;
	}
	public float getMinRetio() {
		return minRetio;
	}
	public void setMinRetio(float minRetio) {
		this.minRetio = minRetio;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getExpandId() {
		return expandId;
	}
	public void setExpandId(int id) {
		this.expandId = id;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public double getFixed() {
		return fixed;
	}
	public void setFixed(double fixed) {
		this.fixed = fixed;
	}
	public int getAvgPrice() {
		return avgPrice;
	}
	public void setAvgPrice(int avgPrice) {
		this.avgPrice = avgPrice;
	}
	public String getSellStatus() {
		return sellStatus;
	}
	public void setSellStatus(String sellStatus) {
		this.sellStatus = sellStatus;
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
	public String getPictureUrl() {
		return pictureUrl;
	}
	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Null and other runtime classes are rejected before the cast, so the cast below cannot
		// fail; this object's name must be non-null, because name.equals is called on it.
		if (null == obj)
			return false;

		if (this == obj)
			return true;

		if (getClass() != obj.getClass())
			return false;

		LouPanInfo p = (LouPanInfo) obj;

		return name.equals(p.name);
	}


	@Override
	public int compareTo(LouPanInfo another) {
		// A negative result sorts this object first; for example 300 minus 1200 gives -900, which
		// puts the nearer listing ahead in an ascending sort.
		return distance - another.getDistance();
	}
	
	public boolean getHasDirect() {
		return hasDirect;
	}

}
