/*
 * One page of passage records with page counters and a list. Each record holds a plate, a gate
 * name, an int direction tag and the time as text.
 */
package com.bit.communityProperty.bean.devicemanagement;

import java.util.List;

public class CarBrakeDetailBean {
    private int currentPage;
    private int totalPage;
    private List<RecordsBean> records;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String carNo;
        private String gateName;
        private int inOutTag;
        /**
         * Stored as a String, so it is shown as delivered. No parsing or time-zone conversion
         * happens in this class.
         */
        private String inOutTime;

        public String getCarNo() {
            return carNo;
        }

        public String getGateName() {
            return gateName;
        }

        public int getInOutTag() {
            return inOutTag;
        }

        public String getInOutTime() {
            return inOutTime;
        }
    }
}
