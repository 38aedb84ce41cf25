package briledex.com.avast.android.dialogs.core;

import com.valtavan.callback.IDisplay;

/**
 * Callback for the single-wheel picker, returning the chosen IDisplay item.
 */
public interface WheelPickerOneListener {
    /**
     * @param which Id of clicked dialog.
     * @param item selected item
     */
    void onSingleWheelOk(int which, IDisplay item);

    /**
     * @param which Id of clicked dialog.
     */
    void onSingleWheelCancel(int which);
}
