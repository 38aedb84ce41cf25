// Stand-in for the RongCloud IM SDK class TextMessage: text content (RC:TxtMsg).
package io.rong.message;

import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

public class TextMessage extends MessageContent {
    private final String content;

    public TextMessage(String content) {
        this.content = content;
    }

    public TextMessage(JSONObject json) {
        super(json);
        content = json.optString("content");
    }

    public static TextMessage obtain(String content) {
        return new TextMessage(content);
    }

    public String getContent() {
        return content;
    }

    @Override
    public String objectName() {
        return "RC:TxtMsg";
    }

    @Override
    public JSONObject encode() throws Exception {
        // Returns a JSONObject here; the SDK's encode returns the JSON as bytes.
        return super.encode().put("content", content);
    }
}
