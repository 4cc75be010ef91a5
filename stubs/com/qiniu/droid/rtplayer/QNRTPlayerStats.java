// Stand-in for the Qiniu RTPlayer SDK (com.qiniu.droid.rtplayer), not served by any registry: playback statistics,
// which this stand-in never produces.
package com.qiniu.droid.rtplayer;

public class QNRTPlayerStats {
}
