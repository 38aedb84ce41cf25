/*
 * Builds a dialog fragment of the class given to the constructor and shows it. Subclasses return
 * themselves from self() so chained setters keep their own type, and supply the arguments from
 * prepareArguments(). show() calls create(), which puts those arguments into the new fragment,
 * attaches the target fragment or request code, applies the cancelable flag, and then shows the
 * fragment through the stored FragmentManager.
 */
package briledex.com.avast.android.dialogs.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Builds the arguments of a BaseDialogFragment subclass and shows it.
 */
public abstract class BaseDialogBuilder<T extends BaseDialogBuilder<T>> {
    public static final String ARG_REQUEST_CODE = "request_code";
    public static final String DEFAULT_TAG = "simple_dialog";
    /**
     * Request code used when neither setTargetFragment nor setRequestCode is called.
     */
    public static final int DEFAULT_REQUEST_CODE = -42;

    protected final Context mContext;
    protected final FragmentManager mFragmentManager;
    protected final Class<? extends BaseDialogFragment> mClass;
    private Fragment mTargetFragment;
    private boolean mCancelable = true;
    private int mRequestCode = DEFAULT_REQUEST_CODE;

    public BaseDialogBuilder(Context context, FragmentManager fragmentManager, Class<? extends BaseDialogFragment> clazz) {
        mFragmentManager = fragmentManager;
        // The application context is kept, so the builder holds no reference to an activity.
        mContext = context.getApplicationContext();
        mClass = clazz;
    }

    protected abstract T self();

    protected abstract Bundle prepareArguments();

    public T setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return self();
    }

    public T setTargetFragment(Fragment fragment, int requestCode) {
        mTargetFragment = fragment;
        mRequestCode = requestCode;
        return self();
    }

    public T setRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return self();
    }

    private BaseDialogFragment create() {
        final Bundle args = prepareArguments();
        final BaseDialogFragment fragment = (BaseDialogFragment) Fragment.instantiate(mContext, mClass.getName(), args);
        // A target fragment carries the request code itself. Without one, the code goes into the
        // arguments bundle under ARG_REQUEST_CODE, which is where
        // BaseDialogFragment.onActivityCreated reads it back.
        if (mTargetFragment != null) {
            fragment.setTargetFragment(mTargetFragment, mRequestCode);
        } else {
            args.putInt(ARG_REQUEST_CODE, mRequestCode);
        }
        fragment.setCancelable(mCancelable);
        return fragment;
    }

    public DialogFragment show() {
        BaseDialogFragment fragment = create();
        // Every dialog is shown under the same DEFAULT_TAG.
        fragment.show(mFragmentManager, DEFAULT_TAG);
        return fragment;
    }
}
