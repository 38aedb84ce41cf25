/*
 * Checks the new-house main screen that the launcher opens after a new-house login. Its four tabs
 * are fragments found by tag that are shown or hidden rather than rebuilt. An unread badge counts
 * received chat messages. On start, the screen requests storage permission with code 127 and
 * forwards permission results to child fragments. tap drains the main looper so that fragment
 * transactions have run before the next check.
 */
package com.valtavan.xinpantong.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.ReactRootView;
import com.valtavan.app.base.PKTLaucherActivity;
import com.valtavan.app.react.Js;
import com.valtavan.erp.fragment.NotificationFragment;
import com.valtavan.im.db.IMessageSqlManager;
import com.valtavan.im.util.FileAccessor;
import com.valtavan.im.util.RongCloudEvent;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.xinpantong.constant.UrlConstant;
import com.zenrorex.redpoint.AppTest;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class XPTReactFragmentActivityJobTest extends AppTest {

    /** A new-house user logs in; the launcher opens the new-house main screen. */
    public static ActivityController<XPTReactFragmentActivity> openMain() throws Exception {
        Js.loginNewHouseUser();
        PKTLaucherActivity launcher = Robolectric.buildActivity(PKTLaucherActivity.class).setup().get();
        // For a logged-in new-house user, the launcher's next start must be the main screen.
        Intent main = nextStarted(launcher);
        assertEquals(XPTReactFragmentActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(XPTReactFragmentActivity.class, main).setup();
    }

    static Bundle props(FragmentManager fm, String tag) {
        // A React tab's view must be a ReactRootView, otherwise the cast throws. Its app
        // properties are the initial properties JS receives.
        return ((ReactRootView) fm.findFragmentByTag(tag).getView()).getAppProperties();
    }

    static void tap(XPTReactFragmentActivity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void fourTabsStartTheirScreensAndAreShownAgainOnReentry() throws Exception {
        XPTReactFragmentActivity a = openMain().get();
        ModelWrapper.LoginAllData login = a.loginData;
        FragmentManager fm = a.getSupportFragmentManager();
        Fragment main = fm.findFragmentByTag("main");
        ReactRootView root = (ReactRootView) main.getView();
        // The main tab runs the "xinfang" JS module and passes the login's session and the base
        // URL as initial properties.
        assertEquals("xinfang", root.getJSModuleName());
        assertEquals(login.sessionId, root.getAppProperties().getString("sessionId"));
        assertEquals(UrlConstant.URL_PREFIX, root.getAppProperties().getString("baseUrl"));
        // Once set up, the activity is the React context's current activity.
        assertSame(a, Js.context(a.getReactNativeHost()).getCurrentActivity());

        tap(a, R.id.btnNewhouse);
        Bundle house = props(fm, "newhouse");
        assertEquals("GardenDetailsRed", house.getString("target"));
        assertEquals(login.sessionId, house.getString("sessionId"));
        // This is only a substring check on the infoDetail text.
        assertTrue(house.getString("infoDetail").contains("李新房"));
        assertTrue(main.isHidden());

        tap(a, R.id.btnNotification);
        // The message tab is a native fragment, not a React view.
        assertTrue(fm.findFragmentByTag("message") instanceof NotificationFragment);
        assertTrue(fm.findFragmentByTag("newhouse").isHidden());

        tap(a, R.id.btnMyCenter);
        assertEquals("MineRed", props(fm, "mycenter").getString("target"));
        assertEquals(UrlConstant.URL_PREFIX, props(fm, "mycenter").getString("baseUrl"));

        tap(a, R.id.btnMain);
        // Returning to the main tab reuses the same fragment and root view, so the React root is
        // not rebuilt.
        assertSame(main, fm.findFragmentByTag("main"));
        assertSame(root, main.getView());
        assertFalse(main.isHidden());
        assertTrue(fm.findFragmentByTag("message").isHidden() && fm.findFragmentByTag("mycenter").isHidden());
    }

    @Test
    public void unreadBadgeCountsReceivedMessagesAndCapsAt99() throws Exception {
        ActivityController<XPTReactFragmentActivity> c = openMain();
        TextView badge = c.get().findViewById(R.id.tv_unread_count);
        assertEquals(View.GONE, badge.getVisibility());

        // One received message makes the badge visible with the count 1.
        RongCloudEvent.getInstance().onReceived(textFrom("cust-1", "{\"type\":1,\"message\":\"在吗\"}"), 0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        // Ninety-nine more stored messages make 100 unread. After the pause and resume, the badge
        // caps its text at 99+.
        for (int i = 0; i < 99; i++) IMessageSqlManager.insertRCMessage(textFrom("cust-2", "x" + i), 1);
        c.pause().resume();
        assertEquals("99+", badge.getText().toString());
    }

    public static Message textFrom(String sender, String text) {
        Message m = new Message();
        m.setTargetId(sender);
        m.setSenderUserId(sender);
        // A random id keeps the stored messages apart from each other.
        m.setMessageId((int) (Math.random() * 1e9));
        m.setSentStatus(Message.SentStatus.RECEIVED);
        m.setMessageDirection(Message.MessageDirection.RECEIVE);
        m.setSentTime(System.currentTimeMillis());
        m.setContent(new TextMessage(text));
        return m;
    }

    /** Asks for a permission from a fragment and keeps what comes back. */
    public static class AskingFragment extends Fragment {
        /**
         * Both fields are set by onRequestPermissionsResult and stay 0 and null until a result
         * arrives.
         */
        int code;
        int[] results;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            code = requestCode;
            results = grantResults;
        }
    }

    @Test
    public void storageGrantSetsUpFilesAndFragmentsGetTheirResults() throws Exception {
        XPTReactFragmentActivity a = openMain().get();
        // On start, the main screen asks for storage with code 127, and the push flag is not yet
        // set.
        assertEquals(127, shadowOf(a).getLastRequestedPermission().requestCode);
        assertFalse(a.getSharedPreferences("prefs", 0).contains("push"));
        // Granting storage sets the push flag and creates the chat image directory.
        Js.answer(a, 127, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PackageManager.PERMISSION_GRANTED);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).getBoolean("push", false));
        assertTrue(new File(FileAccessor.IMESSAGE_IMAGE).isDirectory());

        AskingFragment f = new AskingFragment();
        a.getSupportFragmentManager().beginTransaction().add(f, "ask").commitNow();
        f.requestPermissions(new String[]{Manifest.permission.CAMERA}, 7);
        // The support library may encode fragment requests, so the code the activity saw can
        // differ from 7. Answering with that code must still reach the fragment as 7.
        int code = shadowOf(a).getLastRequestedPermission().requestCode;
        Js.answer(a, code, new String[]{Manifest.permission.CAMERA}, PackageManager.PERMISSION_DENIED);
        assertEquals(7, f.code);
        assertEquals(PackageManager.PERMISSION_DENIED, f.results[0]);
    }
}
