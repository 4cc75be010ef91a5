/*
 * Holds an unsent approval draft: the reply text and the chosen decision.
 */
package com.bit.elevatorProperty.bean.renewalpart;

/**
 * 配件审批未提交时缓存的草稿
 */
public class ExamineParCache {
    private String reply;//审批回复
    /**
     * A new instance reads 0, the approve code, until it is set.
     */
    private int examineType;//0 通过  1 拒绝

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public int getExamineType() {
        return examineType;
    }

    public void setExamineType(int examineType) {
        this.examineType = examineType;
    }
}
