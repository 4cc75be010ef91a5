/*
 * Integer codes 0 to 4 describing the outcome of a pop attempt.
 */
package com.netease.lava.nertc.plugin;

/**
 * 取数据结果类型
 */
public interface PopType {
    int POP_DISABLE = 0;
    int POP_FAILED = 1;
    int POP_EMPTY = 2;
    int POP_CONTROL = 3;
    int POP_SUCCESS = 4;
}
