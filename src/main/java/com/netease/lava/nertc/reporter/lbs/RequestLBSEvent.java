/*
 * Reports the outcome of an LBS request to the cycle reporter. commit wraps an error code, message
 * and round-trip time in an event and hands it to the plugin manager. extraJson later writes these
 * values together with the device id and the app key.
 */
package com.netease.lava.nertc.reporter.lbs;

import com.netease.lava.nertc.base.device.DeviceUtils;
import com.netease.lava.nertc.impl.GlobalRef;
import com.netease.lava.nertc.plugin.PluginManager;
import com.netease.yunxin.report.sdk.event.AbsEvent;
import com.netease.yunxin.report.sdk.report.CycleEventReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求LBS 信息结果错误信息
 */
public class RequestLBSEvent extends AbsEvent {

    private final int errorCode;
    private final String errorMsg;
    private final int rtt;

    public static void commit(int errorCode, String errorMsg, int rtt, PluginManager pluginManager) {
        pluginManager.reportEvent(new RequestLBSEvent(errorCode, errorMsg, rtt));
    }

    /**
     * Private, so events are created only through commit.
     */
    private RequestLBSEvent(int errorCode, String errorMsg, int rtt) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.rtt = rtt;
    }

    @Override
    public Class reportClass() {
        return CycleEventReporter.class;
    }

    @Override
    public void extraJson(JSONObject object) throws JSONException {
        // The device id is what fills the "request_id" field.
        object.put("request_id", DeviceUtils.getDeviceId(GlobalRef.applicationContext));
        object.put("app_key", GlobalRef.appKey);
        object.put("err_code", errorCode);
        object.put("err_msg", errorMsg);
        object.put("rtt", rtt);
    }
}
