/*
 * Serializable house listing attached to a chat message: title, thumbnail, layout, area, price,
 * link and ID, plus optional extension fields for house area, tags and sales status. Values are
 * set through the constructors; after construction only houseArea and tags have setters, and city
 * is a public field.
 */
package com.valtavan.im.model;

import java.io.Serializable;

public class HouseMessage implements Serializable {

	/**
	 * A fixed version ID keeps previously serialized instances readable as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = -1159288230846609006L;
	/**
	 * Public and set by no constructor, so callers assign it directly.
	 */
	public String city;
	private int type;

	private String thumbnail;

	private String title;

	private String apartment;

	private String area;

	private String price;

	private String url;
	
	private String id;
	
	//扩展
    private String houseArea;
    //房源标签
    private String tags;
    //独家销售
    private boolean isSpecialSale;
    //销售状态
    private String salesStatus;
    //销售状态名称
    private String salesStatusName;
	
	/**
	 * Leaves every field at its default: null strings, zero type, false isSpecialSale.
	 */
	public HouseMessage() {

	}

	/**
	 * Leaves the extension fields null and isSpecialSale false.
	 */
	public HouseMessage(int type, String title, String thumbnail,
			String apartment, String area, String price, String url, String id) {
		this.id = id;
		this.type = type;
		this.thumbnail = thumbnail;
		this.title = title;
		this.apartment = apartment;
		this.area = area;
		this.price = price;
		this.url = url;
	}
	
	/**
	 * Sets every field except city.
	 */
	public HouseMessage(int type, String title, String thumbnail,
			String apartment, String area, String price, String url,
			String id,String houseArea,String tags,String salesStatus,String salesStatusName,
			boolean isSpecialSale) {
		this.id = id;
		this.type = type;
		this.thumbnail = thumbnail;
		this.title = title;
		this.apartment = apartment;
		this.area = area;
		this.price = price;
		this.url = url;
		this.houseArea = houseArea;
		this.tags = tags;
		this.salesStatus = salesStatus;
		this.salesStatusName = salesStatusName;
		this.isSpecialSale = isSpecialSale;
		
	}

	public int getType() {
		return type;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getTitile() {
		return title;
	}

	public String getApartment() {
		return apartment;
	}

	public String getArea() {
		return area;
	}

	public String getPrice() {
		return price;
	}

	public String getUrl() {
		return url;
	}

	public String getId() {
		return id;
	}

	public String getHouseArea() {
		return houseArea;
	}

	public void setHouseArea(String houseArea) {
		this.houseArea = houseArea;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}
    
	
}
