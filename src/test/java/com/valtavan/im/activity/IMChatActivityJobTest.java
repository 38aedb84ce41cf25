/*
 * End-to-end Robolectric tests of the agent's one-to-one chat screen, run against the test server
 * and IM stub from ImJobBase. The first test enters the chat from the messages tab and sends text,
 * a quick reply, a gallery photo, a camera photo and a voice clip. It then checks the customer's
 * inbox, the row states, the server reports, blocking and the add-customer link. The second test
 * enters through the React Native bridge and checks that a message reaches that customer. Footer
 * views are found by child position, so reordering that layout breaks these tests.
 */
package com.valtavan.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtavan.app.activity.XPTReactMainActivity;
import com.valtavan.erp.activity.BTNotificationActivity;
import com.valtavan.im.ImJobBase;
import com.valtavan.im.model.IMMessage;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Message;

public class IMChatActivityJobTest extends ImJobBase {

    /** The customer's received items of one kind (read receipts aside), their IM contents parsed. */
    List<JsonObject> received(String objectName, int count) throws Exception {
        List<JsonObject> got = new ArrayList<>();
        waitFor(count + " " + objectName, () -> {
            for (JsonObject item : customerInbox()) {
                // Only items of the requested kind are kept, and their content field is itself a
                // JSON string that is parsed into an object.
                if (item.get("objectName").getAsString().equals(objectName)) {
                    got.add(JsonParser.parseString(item.get("content").getAsString()).getAsJsonObject());
                }
            }
            // The wait ends once at least count items have matched, and the callers here use at
            // most the first of them.
            return got.size() >= count;
        });
        return got;
    }

    static String text(JsonObject content) {
        // The inner content string is mapped by Gson onto IMMessage, and only its message text is
        // returned.
        return new Gson().fromJson(content.get("content").getAsString(), IMMessage.class).getMessage();
    }

