/*
 * Callback contract reporting that a dialog was cancelled, keyed by request code.
 */
package briledex.com.avast.android.dialogs.core;

public interface ISimpleDialogCancelListener {

    public void onCancelled(int requestCode);

}
