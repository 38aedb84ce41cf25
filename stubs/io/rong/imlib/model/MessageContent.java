// Stand-in for the RongCloud IM SDK class MessageContent: base of the message contents, which travel to the relay as JSON.
package io.rong.imlib.model;

import android.net.Uri;
import android.util.Base64;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class MessageContent {
    private String extra;

    protected MessageContent() {
    }

    /** Reads the fields every content has from its JSON form. */
    protected MessageContent(JSONObject json) {
        extra = json.optString("extra", null);
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** The type name the relay carries beside the JSON, e.g. "RC:TxtMsg". */
    public abstract String objectName();

    /** The JSON form sent to the relay; subclasses add their fields. */
    public JSONObject encode() throws Exception {
        // The SDK's encode returns the JSON as bytes; this stub returns the JSONObject.
        return new JSONObject().putOpt("extra", extra);
    }

    /** Base64 of a local file, or null when the uri names no local file. */
    protected static String fileToBase64(Uri uri) throws IOException {
        File file = uri == null || uri.getPath() == null ? null : new File(uri.getPath());
        if (file == null || !file.isFile()) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(data);
        } finally {
            in.close();
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Writes Base64 data to a new file in the temporary (on Android: cache) directory. */
    protected static Uri base64ToFile(String data, String suffix) throws IOException {
        File file = File.createTempFile("rong", suffix);
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(Base64.decode(data, Base64.DEFAULT));
        } finally {
            out.close();
        }
        return Uri.fromFile(file);
    }
}
