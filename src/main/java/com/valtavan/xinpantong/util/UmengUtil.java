/*
 * Holds analytics event ids and forwards events to the shared UmengAnalysisUtil.
 */
package com.valtavan.xinpantong.util;

import android.content.Context;

import com.valtavan.common.util.UmengAnalysisUtil;

/**
 * 新房模块的友盟统计
 */
public class UmengUtil {
    /** 短信分享成功 */
    public static String share_sms = "newhouse_ztfy_smsshareok";

    public static void onEvent(Context context, String eventId) {
        UmengAnalysisUtil.onEvent(context, eventId);
    }
}
