// Stand-in for the NERtc SDK's shared state (com.netease.lava.nertc.impl.GlobalRef), not served by any registry:
// only the fields the tree's SDK classes read. Nothing fills them here: there is no engine.
package com.netease.lava.nertc.impl;

import android.content.Context;

import com.netease.lava.nertc.interact.lbs.RtcLbsReportAddress;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GlobalRef {
    public static Context applicationContext;
    public static String appKey;
    public static boolean isHttpDns;
    public static final List<RtcLbsReportAddress> lbsGetChannelInfoAddressReportListForRaceEvent = new CopyOnWriteArrayList<>();
}
