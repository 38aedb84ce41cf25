/*
 * Describes one picture by its URL, type, type name and serial, plus cover and selection flags, a
 * local file path, an id and an upload-success flag. The constructors fill different subsets and
 * leave the rest at null or false. pictureSource, for example, is a String rather than a boolean
 * and stays null under the no-argument, three-argument and boolean-only constructors. clone gives
 * an independent copy, and toString delegates to BeanUtil.getString.
 */
package com.valtavan.port.model;

import com.valtavan.common.util.BeanUtil;

import java.io.Serializable;

public class PictureItem  implements Serializable, Cloneable{
	
	private static final long serialVersionUID = -6079109865237903168L;
	//图片来源，已上传：true;未上传：false
	public String pictureSource;
	public String pictureUrl;
	public String pictureType;
	public String pictureTypeName;
	public String pictureSerial;
	//是否是封面
	public boolean isCover = false;
	//是否选中，真表示选中，假表示未选中
	public boolean isCheck = false;
	// 图片ID
	public String id;
	// 图片本地路径
	public String localPath;
	// 是否上传成功
	public boolean isUploadSuccess;

	/**
	 * Leaves every String null and every flag false, for filling afterwards through setters or
	 * public fields.
	 */
	public PictureItem() {

	}
	
	public PictureItem(String pictureUrl, String pictureType,String pictureTypeName) {
		this.pictureUrl = pictureUrl;
		this.pictureType = pictureType;
		this.pictureTypeName = pictureTypeName;
	}
	
	public PictureItem(String pictureSource, String pictureUrl, String pictureType,String pictureTypeName, String pictureSerial, boolean isCover) {
		this.pictureSource = pictureSource;
		this.pictureUrl = pictureUrl;
		this.pictureType = pictureType;
		this.pictureTypeName = pictureTypeName;
		this.pictureSerial = pictureSerial;
		this.isCover = isCover;
	}

	public PictureItem(String pictureSource, String pictureUrl, String pictureType,String pictureTypeName, String pictureSerial, boolean isCover,String localPath) {
		this.pictureSource = pictureSource;
		this.pictureUrl = pictureUrl;
		this.pictureType = pictureType;
		this.pictureTypeName = pictureTypeName;
		this.pictureSerial = pictureSerial;
		this.isCover = isCover;
		this.localPath = localPath;
	}

	public PictureItem(String pictureSource, String pictureUrl, String pictureType,String pictureTypeName, String pictureSerial, boolean isCover,String localPath, boolean isUploadSuccess) {
		this.pictureSource = pictureSource;
		this.pictureUrl = pictureUrl;
		this.pictureType = pictureType;
		this.pictureTypeName = pictureTypeName;
		this.pictureSerial = pictureSerial;
		this.isCover = isCover;
		this.localPath = localPath;
		this.isUploadSuccess = isUploadSuccess;
	}
	
	/**
	 * Unlike the six-argument constructor above, the fourth String here is pictureSerial, not
	 * pictureTypeName, which stays null. A type name passed in that position is stored as the
	 * serial.
	 */
	public PictureItem(String pictureSource, String pictureUrl, String pictureType,String pictureSerial, boolean isCover) {
		this.pictureSource = pictureSource;
		this.pictureUrl = pictureUrl;
		this.pictureType = pictureType;
		this.pictureSerial = pictureSerial;
		this.isCover = isCover;
	}
	
	public PictureItem(String pictureSource, String pictureUrl, String pictureType,String pictureSerial, boolean isCover,String localPath) {
		this.pictureSource = pictureSource;
		this.pictureUrl = pictureUrl;
		this.pictureType = pictureType;
		this.pictureSerial = pictureSerial;
		this.isCover = isCover;
		this.localPath = localPath;
	}
	
	public PictureItem(String pictureSource, String pictureUrl, String pictureType,String pictureSerial, boolean isCover,String localPath,boolean isUploadSuccess) {
		this.pictureSource = pictureSource;
		this.pictureUrl = pictureUrl;
		this.pictureType = pictureType;
		this.pictureSerial = pictureSerial;
		this.isCover = isCover;
		this.localPath = localPath;
		this.isUploadSuccess = isUploadSuccess;
	}
	
	/**
	 * Sets only the upload flag; the URL, the type and every other String stay null.
	 */
	public PictureItem(boolean isUploadSuccess) {
		this.isUploadSuccess = isUploadSuccess;
	}
	
	public String getPictureSource() {
		return pictureSource;
	}
	public void setPictureSource(String pictureSource) {
		this.pictureSource = pictureSource;
	}
	public String getPictureUrl() {
		return pictureUrl;
	}
	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
	public String getPictureType() {
		return pictureType;
	}
	public void setPictureType(String pictureType) {
		this.pictureType = pictureType;
	}
	public String getPictureTypeName() {
		return pictureTypeName;
	}

	public void setPictureTypeName(String pictureTypeName) {
		this.pictureTypeName = pictureTypeName;
	}

	public String getPictureSerial() {
		return pictureSerial;
	}
	public void setPictureSerial(String pictureSerial) {
		this.pictureSerial = pictureSerial;
	}
	/**
	 * isCover and setCover give the bean property the name cover while the field is isCover;
	 * isCheck and setCheck follow the same pattern.
	 */
	public boolean isCover() {
		return isCover;
	}
	public void setCover(boolean isCover) {
		this.isCover = isCover;
	}
	
	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	@Override
	public String toString() {
		return BeanUtil.getString(this);
	}
	
	/**
	 * super.clone copies each field as it is, and every field is a String or a boolean, so
	 * reassigning the copy's fields leaves the original untouched. The class implements Cloneable,
	 * so the catch branch and its null result are not reached.
	 */
	@Override
	public Object clone() {
		PictureItem o = null;
		try {
			o = (PictureItem) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

}
