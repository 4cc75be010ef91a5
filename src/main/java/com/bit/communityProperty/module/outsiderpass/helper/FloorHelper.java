/*
 * Marks floors as selected from an authorised-floor string, changing the given floor objects in
 * place and returning the same list.
 */
package com.bit.communityProperty.module.outsiderpass.helper;

import com.bit.communityProperty.bean.outsiderpass.FloorInfoBean;

import java.util.Arrays;
import java.util.List;

/**
 * 梯控授权楼层
 */
public class FloorHelper {

    /**
     * 按授权楼层串标记楼层是否选中: "all" 为全部楼层, 否则为逗号分隔的楼层号, 如 "3,5"
     */
    public List<FloorInfoBean> markSelected(String floors, List<FloorInfoBean> floorList) {
        // A null string selects nothing. Numbers are matched as exact strings, so "3,5" selects
        // floors 3 and 5, but "3, 5" selects only 3 because " 5" keeps its space.
        List<String> nos = Arrays.asList(floors == null ? new String[0] : floors.split(","));
        for (FloorInfoBean floor : floorList) {
            floor.setSelect("all".equals(floors) || nos.contains(String.valueOf(floor.getNo())));
        }
        return floorList;
    }
}
