/*
 * Manifest Application that hands startup to Tinker with all features enabled. Tinker loads the
 * delegate by the class name in this string, so the string must match the delegate's real class
 * name.
 */
package com.valtavan.app;

import com.tencent.tinker.loader.TinkerLoader;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * 清单中声明的 Application：由 Tinker 加载补丁后委托给 ValtaVanTinkerApplicationLike
 */
public class ValtaVanTinkerApplication extends TinkerApplication {
    public ValtaVanTinkerApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.valtavan.app.ValtaVanTinkerApplicationLike",
                TinkerLoader.class.getName(), false);
    }
}
