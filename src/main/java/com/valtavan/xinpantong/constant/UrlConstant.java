/*
 * Collects the server endpoints, image size strings and cache keys used by the new-house screens,
 * plus the common request parameters. The endpoint fields are plain non-final statics, so
 * reassigning URL_PREFIX later leaves them pointing at the old address. Templates with %s and %d
 * are meant for String.format, where %d needs an integer argument, e.g. the garden photo template
 * takes a session string and then a numeric garden id.
 */
package com.valtavan.xinpantong.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 新房（XPT）服务地址与相关缓存键。
 * 服务器地址取自启动程序设定的系统属性 redpoint.server；下面的接口地址在本类加载时由它拼出。
 */
public class UrlConstant {

    /** 新房服务根地址（无结尾 "/"） */
    public static String URL_PREFIX = System.getProperty("redpoint.server", "http://127.0.0.1:8080");

    /** 经纪人新房信息，POST genCommonParams */
    public static String GET_BROKER_INFO = URL_PREFIX + "/broker/info";
    /** 新房方案消息列表，POST source/appSid/cityCode */
    public static String GET_PLAN_MESSAGE_LIST = URL_PREFIX + "/planMessage/list";
    /** 最新一条新房方案消息，POST source/appSid/cityCode */
    public static String GET_PLAN_MESSAGE_ENTRY = URL_PREFIX + "/planMessage/entry";
    /** 快捷回复分页，POST page/pageSize/entityType */
    public static String GET_QUICK_REPLY_PAGINATION = URL_PREFIX + "/quickReply/pagination";
    /** 客户咨询记录上报，GET */
    public static String RECEIVE_CHAT_INFO = URL_PREFIX + "/chat/receive";
    /** 楼盘相册，参数：sessionId、楼盘 id */
    public static String GET_LOUPAN_PHOTO = URL_PREFIX + "/garden/photos?appSid=%s&gardenId=%d";
    /** 我的私客，参数：sessionId、页码（从 1 起） */
    public static String GET_PRIVATE_CUSTOMER_LIST = URL_PREFIX + "/customer/private/list?appSid=%s&page=%d";
    /** 按关键字查私客，参数：sessionId、UTF-8 编码后的关键字、页码 */
    public static String GET_PRIVATE_CUSTOMER_LIST_KEYWORD = URL_PREFIX + "/customer/private/list?appSid=%s&keyword=%s&page=%d";
    /** 直推楼盘详情页，参数：消息 itemId、经纪人 id */
    public static String ZTLP_LIST_ITEM_URL = URL_PREFIX + "/view/appviewdetail?id=%s&brokerId=%s";

    /** 图片地址中 "{size}" 的替换尺寸 */
    public static final String ImgSize_800_600 = "800x600";
    public static final String ImgSize_200_200 = "200x200";
    public static final String ImgSize_180_135 = "180x135";

    /** 启动广告缓存键（prefs） */
    public static final String AD_KEY = "ad_key";
    /** 新房动态未读数、标题、内容的缓存键（SharedPrefUtil） */
    public static final String NEW_HOUSE_MSG_COUNT = "new_house_msg_count";
    public static final String NEW_HOUSE_MSG_TITLE = "new_house_msg_title";
    public static final String NEW_HOUSE_MSG = "new_house_msg";

    /**
     * 新房接口的公共参数：source=APP、appSid=会话 id
     */
    public static Map<String, String> genCommonParams(String sessionId) {
        // A new mutable map on each call, so a caller can add its own entries without affecting
        // others.
        Map<String, String> params = new HashMap<>();
        params.put("source", "APP");
        // A null session id is sent as an empty appSid rather than left out.
        params.put("appSid", sessionId == null ? "" : sessionId);
        return params;
    }
}
