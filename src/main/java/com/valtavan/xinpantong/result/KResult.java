/*
 * Lets callers check any request result for success and read a failure description.
 */
package com.valtavan.xinpantong.result;

public interface KResult {

	/**
	 * 是否请求成功
	 */
	public boolean isSuccess();
	
	
	/**
	 * 失败描述
	 */
	public String getFailureDesc();

}
