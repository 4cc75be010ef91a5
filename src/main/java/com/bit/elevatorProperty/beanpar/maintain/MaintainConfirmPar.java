/*
 * Mutable request body for a property's maintenance confirmation: the order id, the signer's
 * position, the signature images, a rating and a flag for signing on another's behalf. It is built
 * through setters, and CommentBean nests the scores and the opinion.
 */
package com.bit.elevatorProperty.beanpar.maintain;

import java.util.List;

/**
 * 物业确认保养(评价签名)的请求参数
 */
public class MaintainConfirmPar {
    private String orderId;
    private String position;//签名人职位
    private List<String> customerAutograph;//物业签名图片
    /**
     * Null until setComment is called.
     */
    private CommentBean comment;
    /**
     * A plain int, so it is 0 unless set; no codes are listed here.
     */
    private int insteadConfirm;//是否代签

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public List<String> getCustomerAutograph() {
        return customerAutograph;
    }

    public void setCustomerAutograph(List<String> customerAutograph) {
        this.customerAutograph = customerAutograph;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public int getInsteadConfirm() {
        return insteadConfirm;
    }

    public void setInsteadConfirm(int insteadConfirm) {
        this.insteadConfirm = insteadConfirm;
    }

    /**
     * The scores are Integer, not int, so a score left unset stays null and can be told apart from
     * 0.
     */
    public static class CommentBean {
        private Integer qualityScore;//工作质量
        private Integer attitudeScore;//服务态度
        private String customerOpinion;

        public Integer getQualityScore() {
            return qualityScore;
        }

        public void setQualityScore(Integer qualityScore) {
            this.qualityScore = qualityScore;
        }

        public Integer getAttitudeScore() {
            return attitudeScore;
        }

        public void setAttitudeScore(Integer attitudeScore) {
            this.attitudeScore = attitudeScore;
        }

        public String getCustomerOpinion() {
            return customerOpinion;
        }

        public void setCustomerOpinion(String customerOpinion) {
            this.customerOpinion = customerOpinion;
        }
    }
}
