/*
 * Builds the header map for new-house API requests and derives cache file names from image URIs.
 */
package com.valtavan.xinpantong.util;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.util.PortUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 新房接口请求的公共部分
 */
public class XPTUtils {
    /**
     * A single shared generator used by every call to generate.
     */
    private static final Md5FileNameGenerator NAME_GENERATOR = new Md5FileNameGenerator();

    /**
     * 新房接口的请求头：登录后带 Cookie "region=城市编码;sid=会话id"（与新房网页一致）
     */
    public static Map<String, String> getAddingHeader() {
        Map<String, String> headers = new HashMap<>();
        ModelWrapper.LoginAllData data = PortUtil.getLoginAllData();
        // Both values go into one Cookie header joined by ';'. Without a login the map is empty,
        // not null.
        if (data != null) headers.put("Cookie", "region=" + data.region + ";sid=" + data.sessionId);
        return headers;
    }

    /**
     * 由图片地址生成文件名（MD5，与图片缓存的命名方式相同）
     */
    public static String generate(String imageUri) {
        return NAME_GENERATOR.generate(imageUri);
    }
}
