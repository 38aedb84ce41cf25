/*
 * Builds a debug string by reflection, walking from the topmost superclass below Object down to
 * the bean's own class.
 */
package com.valtavan.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 把实体的字段拼成 "类名{字段=值, ...}"，父类字段在前，静态字段不计。
 */
public class BeanUtil {

    public static String getString(Object bean) {
        if (bean == null) return "null";
        StringBuilder sb = new StringBuilder(bean.getClass().getSimpleName()).append('{');
        appendFields(sb, bean, bean.getClass());
        // Drops the trailing ", " left by the last field; e.g. fields x=1 and y=2 give "Point{x=1,
        // y=2}", while a bean with no fields gives "Point{}".
        if (sb.charAt(sb.length() - 1) == ' ') sb.setLength(sb.length() - 2);
        return sb.append('}').toString();
    }

    private static void appendFields(StringBuilder sb, Object bean, Class<?> cls) {
        if (cls == null || cls == Object.class) return;
        appendFields(sb, bean, cls.getSuperclass());
        for (Field f : cls.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
            try {
                f.setAccessible(true);
                sb.append(f.getName()).append('=').append(f.get(bean)).append(", ");
            } catch (Exception e) {
                // A field whose value can't be read is written as "=?" instead of stopping the
                // output.
                sb.append(f.getName()).append("=?, ");
            }
        }
    }
}
