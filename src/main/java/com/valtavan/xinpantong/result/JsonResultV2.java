/*
 * Reads a response's status and message; success means the status equals "C0000" exactly.
 */
package com.valtavan.xinpantong.result;

public class JsonResultV2 extends JsonResult {
	
	public String status;
	public String message;
	
	@Override
	public boolean isSuccess() {
		// Calling equals on the constant keeps a null status from throwing; it simply counts as
		// failure.
		return "C0000".equals(status);
	}
	
	@Override
	public String getFailureDesc() {
		return message;
	}

}
