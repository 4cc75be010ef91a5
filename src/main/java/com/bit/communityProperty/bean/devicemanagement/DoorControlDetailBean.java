/*
 * One page of door records. Each record gives a user name, phone, door name, a result string and a
 * long time.
 */
package com.bit.communityProperty.bean.devicemanagement;

import java.util.List;

public class DoorControlDetailBean {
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
        private String userName;
        private String phone;
        private String doorName;
        private String result;
        /**
         * Unlike the time in CarBrakeDetailBean, this time is a long. It sorts and compares
         * numerically, and reads as 0 when absent.
         */
        private long time;

        public String getUserName() {
            return userName;
        }

        public String getPhone() {
            return phone;
        }

        public String getDoorName() {
            return doorName;
        }

        public String getResult() {
            return result;
        }

        public long getTime() {
            return time;
        }
    }
}
