/*
 * Plain user record whose uid and role start at -1 until set; MultiSurface matches users by uid
 * and lays out only those whose role is 1.
 */
package com.bit.talkielibrary20.info;

public class UserInfo {
    String name = "";
    long uid = -1;
    int role = -1;

    long startTime;

    public void setRole(int role) {
        this.role = role;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getUid() {
        return uid;
    }

    public int getRole() {
        return role;
    }
}
