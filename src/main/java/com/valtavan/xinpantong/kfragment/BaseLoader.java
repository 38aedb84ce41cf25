/*
 * AsyncTaskLoader base that caches the last result it delivered. deliverResult drops results after
 * a reset and stores but holds back results while stopped; onStartLoading replays the cache and
 * loads only when content changed or nothing is cached; reset cancels work and clears the cache.
 */
package com.valtavan.xinpantong.kfragment;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * 后台加载并缓存结果的 Loader：启动时有缓存先交付缓存，没有缓存或内容已变化则重新加载
 */
public abstract class BaseLoader<D> extends AsyncTaskLoader<D> {
    private D mData;
    private boolean mHasData;

    public BaseLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(D data) {
        if (isReset()) return;
        mData = data;
        // The flag, not a null check, marks the cache, so a null result is still replayed on the
        // next start.
        mHasData = true;
        if (isStarted()) super.deliverResult(data);
    }

    @Override
    protected void onStartLoading() {
        if (mHasData) deliverResult(mData);
        // takeContentChanged also clears the flag, so one content change causes one reload.
        if (takeContentChanged() || !mHasData) forceLoad();
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        mData = null;
        mHasData = false;
    }
}
