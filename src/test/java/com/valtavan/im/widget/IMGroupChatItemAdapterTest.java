/*
 * Robolectric tests of the chat list adapter's long-press popup. longPress lays the list out so
 * that rows exist as views, long-presses one bubble and returns the popup's root view, whose
 * resend, copy and delete items are then checked and clicked. One test resends a failed text and
 * checks which items each kind of bubble offers. The other deletes rows until the list is empty.
 */
package com.valtavan.im.widget;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.valtavan.im.ImJobBase;
import com.valtavan.im.activity.IMChatActivity;
import com.zenrorex.redpoint.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class IMGroupChatItemAdapterTest extends ImJobBase {
    private IMChatActivity chat;
    private ListView messages;

    private IMGroupChatItemAdapter adapter() {
        return (IMGroupChatItemAdapter) messages.getAdapter();
    }

    /** Long-presses the bubble of a row as laid out on screen; returns the popup's view. */
    private View longPress(int position, int bubble) {
        // A ListView creates row views only after measuring and layout, so it is given a fixed 480
        // by 2000 size first.
        messages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        messages.layout(0, 0, 480, 2000);
        // Children are indexed from the first visible row, so the adapter position is shifted by
        // that row.
        messages.getChildAt(position - messages.getFirstVisiblePosition()).findViewById(bubble).performLongClick();
        // The popup is reached through its resend item, and that item's root view holds all the
        // items.
        return adapter().mEasyPopup.getView(R.id.tvResend).getRootView();
    }

    private void openChatAndSend(String text) {
        chat = open(IMChatActivity.class, new Intent().putExtra("VoipId", CUSTOMER));
        messages = chat.findViewById(R.id.lvResult);
        ViewGroup bar = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.nav_footer)).getChildAt(0);
        ((EditText) bar.getChildAt(1)).setText(text);
        // In the footer's first child, child 1 is the text field and child 5 is the send button.
        bar.getChildAt(5).performClick();
    }

    private String body(int position) {
        return ((TextMessage) adapter().getItem(position).getContent()).getContent();
    }

    @Test
    public void aFailedMessageIsResentAsTheNewestAndThePopupOffersOnlyWhatEachMessageAllows() throws Exception {
        loginAgent();
        openChatAndSend("断网时发的");
        // The text is sent before any connection is made, so it fails.
        waitFor("failed", () -> adapter() != null && adapter().getItem(0).getSentStatus() == Message.SentStatus.FAILED);
        connect();
        customerSendsText("2003", "后来的消息");
        waitFor("received", () -> adapter().getCount() == 2);

        View popup = longPress(0, R.id.llRightTextMsg);
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tvResend).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tvCopy).getVisibility());
        popup.findViewById(R.id.tvResend).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The resent message moves after the customer's later one instead of being added a second
        // time, and it ends up SENT.
        waitFor("resent to the end", () -> adapter().getCount() == 2 && body(1).contains("断网时发的")
                && adapter().getItem(1).getSentStatus() == Message.SentStatus.SENT);
        waitFor("the customer got it", () -> customerInbox().stream().anyMatch(m -> m.get("content").getAsString().contains("断网时发的")));

        // A received text offers copy but not resend, and copy puts its text on the clipboard.
        popup = longPress(0, R.id.llLeftTextMsg);
        assertEquals(View.GONE, popup.findViewById(R.id.tvResend).getVisibility());
        popup.findViewById(R.id.tvCopy).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("后来的消息", clip.getText().toString());
        server.im.sendAs(CUSTOMER, "2003", "RC:ImgMsg", obj("content", "/9j/4AAQ", "imageUri", server.url() + "/im/file/3").toString());
        waitFor("image received", () -> adapter().getCount() == 3);
        // An image bubble offers neither copy nor resend.
        popup = longPress(2, R.id.llLeftPhoto);
        assertEquals(View.GONE, popup.findViewById(R.id.tvCopy).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.tvResend).getVisibility());
    }

    @Test
    public void deletingMessagesDownToTheLastEmptiesTheChat() throws Exception {
        loginAgent();
        connect();
        customerSendsText("2003", "一");
        waitFor("received", () -> stored(CUSTOMER) == 1);
        openChatAndSend("二");
        waitFor("both shown", () -> adapter() != null && adapter().getCount() == 2);
        // Position 1 is the agent's own message, so deleting it leaves only the customer's.
        longPress(1, R.id.llRightTextMsg).findViewById(R.id.tvDelete).performClick();
        waitFor("one left", () -> adapter().getCount() == 1 && body(0).contains("一"));
        longPress(0, R.id.llLeftTextMsg).findViewById(R.id.tvDelete).performClick();
        // Deleting the last row leaves an empty list.
        waitFor("none left", () -> adapter().getCount() == 0);
    }
}
