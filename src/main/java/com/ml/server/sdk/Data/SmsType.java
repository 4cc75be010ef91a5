/*
 * Verification-code kinds, each carrying a fixed numeric id read through getId().
 */
package com.ml.server.sdk.Data;

public enum SmsType {
    REGISTER(1),//注册验证码
    PASSWORD_FORGET(2),//找回密码验证码
    DELETE_DEVICE(3);//远程删除设备验证码

    private int id;

    SmsType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
