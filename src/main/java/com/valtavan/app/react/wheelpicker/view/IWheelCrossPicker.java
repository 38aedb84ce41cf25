/*
 * Package-private contract for setting a cross picker's orientation by int code.
 */
package com.valtavan.app.react.wheelpicker.view;

interface IWheelCrossPicker {

    void setOrientation(int orientation);
}
