/*
 * Two constants, SHOWE and HIDE, carrying no fields or methods.
 */
package com.valtavan.erp.qenum;

public enum AnimationStatus {
    SHOWE, HIDE
}
