/*
 * Checks how React Native screens are hosted. enter() goes through SystemUtil.enterReact and
 * builds RAEnterActivity from the intent it started; scene() makes the launch bundle with a target
 * and a nested detail. The first test follows one screen's React context through the data handed
 * to JS, lifecycle state, activity results, permission answers and the back key. The second shows
 * that each screen gets its own context and which native modules its packages add.
 */
package com.valtavan.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.LifecycleState;
import com.valtavan.app.react.DataCallbackModule;
import com.valtavan.app.react.Js;
import com.valtavan.app.react.QFReactHelperModule;
import com.valtavan.app.react.UmengReactPackage;
import com.valtavan.common.util.SystemUtil;
import com.zenrorex.redpoint.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


public class ReactHostingJobTest extends AppTest {

    /**
     * Asserting the started component first makes a wrong route fail here, rather than as a cast
     * or null error later.
     */
    static ActivityController<RAEnterActivity> enter(Bundle data) {
        SystemUtil.enterReact(RuntimeEnvironment.getApplication(), data);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RAEnterActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RAEnterActivity.class, next).setup();
    }

    /**
     * For id "n1" the bundle is {target: NoticeDetail, detail: {noticeId: n1}}, the shape the JS
     * side reads back through DataCallbackModule.
     */
    static Bundle scene(String id) {
        Bundle detail = new Bundle();
        detail.putString("noticeId", id);
        Bundle data = new Bundle();
        data.putString("target", "NoticeDetail");
        data.putBundle("detail", detail);
        return data;
    }

    @Test
    public void enteredScreenStartsItsComponentAndJsReadsItsData() throws Exception {
        ActivityController<RAEnterActivity> c = enter(scene("n1"));
        RAEnterActivity a = c.get();
        // The React root view is the first child of the content frame, and its app properties
        // carry the target from the bundle given to enter().
        ReactRootView root = (ReactRootView) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("xinfang", root.getJSModuleName());
        assertEquals("NoticeDetail", root.getAppProperties().getString("target"));

        final Object[] got = new Object[1];
        ReactContext context = Js.context(a.genBrokerNativeHost());
        // getData answers through a callback; the lambda keeps the first argument, which must
        // already be there when the next line reads it.
        context.getNativeModule(DataCallbackModule.class).getData(args -> got[0] = args[0]);
        ReadableMap data = (ReadableMap) got[0];
        assertEquals("NoticeDetail", data.getString("target"));
        assertEquals("n1", data.getMap("detail").getString("noticeId"));

        assertSame(a, context.getCurrentActivity());
        c.pause();
        // The instance manager follows the activity: pausing drops its state to BEFORE_RESUME, and
        // resuming brings it back to RESUMED.
        assertEquals(LifecycleState.BEFORE_RESUME, a.genBrokerNativeHost().getReactInstanceManager().getLifecycleState());
        c.resume();
        assertEquals(LifecycleState.RESUMED, a.genBrokerNativeHost().getReactInstanceManager().getLifecycleState());

        final int[] result = new int[2];
        context.addActivityEventListener((Activity act, int requestCode, int resultCode, Intent d) -> {
            result[0] = requestCode;
            result[1] = resultCode;
        });
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        a.startActivityForResult(pick, 5);
        // receiveResult feeds the activity's onActivityResult, which must reach the context's
        // listeners with request code 5 and RESULT_OK unchanged.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals(5, result[0]);
        assertEquals(Activity.RESULT_OK, result[1]);

        final int[] asked = new int[1];
        a.requestPermissions(new String[]{"android.permission.CAMERA"}, 9, (code, perms, grants) -> {
            asked[0] = code;
            return true;
        });
        // Js.answer delivers the grant for request 9, and the listener passed to
        // requestPermissions must see that same code.
        Js.answer(a, 9, new String[]{"android.permission.CAMERA"}, PackageManager.PERMISSION_GRANTED);
        assertEquals(9, asked[0]);

        a.onBackPressed();
        // The back key is sent to JS as a hardwareBackPress event, and the screen finishes as
        // well.
        assertTrue(Js.events().toString().contains("hardwareBackPress"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void eachScreenHasItsOwnHostWithItsPackagesModules() throws Exception {
        ReactContext first = Js.context(enter(scene("n1")).get().genBrokerNativeHost());
        ReactContext second = Js.context(enter(scene("n2")).get().genBrokerNativeHost());
        // Two entries build two different contexts, so each screen holds its own module instances.
        assertNotSame(first, second);
        for (ReactContext xpt : new ReactContext[]{first, second}) {
            assertNotNull(xpt.getNativeModule(DataCallbackModule.class));
            assertNotNull(xpt.getNativeModule(QFReactHelperModule.class));
            assertNotNull(xpt.getNativeModule(UmengReactPackage.UmengNativeModule.class));
        }

        Intent task = new Intent(RuntimeEnvironment.getApplication(), TaskListReactActivity.class);
        ReactContext broker = Js.context(Robolectric.buildActivity(TaskListReactActivity.class, task).setup().get().genBrokerNativeHost());
        // TaskListReactActivity's host has the helper and Umeng modules but no DataCallbackModule,
        // unlike the screens reached through enterReact.
        assertNull(broker.getNativeModule(DataCallbackModule.class));
        assertNotNull(broker.getNativeModule(QFReactHelperModule.class));
        assertNotNull(broker.getNativeModule(UmengReactPackage.UmengNativeModule.class));
    }
}
