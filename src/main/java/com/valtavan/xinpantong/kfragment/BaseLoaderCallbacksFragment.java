/*
 * Abstract lazy-loading fragment that is its own LoaderCallbacks: subclasses must create the
 * loader, and the finished and reset callbacks do nothing unless overridden.
 */
package com.valtavan.xinpantong.kfragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

/**
 * 用 Loader 在后台加载数据的懒加载 Fragment；子类创建 Loader 并处理结果
 */
public abstract class BaseLoaderCallbacksFragment<D> extends KLazyLoadFragment implements LoaderManager.LoaderCallbacks<D> {

    @Override
    public abstract Loader<D> onCreateLoader(int id, Bundle args);

    @Override
    public void onLoadFinished(Loader<D> loader, D data) {
    }

    @Override
    public void onLoaderReset(Loader<D> loader) {
    }
}
