/*
 * Contract for choosing a picker's digit type by int code.
 */
package com.valtavan.app.react.wheelpicker.widget;

public interface IDigital {

    void setDigitType(int type);
}
