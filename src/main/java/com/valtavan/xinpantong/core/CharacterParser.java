/*
 * Eagerly created singleton whose getSelling passes text to PinyinUtil.getPingYin and turns a null
 * input or null result into an empty string.
 */
package com.valtavan.xinpantong.core;

import com.valtavan.erp.util.ABCSort.PinyinUtil;

/**
 * 汉字转拼音（单例），转换本身交给通讯录排序共用的 PinyinUtil
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * 全拼，非汉字原样保留；null 返回空串
     */
    public String getSelling(String chs) {
        if (chs == null) return "";
        String pinyin = PinyinUtil.getPingYin(chs);
        return pinyin == null ? "" : pinyin;
    }
}
