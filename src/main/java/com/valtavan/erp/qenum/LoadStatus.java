/*
 * Three load modes, LoadRefresh, LoadDefault and LoadMore, with no fields or methods.
 */
package com.valtavan.erp.qenum;

public enum LoadStatus {
    LoadRefresh, LoadDefault, LoadMore
}
