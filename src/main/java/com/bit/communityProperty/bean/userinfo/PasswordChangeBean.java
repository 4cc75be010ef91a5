/*
 * Holds a long lastNoticeTime and an int noticeTime with plain accessors; both read as zero until
 * their setters run.
 */
package com.bit.communityProperty.bean.userinfo;

public class PasswordChangeBean {

    private long lastNoticeTime;
    private int noticeTime;

    public long getLastNoticeTime() {
        return lastNoticeTime;
    }

    public void setLastNoticeTime(long lastNoticeTime) {
        this.lastNoticeTime = lastNoticeTime;
    }

    public int getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(int noticeTime) {
        this.noticeTime = noticeTime;
    }
}
