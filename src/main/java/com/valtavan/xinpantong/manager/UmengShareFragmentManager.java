/*
 * Shares one property listing to a chosen platform. shareLouPan builds the title, text, thumbnail
 * and link from LouPanDetailsInfo and the broker details read at construction. SMS goes through
 * the system composer with request code 1002, and every other platform goes through a Umeng
 * ShareAction that reports back to this object. onResult then logs analytics events that depend on
 * the platform and on the promotesStr given to the most recent shareLouPan call.
 */
package com.valtavan.xinpantong.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.valtavan.xinpantong.constant.UrlConstant;
import com.valtavan.xinpantong.pojo.LouPanDetailsInfo;
import com.valtavan.xinpantong.pojo.UserInfo;
import com.valtavan.xinpantong.util.ArrayUtils;
import com.valtavan.xinpantong.util.TextHelper;
import com.valtavan.xinpantong.util.UmengUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.List;

/**
 * 房源的分享管理
 */
public class UmengShareFragmentManager implements UMShareListener {
    private UserInfo userinfo;
    /**
     * Static, so it holds the promotesStr of the latest share from any instance, and onResult
     * reads it when the callback arrives.
     */
    private static String ztfyUmengShare;
    private Activity context; // 当前的Activity

    public UmengShareFragmentManager(Activity context) {
        this.context = context;
        // Broker name and phone come from this snapshot taken at construction and are not re-read
        // for later shares.
        userinfo = UserManager.getInstance().getUserInfo(context);
    }

    public void onDistory() {

    }

    public void shareLouPan(LouPanDetailsInfo louPan, String promotesStr, SHARE_MEDIA media) {
        ztfyUmengShare = promotesStr;
        String title = louPan.getName();
        String TargetUrl = louPan.getShareLongUrl();
        List<String> urls = louPan.getPicUrls();
        String imgUrl = null;
        if (!ArrayUtils.isEmpty(urls)) {
            // Only the first picture is used, with its "{size}" placeholder replaced by the
            // 180x135 size constant.
            imgUrl = urls.get(0).replace("{size}", UrlConstant.ImgSize_180_135);
        }
        String shareContent = louPan.getProjectProfile();
        String shareUrl = louPan.getShareUrl();
        // The short share URL falls back to the long URL when it is empty.
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = louPan.getShareLongUrl();
        }
        // With a nonzero average price, the project profile is replaced by multi-line text: name,
        // formatted price, broker, phone, then promotesStr and the link. With a zero price the
        // plain profile is shared.
        if (louPan.getAvgPrice() != 0) {
            StringBuilder temp = new StringBuilder();

            temp.append("楼盘:").append(title).append("\n");
            temp.append("均价:")
                    .append(TextHelper.formatPriceForInt(louPan.getAvgPrice() + "", "元/㎡"))
                    .append("\n");
            temp.append("经纪人:").append(userinfo.getBrokerName()).append("\n");
            temp.append("手机:").append(TextHelper.replaceNullTOEmpty(userinfo.getBrokerPhone()))
                    .append("\n");
            temp.append(promotesStr).append("查看更多详情请点击").append(shareUrl);

            shareContent = temp.toString();
        }
        UMImage urlImage = null;
        // 判断图片是否有效
        if (imgUrl != null) {
            urlImage = new UMImage(context, imgUrl);
        } else {
            urlImage = new UMImage(context, R.drawable.xpt_icon_96);
        }

        if (SHARE_MEDIA.SMS == media) {
            Uri smsToUri = Uri.parse("smsto:");
            Intent sendIntent = new Intent(android.content.Intent.ACTION_VIEW, smsToUri);
            sendIntent.putExtra("sms_body", shareContent);
            sendIntent.setType("vnd.android-dir/mms-sms");
            // The composer returns to the Activity under request code 1002, and no Umeng callback
            // is registered on this path.
            context.startActivityForResult(sendIntent, 1002);
        } else {
            getUMImage(imgUrl);
            // The shared link prefers the long URL and uses shareUrl only when that is empty.
            UMWeb web = new UMWeb(TextUtils.isEmpty(TargetUrl) ? shareUrl : TargetUrl);
            web.setTitle(title);
            web.setThumb(urlImage);
            web.setDescription(shareContent);
            new ShareAction(context).setPlatform(media)
                    .withMedia(web)
                    .setCallback(this).share();
        }
    }

    private UMImage getUMImage(String url) {

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        UMImage umImage;
        if (ImageDownloader.Scheme.DRAWABLE == ImageDownloader.Scheme.ofUri(url)) { // drawable资源图片
            umImage = new UMImage(context, Integer.parseInt(ImageDownloader.Scheme.DRAWABLE.crop(url)));
        } else if (ImageDownloader.Scheme.FILE == ImageDownloader.Scheme.ofUri(url)) { // 本地文件图片
            umImage = new UMImage(context, new File(ImageDownloader.Scheme.FILE.crop(url)));
        } else {
            umImage = new UMImage(context, url);
        }
        return umImage;

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // WeChat and WeChat Moments events are logged only when the last promotesStr equals the
        // literal "ztfyUmengShare", while SMS and QQ results are logged unconditionally.
        if (share_media == SHARE_MEDIA.WEIXIN) {
            if ("ztfyUmengShare".equals(ztfyUmengShare)) {
                UmengUtil.onEvent(context, "newhouse_ztfy_wechatshare");
            }
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if ("ztfyUmengShare".equals(ztfyUmengShare)) {
                UmengUtil.onEvent(context, "newhouse_ztfy_circleshare");
            }
        } else if (share_media == SHARE_MEDIA.SMS) {
            UmengUtil.onEvent(context, UmengUtil.share_sms);
        } else if (share_media == SHARE_MEDIA.QQ) {
            UmengUtil.onEvent(context, "newhouse_ztfy_qqshareok");
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }
}
