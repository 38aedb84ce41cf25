/*
 * Generic response extending ReturnResult with a result field of the same type T, plus a
 * constructor that forwards desc to ReturnResult.
 */
package com.valtavan.port.model;

import com.valtavan.erp.model.ReturnResult;

import java.io.Serializable;

/**
 * Port 接口的返回结果：在 ReturnResult 的 code/msg/data 之外还带有 result。
 */
public class PortReturnResult<T> extends ReturnResult<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Public, and also reachable through getResult and setResult.
     */
    public T result;

    public PortReturnResult() {
    }

    public PortReturnResult(String desc) {
        super(desc);
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
