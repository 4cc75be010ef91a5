// Stand-in for the NERtc SDK's plugin/report manager (com.netease.lava.nertc.plugin), not served by any registry:
// only the members the tree's SDK classes call. Nothing uploads here: reported events are kept in memory.
package com.netease.lava.nertc.plugin;

import com.netease.yunxin.report.sdk.event.AbsEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PluginManager {
    private final List<AbsEvent> reportedEvents = new CopyOnWriteArrayList<>();

    public void reportEvent(AbsEvent event) {
        reportedEvents.add(event);
    }
}
