package com.valtavan.common.network;

/**
 * Request type constants
 */
public interface NetworkReqType {

    /** Second-hand proxy server */
    int AGENT = 0;

    /** Port address */
    int PORT = 1;

    /** xiaofang address */
    int XFANG = 2;

}
