/*
 * Holds the records of an alarm list page. Unlike the other paged beans here, it keeps no paging
 * counters, only the records. Each RecordsBean is read-only and Serializable and carries one
 * alarm's place, content and handling timeline, with two separate status codes, dealStatus and
 * receiveStatus.
 */
package com.bit.communityProperty.bean.safetywarning;

import java.io.Serializable;
import java.util.List;

/**
 * 报警分页列表
 */
public class AlarmListBean {

    /**
     * This is the page's only field: no current page or total is kept, so paging state has to be
     * tracked outside this class.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean implements Serializable {
        private String id;
        private int alarmType;              //1 在线报警  2 轿厢报警
        private String communityId;
        private String communityName;
        private String buildingName;
        private String elevatorId;
        private String elevatorName;
        private String address;
        private String content;
        private long createAt;
        /**
         * dealStatus and receiveStatus follow separate code lists. 3 means finished in both, but 4
         * exists only for dealStatus.
         */
        private int dealStatus;             //1 待处理 2 待检修 3 已完成 4 已关闭
        private int receiveStatus;          //1 待接警 2 待排查 3 已完成
        private String receiverName;
        /**
         * receiveTime, finishTime and updateAt are primitive longs, so a value that is never
         * filled reads 0 rather than null; check for 0 before formatting one as a date.
         */
        private long receiveTime;
        private long finishTime;
        private long updateAt;
        private String closeReason;
        private String troubleShootingReport;
        /**
         * Unlike the other times, troubleShootingTime is a String, so it is kept as text rather
         * than as a long.
         */
        private String troubleShootingTime;
        private String declareId;

        public String getId() {
            return id;
        }

        public int getAlarmType() {
            return alarmType;
        }

        public String getCommunityId() {
            return communityId;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getElevatorId() {
            return elevatorId;
        }

        public String getElevatorName() {
            return elevatorName;
        }

        public String getAddress() {
            return address;
        }

        public String getContent() {
            return content;
        }

        public long getCreateAt() {
            return createAt;
        }

        public int getDealStatus() {
            return dealStatus;
        }

        public int getReceiveStatus() {
            return receiveStatus;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public long getReceiveTime() {
            return receiveTime;
        }

        public long getFinishTime() {
            return finishTime;
        }

        public long getUpdateAt() {
            return updateAt;
        }

        public String getCloseReason() {
            return closeReason;
        }

        public String getTroubleShootingReport() {
            return troubleShootingReport;
        }

        public String getTroubleShootingTime() {
            return troubleShootingTime;
        }

        public String getDeclareId() {
            return declareId;
        }
    }
}
