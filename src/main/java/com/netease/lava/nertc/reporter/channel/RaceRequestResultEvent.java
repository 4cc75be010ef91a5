/*
 * Builds the LBS racing report for the cycle reporter. extraJson empties the shared race list in
 * GlobalRef into a local snapshot. It writes the request path and app key, then sorts each
 * recorded address into a winner, failed or canceled array. Because the shared list is cleared on
 * every call, a second call with no new entries adds only the path and app key.
 */
package com.netease.lava.nertc.reporter.channel;

import com.netease.lava.base.util.CommonUtils;
import com.netease.lava.nertc.impl.GlobalRef;
import com.netease.lava.nertc.interact.lbs.RtcLbsReportAddress;
import com.netease.yunxin.report.sdk.event.AbsEvent;
import com.netease.yunxin.report.sdk.report.CycleEventReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组装LBS 竞速上报事件
 */
public class RaceRequestResultEvent extends AbsEvent {

    @Override
    public Class reportClass() {
        return CycleEventReporter.class;
    }

    @Override
    public void extraJson(JSONObject object) throws JSONException {
        object.put("path", "/nrtc/getChannelInfos.action");
        object.put("app_key", GlobalRef.appKey);
        // Copies first, then clears, so the loop works on a snapshot while the shared list starts
        // empty for the next report.
        List<RtcLbsReportAddress> tempList = new ArrayList<>(GlobalRef.lbsGetChannelInfoAddressReportListForRaceEvent);
        GlobalRef.lbsGetChannelInfoAddressReportListForRaceEvent.clear();

        if (CommonUtils.isCollectionNotEmpty(tempList)) {
            JSONArray winArray = new JSONArray();
            JSONArray filedArray = new JSONArray();
            JSONArray canceledArray = new JSONArray();
            // The canceled flag outranks the code: a canceled entry with code 0 goes to
            // "canceled", not "winner". Any nonzero code on an entry that was not canceled counts
            // as failed.
            for (RtcLbsReportAddress address : tempList) {
                JSONObject json = createJsonFromAddress(address);
                if (address.isCanceled) {
                    canceledArray.put(json);
                } else if (address.code == 0) {
                    winArray.put(json);
                } else {
                    filedArray.put(json);
                }
            }
            // Empty groups are left out, so the JSON carries only keys that have entries.
            if (winArray.length() > 0) {
                object.put("winner", winArray);
            }

            if (filedArray.length() > 0) {
                object.put("failed", filedArray);
            }

            if (canceledArray.length() > 0) {
                object.put("canceled", canceledArray);
            }
        }
    }


    /**
     * putOpt skips a null domain or ip, so such a key is simply missing from that entry.
     */
    private JSONObject createJsonFromAddress(RtcLbsReportAddress address) throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("domain", address.domain);
        json.putOpt("addr", address.ip);
        json.putOpt("type", address.type);
        return json;
    }
}
