/*
 * One page of complaints: current page, page size, total count, total pages and the records. Every
 * field has a getter and setter. Each RecordsBean is a complaint summary with id, submitter name,
 * content, creation time, status and an anonymity flag.
 */
package com.bit.communityProperty.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 投诉分页列表
 */
public class TousuBeans {

    private int currentPage;
    private int pageSize;
    private int total;
    /**
     * Stored as sent, not derived from total and pageSize here; an int field missing from the data
     * stays 0.
     */
    private int totalPage;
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
     * Only this nested class is Serializable, so single records can be serialized but the page
     * object cannot.
     */
    public static class RecordsBean implements Serializable {
        private String id;
        private String userName;
        private String content;
        /**
         * A raw long, left unformatted; formatting happens wherever it is displayed.
         */
        private long createAt;
        private int status;     // 1-待处理，2-待评价，3-已评价
        /**
         * A plain flag with no logic attached; false unless set.
         */
        private boolean anonymity;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateAt() {
            return createAt;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isAnonymity() {
            return anonymity;
        }

        public void setAnonymity(boolean anonymity) {
            this.anonymity = anonymity;
        }
    }
}
