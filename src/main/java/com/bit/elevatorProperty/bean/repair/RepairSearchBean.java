/*
 * Holds one paged query result as plain mutable data: four int paging counters plus a list of
 * nested record objects, each of which may carry its own list of nested person objects. Nothing
 * here computes, validates or links values; every getter returns the field as it was last set, and
 * every setter overwrites it. A caller fills the object through the setters, or by any mapper that
 * uses them, and readers then walk from the outer object to records and from each record to its
 * dealWithUsers list. There is no required call order, but until a setter runs, int and long
 * fields read 0, the boolean reads false and every reference field, lists included, reads null.
 */
package com.bit.elevatorProperty.bean.repair;

import java.util.List;

/**
 * Top-level container with a public no-argument constructor, which the compiler supplies because
 * none is declared. Instances are not synchronized, so sharing one between threads while setters
 * run needs outside coordination.
 */
public class RepairSearchBean {

    /**
     * Read back unchanged by getCurrentPage. No range is enforced, so 0, negative values or a page
     * beyond totalPage are all stored as given.
     */
    private int currentPage;
    /**
     * Stored independently of records: a pageSize of 10 does not limit or check how many entries
     * the records list holds.
     */
    private int pageSize;
    /**
     * No link to records.size() is kept. For example, total may be 45 while records holds only the
     * 10 entries of one page.
     */
    private int total;
    /**
     * Never derived from total and pageSize. With total 45 and pageSize 10, this field stays 0
     * until setTotalPage is called, and it stays at 7 if 7 is passed, because nothing recomputes
     * it.
     */
    private int totalPage;
    /**
     * Null until setRecords is called, so readers must check for null before iterating; an empty
     * list and a missing list are different states here.
     */
    private List<RecordsDTO> records;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Returns the stored reference itself, so adding or removing entries through the result
     * changes what this object holds.
     */
    public List<RecordsDTO> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Keeps the caller's list reference as is, with no copy, so later changes the caller makes to
     * that list show up here too. Passing null clears the records.
     */
    public void setRecords(List<RecordsDTO> records) {
        this.records = records;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Accepts any int and does not compare it with total or pageSize, so keeping the counters
     * consistent is the caller's job.
     */
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Static nested class, so a record can be created without an outer RepairSearchBean instance.
     * It mixes typed fields (String, int, long, List) with fields declared as Object; only the
     * declared type constrains what a setter accepts.
     */
    public static class RecordsDTO {

        private String actualCauseFailure;
        private String actualFaultDescription;
        private String address;
        private String area;
        /**
         * Declared as Object, so this class fixes no type for the value; a reader must test with
         * instanceof before casting, or a ClassCastException follows. The same holds for every
         * Object field in this record.
         */
        private Object beginRepairTime;
        private String brandId;
        private String brandName;
        private String buildId;
        private String buildName;
        private String caller;
        private String callerPhone;
        private String cancelReason;
        private Object cancelTime;
        private String causeFailure;
        private String city;
        private String communityId;
        private String communityName;
        private String companyId;
        private String companyName;
        private String contractNum;
        private Object costTime;
        /**
         * A primitive long, so a missing value reads as 0 rather than null, and 0 cannot be told
         * apart from an explicit zero. This also holds for faultDate, modifiTime and
         * planRepairTime.
         */
        private long createTime;
        private String creatorId;
        private Object customerId;
        private Object customerInfo;
        private String customerSign;
        private Object customerSignTime;
        /**
         * Primitive int like status, source and the other int fields: unset reads as 0, so 0 must
         * not be taken to mean that a value was supplied.
         */
        private int dataStatus;
        private String dealWithDescription;
        private Object dealWithUserId;
        private String dealWithUserName;
        private String declareNum;
        private String deviceNumber;
        private int drivingMethod;
        private Object elevatorAge;
        private Object elevatorDeclareId;
        private String elevatorId;
        private String elevatorName;
        private String elevatorNum;
        private Object elevatorRunningDetail;
        private int elevatorType;
        private String elevatorTypeName;
        private Object employeeSignTime;
        private Object endRepairTime;
        private int engineRoom;
        private String faultCode;
        /**
         * Kept separately from faultDateStr below; setting one never updates the other, so they
         * can disagree.
         */
        private long faultDate;
        /**
         * Independent String twin of faultDate. No parsing or formatting links the two.
         */
        private String faultDateStr;
        private String faultDescription;
        private String faultFloor;
        private Object faultLevel;
        private String faultPosition;
        private Object firstAriseFaultDate;
        private String id;
        private Object installationTime;
        private Object insteadconfirm;
        private Object isTrappedPerson;
        private String mobile;
        private long modifiTime;
        private Object modifierId;
        /**
         * Plain String stored and returned unchanged, like the other String fields in this record.
         */
        private String nineSixThreeSerialNumber;
        private Object openType;
        private int overdue;
        private Object pauseTime;
        private Object peopleIn;
        private Object place;
        private long planRepairTime;
        private String projectId;
        private String projectName;
        private String propertyId;
        private String propertyName;
        private String propertyPosition;
        private Object protocolType;
        private String province;
        private Object realAcceptUserId;
        private Object receiveTime;
        private String registerCode;
        private String remark;
        private int repairType;
        private String reportOssId;
        private Object responseTime;
        private Object restartTime;
        private String resultRemark;
        private Object setOutTime;
        private String signInPic;
        private int source;
        /**
         * Raw int with no named constants or range check in this class; any int, including
         * negative ones, is stored.
         */
        private int status;
        private String superviseSign;
        private Object superviseSignTime;
        private Object suspendBackTime;
        private String suspendReason;
        private Object suspendTime;
        private String trappedPersonNum;
        private int useType;
        private String userId;
        private String userName;
        private Object workGroupId;
        /**
         * The only typed nested list in this record; each element is a DealWithUsersDTO defined
         * below. It is null until set.
         */
        private List<DealWithUsersDTO> dealWithUsers;
        /**
         * Wildcard element type: code holding this List<?> can read elements only as Object and
         * cannot add anything but null, which is a Java language rule. The same applies to images,
         * symptomIds, symptoms and videos.
         */
        private List<?> employeeSign;
        private List<?> images;
        /**
         * Typed as List<Double>, so elements may be null Double values; unboxing such an element
         * to double throws NullPointerException. No size is enforced.
         */
        private List<Double> location;
        private List<?> symptomIds;
        private List<?> symptoms;
        private List<?> videos;

        /**
         * Getters from here on return fields unchanged, with no defaults or conversion, so a
         * String getter returns null when its field was never set.
         */
        public String getActualCauseFailure() {
            return actualCauseFailure;
        }

        public String getActualFaultDescription() {
            return actualFaultDescription;
        }

        public String getAddress() {
            return address;
        }

        public String getArea() {
            return area;
        }

        /**
         * Returns Object; see the note on the field declarations about checking the runtime type
         * before use.
         */
        public Object getBeginRepairTime() {
            return beginRepairTime;
        }

        public String getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getBuildId() {
            return buildId;
        }

        public String getBuildName() {
            return buildName;
        }

        public String getCaller() {
            return caller;
        }

        public String getCallerPhone() {
            return callerPhone;
        }

        public String getCancelReason() {
            return cancelReason;
        }

        public Object getCancelTime() {
            return cancelTime;
        }

        public String getCauseFailure() {
            return causeFailure;
        }

        public String getCity() {
            return city;
        }

        public String getCommunityId() {
            return communityId;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getContractNum() {
            return contractNum;
        }

        public Object getCostTime() {
            return costTime;
        }

        /**
         * Returns the primitive, so a record never given a createTime reports 0.
         */
        public long getCreateTime() {
            return createTime;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public Object getCustomerId() {
            return customerId;
        }

        public Object getCustomerInfo() {
            return customerInfo;
        }

        public String getCustomerSign() {
            return customerSign;
        }

        public Object getCustomerSignTime() {
            return customerSignTime;
        }

        public int getDataStatus() {
            return dataStatus;
        }

        public String getDealWithDescription() {
            return dealWithDescription;
        }

        public Object getDealWithUserId() {
            return dealWithUserId;
        }

        public String getDealWithUserName() {
            return dealWithUserName;
        }

        public String getDeclareNum() {
            return declareNum;
        }

        public String getDeviceNumber() {
            return deviceNumber;
        }

        public int getDrivingMethod() {
            return drivingMethod;
        }

        public Object getElevatorAge() {
            return elevatorAge;
        }

        public Object getElevatorDeclareId() {
            return elevatorDeclareId;
        }

        public String getElevatorId() {
            return elevatorId;
        }

        public String getElevatorName() {
            return elevatorName;
        }

        public String getElevatorNum() {
            return elevatorNum;
        }

        public Object getElevatorRunningDetail() {
            return elevatorRunningDetail;
        }

        public int getElevatorType() {
            return elevatorType;
        }

        public String getElevatorTypeName() {
            return elevatorTypeName;
        }

        public Object getEmployeeSignTime() {
            return employeeSignTime;
        }

        public Object getEndRepairTime() {
            return endRepairTime;
        }

        public int getEngineRoom() {
            return engineRoom;
        }

        public String getFaultCode() {
            return faultCode;
        }

        /**
         * Reports only the long field; it does not fall back to faultDateStr when this is 0.
         */
        public long getFaultDate() {
            return faultDate;
        }

        /**
         * Returns the String as set, without deriving anything from faultDate.
         */
        public String getFaultDateStr() {
            return faultDateStr;
        }

        public String getFaultDescription() {
            return faultDescription;
        }

        public String getFaultFloor() {
            return faultFloor;
        }

        public Object getFaultLevel() {
            return faultLevel;
        }

        public String getFaultPosition() {
            return faultPosition;
        }

        public Object getFirstAriseFaultDate() {
            return firstAriseFaultDate;
        }

        public String getId() {
            return id;
        }

        public Object getInstallationTime() {
            return installationTime;
        }

        public Object getInsteadconfirm() {
            return insteadconfirm;
        }

        /**
         * Despite the "is" prefix, this returns Object rather than boolean, so callers cannot use
         * it directly in a condition without a cast.
         */
        public Object getIsTrappedPerson() {
            return isTrappedPerson;
        }

        public String getMobile() {
            return mobile;
        }

        public long getModifiTime() {
            return modifiTime;
        }

        public Object getModifierId() {
            return modifierId;
        }

        /**
         * Returns the stored String unchanged.
         */
        public String getNineSixThreeSerialNumber() {
            return nineSixThreeSerialNumber;
        }

        public Object getOpenType() {
            return openType;
        }

        public int getOverdue() {
            return overdue;
        }

        public Object getPauseTime() {
            return pauseTime;
        }

        public Object getPeopleIn() {
            return peopleIn;
        }

        public Object getPlace() {
            return place;
        }

        public long getPlanRepairTime() {
            return planRepairTime;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getPropertyId() {
            return propertyId;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public String getPropertyPosition() {
            return propertyPosition;
        }

        public Object getProtocolType() {
            return protocolType;
        }

        public String getProvince() {
            return province;
        }

        public Object getRealAcceptUserId() {
            return realAcceptUserId;
        }

        public Object getReceiveTime() {
            return receiveTime;
        }

        public String getRegisterCode() {
            return registerCode;
        }

        public String getRemark() {
            return remark;
        }

        public int getRepairType() {
            return repairType;
        }

        public String getReportOssId() {
            return reportOssId;
        }

        public Object getResponseTime() {
            return responseTime;
        }

        public Object getRestartTime() {
            return restartTime;
        }

        public String getResultRemark() {
            return resultRemark;
        }

        public Object getSetOutTime() {
            return setOutTime;
        }

        public String getSignInPic() {
            return signInPic;
        }

        public int getSource() {
            return source;
        }

        public int getStatus() {
            return status;
        }

        public String getSuperviseSign() {
            return superviseSign;
        }

        public Object getSuperviseSignTime() {
            return superviseSignTime;
        }

        public Object getSuspendBackTime() {
            return suspendBackTime;
        }

        public String getSuspendReason() {
            return suspendReason;
        }

        public Object getSuspendTime() {
            return suspendTime;
        }

        public String getTrappedPersonNum() {
            return trappedPersonNum;
        }

        public int getUseType() {
            return useType;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public Object getWorkGroupId() {
            return workGroupId;
        }

        /**
         * Returns the live list reference; changes made through it are changes to this record.
         */
        public List<DealWithUsersDTO> getDealWithUsers() {
            return dealWithUsers;
        }

        /**
         * Returns the wildcard list; elements come back as Object.
         */
        public List<?> getEmployeeSign() {
            return employeeSign;
        }

        public List<?> getImages() {
            return images;
        }

        /**
         * Returns the stored List<Double> itself, not a copy.
         */
        public List<Double> getLocation() {
            return location;
        }

        public List<?> getSymptomIds() {
            return symptomIds;
        }

        public List<?> getSymptoms() {
            return symptoms;
        }

        public List<?> getVideos() {
            return videos;
        }

        /**
         * Setters from here on assign directly, with no validation, trimming or null checks, so
         * any value passed, null included, replaces the previous one.
         */
        public void setActualCauseFailure(String actualCauseFailure) {
            this.actualCauseFailure = actualCauseFailure;
        }

        public void setActualFaultDescription(String actualFaultDescription) {
            this.actualFaultDescription = actualFaultDescription;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setBeginRepairTime(Object beginRepairTime) {
            this.beginRepairTime = beginRepairTime;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setBuildId(String buildId) {
            this.buildId = buildId;
        }

        public void setBuildName(String buildName) {
            this.buildName = buildName;
        }

        public void setCaller(String caller) {
            this.caller = caller;
        }

        public void setCallerPhone(String callerPhone) {
            this.callerPhone = callerPhone;
        }

        public void setCancelReason(String cancelReason) {
            this.cancelReason = cancelReason;
        }

        public void setCancelTime(Object cancelTime) {
            this.cancelTime = cancelTime;
        }

        public void setCauseFailure(String causeFailure) {
            this.causeFailure = causeFailure;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setContractNum(String contractNum) {
            this.contractNum = contractNum;
        }

        public void setCostTime(Object costTime) {
            this.costTime = costTime;
        }

        /**
         * Stores the primitive; there is no way to mark createTime as absent, since 0 is just a
         * number here.
         */
        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCreatorId(String creatorId) {
            this.creatorId = creatorId;
        }

        public void setCustomerId(Object customerId) {
            this.customerId = customerId;
        }

        public void setCustomerInfo(Object customerInfo) {
            this.customerInfo = customerInfo;
        }

        public void setCustomerSign(String customerSign) {
            this.customerSign = customerSign;
        }

        public void setCustomerSignTime(Object customerSignTime) {
            this.customerSignTime = customerSignTime;
        }

        public void setDataStatus(int dataStatus) {
            this.dataStatus = dataStatus;
        }

        public void setDealWithDescription(String dealWithDescription) {
            this.dealWithDescription = dealWithDescription;
        }

        public void setDealWithUserId(Object dealWithUserId) {
            this.dealWithUserId = dealWithUserId;
        }

        public void setDealWithUserName(String dealWithUserName) {
            this.dealWithUserName = dealWithUserName;
        }

        public void setDeclareNum(String declareNum) {
            this.declareNum = declareNum;
        }

        public void setDeviceNumber(String deviceNumber) {
            this.deviceNumber = deviceNumber;
        }

        public void setDrivingMethod(int drivingMethod) {
            this.drivingMethod = drivingMethod;
        }

        public void setElevatorAge(Object elevatorAge) {
            this.elevatorAge = elevatorAge;
        }

        public void setElevatorDeclareId(Object elevatorDeclareId) {
            this.elevatorDeclareId = elevatorDeclareId;
        }

        public void setElevatorId(String elevatorId) {
            this.elevatorId = elevatorId;
        }

        public void setElevatorName(String elevatorName) {
            this.elevatorName = elevatorName;
        }

        public void setElevatorNum(String elevatorNum) {
            this.elevatorNum = elevatorNum;
        }

        public void setElevatorRunningDetail(Object elevatorRunningDetail) {
            this.elevatorRunningDetail = elevatorRunningDetail;
        }

        public void setElevatorType(int elevatorType) {
            this.elevatorType = elevatorType;
        }

        public void setElevatorTypeName(String elevatorTypeName) {
            this.elevatorTypeName = elevatorTypeName;
        }

        public void setEmployeeSignTime(Object employeeSignTime) {
            this.employeeSignTime = employeeSignTime;
        }

        public void setEndRepairTime(Object endRepairTime) {
            this.endRepairTime = endRepairTime;
        }

        public void setEngineRoom(int engineRoom) {
            this.engineRoom = engineRoom;
        }

        public void setFaultCode(String faultCode) {
            this.faultCode = faultCode;
        }

        /**
         * Updates only faultDate; faultDateStr keeps its old value.
         */
        public void setFaultDate(long faultDate) {
            this.faultDate = faultDate;
        }

        /**
         * Updates only the String form; faultDate is not parsed from it.
         */
        public void setFaultDateStr(String faultDateStr) {
            this.faultDateStr = faultDateStr;
        }

        public void setFaultDescription(String faultDescription) {
            this.faultDescription = faultDescription;
        }

        public void setFaultFloor(String faultFloor) {
            this.faultFloor = faultFloor;
        }

        public void setFaultLevel(Object faultLevel) {
            this.faultLevel = faultLevel;
        }

        public void setFaultPosition(String faultPosition) {
            this.faultPosition = faultPosition;
        }

        public void setFirstAriseFaultDate(Object firstAriseFaultDate) {
            this.firstAriseFaultDate = firstAriseFaultDate;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInstallationTime(Object installationTime) {
            this.installationTime = installationTime;
        }

        public void setInsteadconfirm(Object insteadconfirm) {
            this.insteadconfirm = insteadconfirm;
        }

        /**
         * Takes Object, so a Boolean, a String or anything else is accepted and stored as given.
         */
        public void setIsTrappedPerson(Object isTrappedPerson) {
            this.isTrappedPerson = isTrappedPerson;
        }

        /**
         * Sets the record-level mobile only; the mobile fields in DealWithUsersDTO entries are
         * separate and stay unchanged.
         */
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setModifiTime(long modifiTime) {
            this.modifiTime = modifiTime;
        }

        public void setModifierId(Object modifierId) {
            this.modifierId = modifierId;
        }

        public void setNineSixThreeSerialNumber(String nineSixThreeSerialNumber) {
            this.nineSixThreeSerialNumber = nineSixThreeSerialNumber;
        }

        public void setOpenType(Object openType) {
            this.openType = openType;
        }

        public void setOverdue(int overdue) {
            this.overdue = overdue;
        }

        public void setPauseTime(Object pauseTime) {
            this.pauseTime = pauseTime;
        }

        public void setPeopleIn(Object peopleIn) {
            this.peopleIn = peopleIn;
        }

        public void setPlace(Object place) {
            this.place = place;
        }

        public void setPlanRepairTime(long planRepairTime) {
            this.planRepairTime = planRepairTime;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setPropertyId(String propertyId) {
            this.propertyId = propertyId;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public void setPropertyPosition(String propertyPosition) {
            this.propertyPosition = propertyPosition;
        }

        public void setProtocolType(Object protocolType) {
            this.protocolType = protocolType;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setRealAcceptUserId(Object realAcceptUserId) {
            this.realAcceptUserId = realAcceptUserId;
        }

        public void setReceiveTime(Object receiveTime) {
            this.receiveTime = receiveTime;
        }

        public void setRegisterCode(String registerCode) {
            this.registerCode = registerCode;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRepairType(int repairType) {
            this.repairType = repairType;
        }

        public void setReportOssId(String reportOssId) {
            this.reportOssId = reportOssId;
        }

        public void setResponseTime(Object responseTime) {
            this.responseTime = responseTime;
        }

        public void setRestartTime(Object restartTime) {
            this.restartTime = restartTime;
        }

        public void setResultRemark(String resultRemark) {
            this.resultRemark = resultRemark;
        }

        public void setSetOutTime(Object setOutTime) {
            this.setOutTime = setOutTime;
        }

        public void setSignInPic(String signInPic) {
            this.signInPic = signInPic;
        }

        public void setSource(int source) {
            this.source = source;
        }

        /**
         * Any int is accepted; no transition rules between status values are checked here.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public void setSuperviseSign(String superviseSign) {
            this.superviseSign = superviseSign;
        }

        public void setSuperviseSignTime(Object superviseSignTime) {
            this.superviseSignTime = superviseSignTime;
        }

        public void setSuspendBackTime(Object suspendBackTime) {
            this.suspendBackTime = suspendBackTime;
        }

        public void setSuspendReason(String suspendReason) {
            this.suspendReason = suspendReason;
        }

        public void setSuspendTime(Object suspendTime) {
            this.suspendTime = suspendTime;
        }

        public void setTrappedPersonNum(String trappedPersonNum) {
            this.trappedPersonNum = trappedPersonNum;
        }

        public void setUseType(int useType) {
            this.useType = useType;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setWorkGroupId(Object workGroupId) {
            this.workGroupId = workGroupId;
        }

        /**
         * Keeps the given list reference with no copy and no check for null elements or duplicate
         * users.
         */
        public void setDealWithUsers(List<DealWithUsersDTO> dealWithUsers) {
            this.dealWithUsers = dealWithUsers;
        }

        /**
         * The List<?> parameter accepts a list of any element type, such as List<String> or
         * List<Integer>.
         */
        public void setEmployeeSign(List<?> employeeSign) {
            this.employeeSign = employeeSign;
        }

        public void setImages(List<?> images) {
            this.images = images;
        }

        /**
         * Stores the reference as given; no check is made on the list's length or on the values
         * inside it.
         */
        public void setLocation(List<Double> location) {
            this.location = location;
        }

        public void setSymptomIds(List<?> symptomIds) {
            this.symptomIds = symptomIds;
        }

        public void setSymptoms(List<?> symptoms) {
            this.symptoms = symptoms;
        }

        public void setVideos(List<?> videos) {
            this.videos = videos;
        }

        /**
         * Static nested class, so instances can be built on their own and placed into a record's
         * dealWithUsers list. Nothing in the shown code limits how many entries in one list have
         * primaryFlag set to true.
         */
        public static class DealWithUsersDTO {

            private String accid;
            private String headImg;
            private String mobile;
            private String positionName;
            /**
             * Primitive boolean, so an entry never given a value reads false.
             */
            private boolean primaryFlag;
            private String remark;
            private String userId;
            private String userName;

            /**
             * Returns the stored String as is; like every getter here, it yields null when unset.
             */
            public String getAccid() {
                return accid;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getMobile() {
                return mobile;
            }

            public String getPositionName() {
                return positionName;
            }

            public String getRemark() {
                return remark;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            /**
             * Uses the "is" prefix that the JavaBeans convention expects for boolean properties,
             * so bean-based tools see a property named primaryFlag.
             */
            public boolean isPrimaryFlag() {
                return primaryFlag;
            }

            public void setAccid(String accid) {
                this.accid = accid;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setPositionName(String positionName) {
                this.positionName = positionName;
            }

            /**
             * Plain assignment; setting true on one entry does not clear the flag on other entries
             * in the same list.
             */
            public void setPrimaryFlag(boolean primaryFlag) {
                this.primaryFlag = primaryFlag;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            /**
             * Stores the given name unchanged. It is separate from the record-level userName and
             * dealWithUserName fields, and nothing keeps them in sync.
             */
            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
