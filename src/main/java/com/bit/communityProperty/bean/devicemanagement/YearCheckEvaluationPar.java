/*
 * Holds an annual-inspection evaluation request: an order id, customer signature strings, a nested
 * Comment with two scores and an opinion, plus an insteadConfirm value and a position. Each value
 * is held as given, with no validation.
 */
package com.bit.communityProperty.bean.devicemanagement;

import java.util.List;

public class YearCheckEvaluationPar {


    /**
     * comment : {"attitudeScore":1,"customerOpinion":"评论内容","qualityScore":2}
     * customerAutograph : ["asd","sads"]
     * orderId : 34
     */

    private Comment comment;
    /**
     * The setter keeps the caller's list reference rather than a copy, so later edits to that list
     * show through the getter.
     */
    private List<String> customerAutograph;
    private String orderId;
    /**
     * This is a primitive int, so it reads 0 until it is set.
     */
    private int insteadConfirm;
    private String position;

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public List<String> getCustomerAutograph() {
        return customerAutograph;
    }

    public void setCustomerAutograph(List<String> customerAutograph) {
        this.customerAutograph = customerAutograph;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setInsteadConfirm(int insteadConfirm) {
        this.insteadConfirm = insteadConfirm;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Unlike MaintainConfirmPar.CommentBean, this nested type uses primitive int scores, so a
     * score that is never set reads 0 rather than null. It also has no id, sourceId or
     * commentType.
     */
    public static class Comment {
        /**
         * attitudeScore : 1
         * customerOpinion : 评论内容
         * qualityScore : 2
         */

        private int attitudeScore;
        private String customerOpinion;
        private int qualityScore;

        public int getAttitudeScore() {
            return attitudeScore;
        }

        public void setAttitudeScore(int attitudeScore) {
            this.attitudeScore = attitudeScore;
        }

        public String getCustomerOpinion() {
            return customerOpinion;
        }

        public void setCustomerOpinion(String customerOpinion) {
            this.customerOpinion = customerOpinion;
        }

        public int getQualityScore() {
            return qualityScore;
        }

        public void setQualityScore(int qualityScore) {
            this.qualityScore = qualityScore;
        }
    }
}
