// Stand-in for the Xiaomi push SDK class MiPushMessage: a pushed message with its extra key/values.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private final String mContent;
    private final HashMap<String, String> mExtra;

    public MiPushMessage(String content, Map<String, String> extra) {
        mContent = content;
        mExtra = extra == null ? new HashMap<String, String>() : new HashMap<String, String>(extra);
    }

    public String getContent() {
        return mContent;
    }

    public Map<String, String> getExtra() {
        return mExtra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + mContent + ", extra=" + mExtra + "}";
    }
}
