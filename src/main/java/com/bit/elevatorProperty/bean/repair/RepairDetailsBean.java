/*
 * Read-only detail of one urgent-repair work order. Besides the fields the list shows, it nests
 * the property reports (DeclareItem), the terminal reports (ElevatorDeclareItem), the repairers
 * (DealWithUser), images and signatures, the customer rating (Comment) and the part-replacement
 * requests, each a PartReplaceBean. Each nested type keeps only one or a few fields of its record.
 */
package com.bit.elevatorProperty.bean.repair;

import java.util.List;

/**
 * 急修详情
 */
public class RepairDetailsBean {
    private String id;
    private String elevatorName;
    private int status;//工单状态
    private String registerCode;
    private String typeName;
    private String communityName;
    private String buildName;
    private String address;
    private String cancelReason;//关闭原因
    /**
     * cancelTime is a primitive long and reads 0 when absent, while endRepairTime, faultDate and
     * modifiTime are Long and read null; test each one in its own way.
     */
    private long cancelTime;//关闭时间
    private Long endRepairTime;//维修完成时间
    private String causeFailure;
    private int source;//来源
    private Long faultDate;//故障发生时间
    private Long modifiTime;//更新时间
    private String faultDescription;//故障描述
    private String actualFaultDescription;//实际情况
    private String actualCauseFailure;//实际故障原因
    private String dealWithDescription;//处理结果
    /**
     * The list fields have no initialiser, so an absent list is null, not empty; guard before
     * iterating.
     */
    private List<DeclareItem> declareItems;//物业报修记录
    private List<ElevatorDeclareItem> elevatorDeclareItems;//终端上报记录
    private String elevatorDeclareId;
    private List<DealWithUser> dealWithUsers;//维修人员
    private List<String> images;
    private List<String> employeeSign;//维保人员签名
    private Comment comemt;//评价
    /**
     * Several requests may appear, each with its own status and totals.
     */
    private List<PartReplaceBean> replaceProposeList;//配件更换

    public String getId() {
        return id;
    }

    public String getElevatorName() {
        return elevatorName;
    }

    public int getStatus() {
        return status;
    }

    public String getRegisterCode() {
        return registerCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getBuildName() {
        return buildName;
    }

    public String getAddress() {
        return address;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public long getCancelTime() {
        return cancelTime;
    }

    public Long getEndRepairTime() {
        return endRepairTime;
    }

    public String getCauseFailure() {
        return causeFailure;
    }

    public int getSource() {
        return source;
    }

    public Long getFaultDate() {
        return faultDate;
    }

    public Long getModifiTime() {
        return modifiTime;
    }

    public String getFaultDescription() {
        return faultDescription;
    }

    public String getActualFaultDescription() {
        return actualFaultDescription;
    }

    public String getActualCauseFailure() {
        return actualCauseFailure;
    }

    public String getDealWithDescription() {
        return dealWithDescription;
    }

    public List<DeclareItem> getDeclareItems() {
        return declareItems;
    }

    public List<ElevatorDeclareItem> getElevatorDeclareItems() {
        return elevatorDeclareItems;
    }

    public String getElevatorDeclareId() {
        return elevatorDeclareId;
    }

    public List<DealWithUser> getDealWithUsers() {
        return dealWithUsers;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getEmployeeSign() {
        return employeeSign;
    }

    public Comment getComemt() {
        return comemt;
    }

    public List<PartReplaceBean> getReplaceProposeList() {
        return replaceProposeList;
    }

    /**
     * Each of these nested item types exposes a single field: the fault name, the cause or the
     * user name of its record.
     */
    public static class DeclareItem {
        private String faultName;

        public String getFaultName() {
            return faultName;
        }
    }

    public static class ElevatorDeclareItem {
        private String causeFailure;

        public String getCauseFailure() {
            return causeFailure;
        }
    }

    public static class DealWithUser {
        private String userName;

        public String getUserName() {
            return userName;
        }
    }

    /**
     * The scores are plain ints, so a missing score reads 0 and can't be told apart from a real 0;
     * signPic is a single String while employeeSign is a list.
     */
    public static class Comment {
        private boolean signBoolean;//是否已签名评价
        private int qualityScore;
        private int attitudeScore;
        private String customerOpinion;
        private String signPic;

        public boolean isSignBoolean() {
            return signBoolean;
        }

        public int getQualityScore() {
            return qualityScore;
        }

        public int getAttitudeScore() {
            return attitudeScore;
        }

        public String getCustomerOpinion() {
            return customerOpinion;
        }

        public String getSignPic() {
            return signPic;
        }
    }
}
