/*
 * Builds encoder settings for a low-resolution stream from a main stream's resolution. The switch
 * sorts the main resolution into one of three small resolutions. The frame rate comes from a
 * shared constant, and the bitrate from the chosen small resolution's own recommendation.
 */
package com.ez.basertc.utils;

import com.ez.basertc.ConstantKeys;
import com.ez.basertc.RTCConstant;

public class EncoderParamUtils {

    public static RTCConstant.ERTCVideoEncParam getDefaultSmallVideoEncoderParam(RTCConstant.ERTCVideoResolution resolution) {
        RTCConstant.ERTCVideoEncParam param = new RTCConstant.ERTCVideoEncParam();
        RTCConstant.ERTCVideoResolution smallResolution;
        // The square sizes map to 120_120 and the listed 4:3 sizes map to 160_120; for example,
        // 640_480 falls in the second group and yields 160_120.
        switch (resolution) {
            case ERTCVideoResolution_120_120:
            case ERTCVideoResolution_160_160:
            case ERTCVideoResolution_270_270:
            case ERTCVideoResolution_480_480:
                smallResolution = RTCConstant.ERTCVideoResolution.ERTCVideoResolution_120_120;
                break;
            case ERTCVideoResolution_160_120:
            case ERTCVideoResolution_240_180:
            case ERTCVideoResolution_280_210:
            case ERTCVideoResolution_320_240:
            case ERTCVideoResolution_400_300:
            case ERTCVideoResolution_480_360:
            case ERTCVideoResolution_640_480:
            case ERTCVideoResolution_960_720:
                smallResolution = RTCConstant.ERTCVideoResolution.ERTCVideoResolution_160_120;
                break;
            // Every resolution not listed above gets 160_90, and a null argument throws
            // NullPointerException at the switch.
            default:
                smallResolution = RTCConstant.ERTCVideoResolution.ERTCVideoResolution_160_90;
                break;
        }
        param.videoResolution = smallResolution;
        param.videoFps = ConstantKeys.videoFpsSmall;
        // The bitrate is read after videoResolution is set, so it matches the small size rather
        // than the input size.
        param.videoBitrate = param.videoResolution.getRecommendBitrate();
        return param;
    }
}
