/*
 * A serializable community record whose id, name, city, property id and broadcast schema are
 * read-only. Only the checked flag can be changed. The nested BroadcastSchema holds a type string
 * and a list of per-device-type protocols. getDeviceProtocolsBean looks up one of those protocols
 * by device type. All nested classes implement Serializable, so a whole CommunityBean can be
 * serialized.
 */
package com.bit.communityProperty.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 小区信息
 */
public class CommunityBean implements Serializable {
    private String id;
    private String name;
    private String city;
    private String propertyId;
    private BroadcastSchema broadcastSchema;
    /**
     * 选择小区列表中是否选中(界面使用)
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public BroadcastSchema getBroadcastSchema() {
        return broadcastSchema;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * 蓝牙广播模式: analog 模拟器, official 只sdk, mix 混合
     */
    public static class BroadcastSchema implements Serializable {
        private String type;
        private List<DeviceProtocolsBean> deviceProtocols;

        public String getType() {
            return type;
        }

        public List<DeviceProtocolsBean> getDeviceProtocols() {
            return deviceProtocols;
        }

        /**
         * Scans in list order and returns the first entry whose deviceType equals the argument. It
         * returns null when the list is null or nothing matches. Example: with entries of types 1
         * and 3, asking for 2 returns null, so callers must check for null.
         */
        public DeviceProtocolsBean getDeviceProtocolsBean(int deviceType) {
            if (deviceProtocols != null) {
                for (DeviceProtocolsBean bean : deviceProtocols) {
                    if (bean.getDeviceType() == deviceType) {
                        return bean;
                    }
                }
            }
            return null;
        }

        public static class DeviceProtocolsBean implements Serializable {
            /**
             * Matched exactly by getDeviceProtocolsBean; an int field missing from the data stays
             * 0.
             */
            private int deviceType;
            private String protocolType;

            public int getDeviceType() {
                return deviceType;
            }

            public String getProtocolType() {
                return protocolType;
            }
        }
    }
}
