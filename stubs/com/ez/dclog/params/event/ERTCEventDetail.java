// Stand-in for the EZ RTC SDK's event record (com.ez.dclog.params.event), not served by any registry: the fields the
// tree's SDK classes fill.
package com.ez.dclog.params.event;

public class ERTCEventDetail {
    public String sessionId;
    public String userId;
    public String roomUuid;
    public String eventType;
    public long elapseTime;
    public String rtcStats;
}
