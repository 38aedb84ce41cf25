// Stand-in for the UMeng share SDK class ShareAction: hands the content as text to the target app; with no such app it reports onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private BaseMediaObject mMedia;
    private String mText;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
        UMShareAPI.get(activity);
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        mMedia = media;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /** Callbacks come on the main thread: onStart, then onError at once, or onResult/onCancel when the target app returns. */
    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener listener = mListener;
        final Intent intent = buildIntent();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onStart(platform);
                if (intent == null || intent.resolveActivity(mActivity.getPackageManager()) == null) {
                    if (listener != null) listener.onError(platform, new Throwable("没有可分享的应用"));
                    return;
                }
                UMShareAPI.get(mActivity).await(platform, listener);
                mActivity.startActivityForResult(intent, UMShareAPI.REQUEST_SHARE);
            }
        });
    }

    private Intent buildIntent() {
        if (mPlatform == null) return null;
        // Only text reaches the target app, so thumbnails and images from a resource or file are
        // dropped, whereas the UMeng SDK shares them as media.
        String text = mText != null ? mText : mMedia != null ? mMedia.toShareText() : "";
        if (mPlatform == SHARE_MEDIA.SMS) {
            return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text);
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        if (mMedia != null) intent.putExtra(Intent.EXTRA_SUBJECT, mMedia.getTitle());
        // WEIXIN_CIRCLE gets the same package as WEIXIN, so this stub cannot post to the timeline
        // as the UMeng SDK does.
        return intent.setPackage(mPlatform == SHARE_MEDIA.QQ ? "com.tencent.mobileqq" : "com.tencent.mm");
    }
}
