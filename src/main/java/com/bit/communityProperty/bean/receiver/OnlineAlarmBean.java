/*
 * Carries one online alarm message: an action code, the community and address, a title, and the
 * police_* fields giving the alarm's id, name, phone, state, time and type. All members are plain
 * field reads and writes with no conversion.
 */
package com.bit.communityProperty.bean.receiver;

//线上报警
public class OnlineAlarmBean {

    /**
     * Primitive int, so a message without an action reads as 0; the same applies to police_state.
     */
    private int action;
    private String address;
    private String communityId;
    /**
     * These snake_case names differ from camelCase communityId, and the accessors keep the
     * underscores, for example getPolice_id.
     */
    private String police_id;
    private String police_name;
    private String police_phone;
    private int police_state;
    /**
     * Kept as a string, not a number, so any parsing or formatting of the time happens outside
     * this class.
     */
    private String police_time;
    private String police_type;
    private String title;

    public int getAction() {
        return action;
    }

    public String getAddress() {
        return address;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getPolice_id() {
        return police_id;
    }

    public String getPolice_name() {
        return police_name;
    }

    public String getPolice_phone() {
        return police_phone;
    }

    public int getPolice_state() {
        return police_state;
    }

    public String getPolice_time() {
        return police_time;
    }

    public String getPolice_type() {
        return police_type;
    }

    public String getTitle() {
        return title;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setPolice_id(String police_id) {
        this.police_id = police_id;
    }

    public void setPolice_name(String police_name) {
        this.police_name = police_name;
    }

    public void setPolice_phone(String police_phone) {
        this.police_phone = police_phone;
    }

    public void setPolice_state(int police_state) {
        this.police_state = police_state;
    }

    public void setPolice_time(String police_time) {
        this.police_time = police_time;
    }

    public void setPolice_type(String police_type) {
        this.police_type = police_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
