/*
 * Carries one user's profile and account data as plain fields. Each field has a getter and setter
 * with no validation or conversion. Every getter returns exactly what the matching setter last
 * stored, or the Java default (null, 0 or false) if it was never set. Lists are held by reference,
 * so changes a caller makes to a list it passed in or got back also show through this object.
 */
package com.bit.communityProperty.bean.userinfo;

import java.util.List;

public class CurrentUserBean {

    /**
     * Stored as given. getRoles returns this same list, so it is null until setRoles is called,
     * and any change a caller makes to it is seen here.
     */
    private List<String> roles;
    /**
     * The three long time fields read 0 when never set, so an unset value cannot be told apart
     * from a stored zero.
     */
    private long createAt;
    private long lastLoginAt;
    private long lastChangePassword;
    /**
     * Typed as Object, so whatever value is set is kept without checks, and readers must test its
     * runtime type before use. The same holds for email, openId, nickName, bdaddr and token.
     */
    private Object newGuy;
    private Object email;
    private Object openId;
    private String accid;
    private String imToken;
    private String id;
    private String phone;
    private String name;
    private Object nickName;
    private String birthday;
    private String headImg;
    private String age;
    /**
     * Plain int that reads 0 until set. The setter enforces no range.
     */
    private int sex;
    private String identityCard;
    private String attach;
    private Object bdaddr;
    /**
     * Defaults to false until setInternal is called, and is read through isInternal rather than a
     * get method.
     */
    private boolean internal;
    private Object token;
    /**
     * Wildcard-typed list, so callers can read elements only as Object and cannot add to it
     * through this type except null.
     */
    private List<?> permissions;

    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public long getLastLoginAt() {
        return lastLoginAt;
    }

    public void setLastLoginAt(long lastLoginAt) {
        this.lastLoginAt = lastLoginAt;
    }

    public long getLastChangePassword() {
        return lastChangePassword;
    }

    public void setLastChangePassword(long lastChangePassword) {
        this.lastChangePassword = lastChangePassword;
    }

    public Object getNewGuy() {
        return newGuy;
    }

    public void setNewGuy(Object newGuy) {
        this.newGuy = newGuy;
    }

    public Object getEmail() {
        return email;
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public Object getOpenId() {
        return openId;
    }

    public void setOpenId(Object openId) {
        this.openId = openId;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getNickName() {
        return nickName;
    }

    public void setNickName(Object nickName) {
        this.nickName = nickName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public Object getBdaddr() {
        return bdaddr;
    }

    public void setBdaddr(Object bdaddr) {
        this.bdaddr = bdaddr;
    }

    public boolean isInternal() {
        return internal;
    }

    public void setInternal(boolean internal) {
        this.internal = internal;
    }

    public Object getToken() {
        return token;
    }

    public void setToken(Object token) {
        this.token = token;
    }

    public List<?> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<?> permissions) {
        this.permissions = permissions;
    }
}
