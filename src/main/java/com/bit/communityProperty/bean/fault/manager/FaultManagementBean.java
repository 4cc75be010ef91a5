/*
 * One page of faults with paging counters, a total count and a list of records. Each record holds
 * the ids, reporter, int type, item and status codes, address, content, a long time and an
 * evaluate string. Every field has a setter, so pages and records can be edited locally. Only the
 * record type is Serializable, so a single fault row can be passed on without its page.
 */
package com.bit.communityProperty.bean.fault.manager;

import java.io.Serializable;
import java.util.List;

/**
 * 故障分页列表
 */
public class FaultManagementBean {

    private int currentPage;
    private int pageSize;
    private int total;
    private int totalPage;
    /**
     * Not initialised, so it is null until setRecords runs or the field is filled otherwise.
     * Iterating it unchecked can throw NullPointerException.
     */
    private List<RecordsBean> records;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * Serializable so that one row can be passed on alone. The enclosing page does not implement
     * Serializable.
     */
    public static class RecordsBean implements Serializable {
        private String id;
        private String deviceId;
        private String userName;
        private int faultType;      // 类型(1-住户，其它-公共)
        private int faultItem;      // 故障项(10-电梯，11-门禁，99-其他...)
        private int faultStatus;    // 0-已取消，1-待受理，2-待分派，3-待检修，4-已完成，-1-被驳回
        private String faultAddress;
        private String faultContent;
        /**
         * A primitive long, so a missing value reads as 0 rather than null.
         */
        private long playTime;
        /**
         * Stored as a String, not an int as in FaultDetailBean. Compare it with equals, for
         * example "1".equals(evaluate), because == on strings checks identity. A null value simply
         * makes that call return false.
         */
        private String evaluate;    // 0-未评价，1-已评价

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getFaultType() {
            return faultType;
        }

        public void setFaultType(int faultType) {
            this.faultType = faultType;
        }

        public int getFaultItem() {
            return faultItem;
        }

        public void setFaultItem(int faultItem) {
            this.faultItem = faultItem;
        }

        public int getFaultStatus() {
            return faultStatus;
        }

        public void setFaultStatus(int faultStatus) {
            this.faultStatus = faultStatus;
        }

        public String getFaultAddress() {
            return faultAddress;
        }

        public void setFaultAddress(String faultAddress) {
            this.faultAddress = faultAddress;
        }

        public String getFaultContent() {
            return faultContent;
        }

        public void setFaultContent(String faultContent) {
            this.faultContent = faultContent;
        }

        public long getPlayTime() {
            return playTime;
        }

        public void setPlayTime(long playTime) {
            this.playTime = playTime;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(String evaluate) {
            this.evaluate = evaluate;
        }
    }
}
