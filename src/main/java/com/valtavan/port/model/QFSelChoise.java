/*
 * Holds a filter selection: three enum key-value picks and an area selector, all created non-null
 * by the constructor.
 */
package com.valtavan.port.model;

import java.io.Serializable;

public class QFSelChoise implements Serializable {
	private static final long serialVersionUID = 600869055281050416L;
	// 租售请求
	public PKTEnumInfoResult.PKTKEYValue tkbRequest;
	// 房型
	public PKTEnumInfoResult.PKTKEYValue tkbFangXing;
	// 来源
	public PKTEnumInfoResult.PKTKEYValue tkbOrigin;

	// 区域选择器
	public QFAreaEnum areaSel;

	public QFSelChoise() {
		this.tkbRequest = new PKTEnumInfoResult.PKTKEYValue();
		this.tkbFangXing = new PKTEnumInfoResult.PKTKEYValue();
		this.tkbOrigin = new PKTEnumInfoResult.PKTKEYValue();
		this.areaSel = new QFAreaEnum();
	}

	/**
	 * Replaces only areaSel; the three picks keep their values, and resetAll does the same through
	 * it.
	 */
	public void reset() {
		this.areaSel = new QFAreaEnum();
	}

	public void resetAll() {
		this.reset();
	}

}
