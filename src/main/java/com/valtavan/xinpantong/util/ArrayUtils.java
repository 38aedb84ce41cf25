/*
 * Treats a null collection the same as an empty one when checking for elements.
 */
package com.valtavan.xinpantong.util;

import java.util.Collection;

public class ArrayUtils {

    /** null 或没有元素 */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
