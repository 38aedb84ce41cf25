/*
 * Represents one photo slot in an image picker: a captured file path or a chosen URI, an optional
 * bitmap, and a type marker that flags the placeholder tile for adding a photo.
 */
package com.valtavan.erp.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class PictureBean {

	public static final String DEFAULT_ADD_IMAGE = "default_add_image";

	//拍照的照片在sdcard中的位置
	private String filePath;
	//选取的照片的uri
	private String uriPath;
	//照片的bitmap
	private Bitmap bitmap;
	//图片的在服务器上的url
	private String serverPath;
	//照片的类型，比如是不是添加照片
	private String type;

	/**
	 * Leaves type null, so isDefaultAddImage returns false for real photos.
	 */
	public PictureBean(String filePath,String uriPath){
		this.filePath = filePath;
		this.uriPath = uriPath;
	}

	/**
	 * Builds the add-photo placeholder; the paths and the bitmap stay null.
	 */
	public PictureBean(){
		this.type = DEFAULT_ADD_IMAGE;
	}

	public String getUriPath() {
		return uriPath;
	}

	public void setUriPath(String uriPath) {
		this.uriPath = uriPath;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getServerPath() {
		return serverPath;
	}

	public boolean isDefaultAddImage(){
		return !TextUtils.isEmpty(type) && DEFAULT_ADD_IMAGE.equals(type);
	}

	public void setType(String type) {
		this.type = type;
	}
}
