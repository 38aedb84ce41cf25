/*
 * Static holder for Tinker's ApplicationLike plus a one-time guard around TinkerInstaller.install;
 * the current patch version is read from the PatchManger singleton.
 */
package com.valtavan.tinker.util;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.valtavan.qfangpatch.PatchManger;

/**
 * Holds the application-like delegate that Tinker created and installs Tinker once.
 */
public final class TinkerManager {
    private static ApplicationLike applicationLike;
    /**
     * Set only after install returns, so a call whose install threw leaves it false and a later
     * call tries again.
     */
    private static boolean isInstalled = false;

    private TinkerManager() {
    }

    public static void setTinkerApplicationLike(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    public static ApplicationLike getTinkerApplicationLike() {
        return applicationLike;
    }

    public static void installTinker(ApplicationLike appLike) {
        if (isInstalled) {
            return;
        }
        TinkerInstaller.install(appLike);
        isInstalled = true;
    }

    /**
     * 当前补丁版本号，没有补丁时为空串
     */
    public static String getCurrentPatchVersion() {
        return PatchManger.get().getCurrentPatchVersion();
    }
}
