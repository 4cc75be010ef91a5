/*
 * Virtual background settings held in public fields. Each field has an annotated getter and
 * setter, and toString lists all four values.
 */
package com.netease.lava.api.model;

import com.netease.lava.base.annotation.CalledByNative;
import com.netease.lava.base.annotation.Keep;

public class RTCVirtualBackgroundSource {
  // 虚拟背景类型。
  public int backgroundSourceType;
  // 虚拟背景的颜色。
  public int color;
  // 背景图片的路径。
  public String source;
  // 背景模糊程度。
  public int blur_degree;



  public RTCVirtualBackgroundSource() {
    // The other fields keep Java defaults, so type, color and blur degree start at 0.
    this.source = null;
  }

  @CalledByNative
  @Keep
  public int getBackgroundSourceType(){
    return this.backgroundSourceType;
  }

  @CalledByNative
  @Keep
  public void setBackgroundSourceType(int backgroundSourceType){
    this.backgroundSourceType = backgroundSourceType;
  }

  @CalledByNative
  @Keep
  public int getColor(){
    return this.color;
  }

  @CalledByNative
  @Keep
  public void setColor(int color){
    this.color = color;
  }

  @CalledByNative
  @Keep
  public String getSource(){
    return this.source;
  }

  @CalledByNative
  @Keep
  public void setSource(String source){
    this.source = source;
  }

  @CalledByNative
  @Keep
  public int getBlurDegree(){
    return this.blur_degree;
  }

  @CalledByNative
  @Keep
  public void setBlurDegree(int blur_degree){
    // There is no range check; any int is stored as the blur degree.
    this.blur_degree = blur_degree;
  }

  @Override
  public String toString() {
    // The source is wrapped in single quotes, so a new object prints
    // RTCVirtualBackgroundSource{backgroundSourceType=0, color=0, source='null', blur_degree=0}.
    return "RTCVirtualBackgroundSource{" +
        "backgroundSourceType=" + backgroundSourceType +
        ", color=" + color +
        ", source='" + source + '\'' +
        ", blur_degree=" + blur_degree +
        '}';
  }
}
