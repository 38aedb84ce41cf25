// Stand-in for the UMeng share SDK class UMImage: a shared image from a resource, a file or a URL.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage extends BaseMediaObject {
    /** Only a remote image can be handed on as text (its URL); resource and file images have none. */
    private final String mUrl;

    /**
     * The resource id and file are dropped; the SDK's UMImage keeps the image to share.
     */
    public UMImage(Context context, int resId) {
        mUrl = null;
    }

    public UMImage(Context context, File file) {
        mUrl = null;
    }

    public UMImage(Context context, String url) {
        mUrl = url;
    }

    @Override
    public String toShareText() {
        return join(title, description, mUrl);
    }
}
