/*
 * Wraps a possibly null list of records. Each record exposes only a long planned start time,
 * through a getter.
 */
package com.bit.communityProperty.bean.devicemanagement.bean;

import java.util.List;

public class YearCheckListBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private long planStartTime;

        public long getPlanStartTime() {
            return planStartTime;
        }
    }
}
