/*
 * Checked exception for faulty server data; each constructor passes its message and cause straight
 * to Exception.
 */
package com.valtavan.common.exception;

/**
 * Server data exception.
 */
public class ServerDataExcepton extends Exception {
    public ServerDataExcepton() {
        super();
    }

    public ServerDataExcepton(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ServerDataExcepton(String detailMessage) {
        super(detailMessage);
    }

    public ServerDataExcepton(Throwable throwable) {
        super(throwable);
    }

    /**
     * A fixed serial version keeps serialized instances readable across builds.
     */
    private static final long serialVersionUID = -4341075198609222034L;

}
