// Stand-in for the NERtc SDK's helpers (com.netease.lava.base.util), not served by any registry: only the members
// the tree's SDK classes call.
package com.netease.lava.base.util;

import java.util.Collection;

public class CommonUtils {

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isCollectionNotEmpty(Collection<?> collection) {
        return !isCollectionEmpty(collection);
    }

    public static long intToUnsignedLong(int value) {
        return value & 0xFFFFFFFFL;
    }
}
