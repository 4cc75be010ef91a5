/*
 * Holds one page of maintenance bills: total, plus the bills on this page. Each bill carries its
 * id and number, the maintenance company name, and a status code. It also carries four amounts for
 * unpaid, pending-confirmation, pending-entry and entered money, and the time the bill is due.
 * There is no logic beyond getters and setters.
 */
package com.bit.elevatorProperty.bean.paymanage;

import java.util.List;

/**
 * 维保账单列表(分页), 金额单位为万分之一元
 */
public class PaymentManageBean {
    private int total;
    private List<RecordsBean> records;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public static class RecordsBean {
        /**
         * id and billNum are separate fields. Payment records in PaymentDetailsBean carry billNum,
         * not id.
         */
        private String id;
        private String billNum;//账单编号
        private String companyName;//维保公司
        private int billStatus;//0待付款，1未结清，2已结清
        /**
         * All four amounts are doubles in the scaled unit, so 23456.0 divided by 10000 shows
         * 2.3456 yuan. They are stored independently, and nothing here keeps them consistent with
         * billStatus.
         */
        private double arrearages;//未付金额
        private double unconfirmedAmount;//待确认金额
        private double confirmedAmount;//待入账金额
        private double receipts;//已入账金额
        /**
         * A long timestamp that reads 0 when unset.
         */
        private long accountTime;//应收时间

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBillNum() {
            return billNum;
        }

        public void setBillNum(String billNum) {
            this.billNum = billNum;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public int getBillStatus() {
            return billStatus;
        }

        public void setBillStatus(int billStatus) {
            this.billStatus = billStatus;
        }

        public double getArrearages() {
            return arrearages;
        }

        public void setArrearages(double arrearages) {
            this.arrearages = arrearages;
        }

        public double getUnconfirmedAmount() {
            return unconfirmedAmount;
        }

        public void setUnconfirmedAmount(double unconfirmedAmount) {
            this.unconfirmedAmount = unconfirmedAmount;
        }

        public double getConfirmedAmount() {
            return confirmedAmount;
        }

        public void setConfirmedAmount(double confirmedAmount) {
            this.confirmedAmount = confirmedAmount;
        }

        public double getReceipts() {
            return receipts;
        }

        public void setReceipts(double receipts) {
            this.receipts = receipts;
        }

        public long getAccountTime() {
            return accountTime;
        }

        public void setAccountTime(long accountTime) {
            this.accountTime = accountTime;
        }
    }
}
