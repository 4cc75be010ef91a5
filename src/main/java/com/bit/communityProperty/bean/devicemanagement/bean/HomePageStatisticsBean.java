/*
 * Holds four int counters, a message count and three unconfirmed counts, each read and written by
 * one plain accessor with no computation. All default to 0, so a never-set counter reads the same
 * as a real zero.
 */
package com.bit.communityProperty.bean.devicemanagement.bean;

public class HomePageStatisticsBean {

    private int messageNum;
    private int unconfirmAnnualExamine;
    private int unconfirmDeclare;
    private int unconfirmMaintenance;

    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }

    public int getUnconfirmAnnualExamine() {
        return unconfirmAnnualExamine;
    }

    public void setUnconfirmAnnualExamine(int unconfirmAnnualExamine) {
        this.unconfirmAnnualExamine = unconfirmAnnualExamine;
    }

    public int getUnconfirmDeclare() {
        return unconfirmDeclare;
    }

    public void setUnconfirmDeclare(int unconfirmDeclare) {
        this.unconfirmDeclare = unconfirmDeclare;
    }

    public int getUnconfirmMaintenance() {
        return unconfirmMaintenance;
    }

    public void setUnconfirmMaintenance(int unconfirmMaintenance) {
        this.unconfirmMaintenance = unconfirmMaintenance;
    }
}
