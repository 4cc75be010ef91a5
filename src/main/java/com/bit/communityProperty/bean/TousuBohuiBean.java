/*
 * Result of handling a complaint: id, status, result text and an invalid flag, each with a plain
 * getter and setter.
 */
package com.bit.communityProperty.bean;

/**
 * 投诉处理结果
 */
public class TousuBohuiBean {

    private String id;
    private int status;
    private String result;
    /**
     * Defaults to false when never set.
     */
    private boolean invalid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }
}
