/*
 * Carries a single declare id string with a plain getter and setter.
 */
package com.bit.common.event;

public class FaultToDeclareEvent {
    private String declareId;

    public String getDeclareId() {
        return declareId;
    }

    public void setDeclareId(String declareId) {
        this.declareId = declareId;
    }
}
