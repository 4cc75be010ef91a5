/*
 * Read-only detail of one annual-inspection work order: the ratings and their signature images,
 * the inspected modules, the check items with their sub-items and photos, and the speed limiter
 * check. Every class here implements Serializable so the whole object graph can go through Java
 * serialization; for that, each List field must also hold a serializable list at run time. Check
 * items and modules both carry a moduleCode.
 */
package com.bit.elevatorProperty.bean.yearcheck;

import java.io.Serializable;
import java.util.List;

/**
 * 年检工单详情
 */
public class YearCheckDetailsBean implements Serializable {
    private List<Comment> comments;//评价、再次评价
    private List<String> customerAutograph;//评价签名
    private List<String> recustomerAutograph;//再次评价签名
    /**
     * moduleObjList names the modules by code and short name; checkItems carry the same
     * moduleCode, which is the field an item can be matched to its module by.
     */
    private List<ModuleObjList> moduleObjList;//检验模块
    private List<CheckItem> checkItems;//检验项
    private OverspeedLimiterCheckBean overspeedLimiterCheck;//限速器校验

    public List<Comment> getComments() {
        return comments;
    }

    public List<String> getCustomerAutograph() {
        return customerAutograph;
    }

    public List<String> getRecustomerAutograph() {
        return recustomerAutograph;
    }

    public List<ModuleObjList> getModuleObjList() {
        return moduleObjList;
    }

    public List<CheckItem> getCheckItems() {
        return checkItems;
    }

    public OverspeedLimiterCheckBean getOverspeedLimiterCheck() {
        return overspeedLimiterCheck;
    }

    /**
     * The scores are plain ints, so 0 stands for both a zero score and a missing one.
     */
    public static class Comment implements Serializable {
        private int qualityScore;
        private int attitudeScore;
        private String customerOpinion;

        public int getQualityScore() {
            return qualityScore;
        }

        public int getAttitudeScore() {
            return attitudeScore;
        }

        public String getCustomerOpinion() {
            return customerOpinion;
        }
    }

    public static class ModuleObjList implements Serializable {
        private String moduleCode;
        private String shortName;

        public String getModuleCode() {
            return moduleCode;
        }

        public String getShortName() {
            return shortName;
        }
    }

    /**
     * A top-level check item; its own checkStatus has no code list here, while ChildItems
     * documents 0, 2 and other values.
     */
    public static class CheckItem implements Serializable {
        private String moduleCode;
        private String itemName;
        private String checkResult;
        private int checkStatus;
        private List<ChildItems> childItems;

        public String getModuleCode() {
            return moduleCode;
        }

        public String getItemName() {
            return itemName;
        }

        public String getCheckResult() {
            return checkResult;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public List<ChildItems> getChildItems() {
            return childItems;
        }

        /**
         * childItems is null unless filled; each child has a number, name, result text, status and
         * lists of before and after images.
         */
        public static class ChildItems implements Serializable {
            private String itemNo;
            private String itemName;
            private String checkResult;
            /**
             * By that rule, 1 and 3 both count as unqualified, and an absent status reads 0, the
             * same as normal.
             */
            private int checkStatus;//0正常 2无此项 其他不合格
            private List<String> beforeCheckImages;
            private List<String> afterCheckImages;

            public String getItemNo() {
                return itemNo;
            }

            public String getItemName() {
                return itemName;
            }

            public String getCheckResult() {
                return checkResult;
            }

            public int getCheckStatus() {
                return checkStatus;
            }

            public List<String> getBeforeCheckImages() {
                return beforeCheckImages;
            }

            public List<String> getAfterCheckImages() {
                return afterCheckImages;
            }
        }
    }

    /**
     * Identifies the limiter and the tester and records four speeds, electrical and mechanical for
     * each direction; the speeds are Strings, so any numeric comparison needs parsing first.
     */
    public static class OverspeedLimiterCheckBean implements Serializable {
        private String limiterManufactureCompany;
        private String limiterModel;
        private String safetyGearType;
        private String nominalSpeed;
        private String testerModel;
        private String limiterNo;
        /**
         * An int, so an absent conclusion reads 0, which is neither pass nor fail.
         */
        private int checkConclusion;//1合格 2不合格
        private String upstreamElectricalSpeed;
        private String upstreamMechanicalSpeed;
        private String downtreamElectricalSpeed;
        private String downtreamMechanicalSpeed;

        public String getLimiterManufactureCompany() {
            return limiterManufactureCompany;
        }

        public String getLimiterModel() {
            return limiterModel;
        }

        public String getSafetyGearType() {
            return safetyGearType;
        }

        public String getNominalSpeed() {
            return nominalSpeed;
        }

        public String getTesterModel() {
            return testerModel;
        }

        public String getLimiterNo() {
            return limiterNo;
        }

        public int getCheckConclusion() {
            return checkConclusion;
        }

        public String getUpstreamElectricalSpeed() {
            return upstreamElectricalSpeed;
        }

        public String getUpstreamMechanicalSpeed() {
            return upstreamMechanicalSpeed;
        }

        public String getDowntreamElectricalSpeed() {
            return downtreamElectricalSpeed;
        }

        public String getDowntreamMechanicalSpeed() {
            return downtreamMechanicalSpeed;
        }
    }
}
