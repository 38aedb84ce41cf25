/*
 * Immutable wrapper around a patch URL string, built through Builder, which rejects null or empty
 * text; toURL parses the string on every call and can still throw for malformed text.
 */
package com.valtavan.qfangpatch.bean;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 补丁下载地址
 */
public class TinkerClientUrl {
    private final String url;

    /**
     * Package-private, so code outside this package has to use Builder.
     */
    TinkerClientUrl(String url) {
        this.url = url;
    }

    public String getStringUrl() {
        return url;
    }

    public URL toURL() throws MalformedURLException {
        return new URL(url);
    }

    public static class Builder {
        private String url;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public TinkerClientUrl build() {
            if (url == null || url.length() == 0) {
                throw new IllegalArgumentException("url can't be empty");
            }
            return new TinkerClientUrl(url);
        }
    }
}
