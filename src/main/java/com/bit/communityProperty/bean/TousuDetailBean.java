/*
 * Full complaint details: submitter name and phone, content, creation time, photos, status and
 * anonymity. It also holds the processing time, invalid flag and result text, plus the rating and
 * rating text. Every field has a plain getter and setter. Unlike TousuBeans.RecordsBean, this
 * class is not Serializable.
 */
package com.bit.communityProperty.bean;

import java.util.ArrayList;

/**
 * 投诉详情
 */
public class TousuDetailBean {

    private String id;
    private String userName;
    private String phone;
    private String content;
    private long createAt;
    /**
     * Null until set; the getter returns the stored list itself, so changes to it change the bean.
     */
    private ArrayList<String> photos;
    private int status;     // 1-待处理，2-待评价，3-已评价
    private boolean anonymity;
    /**
     * A separate long from createAt; it stays 0 when never set.
     */
    private long processAt;
    /**
     * Same names and types as the invalid and result fields in TousuBohuiBean.
     */
    private boolean invalid;
    private String result;
    /**
     * Stored as an int; the class itself puts no range on it.
     */
    private int evaluation;
    private String evaluationContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isAnonymity() {
        return anonymity;
    }

    public void setAnonymity(boolean anonymity) {
        this.anonymity = anonymity;
    }

    public long getProcessAt() {
        return processAt;
    }

    public void setProcessAt(long processAt) {
        this.processAt = processAt;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(int evaluation) {
        this.evaluation = evaluation;
    }

    public String getEvaluationContent() {
        return evaluationContent;
    }

    public void setEvaluationContent(String evaluationContent) {
        this.evaluationContent = evaluationContent;
    }
}
