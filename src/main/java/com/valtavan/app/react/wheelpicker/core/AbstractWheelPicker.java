package com.valtavan.app.react.wheelpicker.core;

/**
 * Base type of the wheel pickers; holds their change listener type.
 */
public abstract class AbstractWheelPicker implements IWheelPicker {

    /**
     * Declares no methods.
     */
    public interface OnWheelChangeListener {
    }
}
