// Stand-in for the NetEase Yunxin report SDK (com.netease.yunxin.report), not served by any registry: the reporter
// class events name as theirs.
package com.netease.yunxin.report.sdk.report;

public class CycleEventReporter {
}
