/*
 * Holds one remote door entry with a brand number, device name, id, display name and device id,
 * read only through getters and Serializable for Java serialization.
 */
package com.bit.communityProperty.module.remote.bean;

import java.io.Serializable;

public class RemoteDoorBean implements Serializable {

    private int brandNo;
    private String deviceName;
    private String id;
    private String name;
    private int yunDeviceId;


    public int getBrandNo() {
        return brandNo;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getYunDeviceId() {
        return yunDeviceId;
    }

}
