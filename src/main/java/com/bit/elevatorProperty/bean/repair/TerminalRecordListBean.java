/*
 * Read-only page of terminal fault reports: a total count and this page's records, each with its
 * time, fault code, cause, reason and solution text.
 */
package com.bit.elevatorProperty.bean.repair;

import java.util.List;

/**
 * 终端上报记录
 */
public class TerminalRecordListBean {
    private int total;//总条数
    private List<RecordsBean> records;

    public int getTotal() {
        return total;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        /**
         * An int, so an absent flag reads 0, which is not the fault value 1.
         */
        private int isFault;//1为故障
        private Long createTime;
        private String faultCode;
        private String causeFailure;
        private String faultReason;
        private String solution;

        public int getIsFault() {
            return isFault;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public String getFaultCode() {
            return faultCode;
        }

        public String getCauseFailure() {
            return causeFailure;
        }

        public String getFaultReason() {
            return faultReason;
        }

        public String getSolution() {
            return solution;
        }
    }
}
