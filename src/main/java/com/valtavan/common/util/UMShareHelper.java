package com.valtavan.common.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.valtavan.callback.UMShareContentListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 分享助手类（创建对象的时候可传递回调callback）
 */

public class UMShareHelper {
    private Activity mContext;
    /**
     * May be null, as with the one-argument constructor, in which case results are only logged.
     */
    private IUmengShareResultListener umShareResult;

    public UMShareHelper(Activity context) {
        this(context, null);
    }

    public UMShareHelper(Activity context, IUmengShareResultListener callback) {
        this.mContext = context;
        this.umShareResult = callback;
    }

    /**
     * Shared by every share call; onStart, onError and onCancel never reach umShareResult.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            MyLogger.getLogger().d(" 分享成功");
            // afterShare is called only from here, and always with true.
            if (umShareResult != null) umShareResult.afterShare(platform.toString(), true);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MyLogger.getLogger().d(" 分享失败 错误信息 : " + t.getStackTrace());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            MyLogger.getLogger().d(" 分享取消 ");
        }
    };

    public void shareToWeixin(UMShareContentListener contentListener) {
        // A null source shares nothing; otherwise its four getters feed the string overload below.
        if (contentListener == null) return;
        shareToWeixin(contentListener.getTitle(), contentListener.getDesc(), contentListener.getUrl(), contentListener.getImage());
    }

    public void shareToWeixin(String title, String desc, String linkUrl, String imageUrl) {
        UMWeb umWeb = new UMWeb(linkUrl);
        umWeb.setTitle(title);
        umWeb.setDescription(desc);
        umWeb.setThumb(getUMImage(imageUrl));
        new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(umWeb).setCallback(umShareListener).share();
    }

    /**
     * 朋友圈
     */
    public void shareToCircle(UMShareContentListener contentListener) {
        if (contentListener == null) return;
        shareToCircle(contentListener.getTitle(), contentListener.getDesc(), contentListener.getUrl(), contentListener.getImage());
    }

    public void shareToCircle(String title, String desc, String linkUrl, String imageUrl) {
        UMWeb umWeb = new UMWeb(linkUrl);
        umWeb.setTitle(title);
        umWeb.setDescription(desc);
        umWeb.setThumb(getUMImage(imageUrl));
        new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(umWeb).setCallback(umShareListener).share();
    }

    public void shareToQQ(UMShareContentListener contentListener) {
        if (contentListener == null) return;
        shareToQQ(contentListener.getTitle(), contentListener.getDesc(), contentListener.getUrl(), contentListener.getImage());
    }

    public void shareToQQ(String title, String desc, String linkUrl, String imageUrl) {
        UMWeb umWeb = new UMWeb(linkUrl);
        umWeb.setTitle(title);
        umWeb.setDescription(desc);
        umWeb.setThumb(getUMImage(imageUrl));
        new ShareAction(mContext).setPlatform(SHARE_MEDIA.QQ).withMedia(umWeb).setCallback(umShareListener).share();
    }

    /**
     * Goes through Umeng's SMS platform, unlike shareSms, which opens the system messaging app
     * directly.
     */
    public void shareToSms(String smsContent) {
        new ShareAction(mContext).withText(smsContent).setPlatform(SHARE_MEDIA.SMS).setCallback(umShareListener).share();
    }

    public void shareSms(String msgText) {
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
        sendIntent.putExtra("sms_body", msgText);
        sendIntent.setType("vnd.android-dir/mms-sms");
        // The result comes back to mContext's onActivityResult with request code 1002.
        mContext.startActivityForResult(sendIntent, 1002);
    }


    //Bitmap压缩成指定大小的byte[]，逐步降低JPEG质量直到满足大小或质量降到下限
    public static byte[] bitmap2Bytes(Bitmap bm, int kb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first attempt is lossless PNG; only if that exceeds the limit is JPEG tried.
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        int options = 100;
        // The limit is compared with the byte count as given. JPEG quality steps 100, 90, down to
        // 20; after the 20 attempt options becomes 10 and the next pass breaks, so the result can
        // still exceed the limit.
        while (out.toByteArray().length > kb) {
            if (options == 10) break;
            out.reset();
            bm.compress(Bitmap.CompressFormat.JPEG, options, out);
            options -= 10;
        }
        return out.toByteArray();
    }

