// Stand-in for the Qiniu RTPlayer SDK (com.qiniu.droid.rtplayer), not served by any registry: decoder choice.
package com.qiniu.droid.rtplayer;

public enum QNDecodeMode {
    HARDWARE
}
