/*
 * Holds one banner item: an id, a title, a material URL and an int image value; the image value is
 * the only field this class lets callers set.
 */
package com.bit.communityProperty.bean.fragment;

/**
 * 工作台轮播图: 网络图片地址, 没有时用本地图片
 */
public class BannerBean {

    private String id;
    private String title;
    private String materialUrl;
    private int img;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
