/*
 * A read-only id and name for one building, exposed only through getters.
 */
package com.bit.communityProperty.bean.btcardregister;

/**
 * 小区内的楼栋
 */
public class CommunityBuildingBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
