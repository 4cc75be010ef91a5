package com.bit.communityProperty.bean;

/**
 * 物业费列表(年检确认接口的返回类型, 页面不读取其中的字段)
 */
public class PropertyFeeListBean {
}
