package com.valtavan.common.model;

/**
 * Outcome of an operation: a success flag, an error message and a return value.
 */
public interface IResult<T> {

    /** 获取 错误消息 */
    public String getErrorMsg();

    /** 是否成功 */
    public boolean isOK();

    /** 获取 返回值 */
    public T getReturn();
}
