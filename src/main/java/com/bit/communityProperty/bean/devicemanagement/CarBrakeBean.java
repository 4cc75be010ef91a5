/*
 * One page of gate records: the current page number, the total page count and the record list. The
 * nested record is Serializable and the page wrapper is not. So a single record can be passed on
 * through java.io serialization, but a whole page cannot.
 */
package com.bit.communityProperty.bean.devicemanagement;

import java.io.Serializable;
import java.util.List;

public class CarBrakeBean {
    private int currentPage;
    private int totalPage;
    /**
     * Not initialised here, so it may be null. Check it before iterating.
     */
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

    public static class RecordsBean implements Serializable {
        private String id;
        private String name;
        private String gateNO;
        /**
         * inOutTag and onlineStatus are primitive ints, so a value that was never set reads as 0.
         */
        private int inOutTag;
        private int onlineStatus;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getGateNO() {
            return gateNO;
        }

        public int getInOutTag() {
            return inOutTag;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }
    }
}
