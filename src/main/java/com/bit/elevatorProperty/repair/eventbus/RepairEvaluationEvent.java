/*
 * Carries a single success flag, set at construction and read back through isSuccess().
 */
package com.bit.elevatorProperty.repair.eventbus;

public class RepairEvaluationEvent {
    private boolean isSuccess;

    public RepairEvaluationEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
