// Stand-in for the NERtc SDK's engine-wide settings (com.netease.lava.impl.LavaGlobalRef), not served by any
// registry: only the field the tree's SDK classes read (0: the default, non-music audio scenario).
package com.netease.lava.impl;

public class LavaGlobalRef {
    public static int audioScenario = 0;
}
