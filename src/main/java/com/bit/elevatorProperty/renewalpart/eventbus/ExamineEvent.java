/*
 * Holds one fixed flag; ExaminePartFragment reloads its list only when the flag is true.
 */
package com.bit.elevatorProperty.renewalpart.eventbus;

/**
 * 配件审批提交成功后通知列表刷新
 */
public class ExamineEvent {
    private boolean refresh;

    public ExamineEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
