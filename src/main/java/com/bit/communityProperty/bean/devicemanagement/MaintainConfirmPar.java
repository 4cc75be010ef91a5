/*
 * Holds a maintenance confirmation request: an order id, a list of customer signature strings and
 * a nested CommentBean with scores, a type and an opinion. Both the outer bean and CommentBean
 * only store and return values through getters and setters. The doc comments show the expected
 * JSON shape, where comment is a nested object and customerAutograph is an array of strings.
 */
package com.bit.communityProperty.bean.devicemanagement;

import java.util.List;

public class MaintainConfirmPar {


    /**
     * comment : {"attitudeScore":1,"commentType":1,"customerOpinion":"err","id":"191","qualityScore":1,"sourceId":"191"}
     * orderId : 456
     * customerAutograph : ["asd","sads"]
     */

    private CommentBean comment;
    private String orderId;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * later changes to that list show through this bean. A null list stays null.
     */
    private List<String> customerAutograph;

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<String> getCustomerAutograph() {
        return customerAutograph;
    }

    public void setCustomerAutograph(List<String> customerAutograph) {
        this.customerAutograph = customerAutograph;
    }

    /**
     * This is a static nested type, so it needs no outer instance. Its scores and commentType are
     * Integer, so an omitted value stays null instead of reading as 0.
     */
    public static class CommentBean {
        /**
         * attitudeScore : 1
         * commentType : 1
         * customerOpinion : err
         * id : 191
         * qualityScore : 1
         * sourceId : 191
         */

        private Integer attitudeScore;
        private Integer commentType;
        private String customerOpinion;
        /**
         * The sample carries 191 in both id and sourceId, but the class keeps them as two
         * independent strings and never links them.
         */
        private String id;
        private Integer qualityScore;
        private String sourceId;

        public Integer getAttitudeScore() {
            return attitudeScore;
        }

        public void setAttitudeScore(Integer attitudeScore) {
            this.attitudeScore = attitudeScore;
        }

        public Integer getCommentType() {
            return commentType;
        }

        public void setCommentType(Integer commentType) {
            this.commentType = commentType;
        }

        public String getCustomerOpinion() {
            return customerOpinion;
        }

        public void setCustomerOpinion(String customerOpinion) {
            this.customerOpinion = customerOpinion;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer getQualityScore() {
            return qualityScore;
        }

        public void setQualityScore(Integer qualityScore) {
            this.qualityScore = qualityScore;
        }

        public String getSourceId() {
            return sourceId;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }
    }
}
