/*
 * Plain mutable holder of channel settings; reset restores exactly the values the field
 * initializers give.
 */
package com.netease.lava.nertc.impl.channel;

public class ChannelShareConfig {
    public boolean isLiveMode = false;
    public int audioProfile = -1;
    public int audioScenario = -1;
    public int channelProfile = 0;

    public void reset(){
        isLiveMode = false;
        audioProfile = -1;
        audioScenario = -1;
        channelProfile = 0;
    }
}
