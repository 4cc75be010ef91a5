/*
 * Holds one image URL string with a plain getter and setter.
 */
package com.bit.communityProperty.bean;

/**
 * 图片列表项
 */
public class HomeMenuBean {

    private String mImageUrl;

    public String getmImageUrl() {
        return mImageUrl;
    }

    public void setmImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }
}
