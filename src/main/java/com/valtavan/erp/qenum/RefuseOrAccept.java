/*
 * Two-valued choice between refusing and accepting, with no fields or behaviour.
 */
package com.valtavan.erp.qenum;

public enum RefuseOrAccept {
    /**
     * 拒绝
     */
    Refuse,

    /**
     * 接受
     */
    Accept
}
