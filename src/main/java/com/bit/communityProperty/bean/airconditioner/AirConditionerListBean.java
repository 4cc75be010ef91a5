/*
 * Holds one page of air conditioner records together with paging counters. currentPage, total and
 * totalPage are stored as given, and nothing checks them against each other or against the size of
 * records. Each record is a RecordsDTO, which has the same field names as the detail bean's
 * AirConditionDTO but types that differ for several of them. Callers that switch between the list
 * and the detail view must convert those fields themselves.
 */
package com.bit.communityProperty.bean.airconditioner;

import java.util.List;

/**
 * No paging is computed here. A caller deciding whether to load more must compare currentPage with
 * totalPage itself, and both read 0 until set.
 */
public class AirConditionerListBean {
    private int currentPage;
    private int total;
    private int totalPage;
    /**
     * Null until setRecords runs, and the list passed in is stored by reference, not copied, so it
     * may be empty or null. Callers should check it before iterating.
     */
    private List<RecordsDTO> records;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<RecordsDTO> getRecords() {
        return records;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setRecords(List<RecordsDTO> records) {
        this.records = records;
    }

    /**
     * One row in the list. Compared with AirConditionDTO, iotDelFlag is a primitive boolean, so it
     * reads false when unset. elevatorId, elevatorName, currentTemperature and currentHumidity are
     * Object, so they read null when unset and need a type check before any numeric or String use.
     */
    public static class RecordsDTO {
        private String id;
        private String deviceCode;
        private String companyId;
        private String communityId;
        private String buildId;
        private String buildName;
        private String name;
        private int dataStatus;
        private long createTime;
        /**
         * online and onlineStatus are separate fields, and neither setter updates the other.
         */
        private boolean online;
        private boolean fault;
        private boolean power;
        private int windSpeed;
        private int runningModel;
        private String iotAppId;
        private String physicalDeviceId;
        /**
         * As a boolean, an absent value and an explicit false look the same.
         */
        private boolean iotDelFlag;
        private Object elevatorId;
        private Object elevatorName;
        /**
         * For example, a caller that expects a number must check instanceof Number and call
         * intValue(), since a plain cast fails when the stored object is not an Integer.
         */
        private Object currentTemperature;
        private Object currentHumidity;
        /**
         * The desired temperature and humidity stay int even though the current readings are
         * Object, so a missing target reads 0.
         */
        private int temperatureDesire;
        private int humidityDesire;
        private int onlineStatus;
        /**
         * A device-level flag, held apart from any AirTimeSettingBean.
         */
        private boolean scheduleSwitch;

        public String getId() {
            return id;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCommunityId() {
            return communityId;
        }

        public String getBuildId() {
            return buildId;
        }

        public String getBuildName() {
            return buildName;
        }

        public String getName() {
            return name;
        }

        public int getDataStatus() {
            return dataStatus;
        }

        public long getCreateTime() {
            return createTime;
        }

        public boolean isOnline() {
            return online;
        }

        public boolean isFault() {
            return fault;
        }

        public boolean isPower() {
            return power;
        }

        public int getWindSpeed() {
            return windSpeed;
        }

        public int getRunningModel() {
            return runningModel;
        }

        public String getIotAppId() {
            return iotAppId;
        }

        public String getPhysicalDeviceId() {
            return physicalDeviceId;
        }

        public boolean isIotDelFlag() {
            return iotDelFlag;
        }

        public Object getElevatorId() {
            return elevatorId;
        }

        public Object getElevatorName() {
            return elevatorName;
        }

        public Object getCurrentTemperature() {
            return currentTemperature;
        }

        public Object getCurrentHumidity() {
            return currentHumidity;
        }

        public int getTemperatureDesire() {
            return temperatureDesire;
        }

        public int getHumidityDesire() {
            return humidityDesire;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public boolean isScheduleSwitch() {
            return scheduleSwitch;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public void setBuildId(String buildId) {
            this.buildId = buildId;
        }

        public void setBuildName(String buildName) {
            this.buildName = buildName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDataStatus(int dataStatus) {
            this.dataStatus = dataStatus;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public void setFault(boolean fault) {
            this.fault = fault;
        }

        public void setPower(boolean power) {
            this.power = power;
        }

        public void setWindSpeed(int windSpeed) {
            this.windSpeed = windSpeed;
        }

        public void setRunningModel(int runningModel) {
            this.runningModel = runningModel;
        }

        public void setIotAppId(String iotAppId) {
            this.iotAppId = iotAppId;
        }

        public void setPhysicalDeviceId(String physicalDeviceId) {
            this.physicalDeviceId = physicalDeviceId;
        }

        public void setIotDelFlag(boolean iotDelFlag) {
            this.iotDelFlag = iotDelFlag;
        }

        public void setElevatorId(Object elevatorId) {
            this.elevatorId = elevatorId;
        }

        public void setElevatorName(Object elevatorName) {
            this.elevatorName = elevatorName;
        }

        public void setCurrentTemperature(Object currentTemperature) {
            this.currentTemperature = currentTemperature;
        }

        public void setCurrentHumidity(Object currentHumidity) {
            this.currentHumidity = currentHumidity;
        }

        public void setTemperatureDesire(int temperatureDesire) {
            this.temperatureDesire = temperatureDesire;
        }

        public void setHumidityDesire(int humidityDesire) {
            this.humidityDesire = humidityDesire;
        }

        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public void setScheduleSwitch(boolean scheduleSwitch) {
            this.scheduleSwitch = scheduleSwitch;
        }
    }
}
