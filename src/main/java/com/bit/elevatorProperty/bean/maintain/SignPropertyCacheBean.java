/*
 * Plain getter and setter holder for two photo paths, two scores, an opinion text and selected
 * positions; nothing here checks score ranges or ties the OSS path to the local path.
 */
package com.bit.elevatorProperty.bean.maintain;

import java.util.Set;

/**
 * 签字确认的缓存数据
 */

public class SignPropertyCacheBean {
    private String ossPath;//上传的OSS的照片路径
    private String localPath;//本地缓存的照片路径
    /**
     * The int scores read 0 when never set, so an unset score looks the same as a score of 0.
     */
    private int attitudeScore;//服务态度分数
    private int qualityScore;//工作质量分数
    /**
     * Free text; null until set.
     */
    private String customerOpinion;
    /**
     * As a Set, it keeps each position at most once; it is null until assigned.
     */
    private Set<Integer>selectPoistion;

    public String getOssPath() {
        return ossPath;
    }

    public void setOssPath(String ossPath) {
        this.ossPath = ossPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getAttitudeScore() {
        return attitudeScore;
    }

    public void setAttitudeScore(int attitudeScore) {
        this.attitudeScore = attitudeScore;
    }

    public int getQualityScore() {
        return qualityScore;
    }

    public void setQualityScore(int qualityScore) {
        this.qualityScore = qualityScore;
    }

    public String getCustomerOpinion() {
        return customerOpinion;
    }

    public void setCustomerOpinion(String customerOpinion) {
        this.customerOpinion = customerOpinion;
    }

    public Set<Integer> getSelectPoistion() {
        return selectPoistion;
    }

    public void setSelectPoistion(Set<Integer> selectPoistion) {
        this.selectPoistion = selectPoistion;
    }
}
