// Stand-in for the RongCloud IM SDK class InformationNotificationMessage (RC:InfoNtf): a notice text.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

public class InformationNotificationMessage extends MessageContent {
    private final String message;

    public InformationNotificationMessage(JSONObject json) {
        super(json);
        message = json.optString("message");
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String objectName() {
        return "RC:InfoNtf";
    }
}
