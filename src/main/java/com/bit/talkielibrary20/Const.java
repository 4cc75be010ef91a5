package com.bit.talkielibrary20;

/*
 * 通话常量
 * */
public class Const {
    /*
     * 设备类型: 0 电梯端(无人时显示本地预览), 1 手机端(大画面显示对方)
     * */
    public static int devType = 1;

    /*
     * 本机在通话中的 uid
     * */
    public static long nativeUID = -1;
}
