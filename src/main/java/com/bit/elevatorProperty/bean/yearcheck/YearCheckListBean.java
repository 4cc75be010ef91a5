/*
 * Read-only page of inspection plans: a total count and this page's records, each naming an
 * elevator, its location and project, the inspection type, the due status, the next inspection
 * window and the inspectors.
 */
package com.bit.elevatorProperty.bean.yearcheck;

import java.util.List;

/**
 * 检验计划分页列表
 */
public class YearCheckListBean {
    private int total;//总条数
    private List<RecordsDTO> records;

    public int getTotal() {
        return total;
    }

    public List<RecordsDTO> getRecords() {
        return records;
    }

    public static class RecordsDTO {
        private String id;
        private String elevatorName;
        private String registerCode;
        private String communityName;
        private String buildName;
        private String projectName;
        private int checkType;//1定期检验 2自行检测 3监督检验
        /**
         * An absent status reads 0, outside the 1 to 4 range listed.
         */
        private int status;//1未到期 2即将到期 3本月待检 4已超期
        /**
         * Start and end of the next inspection window as primitive longs, so they read 0 when
         * absent.
         */
        private long nextCheckStartTime;
        private long nextCheckEndTime;
        /**
         * Each inspector is a ContactInfoSetDTO that keeps only a user name; the list is null when
         * absent.
         */
        private List<ContactInfoSetDTO> contactInfoSet;//检验人员

        public String getId() {
            return id;
        }

        public String getElevatorName() {
            return elevatorName;
        }

        public String getRegisterCode() {
            return registerCode;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getBuildName() {
            return buildName;
        }

        public String getProjectName() {
            return projectName;
        }

        public int getCheckType() {
            return checkType;
        }

        public int getStatus() {
            return status;
        }

        public long getNextCheckStartTime() {
            return nextCheckStartTime;
        }

        public long getNextCheckEndTime() {
            return nextCheckEndTime;
        }

        public List<ContactInfoSetDTO> getContactInfoSet() {
            return contactInfoSet;
        }

        public static class ContactInfoSetDTO {
            private String userName;

            public String getUserName() {
                return userName;
            }
        }
    }
}
