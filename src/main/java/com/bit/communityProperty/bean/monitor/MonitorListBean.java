/*
 * Converts a list of YuShiMonitBean entries into MonitorBean display entries.
 * setYuShiMonitBeanList stores the source list and appends one MonitorBean per source entry to
 * monitorBeanList, which getMonitorBeanList returns directly.
 */
package com.bit.communityProperty.bean.monitor;

import com.bit.communityProperty.bean.YuShiMonitBean;

import java.util.ArrayList;

public class MonitorListBean {
    ArrayList<YuShiMonitBean> yuShiMonitBeanList=new ArrayList<>();
    /**
     * Starts empty, and this class only ever adds to it and never clears it.
     */
    ArrayList<MonitorBean> monitorBeanList=new ArrayList<>();

    public ArrayList<MonitorBean> getMonitorBeanList() {
        return monitorBeanList;
    }


    /**
     * Each call appends, so calling twice with the same three entries leaves six MonitorBeans. A
     * null or empty list is stored but adds nothing.
     */
    public void setYuShiMonitBeanList(ArrayList<YuShiMonitBean> yuShiMonitBeanList) {
        this.yuShiMonitBeanList = yuShiMonitBeanList;
        if (yuShiMonitBeanList != null && yuShiMonitBeanList.size() > 0){
            for (int i = 0; i < yuShiMonitBeanList.size(); i++) {
                MonitorBean bean = new MonitorBean();
                // Every converted entry gets device state 0, type 1 and an empty portrait; only
                // the name and id come from the source entry.
                bean.setDeviceState(0);
                bean.setName(yuShiMonitBeanList.get(i).getUserName());
                bean.setType(1);
                bean.setId(yuShiMonitBeanList.get(i).getSerialNum());
                bean.setPortrait("");
                monitorBeanList.add(bean);
            }
        }
    }

    /**
     * Inner non-static class, so each instance is tied to an enclosing MonitorListBean, as when it
     * is built inside setYuShiMonitBeanList.
     */
    public class MonitorBean {

        private int deviceState;
        private String id;
        private String name;
        private String portrait;
        private int type;

        public int getDeviceState() {
            return deviceState;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPortrait() {
            return portrait;
        }

        public int getType() {
            return type;
        }

        public void setDeviceState(int deviceState) {
            this.deviceState = deviceState;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
