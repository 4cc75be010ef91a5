/*
 * One page of company roles: a total count and the records, each an id and name pair. Everything
 * is read-only.
 */
package com.bit.communityProperty.bean;

import java.util.List;

/**
 * 公司岗位(角色)分页列表
 */
public class RoleBeans {

    /**
     * Reported separately from records, so it can differ from records.size().
     */
    private int total;
    private List<RecordsBean> records;

    public int getTotal() {
        return total;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
