/*
 * Holds one air conditioner's detail: its device state and its timed power setting, kept as two
 * separate objects. The type only carries data through getters and setters, with no validation or
 * defaults beyond Java's. Its device part has the same fields as
 * AirConditionerListBean.RecordsDTO, but several fields have different types, so the two cannot
 * simply be copied field for field.
 */
package com.bit.communityProperty.bean.airconditioner;

/**
 * Pairs the device snapshot with its schedule. Either part stays null until its setter runs, so
 * callers must check both before reading through them.
 */
public class AirConditionerDetailBean {
    /**
     * Device state and identity. Read the nested AirConditionDTO for its field types.
     */
    private AirConditionDTO airCondition;
    /**
     * Schedule details such as week, start and end times, and target power, wind, temperature and
     * humidity. Its own scheduleSwitch may differ from the one in airCondition, because nothing
     * here keeps them in step.
     */
    private AirTimeSettingBean setting;

    public AirConditionDTO getAirCondition() {
        return airCondition;
    }

    public AirTimeSettingBean getSetting() {
        return setting;
    }

    public void setAirCondition(AirConditionDTO airCondition) {
        this.airCondition = airCondition;
    }

    public void setSetting(AirTimeSettingBean setting) {
        this.setting = setting;
    }

    /**
     * The device record for the detail view. Here elevatorId and elevatorName are Strings and
     * currentTemperature and currentHumidity are ints, while RecordsDTO declares these as Object;
     * iotDelFlag is Object here but boolean there. Primitive fields read 0 or false until set, so
     * a value of 0 cannot be told apart from a missing one.
     */
    public static class AirConditionDTO
    {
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
         * online and onlineStatus are stored independently, and no code here derives one from the
         * other.
         */
        private boolean online;
        private boolean fault;
        private boolean power;
        private int windSpeed;
        /**
         * An int code; its meaning is not defined in this class.
         */
        private int runningModel;
        private String iotAppId;
        private String physicalDeviceId;
        /**
         * Declared as Object, so it is null until set and callers must check its runtime type
         * before using it.
         */
        private Object iotDelFlag;
        private String elevatorId;
        private String elevatorName;
        /**
         * An int, so an unset reading shows as 0 rather than null.
         */
        private int currentTemperature;
        private int currentHumidity;
        /**
         * The desired values are plain ints with no range checks here.
         */
        private int temperatureDesire;
        private int humidityDesire;
        private int onlineStatus;
        /**
         * This flag lives on the device record, separate from AirTimeSettingBean's own flag of the
         * same name.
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

        public Object getIotDelFlag() {
            return iotDelFlag;
        }

        public String getElevatorId() {
            return elevatorId;
        }

        public String getElevatorName() {
            return elevatorName;
        }

        public int getCurrentTemperature() {
            return currentTemperature;
        }

        public int getCurrentHumidity() {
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

        public void setIotDelFlag(Object iotDelFlag) {
            this.iotDelFlag = iotDelFlag;
        }

        public void setElevatorId(String elevatorId) {
            this.elevatorId = elevatorId;
        }

        public void setElevatorName(String elevatorName) {
            this.elevatorName = elevatorName;
        }

        public void setCurrentTemperature(int currentTemperature) {
            this.currentTemperature = currentTemperature;
        }

        public void setCurrentHumidity(int currentHumidity) {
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