    private UMImage getUMImage(String imageUrl) {
        // Null or empty input gives a null thumbnail or image.
        if (TextUtils.isEmpty(imageUrl)) return null;
        UMImage image = null;
        if (ImageDownloader.Scheme.DRAWABLE == ImageDownloader.Scheme.ofUri(imageUrl)) {
            image = new UMImage(mContext, Integer.parseInt(ImageDownloader.Scheme.DRAWABLE.crop(imageUrl)));
        } else if (ImageDownloader.Scheme.FILE == ImageDownloader.Scheme.ofUri(imageUrl)) {
            image = new UMImage(mContext, new File(ImageDownloader.Scheme.FILE.crop(imageUrl)));
        } else {
            // Any other string, such as an http URL, is handed to UMImage as is.
            image = new UMImage(mContext, imageUrl);
        }
        return image;
    }

    public void share(String shareType, String title, String desc, String linkUrl, String imageUrl) {
        // A null or unmatched string gives UNKNOWN, which the switch skips, as it does WEIBO and
        // QZONE.
        final ShareType type = ShareType.ofType(shareType);
        switch (type) {
            case WECHAT:
                shareToWeixin(title, desc, linkUrl, imageUrl);
                break;
            case TIMELINE:
                shareToCircle(title, desc, linkUrl, imageUrl);
                break;
            case QQ:
                shareToQQ(title, desc, linkUrl, imageUrl);
                break;
            case MESSAGE:
                // SMS takes no title or image; the description and link are joined on a new line.
                shareToSms(desc + "\n点击：" + linkUrl);
                break;
        }
    }

    /**
     * Image-only shares skip UMWeb; an empty imageUrl passes a null image to withMedia.
     */
    public void shareToWeixin(String imageUrl) {
        UMImage image = getUMImage(imageUrl);
        new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image).setCallback(umShareListener).share();
    }

    public void shareToCircle(String imageUrl) {
        UMImage image = getUMImage(imageUrl);
        new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image).setCallback(umShareListener).share();
    }

    public void shareToQQ(String imageUrl) {
        UMImage image = getUMImage(imageUrl);
        new ShareAction(mContext).setPlatform(SHARE_MEDIA.QQ).withMedia(image).setCallback(umShareListener).share();
    }

    public void shareToQQ(File imageFile) {
        UMImage image = new UMImage(mContext, imageFile);
        new ShareAction(mContext).setPlatform(SHARE_MEDIA.QQ).withMedia(image).setCallback(umShareListener).share();
    }

    public void shareToWeixin(File imageFile) {
        UMImage image = new UMImage(mContext, imageFile);
        new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image).setCallback(umShareListener).share();
    }

    public void shareToCircle(File imageFile) {
        UMImage image = new UMImage(mContext, imageFile);
        new ShareAction(mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image).setCallback(umShareListener).share();
    }

    public enum ShareType {
        WECHAT("wechat"),
        TIMELINE("timeline"),
        QQ("qq"),
        WEIBO("weibo"),
        MESSAGE("message"),
        QZONE("qzone"),
        /**
         * Its empty value means an empty type string also resolves to UNKNOWN, through the loop
         * itself.
         */
        UNKNOWN("");

        private String shareType;

        private ShareType(String shareType) {
            this.shareType = shareType;
        }

        /**
         * Scans all constants in declaration order with TextUtils.equals, so matching is exact and
         * case-sensitive; "qq" gives QQ, "QQ" gives UNKNOWN.
         */
        public static ShareType ofType(String shareType) {
            if (shareType != null) {
                for (ShareType it : ShareType.values()) {
                    if (TextUtils.equals(shareType, it.shareType)) {
                        return it;
                    }
                }
            }
            return UNKNOWN;
        }

        public String getShareType() {
            return shareType;
        }
    }


    /**
     * 分享结果成功或者失败之后回调的方法
     */
    public interface IUmengShareResultListener {
        /**
         * 分享成功和失败之后调用的方法
         *
         * @param platform 平台标识
         * @param success  true 成功  false 失败
         */
        public void afterShare(String platform, boolean success);
    }
}