    static File image(File file, int size) throws Exception {
        // Missing parent folders are created first, then a blank size-by-size PNG is written at
        // full quality; the same file is returned so it can be passed on directly.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The device's media store, which the framework asks to scan a camera's file:// output (targetSdk < 30). */
    public static class MediaStoreProvider extends android.content.ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Every call is answered with a bundle whose stream extra is a file URI for the path given
         * as arg; the method name and extras are ignored.
         */
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        /**
         * The test needs no queries or writes from this provider, so they return null or zero.
         */
        public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, android.content.ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    static void touch(View v, int action) {
        // Sends one event at (5, 5) with no modifier keys, its down time and event time both now,
        // straight to the view's touch handling.
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, 5, 0));
    }

    @Test
    public void theAgentChatsWithACustomerFromTheMessagesTab() throws Exception {
        // Camera, storage and microphone are granted up front for the photo and voice steps below.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registering this provider under the media store authority routes the framework's scan
        // call to MediaStoreProvider.
        org.robolectric.Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        loginAgent();
        connect();
        // The customer writes first, to the agent's id 2003, so a conversation exists to open.
        customerSendsText("2003", "这套房还在吗");
        BTNotificationActivity tab = open(BTNotificationActivity.class, new Intent());
        ListView conversations = tab.findViewById(R.id.lvResult);
        waitFor("the conversation", () -> listed(conversations, CUSTOMER) != null);
        // The row is matched by identity against the object listed for the customer, then clicked
        // by its position.
        for (int i = 0; i < conversations.getAdapter().getCount(); i++) {
            if (conversations.getAdapter().getItem(i) == listed(conversations, CUSTOMER)) {
                conversations.performItemClick(null, i, i);
            }
        }
        // Clicking the row starts the chat, and the started intent is replayed to open
        // IMChatActivity.
        IMChatActivity chat = open(IMChatActivity.class, nextStarted(tab));
        ListView messages = chat.findViewById(R.id.lvResult);
        // At this point the history holds only the customer's one message.
        waitFor("the history", () -> messages.getAdapter() != null && messages.getAdapter().getCount() == 1);
        assertEquals("陈客户", ((TextView) chat.findViewById(R.id.tvTopTitle)).getText().toString());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tvToAddCustomer).getVisibility());
        // Opening the chat marks the thread read, which brings the total unread count to zero.
        waitFor("read", () -> com.valtavan.im.db.IMessageSqlManager.qureyAllSessionUnreadCount() == 0);

        ViewGroup footer = chat.findViewById(R.id.nav_footer);
        // The footer's child 0 is the input bar: its child 0 is the voice toggle, child 1 the text
        // field, child 2 the hold-to-talk button and child 5 the send button.
        ViewGroup bar = (ViewGroup) footer.getChildAt(0);
        ((EditText) bar.getChildAt(1)).setText("您好，还在的");
        bar.getChildAt(5).performClick();
        JsonObject sent = received("RC:TxtMsg", 1).get(0);
        assertEquals("您好，还在的", text(sent));
        // The sender's profile travels in the extra field as IMMessage JSON, and it must name the
        // logged-in agent.
        assertEquals("张全能", new Gson().fromJson(sent.get("extra").getAsString(), IMMessage.class).getUserInfo().getName());

        // The footer's child 2 is the quick-reply list; three replies are expected, and clicking
        // position 1 sends that reply as text.
        ListView quick = (ListView) footer.getChildAt(2);
        waitFor("quick replies", () -> quick.getAdapter().getCount() == 3);
        quick.performItemClick(null, 1, 1);
        assertEquals("这个楼盘目前在售，欢迎预约看房。", text(received("RC:TxtMsg", 1).get(0)));

        // The footer's child 1 is the more panel, where child 0 picks from the gallery and child 1
        // takes a photo.
        ViewGroup more = (ViewGroup) footer.getChildAt(1);
        more.getChildAt(0).performClick();
        Intent pick = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = image(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png"), 60);
        // The pick result carries a file URI to a 60-pixel PNG in the cache folder.
        Shadows.shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        JsonObject picked = received("RC:ImgMsg", 1).get(0);
        // The picture is uploaded before sending, so imageUri points at the test server's file
        // path.
        assertTrue(picked.get("imageUri").getAsString().startsWith(server.url() + "/im/file/"));

        more.getChildAt(1).performClick();
        Intent capture = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera writes to the EXTRA_OUTPUT path instead of returning data, so a 1200-pixel
        // picture is written there and RESULT_OK is delivered with no intent.
        image(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 1200);
        Shadows.shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);
        received("RC:ImgMsg", 1);

        bar.getChildAt(0).performClick();
        // Pressing down starts recording; the recorder's private output path is read by reflection
        // so a recording can be placed there before release.
        touch(bar.getChildAt(2), MotionEvent.ACTION_DOWN);
        // The microphone's recording: 150 AMR frames (3 s) where the recorder writes.
        java.lang.reflect.Field path = IMChatActivity.class.getDeclaredField("mAmrPathName");
        path.setAccessible(true);
        try (FileOutputStream out = new FileOutputStream((String) path.get(chat))) {
            out.write("#!AMR\n".getBytes());
            // The 6 header bytes are followed by 150 frames of 13 bytes each; at 20 ms per AMR
            // frame that makes 3000 ms, the 3 seconds asserted below.
            out.write(new byte[(1 + 12) * 150]);
        }
        touch(bar.getChildAt(2), MotionEvent.ACTION_UP);
        assertEquals(3, received("RC:VcMsg", 1).get(0).get("duration").getAsInt());

        // Six rows are expected: the customer's received message plus five sends (two texts, two
        // images and one voice), and every send must be SENT.
        waitFor("all sends listed as sent", () -> {
            int sentOk = 0;
            for (int i = 0; i < messages.getAdapter().getCount(); i++) {
                Message m = (Message) messages.getAdapter().getItem(i);
                sentOk += m.getSentStatus() == Message.SentStatus.SENT ? 1 : 0;
            }
            return messages.getAdapter().getCount() == 6 && sentOk == 5;
        });
        // Each send is also posted to the server's /chat/receive endpoint, once per message.
        waitFor("each send reported", () -> server.calls.stream().filter("/chat/receive"::equals).count() == 5);

        TextView block = chat.findViewById(R.id.tvToAddBlackList);
        // The block button toggles, and its label switches to the unblock wording once the block
        // is applied.
        block.performClick();
        waitFor("blocked", () -> "取消屏蔽该客户".equals(block.getText().toString()));
        waitFor("block reported", () -> server.calls.contains("/valtavan-agent-api/api/mobile/qchat/block"));
        // While the customer is blocked their send returns -1; after unblocking it returns a
        // positive value again.
        assertEquals(-1, customerSendsText("2003", "被屏蔽了"));
        block.performClick();
        waitFor("unblocked", () -> "屏蔽该客户".equals(block.getText().toString()));
        assertTrue(customerSendsText("2003", "又能发了") > 0);

        chat.findViewById(R.id.tvToAddCustomer).performClick();
        Intent addCustomer = nextStarted(chat);
        assertEquals(XPTReactMainActivity.class.getName(), addCustomer.getComponent().getClassName());
        // The add-customer link opens the React Native host, whose map_data bundle names the
        // AddAndModifyCustomer screen.
        assertEquals("AddAndModifyCustomer", addCustomer.getBundleExtra("map_data").getString("target"));
    }

    @Test
    public void reactNativesChatPageStoresTheCustomerAndOpensTheChat() throws Exception {
        loginAgent();
        com.valtavan.xinpantong.ui.activity.XPTReactFragmentActivity main = open(com.valtavan.xinpantong.ui.activity.XPTReactFragmentActivity.class, new Intent());
        com.facebook.react.bridge.WritableNativeMap customer = new com.facebook.react.bridge.WritableNativeMap();
        customer.putString("userId", "cust-2");
        customer.putString("name", "林客户");
        customer.putString("userPhone", "13900000002");
        customer.putString("userPhoto", "");
        // Calling showPage with the chat page name and a customer map starts the chat for that
        // customer.
        main.getReactNativeHost().getReactInstanceManager().getCurrentReactContext()
                .getNativeModule(com.valtavan.app.react.QFReactHelperModule.class).showPage("IM_CHAT_PAGE", customer);
        // A one-element array lets the waiting lambda hand back the started intent.
        final Intent[] toChat = new Intent[1];
        waitFor("the chat", () -> (toChat[0] = nextStarted(main)) != null);
        IMChatActivity chat = open(IMChatActivity.class, toChat[0]);
        assertEquals("林客户", ((TextView) chat.findViewById(R.id.tvTopTitle)).getText().toString());
        // The add-customer link is hidden here, unlike the chat opened from the messages tab.
        assertEquals(View.GONE, chat.findViewById(R.id.tvToAddCustomer).getVisibility());
        connect();
        ViewGroup bar = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.nav_footer)).getChildAt(0);
        ((EditText) bar.getChildAt(1)).setText("林先生您好");
        bar.getChildAt(5).performClick();
        // The stub must hold exactly one message addressed to cust-2.
        waitFor("the message at cust-2", () -> server.im.take("cust-2").size() == 1);
    }
}
