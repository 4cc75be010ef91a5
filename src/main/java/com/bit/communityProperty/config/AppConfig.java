package com.bit.communityProperty.config;

/**
 * 全局配置
 */
public class AppConfig {
    /**
     * 当前选择的小区ID
     */
    public static String COMMUNITYID = "";
}
