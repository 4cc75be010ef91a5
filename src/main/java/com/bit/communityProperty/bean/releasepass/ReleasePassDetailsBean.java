/*
 * Serializable, fully settable holder for one release pass: who holds it, its validity window,
 * whether it has been used, a remark and a list of photo strings.
 */
package com.bit.communityProperty.bean.releasepass;

import java.io.Serializable;
import java.util.List;

/**
 * 放行条详情
 */
public class ReleasePassDetailsBean implements Serializable {

    private String id;
    private String userName;
    private String phone;
    /**
     * beginAt and endAt bound the validity window as longs; nothing here checks that beginAt comes
     * before endAt.
     */
    private long beginAt;
    private long endAt;
    /**
     * Only 0 means unused, so a check should test for 0 rather than for one particular used value;
     * for example, 1 and 2 both count as used.
     */
    private int releaseStatus;  // 0-未使用，其它-已使用
    private String remark;
    private List<String> photos;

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

    public long getBeginAt() {
        return beginAt;
    }

    public void setBeginAt(long beginAt) {
        this.beginAt = beginAt;
    }

    public long getEndAt() {
        return endAt;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public int getReleaseStatus() {
        return releaseStatus;
    }

    public void setReleaseStatus(int releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }
}
