/*
 * Holds one page of resident applications waiting for audit, with paging counters beside the
 * record list. Every field of the page and of each nested RecordsBean has both a getter and a
 * setter. RecordsBean is Serializable but the page wrapper is not, so a single record can go
 * through Java serialization on its own while the whole page cannot.
 */
package com.bit.communityProperty.bean.household;

import java.io.Serializable;
import java.util.List;

/**
 * 待审核的住户申请(分页)
 */
public class AuditedUserBean {

    /**
     * The paging counters are plain ints with no checks; a page that is never filled reads 0 for
     * each of them, and records stays null until it is set.
     */
    private int currentPage;
    private int pageSize;
    private int total;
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
     * Serializable, so a single record can travel on its own. Relationship is kept as the raw int
     * code, so values outside 1 to 3 pass through unchecked.
     */
    public static class RecordsBean implements Serializable {
        private String id;          // 住户与房屋关系id
        private String userName;
        private String phone;
        private String roomLocation;
        private int relationship;   // 1-业主，2-家属，3-租客
        private long createAt;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRoomLocation() {
            return roomLocation;
        }

        public void setRoomLocation(String roomLocation) {
            this.roomLocation = roomLocation;
        }

        public int getRelationship() {
            return relationship;
        }

        public void setRelationship(int relationship) {
            this.relationship = relationship;
        }

        public long getCreateAt() {
            return createAt;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }
    }
}
