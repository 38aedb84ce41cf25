// Stand-in for the vivo push SDK class UPSNotificationMessage: a notification the user clicked, with its params.
package com.vivo.push.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage implements Serializable {
    private final String mTitle;
    private final String mContent;
    private final HashMap<String, String> mParams;

    public UPSNotificationMessage(String title, String content, Map<String, String> params) {
        mTitle = title;
        mContent = content;
        mParams = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public Map<String, String> getParams() {
        return mParams;
    }
}
