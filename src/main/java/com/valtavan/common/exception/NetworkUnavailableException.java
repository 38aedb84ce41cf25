package com.valtavan.common.exception;

/**
 * Thrown before a request is sent when no network is available.
 */
public class NetworkUnavailableException extends Exception {

    public NetworkUnavailableException() {
        super();
    }

    public NetworkUnavailableException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * A fixed serial id keeps serialized instances compatible while the class shape is unchanged.
     */
    private static final long serialVersionUID = 1L;
}
