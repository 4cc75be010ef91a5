/*
 * Holds one page of payment records for bills: total, plus the records of this page. Each record
 * gives serial and bill numbers, a status code, the amount, pay and confirm times, and the payment
 * method. It also gives an invoicing flag, two remarks, the payer and receiver names, and voucher
 * image paths. There is no logic beyond getters and setters.
 */
package com.bit.elevatorProperty.bean.paymanage;

import java.util.List;

/**
 * 账单的付款记录(分页), 金额单位为万分之一元
 */
public class PaymentDetailsBean {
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
        private String serialNum;//付款流水号
        private String billNum;//账单编号
        private int paymentLogStatus;//1待确认 2待入账 3已入账
        /**
         * A double, unlike the long amounts in the replacement beans, so the scaled value can
         * carry a fraction. For example, 1500000.0 divided by 10000 shows 150 yuan.
         */
        private double payments;//付款金额
        /**
         * payTime and confirmTime are primitive longs, so an unset time reads 0 rather than null.
         */
        private long payTime;
        private long confirmTime;
        private int payType;//0转账 1支票 2现金
        /**
         * An int code rather than a boolean.
         */
        private int invoicing;//是否开票
        private String payRemark;
        private String checkRemark;
        /**
         * Both payer and receiver use the nested UserBean, which keeps only a name; either is null
         * until set.
         */
        private UserBean payer;//付款人(物业)
        private UserBean receiver;//收款人(维保公司)
        /**
         * Voucher images are kept as path strings, and there may be several.
         */
        private List<String> imagePath;//付款凭证

        public String getSerialNum() {
            return serialNum;
        }

        public void setSerialNum(String serialNum) {
            this.serialNum = serialNum;
        }

        public String getBillNum() {
            return billNum;
        }

        public void setBillNum(String billNum) {
            this.billNum = billNum;
        }

        public int getPaymentLogStatus() {
            return paymentLogStatus;
        }

        public void setPaymentLogStatus(int paymentLogStatus) {
            this.paymentLogStatus = paymentLogStatus;
        }

        public double getPayments() {
            return payments;
        }

        public void setPayments(double payments) {
            this.payments = payments;
        }

        public long getPayTime() {
            return payTime;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public long getConfirmTime() {
            return confirmTime;
        }

        public void setConfirmTime(long confirmTime) {
            this.confirmTime = confirmTime;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public int getInvoicing() {
            return invoicing;
        }

        public void setInvoicing(int invoicing) {
            this.invoicing = invoicing;
        }

        public String getPayRemark() {
            return payRemark;
        }

        public void setPayRemark(String payRemark) {
            this.payRemark = payRemark;
        }

        public String getCheckRemark() {
            return checkRemark;
        }

        public void setCheckRemark(String checkRemark) {
            this.checkRemark = checkRemark;
        }

        public UserBean getPayer() {
            return payer;
        }

        public void setPayer(UserBean payer) {
            this.payer = payer;
        }

        public UserBean getReceiver() {
            return receiver;
        }

        public void setReceiver(UserBean receiver) {
            this.receiver = receiver;
        }

        public List<String> getImagePath() {
            return imagePath;
        }

        public void setImagePath(List<String> imagePath) {
            this.imagePath = imagePath;
        }

        /**
         * Keeps only a party's display name.
         */
        public static class UserBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
