/*
 * Carries one page of maintenance orders, and also serves as one day's group in a calendar view.
 * records holds the orders and completeStatus holds that day's counts. A Records entry has an
 * empty flag, so a day without orders can still produce a placeholder row. The fields are plain
 * values with getters and setters and no logic, and unlike MaintainDetailsBean this class is not
 * Serializable.
 */
package com.bit.elevatorProperty.bean.maintain;

import java.util.List;

/**
 * 保养工单列表(分页), 以及日历中某一天的保养单分组
 */
public class MaintainListBean {
    /**
     * Null until set.
     */
    private List<Records> records;
    private CompleteStatus completeStatus;//某一天的完成情况

    public List<Records> getRecords() {
        return records;
    }

    public void setRecords(List<Records> records) {
        this.records = records;
    }

    public CompleteStatus getCompleteStatus() {
        return completeStatus;
    }

    public void setCompleteStatus(CompleteStatus completeStatus) {
        this.completeStatus = completeStatus;
    }

    /**
     * 某一天的完成数量
     */
    public static class CompleteStatus {
        /**
         * Month and day are not zero-padded in this pattern, so comparing against a string
         * formatted with "MM" or "dd" does not match. Build lookup keys with the same pattern.
         */
        private String date;//yyyy-M-d
        /**
         * Both counts are stored as given, not derived from the records list.
         */
        private int completNum;//已完成数量
        private int unCompletNum;//未完成数量

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getCompletNum() {
            return completNum;
        }

        public void setCompletNum(int completNum) {
            this.completNum = completNum;
        }

        public int getUnCompletNum() {
            return unCompletNum;
        }

        public void setUnCompletNum(int unCompletNum) {
            this.unCompletNum = unCompletNum;
        }
    }

    /**
     * 保养工单
     */
    public static class Records {
        private String id;
        private String elevatorName;
        private String registerCode;
        private int status;//工单状态
        private int maintenanceLevel;//保养类型
        /**
         * Primitive long, so an unset time reads 0 rather than null, unlike the boxed
         * planStartTime in MaintainDetailsBean.
         */
        private long planStartTime;//计划开始时间
        private List<GroupMembersBean> groupMembers;//保养人员
        /**
         * Defaults to false. Check isEmpty before reading the order fields of a row.
         */
        private boolean empty;//当天没有工单时的占位

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getElevatorName() {
            return elevatorName;
        }

        public void setElevatorName(String elevatorName) {
            this.elevatorName = elevatorName;
        }

        public String getRegisterCode() {
            return registerCode;
        }

        public void setRegisterCode(String registerCode) {
            this.registerCode = registerCode;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getMaintenanceLevel() {
            return maintenanceLevel;
        }

        public void setMaintenanceLevel(int maintenanceLevel) {
            this.maintenanceLevel = maintenanceLevel;
        }

        public long getPlanStartTime() {
            return planStartTime;
        }

        public void setPlanStartTime(long planStartTime) {
            this.planStartTime = planStartTime;
        }

        public List<GroupMembersBean> getGroupMembers() {
            return groupMembers;
        }

        public void setGroupMembers(List<GroupMembersBean> groupMembers) {
            this.groupMembers = groupMembers;
        }

        /**
         * Reads only the placeholder flag; it does not test whether any field is null.
         */
        public boolean isEmpty() {
            return empty;
        }

        public void setEmpty(boolean empty) {
            this.empty = empty;
        }

        /**
         * Same shape as MaintainDetailsBean.GroupMember, but a separate type that is not
         * Serializable.
         */
        public static class GroupMembersBean {
            private String userName;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
