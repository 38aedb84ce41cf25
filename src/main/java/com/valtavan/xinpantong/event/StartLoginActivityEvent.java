/*
 * Holds no data, so only the type of an instance carries meaning.
 */
package com.valtavan.xinpantong.event;

public class StartLoginActivityEvent {
	public StartLoginActivityEvent() {
	}

}
