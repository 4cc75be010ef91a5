/*
 * Request parameters for one elevator's paged list. They are filled through setters only, and
 * nothing here reads them back.
 */
package com.bit.communityProperty.bean.devicemanagement;

public class MaintainListPar {
    private String elevatorId;
    private int page;
    private int size;

    public void setElevatorId(String elevatorId) {
        this.elevatorId = elevatorId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
