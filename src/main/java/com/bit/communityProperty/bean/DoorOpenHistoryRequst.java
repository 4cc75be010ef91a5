/*
 * Request body for uploading door-open records: a list of DoorOpenRecord entries. Each record is
 * write-only, with setters and no getters, so the class itself never reads the values back. Both
 * classes implement Serializable.
 */
package com.bit.communityProperty.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 开门记录上报请求
 */
public class DoorOpenHistoryRequst implements Serializable {
    /**
     * Null until setRecords is called; the list is stored without copying.
     */
    private List<DoorOpenRecord> records;

    public List<DoorOpenRecord> getRecords() {
        return records;
    }

    public void setRecords(List<DoorOpenRecord> records) {
        this.records = records;
    }

    /**
     * 一条开门记录
     */
    public static class DoorOpenRecord implements Serializable {
        private String communityId;
        private String userId;
        private String keyNo;
        private String time;
        private String result;
        private String useStyle;
        /**
         * The only primitive field, so it is 0 when never set, while the string fields stay null.
         */
        private int resultCode;
        private String userStatus;
        private String doorId;

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setKeyNo(String keyNo) {
            this.keyNo = keyNo;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setUseStyle(String useStyle) {
            this.useStyle = useStyle;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public void setUserStatus(String userStatus) {
            this.userStatus = userStatus;
        }

        public void setDoorId(String doorId) {
            this.doorId = doorId;
        }
    }
}
