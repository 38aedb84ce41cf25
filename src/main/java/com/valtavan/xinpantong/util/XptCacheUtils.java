/*
 * Clears the two cached lists, properties and customers, through Cachemanager using the
 * application context.
 */
package com.valtavan.xinpantong.util;

import android.app.Application;

import com.valtavan.tinker.util.QFTinkerApplicationContext;
import com.valtavan.xinpantong.constant.PrefeConstant;
import com.valtavan.xinpantong.manager.Cachemanager;

/**
 * 新房模块的缓存清理
 */
public class XptCacheUtils {

    /**
     * 清除新房模块缓存的楼盘与客户选择记录
     */
    public static void clearCache() {
        Application app = QFTinkerApplicationContext.application;
        // Does nothing until the application context is set.
        if (app == null) return;
        Cachemanager.clearCache(app, PrefeConstant.LOUPANS);
        Cachemanager.clearCache(app, PrefeConstant.CUSTOMERS);
    }
}
