/*
 * A list of repair records, each with a long creation time and a failure cause. The list is never
 * initialised here, so it stays null until filled.
 */
package com.bit.communityProperty.bean.devicemanagement.bean;

import java.util.List;

public class ElevatorRepairBean {
    private List<Records> records;

    public List<Records> getRecords() {
        return records;
    }

    public static class Records {
        private long createTime;
        private String causeFailure;

        public long getCreateTime() {
            return createTime;
        }

        public String getCauseFailure() {
            return causeFailure;
        }
    }
}
