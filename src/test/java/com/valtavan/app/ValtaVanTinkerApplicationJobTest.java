/*
 * Checks, in one Robolectric test, that the application the manifest declares wires up the shared
 * objects other code reads at run time. The Tinker application-like held by TinkerManager must
 * wrap the same Application instance that QFTinkerApplicationContext, CCPAppManager and
 * DeviceConfig hold. Its preference cache must read through to the "prefs" file, and the image
 * loader, request queue, RongCloudEvent and BaiduManager must exist once startup has run.
 */
package com.valtavan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.utils.DeviceConfig;
import com.valtavan.common.network.RequestManager;
import com.valtavan.im.util.CCPAppManager;
import com.valtavan.im.util.RongCloudEvent;
import com.valtavan.tinker.util.QFTinkerApplicationContext;
import com.valtavan.tinker.util.TinkerManager;
import com.valtavan.xinpantong.manager.BaiduManager;
import com.zenrorex.redpoint.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ValtaVanTinkerApplicationJobTest extends AppTest {

    @Test
    public void theManifestsApplicationSetsUpWhatTheCodeReads() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ValtaVanTinkerApplication);
        ValtaVanTinkerApplicationLike like = (ValtaVanTinkerApplicationLike) TinkerManager.getTinkerApplicationLike();
        assertSame(app, like.getApplication());
        assertSame(app, QFTinkerApplicationContext.application);
        // commit() rather than apply() writes the value synchronously, so getSpCache() on the next
        // line sees "13800000001" only if it reads that same "prefs" file.
        app.getSharedPreferences("prefs", 0).edit().putString("uname", "13800000001").commit();
        assertEquals("13800000001", like.getSpCache().getString("uname", null));
        assertEquals("", like.getTinyDb().getString("13800000001"));
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(RequestManager.getRequestQueue());
        assertNotNull(RongCloudEvent.getInstance());
        assertSame(app, CCPAppManager.getContext());
        assertSame(app, DeviceConfig.context);
        assertNotNull(BaiduManager.baiduManager);
    }
}
