package briledex.com.avast.android.dialogs.core;

/**
 * Callback for the two-wheel picker. Both items are given as Object, so the receiver has to cast
 * them.
 */
public interface WheelPickerTwoListener {
    /**
     * @param areaItem selected area item
     * @param subAreaItem selected sub area item
     */
    void onTwoWheelOk(int currentIndex, Object areaItem, Object subAreaItem);

    void onTwoWheelCancel(int currentIndex);
}
