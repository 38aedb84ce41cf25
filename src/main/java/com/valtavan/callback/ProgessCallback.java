/*
 * Reports an upload's current progress value and its status.
 */
package com.valtavan.callback;

import com.valtavan.common.model.UpLoadStatus;

public interface ProgessCallback {

    /**
     * 获取进度
     */
    int getProgress();

    UpLoadStatus getStatus();

}
