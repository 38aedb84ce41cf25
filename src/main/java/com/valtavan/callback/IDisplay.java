/*
 * Declares one accessor returning the text an implementing object displays.
 */
package com.valtavan.callback;

/**
 * 获取显示的名称
 */

public interface IDisplay {

    String getDisplayName();
}
