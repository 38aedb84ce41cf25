/*
 * Implements every click callback as an empty method, so a subclass overrides only the events it
 * cares about.
 */
package com.garvalix.customview.progress.core;

public class SimpleProgressClickListener implements KProgressClickListener {
    @Override
    public void onLoadingViewClick() {

    }

    @Override
    public void onEmptyViewClick() {

    }

    @Override
    public void onErrorViewClick() {

    }
}
