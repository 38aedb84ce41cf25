package com.valtavan.im;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtavan.app.base.LoginHelper;
import com.valtavan.erp.model.ReturnResult;
import com.valtavan.erp.model.VoipInfo;
import com.valtavan.im.db.IMessageSqlManager;
import com.valtavan.im.model.IMConversation;
import com.valtavan.im.model.IMMessage;
import com.valtavan.im.util.CCPUtil;
import com.valtavan.service.QChatService;
import com.zenrorex.redpoint.AppTest;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/** IM jobs: a logged-in agent connected to the relay, and the customer cust-1 on the relay's own side. */
public abstract class ImJobBase extends AppTest {
    protected static final String CUSTOMER = "cust-1";
    /**
     * Every activity opened through open() is torn down after each test, so none stays subscribed
     * or connected.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void freshImStore() throws Exception {
        CCPUtil.exitCCPDemo();
        // A fresh default EventBus, as in a new process: fragments of screens that earlier tests left open stay
        // subscribed (e.g. a NotificationFragment reloading on IMChatEnter with its stale login, whose "session
        // expired" reply logs the IM client out).
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static instance null, the next EventBus.getDefault() builds a new bus with no
        // subscribers.
        bus.set(null, null);
    }

    @After
    public void closeScreensAndIm() {
        for (ActivityController<?> c : screens) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the test
            }
        }
        // Logs out only after the screens are destroyed, so nothing left open can use the
        // connection during teardown.
        RongIMClient.getInstance().logout();
        CCPUtil.exitCCPDemo();
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** The agent with ERP and new-house products, logged in by the port form (which hands out the ERP host). */
    protected void loginAgent() throws Exception {
        login("13800000003", "both123456", true);
    }

    /** Logs in through the app's LoginHelper: the port form as ForgetPwdV4Step2Activity does, else as the login screen does. */
    protected void login(String phone, String password, boolean portForm) throws Exception {
        // A bare Activity is enough as the host. Only onDirectEnterMain ends the wait, and every
        // other outcome fails the test at once.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] done = {false};
        LoginHelper helper = new LoginHelper(host, host.getSharedPreferences("prefs", 0), phone, password, "", new LoginHelper.LoginListener() {
            public void onLoginEror(String e) { fail(e); }
            public void onLoginSuccess() { }
            public void onQueryErpSucess() { }
            public void onQueryErpEror(String e) { fail(e); }
            // Both onQueryErpCode overloads fail, because these accounts must go straight to the
            // main screen.
            public void onQueryErpCode(String m, String p, String s) { fail(m); }
            public void onQueryErpCode(ReturnResult r) { fail(r.getDesc()); }
            public void onDirectEnterMain() { done[0] = true; }
        });
        if (portForm) {
            helper.login();
        } else {
            helper.loginV4(0, 0, "");
        }
        waitFor("login", () -> done[0]);
    }

    /** Starts QChatService as the login does and waits for RongCloudEvent's connected broadcast. */
    protected void connect() throws Exception {
        // Broadcasts pile up in the shadow application across the test. Counting first keeps an
        // earlier connect broadcast from ending the wait.
        final int before = count("com.valtavan.agent.INTENT_CONNECT_CCP");
        Robolectric.buildService(QChatService.class).create().startCommand(0, 1);
        waitFor("IM connected", () -> count("com.valtavan.agent.INTENT_CONNECT_CCP") > before);
    }

    protected static int count(String action) {
        int n = 0;
        for (Intent i : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            n += action.equals(i.getAction()) ? 1 : 0;
        }
        return n;
    }

    /** The customer's own client sends a text to the agent, with its profile in the extra as the app's peers do. */
    protected long customerSendsText(String to, String text) {
        IMMessage body = new IMMessage();
        body.setType(1);
        body.setMessage(text);
        // The content is the JSON of an IMMessage, and the extra holds the sender profile from
        // profile().
        return server.im.sendAs(CUSTOMER, to, "RC:TxtMsg", obj("content", new Gson().toJson(body), "extra", profile()).toString());
    }

    protected static String profile() {
        VoipInfo info = new VoipInfo(CUSTOMER, "陈客户", 0);
        info.phone = "13900000001";
        IMMessage msg = new IMMessage();
        msg.setType(3);
        msg.setUserInfo(info);
        return new Gson().toJson(msg);
    }

    /**
     * Takes alternating keys and values. An odd number of arguments throws at kv[i + 1].
     */
    protected static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    /** What reached the customer's side of the relay, as {from, objectName, content(JSON)} items. */
    protected List<JsonObject> customerInbox() {
        List<JsonObject> items = new ArrayList<>();
        for (String item : server.im.take(CUSTOMER)) {
            // Each relay item is parsed as one JSON object.
            items.add(JsonParser.parseString(item).getAsJsonObject());
        }
        return items;
    }

    protected static List<Notification> notifications() {
        Context app = RuntimeEnvironment.getApplication();
        return Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    protected static IMConversation listed(ListView list, String id) {
        ListAdapter adapter = list.getAdapter();
        // Returns null while the list has no adapter yet, as well as when no conversation has that
        // id.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof IMConversation && id.equals(((IMConversation) item).getId())) {
                return (IMConversation) item;
            }
        }
        return null;
    }

    protected static int stored(String peer) {
        List<Message> all = IMessageSqlManager.queryIMMessagesListBySessionId(peer);
        // A null result from the query counts as no stored messages.
        return all == null ? 0 : all.size();
    }

}
