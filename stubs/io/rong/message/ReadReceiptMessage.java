// Stand-in for the RongCloud IM SDK class ReadReceiptMessage (RC:ReadNtf): the peer has read up to a send time.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

public class ReadReceiptMessage extends MessageContent {
    private final long lastMessageSendTime;

    public ReadReceiptMessage(long lastMessageSendTime) {
        this.lastMessageSendTime = lastMessageSendTime;
    }

    public ReadReceiptMessage(JSONObject json) {
        super(json);
        lastMessageSendTime = json.optLong("lastMessageSendTime");
    }

    public long getLastMessageSendTime() {
        return lastMessageSendTime;
    }

    @Override
    public String objectName() {
        return "RC:ReadNtf";
    }

    @Override
    public JSONObject encode() throws Exception {
        return super.encode().put("lastMessageSendTime", lastMessageSendTime);
    }
}
