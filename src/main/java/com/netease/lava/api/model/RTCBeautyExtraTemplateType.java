/*
 * Beauty template kinds (filter, sticker, makeup). Each carries a fixed code of 100, 200 or 300,
 * which getValue returns in place of the ordinal.
 */
package com.netease.lava.api.model;

public enum RTCBeautyExtraTemplateType
{
  //滤镜
  kRTCBeautyExtraTemplateTypeFilter(100),
  //贴纸
  kRTCBeautyExtraTemplateTypeSticker(200),
  //美妆
  kRTCBeautyExtraTemplateTypeMakeup(300);

  private final int value;

  RTCBeautyExtraTemplateType(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
