/*
 * Collects the parameters for one offline charge: the ids of the bills it covers, the payer, the
 * receive-way code and a nested remark object holding text and image strings. Every field is
 * settable.
 */
package com.bit.communityProperty.bean.propertyfee;

import java.util.List;

/**
 * 线下收费提交参数
 */
public class PropertyFeePayBean {

    private List<String> billIds;
    private String payUser;
    /**
     * A plain int code; it is not checked here against the receive-way codes listed in
     * PropertyFeeDetailBean.
     */
    private int receiveWay;
    private PayRemark payRemarkBean;

    public List<String> getBillIds() {
        return billIds;
    }

    public void setBillIds(List<String> billIds) {
        this.billIds = billIds;
    }

    public String getPayUser() {
        return payUser;
    }

    public void setPayUser(String payUser) {
        this.payUser = payUser;
    }

    public int getReceiveWay() {
        return receiveWay;
    }

    public void setReceiveWay(int receiveWay) {
        this.receiveWay = receiveWay;
    }

    public PayRemark getPayRemarkBean() {
        return payRemarkBean;
    }

    public void setPayRemarkBean(PayRemark payRemarkBean) {
        this.payRemarkBean = payRemarkBean;
    }

    /**
     * 收费备注：文字和图片
     */
    public static class PayRemark {
        private String remark;
        private List<String> images;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
