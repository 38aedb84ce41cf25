/*
 * Static helper whose only method passes the context to Tinker's
 * ShareTinkerInternals.isInMainProcess.
 */
package com.valtavan.qfangpatch.utils;

import android.content.Context;

import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

public final class PatchUtils {
    private PatchUtils() {
    }

    /**
     * 是否运行在主进程（进程名等于包名）
     */
    public static boolean isMainProcess(Context context) {
        return ShareTinkerInternals.isInMainProcess(context);
    }
}
