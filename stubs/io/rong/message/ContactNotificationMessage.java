// Stand-in for the RongCloud IM SDK class ContactNotificationMessage (RC:ContactNtf): the app only tells it apart by type.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

public class ContactNotificationMessage extends MessageContent {
    public ContactNotificationMessage(JSONObject json) {
        // Reads only extra; the SDK also reads operation and message.
        super(json);
    }

    @Override
    public String objectName() {
        return "RC:ContactNtf";
    }
}
