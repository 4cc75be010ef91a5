// Stand-in for the Qiniu RTPlayer SDK (com.qiniu.droid.rtplayer), not served by any registry: log levels.
package com.qiniu.droid.rtplayer;

public enum QNLogLevel {
    INFO
}
