/*
 * Read-only holder for one part-replacement request: its status code, totals, extra discount and
 * the list of requested parts, each a Part. RepairDetailsBean keeps a list of these.
 */
package com.bit.elevatorProperty.bean.repair;

import java.util.List;

/**
 * 配件更换申请
 */
public class PartReplaceBean {
    private int proposeStatus;//0已申请 1物业同意 2物业拒绝 3已撤销 4上级同意 5上级拒绝 6已关闭
    private int totalNum;
    private double totalPrice;
    private double otherPreferentialPrice;//其他优惠
    /**
     * The class has no setters or constructor, so this list stays null unless something outside
     * the class fills it.
     */
    private List<Part> items;

    public int getProposeStatus() {
        return proposeStatus;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getOtherPreferentialPrice() {
        return otherPreferentialPrice;
    }

    public List<Part> getItems() {
        return items;
    }

    /**
     * One part line: its name, image, quantity and a discount whose kind is given by
     * preferentialType.
     */
    public static class Part {
        private String unitName;
        private String thumbnail;
        private int number;
        private double preferentialPrice;
        private int preferentialType;//1为免费

        public String getUnitName() {
            return unitName;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getNumber() {
            return number;
        }

        public double getPreferentialPrice() {
            return preferentialPrice;
        }

        public int getPreferentialType() {
            return preferentialType;
        }
    }
}
