/*
 * Base for queued Bluetooth LE operations. Each action carries a lifecycle status, an operation
 * type and an Option holding its timeout and block length. It also has empty callback hooks
 * (onStart, onSuccess, onFail, onCancel) that subclasses override. Status starts at WAITTING and
 * changes only through setStatues, called by whatever code drives the action. This class itself
 * never moves it through RUNING, DONE or CANCEL.
 */
package com.mt.sdk.ble.model;

public class BLEBaseAction {
    private ActionStatues statues = ActionStatues.WAITTING;

    private ActionType actiontype = ActionType.UNKNOW;
    /**
     * Protected so subclasses can read perlenght from it when they split a payload into blocks.
     */
    protected Option option;

    public BLEBaseAction(ActionType actiontype, Option option) {
        this.actiontype = actiontype;
        this.option = option;
    }

    /**
     * 获得当前任务状态
     *
     * @return
     */
    public ActionStatues getStatues() {
        return statues;
    }

    public void setStatues(ActionStatues statues) {
        this.statues = statues;
    }

    /**
     * 获得当前任务类型
     *
     * @return
     */
    public ActionType getActiontype() {
        return actiontype;
    }

    /**
     * 设置当前任务类型
     *
     * @param actiontype
     */
    public void setActiontype(ActionType actiontype) {
        this.actiontype = actiontype;
    }

    /**
     * 读取当前配置参数
     *
     * @return
     */
    public Option getOption() {
        return option;
    }

    public void setOption(Option option) {
        this.option = option;
    }

    /**
     * 状态枚举
     */
    public static enum ActionStatues {
        WAITTING, RUNING, DONE, CANCEL
    }

    /**
     * 任务类型
     */
    public enum ActionType {
        UNKNOW, READCHACT, WRITECHACT, READRSSI, WRITEDESCRIPTOR, READDESCRIPTOR, WRITECHACTWITHACK, SENDBIGDATAS
    }

    /**
     * Per-action settings. The constructor sets only timeout; perlenght stays at 20, the block
     * size subclasses use when cutting data into writes.
     */
    public static class Option {
        private int timeout = 0;
        private int perlenght = 20;
        private int waittime = 0;

        public Option(int nowtimeout) {
            timeout = nowtimeout;
        }

        public int getTimeout() {
            return timeout;
        }

        public int getPerlenght() {
            return perlenght;
        }

    }


    public void onStart() {

    }

    public void onSuccess() {

    }


    public void onFail(ErroCode erro) {

    }


    public void onCancel() {

    }
}
