/*
 * Serializable IResult that holds a success flag, an error message and a value; the shorter
 * constructors fill in an empty error and a null value.
 */
package com.valtavan.common.model;

import java.io.Serializable;

public class Result<T> implements IResult<T>, Serializable {
    private static final long serialVersionUID = 3772151742762591327L;

    /**
     * Error message
     */
    private String err;

    /**
     * Execution status ok
     */
    private boolean flag;

    /**
     * Return content
     */
    private T ret;

    public Result(boolean flag, String err, T ret) {
        this.flag = flag;
        this.err = err;
        this.ret = ret;
    }

    /**
     * ret stays null here.
     */
    public Result(boolean flag, String err) {
        this.flag = flag;
        this.err = err;
    }

    /**
     * A success with an empty error and a null value.
     */
    public Result() {
        this(true, "");
    }

    /**
     * A failure: Result("x") gives flag false, err "x" and ret null.
     */
    public Result(String err) {
        this(false, err);
    }

    public Result(T ret) {
        this(true, "", ret);
    }

    @Override
    public String getErrorMsg() {
        return err;
    }

    @Override
    public boolean isOK() {
        return flag;
    }

    @Override
    public T getReturn() {
        return ret;
    }

    public void setRet(T ret) {
        this.ret = ret;
    }

    /**
     * Clears the flag too, so isOK() turns false; ret is left as it was.
     */
    public void setError(String errMsg) {
        this.flag = false;
        this.err = errMsg;
    }

}
