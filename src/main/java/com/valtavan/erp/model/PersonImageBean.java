/*
 * Holds one personal image URL, optionally with its relative path, for serialization.
 */
package com.valtavan.erp.model;

import java.io.Serializable;

public class PersonImageBean implements Serializable {
	private static final long serialVersionUID = 7547742573804640701L;
	private String url;
	/**
	 * No constructor or setter here sets this, so it stays null unless filled reflectively.
	 */
	private String id;
	//相对路径，传url，不用这个
	private String abslotUrl;

	public PersonImageBean(String url){
		this.url= url;
	}

	public PersonImageBean(String url,String abslotUrl){
		this.abslotUrl = abslotUrl;
		this.url = url;
	}

	public String getId() {
		return id;
	}
	public String getAbslotUrl(){
		return abslotUrl;
	}

	public String getUrl() {
		return url;
	}
}
