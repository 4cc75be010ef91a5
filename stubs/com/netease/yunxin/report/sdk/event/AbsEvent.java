// Stand-in for the NetEase Yunxin report SDK (com.netease.yunxin.report), not served by any registry: an event
// to report. Nothing uploads events here.
package com.netease.yunxin.report.sdk.event;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsEvent {
    public abstract Class reportClass();

    public abstract void extraJson(JSONObject object) throws JSONException;
}
