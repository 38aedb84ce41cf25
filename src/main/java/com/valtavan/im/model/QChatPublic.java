package com.valtavan.im.model;

import java.io.Serializable;

/**
 * Fields are public and read directly; type holds one of the public message type names as text.
 */
public class QChatPublic implements Serializable {
	private static final long serialVersionUID = 224375059450272076L;

	/**
	 * 类型 PICTURE_TEXT; PICTURE; TEXT; AUDIO;
	 */
	public String type;

	public String content;
	/**
	 * 图片地址
	 */
	public String picture;
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 摘要
	 */
	public String summary;
	/**
	 * 点击后打开的地址
	 */
	public String url;

}
