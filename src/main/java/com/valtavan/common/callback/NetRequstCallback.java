/*
 * Network request callback; one type T serves both the error and the success payload.
 */
package com.valtavan.common.callback;

/**
 * 请求网络回调接口
 *
 */
public interface NetRequstCallback<T> {

    void onError(T errorMsg);

    void onSuccess(T result);

}
