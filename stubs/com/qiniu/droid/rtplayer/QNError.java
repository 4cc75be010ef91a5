// Stand-in for the Qiniu RTPlayer SDK (com.qiniu.droid.rtplayer), not served by any registry: a player error.
package com.qiniu.droid.rtplayer;

public class QNError {
    public String mDescription;

    public QNError(String description) {
        mDescription = description;
    }
}
