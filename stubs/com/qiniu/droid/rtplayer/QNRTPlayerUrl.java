// Stand-in for the Qiniu RTPlayer SDK (com.qiniu.droid.rtplayer), not served by any registry: the stream to play.
package com.qiniu.droid.rtplayer;

public class QNRTPlayerUrl {
    private String url;
    private boolean httpPost;

    public void setURL(String url) {
        this.url = url;
    }

    public void setHttpPost(boolean httpPost) {
        this.httpPost = httpPost;
    }
}
