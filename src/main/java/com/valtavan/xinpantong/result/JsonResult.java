/*
 * Result base that leaves the success check and the failure text to each response subclass.
 */
package com.valtavan.xinpantong.result;

/**
 * 新房接口返回结果的基类
 */
public abstract class JsonResult implements KResult {

    @Override
    public abstract boolean isSuccess();

    @Override
    public abstract String getFailureDesc();
}
