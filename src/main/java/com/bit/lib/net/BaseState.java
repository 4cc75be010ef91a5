/*
 * Integer outcome codes that callbacks receive, such as success, failure and refresh.
 */
package com.bit.lib.net;

/**
 * 类型
 */
public interface BaseState {
    int TYPE_NO_NET = 1;
    int TYPE_SUCCESS = 2;
    int TYPE_FAILURE = 3;
    int TYPE_TIME_OUT = 4;
    int TYPE_OTHER = 5;
    int TYPE_CANCLE = 6;
    int TYPE_REFRESH = 7;
}
