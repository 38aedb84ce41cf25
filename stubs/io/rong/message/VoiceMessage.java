// Stand-in for the RongCloud IM SDK class VoiceMessage (RC:VcMsg): the AMR file travels as Base64 and is written to a local file on receipt.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

public class VoiceMessage extends MessageContent {
    private final Uri uri;
    private final int duration;

    private VoiceMessage(Uri uri, int duration) {
        this.uri = uri;
        this.duration = duration;
    }

    public VoiceMessage(JSONObject json) throws Exception {
        super(json);
        uri = base64ToFile(json.getString("content"), ".amr");
        duration = json.optInt("duration");
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        return new VoiceMessage(uri, duration);
    }

    public Uri getUri() {
        return uri;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String objectName() {
        return "RC:VcMsg";
    }

    @Override
    public JSONObject encode() throws Exception {
        String data = fileToBase64(uri);
        if (data == null) {
            throw new java.io.FileNotFoundException(String.valueOf(uri));
        }
        return super.encode().put("content", data).put("duration", duration);
    }
}
