/*
 * Runnable that captures a channel and twelve values at construction and, when run, passes them
 * unchanged and in the same order to the static RtcChannelImpl.runJoinCallback, so that call
 * happens on whatever thread executes it.
 */
package com.netease.lava.nertc.impl.channel;

import com.netease.lava.api.model.RTCReportTimeInfo;
import com.netease.lava.api.model.RTCUserInfo;

public final class RtcChannelImplLambda21 implements Runnable {
    public final RtcChannelImpl f$0;
    public final int f$1;
    public final int f$2;
    public final int f$3;
    public final RTCUserInfo[] f$4;
    public final boolean f$5;
    public final boolean f$6;
    public final long f$7;
    public final RTCReportTimeInfo f$8;
    public final long f$9;
    public final String f$10;
    public final int f$11;
    public final long f$12;

    /**
     * Arguments go one-to-one into f$0 through f$12 in parameter order, which must match
     * runJoinCallback because run forwards the fields by position.
     */
    public RtcChannelImplLambda21(RtcChannelImpl channel, int first, int second, int third, RTCUserInfo[] users,
            boolean firstFlag, boolean secondFlag, long firstLong, RTCReportTimeInfo timeInfo, long secondLong,
            String text, int fourth, long thirdLong) {
        this.f$0 = channel;
        this.f$1 = first;
        this.f$2 = second;
        this.f$3 = third;
        this.f$4 = users;
        this.f$5 = firstFlag;
        this.f$6 = secondFlag;
        this.f$7 = firstLong;
        this.f$8 = timeInfo;
        this.f$9 = secondLong;
        this.f$10 = text;
        this.f$11 = fourth;
        this.f$12 = thirdLong;
    }

    @Override
    public final void run() {
        // All fields are final, so repeated runs pass identical values, and the array in f$4 is
        // the same reference handed to the constructor.
        RtcChannelImpl.runJoinCallback(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6,
                this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12);
    }
}
