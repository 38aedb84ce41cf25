/*
 * Turns Han characters into lowercase ASCII pinyin one character at a time and passes every other
 * character through. One ICU transliterator is created on first use and reused.
 */
package com.valtavan.erp.util.ABCSort;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * 汉字转拼音：汉字转成小写无声调拼音，其它字符不变。
 */
public class PinyinUtil {
    private static Transliterator transliterator;

    private static synchronized Transliterator getTransliterator() {
        if (transliterator == null) {
            // The compound rule converts Han to Latin with tone marks, then folds it to plain
            // ASCII, which drops the marks; creation is synchronized so only one instance is made.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator;
    }

    /**
     * 如 "张三" 得到 "zhangsan"；结果为空时返回 "#"，保证可取首字母。
     */
    public static String getPingYin(String inputString) {
        if (inputString == null || inputString.length() == 0) return "#";
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < inputString.length(); i++) {
            char c = inputString.charAt(i);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                // Each Han character is transliterated on its own, trimmed of padding and
                // lowercased with a fixed locale, so 张三A gives zhangsanA.
                out.append(getTransliterator().transliterate(String.valueOf(c)).trim().toLowerCase(Locale.ENGLISH));
            } else {
                out.append(c);
            }
        }
        return out.length() == 0 ? "#" : out.toString();
    }
}
