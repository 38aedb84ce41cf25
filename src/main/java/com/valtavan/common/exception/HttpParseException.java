/*
 * Checked exception raised when an HTTP response can't be parsed, optionally carrying the
 * underlying cause.
 */
package com.valtavan.common.exception;

/**
 * Http response parse exception.
 */
public class HttpParseException extends Exception {

    public HttpParseException(String detailMessage) {
        super(detailMessage);
    }

    public HttpParseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    private static final long serialVersionUID = 1L;
}
