// Stand-in for the NERtc SDK's configuration (com.netease.lava.nertc.impl.Config), not served by any registry:
// only the members the tree's SDK classes call. No device-security app id is configured here.
package com.netease.lava.nertc.impl;

public class Config {

    public static String getGrowDeviceAppId() {
        return "";
    }
}
