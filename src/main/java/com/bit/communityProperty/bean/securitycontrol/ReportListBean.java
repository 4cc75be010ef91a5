/*
 * Holds one page of security-control reports as a list of ItemBean summaries, each with id,
 * template type, time range, community and user names; all fields are getter-only, so reflection
 * fills them.
 */
package com.bit.communityProperty.bean.securitycontrol;

import java.util.List;

/**
 * 安全管控报告分页列表
 */
public class ReportListBean {

    /**
     * Null until filled; getRecords returns it unchanged, null included.
     */
    private List<ItemBean> records;

    public List<ItemBean> getRecords() {
        return records;
    }

    public static class ItemBean {
        private String id;
        private int templateType;
        private long reportStartTime;
        private long reportEndTime;
        private String communityName;
        private String userName;

        public String getId() {
            return id;
        }

        public int getTemplateType() {
            return templateType;
        }

        public long getReportStartTime() {
            return reportStartTime;
        }

        public long getReportEndTime() {
            return reportEndTime;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getUserName() {
            return userName;
        }
    }
}
