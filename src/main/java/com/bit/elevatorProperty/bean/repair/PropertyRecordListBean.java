/*
 * Read-only page of property repair reports: a total count and this page's records, each with a
 * time, fault name, description, source code and creator.
 */
package com.bit.elevatorProperty.bean.repair;

import java.util.List;

/**
 * 物业报修记录
 */
public class PropertyRecordListBean {
    private int total;//总条数
    private List<RecordsBean> records;

    public int getTotal() {
        return total;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        /**
         * Boxed Long, so a missing time reads as null rather than 0; check it before unboxing.
         */
        private Long declareTime;
        private String faultName;
        private String description;
        private int source;//来源
        private String userName;//创建人

        public Long getDeclareTime() {
            return declareTime;
        }

        public String getFaultName() {
            return faultName;
        }

        public String getDescription() {
            return description;
        }

        public int getSource() {
            return source;
        }

        public String getUserName() {
            return userName;
        }
    }
}
