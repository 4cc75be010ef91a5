/*
 * Wraps one map from floor code to floor name and holds no other data.
 */
package com.bit.elevatorProperty.bean.monitor;

import java.util.Map;

/**
 * 实时状态用的楼宇信息: 楼层码 -> 楼层名
 */
public class RealTimeBuildBean {
    /**
     * Values are typed Object, so readers must convert them before display.
     */
    private Map<String, Object> floorMap;

    public Map<String, Object> getFloorMap() {
        return floorMap;
    }

    public void setFloorMap(Map<String, Object> floorMap) {
        this.floorMap = floorMap;
    }
}
