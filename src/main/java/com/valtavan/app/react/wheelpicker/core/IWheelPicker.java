/*
 * Contract for a wheel picker: string data, selection by index, a change listener, text and
 * spacing styles, the visible item count, optional decoration and a cache reset.
 */
package com.valtavan.app.react.wheelpicker.core;

import java.util.List;

public interface  IWheelPicker {

    void setOnWheelChangeListener(AbstractWheelPicker.OnWheelChangeListener onWheelChangeListener);


    void setItemIndex(int position);


    void setData(List<String> data);

    void setItemSpace(int itemSpace);

    void setTextSize(int textSize);

    void setTextColor(int color);

    void setCurrentTextColor(int color);

    void setItemCount(int itemCount);

    /**
     * The flag switches decoration on or off; the decor object does the drawing.
     */
    void setWheelDecor(boolean wheelDecor, AbstractWheelDecor decor);

    void clearCache();

}
