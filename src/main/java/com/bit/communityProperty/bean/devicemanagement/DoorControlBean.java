/*
 * One page of door devices with page counters and a list of records. Each record carries its own
 * id, name, device id and code, building name, and an int online status.
 */
package com.bit.communityProperty.bean.devicemanagement;

import java.io.Serializable;
import java.util.List;

public class DoorControlBean {
    private int currentPage;
    private int totalPage;
    /**
     * Not initialised, so getRecords returns null until the field is filled.
     */
    private List<RecordsBean> records;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * Serializable so that a single record can be handed on by itself. The enclosing page bean
     * does not implement Serializable, so it cannot be passed the same way.
     */
    public static class RecordsBean implements Serializable {
        private String id;
        private String name;
        private String deviceId;
        private String deviceCode;
        private String buildingName;
        /**
         * A primitive int, so a record whose status was never set reads as 0.
         */
        private int onlineStatus;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }
    }
}
