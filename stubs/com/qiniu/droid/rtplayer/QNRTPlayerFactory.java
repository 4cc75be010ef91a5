// Stand-in for the Qiniu RTPlayer SDK (com.qiniu.droid.rtplayer), not served by any registry: makes players.
package com.qiniu.droid.rtplayer;

import android.content.Context;

public class QNRTPlayerFactory {
    public static QNRTPlayer createQNRTPlayer(Context context) {
        return new QNRTPlayer(context);
    }
}
