// Stand-in for the Qiniu RTPlayer SDK (com.qiniu.droid.rtplayer), not served by any registry: player settings.
package com.qiniu.droid.rtplayer;

public class QNRTPlayerSetting {
    private QNLogLevel logLevel;
    private QNDecodeMode decodeMode;
    private double jitterBufferMinimumDelay;

    public QNRTPlayerSetting setLogLevel(QNLogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public QNRTPlayerSetting setDecodeMode(QNDecodeMode decodeMode) {
        this.decodeMode = decodeMode;
        return this;
    }

    public QNRTPlayerSetting setJitterBufferMinimumDelay(double delay) {
        jitterBufferMinimumDelay = delay;
        return this;
    }
}
