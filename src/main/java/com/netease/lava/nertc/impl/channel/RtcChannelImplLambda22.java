/*
 * Runnable that captures a channel and ten int and boolean values and, when run, forwards them in
 * order to the static RtcChannelImpl.runStateCallback on the thread that executes it.
 */
package com.netease.lava.nertc.impl.channel;

public final class RtcChannelImplLambda22 implements Runnable {
    public final RtcChannelImpl f$0;
    public final int f$1;
    public final int f$2;
    public final boolean f$3;
    public final boolean f$4;
    public final int f$5;
    public final int f$6;
    public final int f$7;
    public final int f$8;
    public final int f$9;
    public final int f$10;

    /**
     * Stores arguments into f$0 through f$10 in parameter order, which run relies on when it
     * passes them by position to runStateCallback.
     */
    public RtcChannelImplLambda22(RtcChannelImpl channel, int first, int second, boolean firstFlag,
            boolean secondFlag, int third, int fourth, int fifth, int sixth, int seventh, int eighth) {
        this.f$0 = channel;
        this.f$1 = first;
        this.f$2 = second;
        this.f$3 = firstFlag;
        this.f$4 = secondFlag;
        this.f$5 = third;
        this.f$6 = fourth;
        this.f$7 = fifth;
        this.f$8 = sixth;
        this.f$9 = seventh;
        this.f$10 = eighth;
    }

    @Override
    public final void run() {
        RtcChannelImpl.runStateCallback(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6,
                this.f$7, this.f$8, this.f$9, this.f$10);
    }
}
