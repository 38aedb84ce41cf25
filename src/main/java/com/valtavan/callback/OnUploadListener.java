/*
 * Receives upload start, percent progress, error and finish events, each with total size and tag.
 */
package com.valtavan.callback;

public interface OnUploadListener {

    void onStart(long totalSize, Object tag);

    void onProgress(int percent, long totalSize, Object tag);

    void onError(Exception e, long totalSize, Object tag);

    void onFinish(long totalSize, Object tag);
}
