/*
 * Holds a repair confirmation: two scores, a customer opinion, a sign picture value and a source
 * id, each stored and returned unchanged through its getter and setter.
 */
package com.bit.communityProperty.bean.devicemanagement;

public class RepairConfirmPar {

    /**
     * attitudeScore : 2
     * customerOpinion : errer
     * qualityScore : 12
     * signPic : {"urls":[]}
     * sourceId : 382
     */

    private int attitudeScore;
    private String customerOpinion;
    private int qualityScore;
    private String signPic;
    /**
     * sourceId is a string, so a numeric id such as 382 is carried as text.
     */
    private String sourceId;

    public int getAttitudeScore() {
        return attitudeScore;
    }

    public void setAttitudeScore(int attitudeScore) {
        this.attitudeScore = attitudeScore;
    }

    public String getCustomerOpinion() {
        return customerOpinion;
    }

    public void setCustomerOpinion(String customerOpinion) {
        this.customerOpinion = customerOpinion;
    }

    public int getQualityScore() {
        return qualityScore;
    }

    public void setQualityScore(int qualityScore) {
        this.qualityScore = qualityScore;
    }

    public String getSignPic() {
        return signPic;
    }

    public void setSignPic(String signPic) {
        this.signPic = signPic;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
