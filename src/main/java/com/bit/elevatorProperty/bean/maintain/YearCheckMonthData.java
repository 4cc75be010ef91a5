/*
 * Same shape as MonthData but with YearCheckListBean entries: a list plus a string-to-string
 * markData map, both null until set.
 */
package com.bit.elevatorProperty.bean.maintain;

import com.bit.elevatorProperty.bean.yearcheck.YearCheckListBean;

import java.util.HashMap;
import java.util.List;

public class YearCheckMonthData {
    private List<YearCheckListBean> datas;
    /**
     * Declared as HashMap, not Map, so setMarkData accepts only HashMap instances.
     */
    private HashMap<String, String> markData;

    public List<YearCheckListBean> getDatas() {
        return datas;
    }

    public void setDatas(List<YearCheckListBean> datas) {
        this.datas = datas;
    }

    public HashMap<String, String> getMarkData() {
        return markData;
    }

    public void setMarkData(HashMap<String, String> markData) {
        this.markData = markData;
    }
}
