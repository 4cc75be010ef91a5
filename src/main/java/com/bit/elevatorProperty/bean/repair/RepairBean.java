/*
 * Read-only page of urgent-repair work orders: the current and total page numbers plus this page's
 * records, each summarising one elevator's order and its location.
 */
package com.bit.elevatorProperty.bean.repair;

import java.util.List;

/**
 * 急修工单分页列表
 */
public class RepairBean {
    /**
     * currentPage and totalPage are plain ints and read as 0 when never filled.
     */
    private int currentPage;
    private int totalPage;
    private List<Record> records;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<Record> getRecords() {
        return records;
    }

    public static class Record {
        private String id;
        private int status;//工单状态
        private String elevatorName;
        private String registerCode;//注册代码
        private String typeName;//电梯类型
        private String communityName;
        private String buildName;
        private String causeFailure;//故障原因
        /**
         * Primitive long, unlike the Long times in the record-list beans, so a missing time reads
         * as 0 instead of null.
         */
        private long createTime;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getElevatorName() {
            return elevatorName;
        }

        public String getRegisterCode() {
            return registerCode;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getBuildName() {
            return buildName;
        }

        public String getCauseFailure() {
            return causeFailure;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
