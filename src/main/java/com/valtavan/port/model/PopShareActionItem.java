/*
 * Pairs a share option's name with an int image value; the no-argument constructor leaves null and
 * 0.
 */
package com.valtavan.port.model;

public class PopShareActionItem {
	public PopShareActionItem(){
		
	}
	public PopShareActionItem(String functionName, int functionImg){
		mFunctionName = functionName;
		mFunctionImg = functionImg;
	}
	public String mFunctionName;
	public int mFunctionImg;
}
