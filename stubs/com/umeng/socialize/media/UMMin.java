// Stand-in for the UMeng share SDK class UMMin: a shared WeChat mini program page, with a web link for older clients.
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {
    private final String mWebUrl;
    private String mPath;
    private String mUserName;

    public UMMin(String webUrl) {
        mWebUrl = webUrl;
    }

    /**
     * Path and user name are stored but never sent; the SDK uses them to open the mini program.
     */
    public void setPath(String path) {
        mPath = path;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    /** Apps other than WeChat get the web link. */
    @Override
    public String toShareText() {
        return join(title, description, mWebUrl);
    }
}
