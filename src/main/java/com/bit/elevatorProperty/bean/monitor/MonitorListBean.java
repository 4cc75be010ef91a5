/*
 * Holds one page of monitored elevators: totalPage gives the number of pages, and records lists
 * the elevators on this page. Each Record carries identity, registration code, type, community and
 * building names, and a status code with a text form. It also carries a connection code for the
 * monitoring device. There is no logic beyond getters and setters.
 */
package com.bit.elevatorProperty.bean.monitor;

import java.util.List;

/**
 * 电梯监控列表(分页)
 */
public class MonitorListBean {
    /**
     * Counts pages, not records, and reads 0 when unset.
     */
    private int totalPage;
    private List<Record> records;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<Record> getRecords() {
        return records;
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }

    /**
     * 一部电梯
     */
    public static class Record {
        private String id;
        private String name;
        private String registerCode;//注册代码
        private String elevatorTitle;//电梯类型
        private String communityName;
        private String buildName;
        /**
         * The status is held as a code, with elevatorStatusName holding a text form alongside. The
         * two are set separately, and nothing here keeps them in step.
         */
        private int elevatorStatus;//1、2、3 为故障状态
        private String elevatorStatusName;
        /**
         * An int code rather than a boolean; an unset value reads 0, the not-connected code.
         */
        private int deviceConnectStatus;//0--未连接；1--已连接

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRegisterCode() {
            return registerCode;
        }

        public void setRegisterCode(String registerCode) {
            this.registerCode = registerCode;
        }

        public String getElevatorTitle() {
            return elevatorTitle;
        }

        public void setElevatorTitle(String elevatorTitle) {
            this.elevatorTitle = elevatorTitle;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public String getBuildName() {
            return buildName;
        }

        public void setBuildName(String buildName) {
            this.buildName = buildName;
        }

        public int getElevatorStatus() {
            return elevatorStatus;
        }

        public void setElevatorStatus(int elevatorStatus) {
            this.elevatorStatus = elevatorStatus;
        }

        public String getElevatorStatusName() {
            return elevatorStatusName;
        }

        public void setElevatorStatusName(String elevatorStatusName) {
            this.elevatorStatusName = elevatorStatusName;
        }

        public int getDeviceConnectStatus() {
            return deviceConnectStatus;
        }

        public void setDeviceConnectStatus(int deviceConnectStatus) {
            this.deviceConnectStatus = deviceConnectStatus;
        }
    }
}
