/*
 * One page of elevators used to pick a faulty one. It holds paging counters, a total count and a
 * list of records, each with an id, a name and a check flag. Every field has a setter, so a page
 * can also be built or adjusted locally.
 */
package com.bit.communityProperty.bean.devicemanagement;

import java.io.Serializable;
import java.util.List;

/**
 * 电梯分页列表(选择故障电梯)
 */
public class ElevatorListTypeBean {

    private int currentPage;
    private int pageSize;
    private int total;
    private int totalPage;
    /**
     * Not initialised, so it is null until setRecords runs or the field is filled another way.
     * Callers must check for null before iterating.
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
     * Serializable, unlike the page wrapper, so one chosen record can be passed on by itself
     * through java.io serialization.
     */
    public static class RecordsBean implements Serializable {
        private String id;
        private String name;
        /**
         * A per-record selection flag held on the record itself. Because the record is
         * Serializable, the flag's current value travels with it.
         */
        private boolean check;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
