// Stand-in for the UMeng share SDK class UMWeb: a shared web link.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    private final String mUrl;

    public UMWeb(String url) {
        mUrl = url;
    }

    @Override
    public String toShareText() {
        return join(title, description, mUrl);
    }
}
