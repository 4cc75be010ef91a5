/*
 * A read-only insurance entry with a company, a policy number, and start and end dates held as
 * strings. No date parsing or range check happens here.
 */
package com.bit.communityProperty.bean.devicemanagement;

public class InsuranceRecordBean {
    private String insuranceCompany;
    private String policyNo;
    private String startDate;
    private String endDate;

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
