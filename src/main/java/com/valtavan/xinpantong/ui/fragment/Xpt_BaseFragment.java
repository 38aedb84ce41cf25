/*
 * Adds small helpers on top of KLazyLoadFragment for subclasses. It sets text on views found in
 * the host activity and pops the back stack. It also declares empty presenter callbacks for start,
 * completion and error, each keyed by a presenter id, which subclasses override as needed.
 */
package com.valtavan.xinpantong.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valtavan.xinpantong.kfragment.KLazyLoadFragment;

public class Xpt_BaseFragment extends KLazyLoadFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injectViews(view);
    }

    public void setTextView(int view, int toastStr) {
        // Searches the whole activity, not just this fragment's view, and takes a string resource
        // id; if no view is found, nothing happens.
        TextView textview = (TextView) getActivity().findViewById(view);
        if (textview != null) {
            textview.setText(toastStr);
        }
    }

    private void injectViews(View view) {

    }

    public void goBack() {
        // Does nothing while the fragment has no fragment manager.
        if (getFragmentManager() != null) getFragmentManager().popBackStack();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 此方法可以被重写,如果子类遇到父类做了相应回调还希望处理,直接重写此方法可以避免fragment回调过来
     *不能处理的问题
     * @param presenterId
     */
    public void onStart(int presenterId) {
    }

    public void onCompleted(int presenterId) {
    }

    public void onError(int presenterId, String errorDesc) {
    }
}
