// Stand-in for the UMeng share SDK enum SHARE_MEDIA: the share targets.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * The SDK's enum has many more targets, such as SINA and QZONE.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, SMS
}
