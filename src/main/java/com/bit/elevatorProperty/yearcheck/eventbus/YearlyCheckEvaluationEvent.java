/*
 * Event object holding a single success flag set when it is built.
 */
package com.bit.elevatorProperty.yearcheck.eventbus;

public class YearlyCheckEvaluationEvent {
    private boolean isSuccess;

    public YearlyCheckEvaluationEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
