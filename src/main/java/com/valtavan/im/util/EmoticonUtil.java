/*
 * Replaces emoji characters in text with ImageSpans drawn from drawable resources. initEmoji
 * builds a map from code point to resource id once, by reflection over R.drawable.
 * emoji2CharSequence walks the text code point by code point and adds a span at the requested
 * square size for each one that has an entry.
 */
package com.valtavan.im.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.zenrorex.redpoint.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 表情：资源中名为 emoji_&lt;十六进制码位&gt; 的图片替换文本中对应的字符，没有图片的表情由系统字体显示
 */
public class EmoticonUtil {
    private static final String PREFIX = "emoji_";
    private static final Map<Integer, Integer> EMOJI_RES = new HashMap<>();
    private static boolean initialized;

    /**
     * 建立码位到图片资源的对照表
     */
    public static synchronized void initEmoji() {
        if (initialized) {
            return;
        }
        for (Field field : R.drawable.class.getFields()) {
            if (!field.getName().startsWith(PREFIX)) {
                continue;
            }
            try {
                // The suffix is read as hexadecimal, so emoji_263a maps code point 0x263A; a
                // suffix that fails to parse is logged and skipped.
                EMOJI_RES.put(Integer.parseInt(field.getName().substring(PREFIX.length()), 16), field.getInt(null));
            } catch (Exception e) {
                LogUtil.w("skip emoji resource " + field.getName());
            }
        }
        // Set after the scan, so a map with no entries still counts as built and is not scanned
        // again.
        initialized = true;
    }

    public static CharSequence emoji2CharSequence(Context context, String text, int size) {
        if (text == null) {
            return "";
        }
        initEmoji();
        if (EMOJI_RES.isEmpty()) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            // Supplementary characters take two chars, so the span covers both halves of the
            // surrogate pair and the index jumps past both.
            int count = Character.charCount(codePoint);
            Integer resId = EMOJI_RES.get(codePoint);
            if (resId != null) {
                Drawable drawable = context.getResources().getDrawable(resId);
                drawable.setBounds(0, 0, size, size);
                builder.setSpan(new ImageSpan(drawable), i, i + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += count;
        }
        return builder;
    }
}
