/*
 * A NERtc video view that also carries the UserInfo it currently shows; MultiSurface sets that
 * user before binding the view as a canvas and reads it back to choose a local or remote binding.
 */
package com.bit.talkielibrary20.widget;

import android.content.Context;

import com.bit.talkielibrary20.info.UserInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

public class VCFace extends NERtcVideoView {
    /**
     * Null until MultiSurface assigns a user; getUserInfo returns it as stored.
     */
    UserInfo userInfo;
    int layoutNumber;

    public VCFace(Context context) {
        super(context);
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setLayoutNumber(int layoutNumber) {
        this.layoutNumber = layoutNumber;
    }

    public int getLayoutNumber() {
        return layoutNumber;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
