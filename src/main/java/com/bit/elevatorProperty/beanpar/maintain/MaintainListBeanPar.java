/*
 * Mutable query for one page of maintenance orders, optionally bounded by a planned-start time
 * range.
 */
package com.bit.elevatorProperty.beanpar.maintain;

/**
 * 分页获取保养工单的请求参数
 */
public class MaintainListBeanPar {
    private int page;
    private int size;
    /**
     * Long, so each bound can stay null, while page and size are ints and read 0 until set.
     */
    private Long startPlanTime;//计划开始时间(起)
    private Long endPlanTime;//计划开始时间(止)

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public Long getStartPlanTime() {
        return startPlanTime;
    }

    public void setStartPlanTime(Long startPlanTime) {
        this.startPlanTime = startPlanTime;
    }

    public Long getEndPlanTime() {
        return endPlanTime;
    }

    public void setEndPlanTime(Long endPlanTime) {
        this.endPlanTime = endPlanTime;
    }
}
