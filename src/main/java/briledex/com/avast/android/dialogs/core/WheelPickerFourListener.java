package briledex.com.avast.android.dialogs.core;

/**
 * Callback for the four-wheel picker, reporting the choice as a single string.
 */
public interface WheelPickerFourListener {
    /**
     * @param which Id of clicked dialog.
     * @param item String item of object selected
     */
    void onFourWheelOk(int which, String item);

    /**
     * @param which Id of clicked dialog.
     */
    void onFourWheelCancel(int which);
}
