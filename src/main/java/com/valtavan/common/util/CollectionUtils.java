/*
 * Treats a null collection the same as an empty one.
 */
package com.valtavan.common.util;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection coll) {
        // FIXME 是否应该把collection Null 抛出异常
        return coll == null || coll.isEmpty();
    }
}
