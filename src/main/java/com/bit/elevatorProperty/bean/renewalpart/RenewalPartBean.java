/*
 * Holds one page of part-replacement requests, and each record also serves as the content of a
 * request's detail view. A record has its id, status code, elevator name, count and price totals,
 * a separate discount, the approval reply and its part list. Each part carries a name, a
 * thumbnail, a discounted price, a discount type and a quantity. Money fields are long integers in
 * the scaled unit, and there is no logic beyond getters and setters.
 */
package com.bit.elevatorProperty.bean.renewalpart;

import java.util.List;

/**
 * 配件(部件翻新)审批列表(分页), 金额单位为万分之一元
 */
public class RenewalPartBean {
    private int total;
    private List<RecordsBean> records;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * 一个换件申请, 也是详情的内容
     */
    public static class RecordsBean {
        private String id;
        /**
         * The listed codes are not consecutive, and 0 is none of them, so an unset value matches
         * no listed status.
         */
        private int proposeStatus;//4待审批 1审批同意 2审批拒绝
        /**
         * Nests only the elevator name, and is null until set.
         */
        private ElevatorInfoBean elevatorInfo;
        /**
         * Stored as given, not summed from items.
         */
        private int totalNum;
        /**
         * A scaled integer: 3000000 is 300 yuan.
         */
        private long totalPrice;
        /**
         * Kept apart from totalPrice; no arithmetic between them happens here.
         */
        private long otherPreferentialPrice;//其他优惠金额
        private String reply;//审批回复
        private List<ItemsBean> items;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getProposeStatus() {
            return proposeStatus;
        }

        public void setProposeStatus(int proposeStatus) {
            this.proposeStatus = proposeStatus;
        }

        public ElevatorInfoBean getElevatorInfo() {
            return elevatorInfo;
        }

        public void setElevatorInfo(ElevatorInfoBean elevatorInfo) {
            this.elevatorInfo = elevatorInfo;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public long getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(long totalPrice) {
            this.totalPrice = totalPrice;
        }

        public long getOtherPreferentialPrice() {
            return otherPreferentialPrice;
        }

        public void setOtherPreferentialPrice(long otherPreferentialPrice) {
            this.otherPreferentialPrice = otherPreferentialPrice;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Carries only the elevator's name.
         */
        public static class ElevatorInfoBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * 配件
         */
        public static class ItemsBean {
            private String unitName;
            private String thumbnail;
            /**
             * Only the discounted price is held here, whereas MaintainDetailsBean's Part holds
             * price. For example, 80000 with number 2 gives 160000, which is 16 yuan.
             */
            private long preferentialPrice;//优惠后价格
            private int preferentialType;//1 免费
            /**
             * Quantity of this part in the request.
             */
            private int number;

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }

            public long getPreferentialPrice() {
                return preferentialPrice;
            }

            public void setPreferentialPrice(long preferentialPrice) {
                this.preferentialPrice = preferentialPrice;
            }

            public int getPreferentialType() {
                return preferentialType;
            }

            public void setPreferentialType(int preferentialType) {
                this.preferentialType = preferentialType;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }
        }
    }
}
