package com.valtavan.photopicker.verify;

/**
 * 图片格式校验接口
 */
public interface PhotoVerifyInterface {
	
	/**
	 * 判断图片是否符合规则
	 */
	boolean isVaild(String photoPath);
	
	/**
	 * 校验失败时的提示信息
	 */
	String getAlarmMsg();

}
