// Stand-in for the NERtc SDK's channel (com.netease.lava.nertc.impl.channel.RtcChannelImpl), not served by any
// registry: only the callbacks the tree's channel tasks run. No channel runs here: the callbacks do nothing.
package com.netease.lava.nertc.impl.channel;

import com.netease.lava.api.model.RTCReportTimeInfo;
import com.netease.lava.api.model.RTCUserInfo;

public class RtcChannelImpl {

    public static void runJoinCallback(RtcChannelImpl channel, int first, int second, int third, RTCUserInfo[] users,
            boolean firstFlag, boolean secondFlag, long firstLong, RTCReportTimeInfo timeInfo, long secondLong,
            String text, int fourth, long thirdLong) {
    }

    public static void runStateCallback(RtcChannelImpl channel, int first, int second, boolean firstFlag,
            boolean secondFlag, int third, int fourth, int fifth, int sixth, int seventh, int eighth) {
    }
}
