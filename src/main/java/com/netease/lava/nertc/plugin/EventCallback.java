/*
 * Callback pair: stores a keyed long value and pops report event data.
 */
package com.netease.lava.nertc.plugin;

import com.netease.yunxin.report.extra.ReportEventData;

public interface EventCallback {
    void saveData(String key, long value);
    ReportEventData popData();
}
