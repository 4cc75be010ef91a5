/*
 * Turns an LBS JSON response into an RtcLbsConfig. parse requires at least one of the "nrtc" or
 * "call" keys. It reads the optional "switch" object for the racing limit and stores that limit in
 * shared preferences. It then maps each element of the "nrtc" and "call" arrays through
 * jsonToAddress into the channel and live-stream lists. Any exception during parsing makes the
 * whole result null rather than partly filled.
 */
package com.netease.lava.nertc.interact.lbs;

import com.netease.lava.api.Trace;
import com.netease.lava.base.util.SharedPreferencesUtil;
import com.netease.lava.nertc.impl.GlobalRef;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RtcLbsParser {
    private static final String TAG = "RtcLbsParser";

    private static final String KEY_NRTC = "nrtc";
    private static final String KEY_LIVE_STREAM = "call";
    private static final String KEY_DOMAIN = "domain";
    private static final String KEY_TYPE = "type";
    private static final String KEY_IP_V4 = "ipv4";
    private static final String KEY_IP_V6 = "ipv6";
    private static final String KEY_SWITCH = "switch";
    private static final String KEY_RACING_LIMIT = "racingLimit";


    /**
     * Returns null on malformed JSON, when neither key exists, or when any array element is not an
     * object. A list stays null when its key is absent or not an array. Example: {"call":[]}
     * yields a config with an empty live-stream list and a null channel list.
     */
    public static RtcLbsConfig parse(String data) {
        RtcLbsConfig config = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (!jsonObject.has(KEY_NRTC) && !jsonObject.has(KEY_LIVE_STREAM)) {
                Trace.w(TAG, "parse error, no nrtc or call flag found !");
                return null;
            }
            config = new RtcLbsConfig();
            JSONObject jsonSwitch = jsonObject.optJSONObject(KEY_SWITCH);
            if (jsonSwitch != null) {
                config.lbsRacingLimit = jsonSwitch.optInt(KEY_RACING_LIMIT);
                // Saved only when "switch" is present; a "switch" object without "racingLimit"
                // stores 0, the optInt default.
                SharedPreferencesUtil.getInstance().saveInt(GlobalRef.applicationContext, "channel_racing_limit_count", config.lbsRacingLimit);
            }
            JSONArray jsonArray = jsonObject.optJSONArray(KEY_NRTC);
            if (jsonArray != null) {
                int len = jsonArray.length();
                config.lbsChannelDomainList = new ArrayList<>(len);
                for (int i = 0; i < len; ++i) {
                    // getJSONObject throws for a non-object element, and the catch below turns
                    // that into a null result for the whole parse, even if other elements were
                    // valid.
                    JSONObject subJsonObject = jsonArray.getJSONObject(i);
                    RtcLbsConfig.RtcLbsDomain address = jsonToAddress(subJsonObject);
                    config.lbsChannelDomainList.add(address);
                }
            }

            jsonArray = jsonObject.optJSONArray(KEY_LIVE_STREAM);
            if (jsonArray != null) {
                int len = jsonArray.length();
                config.lbsLiveStreamDomainList = new ArrayList<>(len);
                for (int i = 0; i < len; ++i) {
                    JSONObject subJsonObject = jsonArray.getJSONObject(i);
                    RtcLbsConfig.RtcLbsDomain address = jsonToAddress(subJsonObject);
                    config.lbsLiveStreamDomainList.add(address);
                }
            }

        } catch (Exception ex) {
            // Discards the config built so far, so a failure never returns a half-filled object.
            Trace.e(TAG, "parse error: " + ex.getMessage());
            config = null;
        }

        return config;
    }

    /**
     * Missing or mistyped "domain" and "type" fall back to the optString and optInt defaults
     * instead of failing. A missing ipv4 or ipv6 array leaves that list null, and
     * currentUsedIpv4Index starts at 0.
     */
    private static RtcLbsConfig.RtcLbsDomain jsonToAddress(JSONObject object) {
        RtcLbsConfig.RtcLbsDomain address = new RtcLbsConfig.RtcLbsDomain();
        address.domain = object.optString(KEY_DOMAIN);
        address.type = object.optInt(KEY_TYPE);

        JSONArray ipv4Array = object.optJSONArray(KEY_IP_V4);
        if (ipv4Array != null) {
            int len = ipv4Array.length();
            address.ipv4List = new ArrayList<>(len);
            for (int j = 0; j < len; ++j) {
                // Entries are read with optString rather than rejected, so the list keeps one
                // entry per array element and the same order.
                String ipv4 = ipv4Array.optString(j);
                address.ipv4List.add(ipv4);
            }
        }

        JSONArray ipv6Array = object.optJSONArray(KEY_IP_V6);
        if (ipv6Array != null) {
            int len = ipv6Array.length();
            address.ipv6List = new ArrayList<>(len);
            for (int j = 0; j < len; ++j) {
                String ipv6 = ipv6Array.optString(j);
                address.ipv6List.add(ipv6);
            }
        }
        return address;
    }


}
