/*
 * Creates DataFetcher objects that open an HTTP connection to a patch URL and pass the response
 * stream to a callback. Every fetcher from one loader shares its single-thread executor, so
 * downloads run one after another off the caller's thread. A fetcher calls onDataReady only for
 * 2xx responses and onLoadFailed otherwise; the stream must be read before cleanup, which closes
 * it and disconnects.
 */
package com.valtavan.qfangpatch.net;

import com.valtavan.qfangpatch.bean.TinkerClientUrl;
import com.valtavan.qfangpatch.utils.IOUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Builds fetchers that download a URL with HttpURLConnection on one background thread.
 */
public class UrlConnectionUrlLoader {
    /**
     * Applied to both connecting and reading, 15 seconds each.
     */
    private static final int TIMEOUT_MS = 15 * 1000;
    private final Executor executor = Executors.newSingleThreadExecutor();

    public DataFetcher<InputStream> buildLoadData(TinkerClientUrl url) {
        return new StreamFetcher(executor, url);
    }

    static class StreamFetcher implements DataFetcher<InputStream> {
        private final Executor executor;
        private final TinkerClientUrl url;
        private HttpURLConnection connection;
        private InputStream stream;
        /**
         * Volatile because cancel runs on the caller's thread while the check runs on the executor
         * thread; it is checked once, before the request starts.
         */
        private volatile boolean cancelled;

        StreamFetcher(Executor executor, TinkerClientUrl url) {
            this.executor = executor;
            this.url = url;
        }

        @Override
        public void loadData(final DataCallback<? super InputStream> callback) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (cancelled) {
                        return;
                    }
                    try {
                        connection = (HttpURLConnection) url.toURL().openConnection();
                        connection.setConnectTimeout(TIMEOUT_MS);
                        connection.setReadTimeout(TIMEOUT_MS);
                        int code = connection.getResponseCode();
                        // Integer division keeps only the status class, e.g. 206 gives 2 and
                        // passes while 404 gives 4 and fails.
                        if (code / 100 != 2) {
                            throw new RuntimeException("download patch failed, http code: " + code);
                        }
                        stream = connection.getInputStream();
                    } catch (Exception e) {
                        // URL parsing errors, connection errors and non-2xx codes all end here; an
                        // opened connection is left for cleanup to disconnect.
                        callback.onLoadFailed(e);
                        return;
                    }
                    // Called outside the try, so an exception thrown by the callback itself is not
                    // turned into onLoadFailed.
                    callback.onDataReady(stream);
                }
            });
        }

        @Override
        public void cleanup() {
            // Either field can still be null if loading never reached it, which closeQuietly and
            // the null check allow for.
            IOUtils.closeQuietly(stream);
            if (connection != null) {
                connection.disconnect();
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }
    }
}
