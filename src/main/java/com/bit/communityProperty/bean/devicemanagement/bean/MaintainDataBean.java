/*
 * A list of maintenance records. Each record holds a long planned start time, an int level and a
 * nested list of group members, and each member carries only a user name.
 */
package com.bit.communityProperty.bean.devicemanagement.bean;

import java.util.List;

public class MaintainDataBean {
    private List<Records> records;

    public List<Records> getRecords() {
        return records;
    }

    public static class Records {
        private long planStartTime;
        private int maintenanceLevel;
        /**
         * Like records, this list is not initialised and may be null. Check it before reading
         * member names.
         */
        private List<GroupMembersBean> groupMembers;

        public long getPlanStartTime() {
            return planStartTime;
        }

        public int getMaintenanceLevel() {
            return maintenanceLevel;
        }

        public List<GroupMembersBean> getGroupMembers() {
            return groupMembers;
        }

        public static class GroupMembersBean {
            private String userName;

            public String getUserName() {
                return userName;
            }
        }
    }
}
