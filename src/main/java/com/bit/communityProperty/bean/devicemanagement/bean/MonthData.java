/*
 * Pairs a month's list of maintenance entries with a string-to-string map, both stored and
 * returned by reference with no checks.
 */
package com.bit.communityProperty.bean.devicemanagement.bean;

import com.bit.elevatorProperty.bean.maintain.MaintainListBean;

import java.util.HashMap;
import java.util.List;

public class MonthData {
   private List<MaintainListBean> datas;
   private HashMap<String, String> markData;


    public List<MaintainListBean> getDatas() {
        return datas;
    }

    public void setDatas(List<MaintainListBean> datas) {
        this.datas = datas;
    }

    public HashMap<String, String> getMarkData() {
        return markData;
    }

    /**
     * The parameter type is HashMap rather than Map, so a caller holding another Map type must
     * copy it first.
     */
    public void setMarkData(HashMap<String, String> markData) {
        this.markData = markData;
    }

}
