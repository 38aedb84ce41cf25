package com.valtavan.qfangpatch.net;

/**
 * loadData reports through the callback. PatchManger.download calls cleanup after the callback has
 * handled either outcome.
 */
public interface DataFetcher<T> {

    /**
     * An interface for a callback to be notified of data related events.
     *
     * @param <T> the type of data that the callback wraps
     */
    public interface DataCallback<T> {
        /**
         * Called with the loaded data if the load succeeded.
         *
         * @param data the loaded data
         */
        void onDataReady(T data);

        /**
         * Called when the load fails.
         *
         * @param e an {@link Exception} indicating why the load failed.
         */
        void onLoadFailed(Exception e);
    }

    /**
     * Fetch the data.
     *
     * @param callback Will be called with the retrieved data.
     */
    void loadData(DataCallback<? super T> callback);

    /**
     * Cleanup or recycle any resources used by this data fetcher.
     */
    void cleanup();

    /**
     * A method that will be called when for some reason we no longer need this data.
     */
    void cancel();

    /**
     * Returns the class of the data this DataFetcher will attempt to obtain.
     */
    Class<T> getDataClass();
}
