/*
 * Wraps another request body so that uploading it reports start, percentage progress, finish and
 * errors to an OnUploadListener, tagged with a request code and payload. writeTo posts a start,
 * then lets the delegate write through a counting ForwardingSink that recomputes the percentage
 * after each forwarded chunk. Progress callbacks are throttled and sent only when the percentage
 * changes, and a finish is posted once the counted bytes reach the length. Each event is packed
 * into an UploadPoster runnable and handed to the OkHttpUtils delivery instead of calling the
 * listener directly.
 */
package com.lzy.okhttputils.request;

import android.os.SystemClock;

import com.lzy.okhttputils.OkHttpUtils;
import com.valtavan.callback.OnUploadListener;
import com.valtavan.common.util.MyLogger;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBodyEx extends RequestBody {

    /**
     * Minimum gap in milliseconds of SystemClock.elapsedRealtime between posted progress
     * callbacks; the last chunk ignores it.
     */
    private static final int DEFAULT_REFRESH_TIME = 30;

    private final RequestBody mDelegate;
    private final OnUploadListener mUploadListener;
    /**
     * Passed unchanged to every listener callback, so one listener can tell several uploads apart.
     */
    private long requestCode;
    private Object payload;

    public ProgressRequestBodyEx(RequestBody delegate, OnUploadListener mUploadListener, long requestCode, Object payload) {
        this.mDelegate = delegate;
        this.mUploadListener = mUploadListener;
        this.requestCode = requestCode;
        this.payload = payload;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        // An IOException from the delegate is swallowed and reported as -1, OkHttp's value for an
        // unknown length.
        try {
            return mDelegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }

    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each writeTo wraps the sink it is given, with fresh counters, so a second write (a retry
        // or a redirect) reaches the current sink.
        BufferedSink bufferedSink = Okio.buffer(sink(sink));
        if (mUploadListener != null) {
            postStart();
        }
        try {
            mDelegate.writeTo(bufferedSink);
            // The buffered wrapper holds bytes until flushed; without this the tail never reaches
            // the counting sink, so the final progress and finish would not be posted.
            bufferedSink.flush();
        } catch (IOException e) {
            e.printStackTrace();
            if (mUploadListener != null) {
                postError(e);
            }
            // Rethrown after posting the error so OkHttp still sees the write as failed.
            throw e;
        }

    }

    /**
     * Counts bytes as they pass through to the real sink; each wrapped sink has its own counters.
     */
    private Sink sink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long contentLength = 0L;
            long lastRefreshTime = 0L;
            int oldProgress = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {

                try {
                    // The byte count grows only after the forward succeeds, so a failed chunk is
                    // never counted.
                    super.write(source, byteCount);
                } catch (IOException e) {
                    e.printStackTrace();
                    if (mUploadListener != null) {
                        postError(e);
                    }
                    throw e;
                }


                if (contentLength == 0) {
                    // fetch the total length lazily on the first write
                    contentLength = contentLength();
                }
                bytesWritten += byteCount;

                // Multiplying before dividing keeps integer precision: with a length of 2000,
                // chunks of 500 bytes give 25, 50, 75 and 100.
                int progress = (int) ((bytesWritten * 100) / contentLength);
                MyLogger.getLogger().d("bytesWritten: " + bytesWritten);
                if (contentLength != 0 && mUploadListener != null) {
                    long curTime = SystemClock.elapsedRealtime();
                    // A callback goes out when at least 30 ms have passed since the last posted
                    // one, or when this chunk completes the body.
                    if (bytesWritten == contentLength || curTime - lastRefreshTime >= DEFAULT_REFRESH_TIME) {
                        // Writes that leave the percentage unchanged post nothing and leave
                        // lastRefreshTime as it was.
                        if (oldProgress != progress) {
                            oldProgress = progress;
                            postProgress(oldProgress);
                            // Set only when a callback is posted, so the gap runs from the last one.
                            lastRefreshTime = curTime;
                        }
                    }
                }

                // Finish is posted directly, with no listener check here; UploadPoster.run skips
                // it when the listener is null.
                if (bytesWritten == contentLength || progress >= 100) {
                    postFinish();
                }
            }
        };

    }

    /**
     * Each post method builds a fresh UploadPoster carrying this body's request code and payload,
     * sets one command and hands it to the delivery.
     */
    protected void postStart() {
        UploadPoster start = new UploadPoster(mUploadListener, requestCode, payload);
        start.start();
        OkHttpUtils.getInstance().getDelivery().post(start);
    }

    protected void postProgress(int progress) {
        UploadPoster poster = new UploadPoster(mUploadListener, requestCode, payload);
        poster.progress(progress);
        OkHttpUtils.getInstance().getDelivery().post(poster);
    }

    protected void postError(Exception e) {
        UploadPoster poster = new UploadPoster(mUploadListener, requestCode, payload);
        poster.error(e);
        OkHttpUtils.getInstance().getDelivery().post(poster);
    }

    protected void postFinish() {
        UploadPoster poster = new UploadPoster(mUploadListener, requestCode, payload);
        poster.finish();
        OkHttpUtils.getInstance().getDelivery().post(poster);
    }

    /**
     * Runnable carrying a single command; the last setter called decides which listener callback
     * run invokes.
     */
    private class UploadPoster implements Runnable {

        /**
         * Codes compared in run; command starts at 0, so a poster with no setter called runs as a
         * start.
         */
        static final int ON_START = 0;
        static final int ON_PROGRESS = 2;
        static final int ON_FINISH = 3;
        static final int ON_ERROR = 4;

        private final OnUploadListener mOnUploadListener;

        private int command;
        private int progress;
        private Exception exception;
        private final long requestCode;
        private final Object payload;

        public UploadPoster(OnUploadListener response, long requestCode, Object payload) {
            this.mOnUploadListener = response;
            this.requestCode = requestCode;
            this.payload = payload;
        }

        public void start() {
            this.command = ON_START;
        }

        public void progress(int progress) {
            this.command = ON_PROGRESS;
            this.progress = progress;
        }

        public void finish() {
            this.command = ON_FINISH;
        }

        public void error(Exception exception){
            this.command = ON_ERROR;
            this.exception = exception;
        }

        @Override
        public void run() {
            if (mOnUploadListener != null) {
                if (command == ON_START) {
                    mOnUploadListener.onStart(requestCode, payload);
                } else if (command == ON_FINISH) {
                    mOnUploadListener.onFinish(requestCode, payload);
                } else if (command == ON_PROGRESS) {
                    mOnUploadListener.onProgress(progress, requestCode, payload);
                } else if(command == ON_ERROR) {
                    mOnUploadListener.onError(exception, requestCode, payload);
                }
            }
        }
    }
}
