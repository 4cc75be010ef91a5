// Stand-in for the Qiniu RTPlayer SDK (com.qiniu.droid.rtplayer), not served by any registry: a video size.
package com.qiniu.droid.rtplayer;

public class QNSize {
    public final int width;
    public final int height;

    public QNSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
