/*
 * Cache entry holding the data JSON plus its creation time and two windows in milliseconds, both
 * counted from createTime.
 */
package com.bit.lib.net;

import com.bit.lib.util.SPUtils;
import com.bit.lib.util.StringUtils;

import java.util.Date;

public class SaveResponceDate {
    private String t;
    private long createTime;
    private long failureTime;//失效时间
    private long refreshTime;//刷新时间

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    /**
     * Expired once the current time passes createTime + failureTime. For example, an entry created
     * at 1,000 with a one-day window (86,400,000) expires after 86,401,000. It then blanks cashKey
     * in SPUtils.getInstance(), not in the sheet store used elsewhere.
     */
    public boolean isTimeOut(String cashKey) {
        long time = new Date().getTime();
        if (time > createTime + failureTime) {
            if (!StringUtils.isBlank(cashKey)) {
                SPUtils.getInstance().put(cashKey, "");
            }
            return true;
        }
        return false;
    }

    /**
     * Same test against refreshTime, with no side effect.
     */
    public boolean isNeedRefresh() {
        long time = new Date().getTime();
        if (time > createTime + refreshTime) {
            return true;
        }
        return false;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    public long getFailureTime() {
        return failureTime;
    }

    public void setFailureTime(long failureTime) {
        this.failureTime = failureTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
