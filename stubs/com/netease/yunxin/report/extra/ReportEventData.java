// Stand-in for the NetEase Yunxin report SDK (com.netease.yunxin.report), not served by any registry: data handed
// back to the reporter.
package com.netease.yunxin.report.extra;

public class ReportEventData {
}
