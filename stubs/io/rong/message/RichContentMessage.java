// Stand-in for the RongCloud IM SDK class RichContentMessage (RC:ImgTextMsg): rich text; the app reads only its content.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

public class RichContentMessage extends MessageContent {
    private final String content;

    public RichContentMessage(JSONObject json) {
        super(json);
        content = json.optString("content");
    }

    public String getContent() {
        return content;
    }

    @Override
    public String objectName() {
        return "RC:ImgTextMsg";
    }
}
