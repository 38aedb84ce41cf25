/*
 * Bottom-anchored dialog base class. onCreateDialog makes an untitled Dialog from the subclass
 * layout, stretches it to full width at the bottom of the screen, and passes it to
 * initDialogListener for wiring. onActivityCreated then recovers the request code the builder
 * stored, either from the target fragment or from the arguments. getDialogListeners collects
 * whichever of the target fragment and the host activity implement a given callback interface.
 */
package briledex.com.avast.android.dialogs.core;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog whose content is getLayoutId(); subclasses wire its views in initDialogListener
 * and reach their listeners (target fragment, then activity) through getDialogListeners.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set in onActivityCreated. It stays 0 when there is no target fragment and the arguments lack
     * the key.
     */
    protected int mRequestCode;

    public abstract int getLayoutId();

    public abstract void initDialogListener(Dialog dialog);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // The no-title feature has to be requested before setContentView, or the window rejects
        // it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getLayoutId());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Called after the layout is set, so subclasses can find their views inside the dialog.
        initDialogListener(dialog);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            mRequestCode = getTargetRequestCode();
        } else {
            Bundle args = getArguments();
            // Falls back to 0, not to the builder's -42, when the key is missing.
            if (args != null) mRequestCode = args.getInt(BaseDialogBuilder.ARG_REQUEST_CODE, 0);
        }
    }

    @SuppressWarnings("unchecked")
    protected <T> List<T> getDialogListeners(Class<T> listenerInterface) {
        final Fragment targetFragment = getTargetFragment();
        List<T> listeners = new ArrayList<T>(2);
        if (targetFragment != null && listenerInterface.isAssignableFrom(targetFragment.getClass())) {
            listeners.add((T) targetFragment);
        }
        if (getActivity() != null && listenerInterface.isAssignableFrom(getActivity().getClass())) {
            listeners.add((T) getActivity());
        }
        return listeners;
    }
}
