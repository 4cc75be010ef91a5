/*
 * Describes one workbench entry by code, sort sequence, image resource and title, all of them
 * settable, and orders entries by sequence.
 */
package com.bit.communityProperty.bean.fragment;

/**
 * 工作台功能入口: 权限码、排序、图标、名称
 */
public class MainWorkBean implements Comparable<MainWorkBean> {

    private String code;
    private int sequence;
    private int imgRes;
    private String title;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Orders entries ascending by sequence using Integer.compare, so an entry with sequence 1
     * sorts before one with sequence 3. Equal sequences compare as 0, which leaves their relative
     * order to the sort being used.
     */
    @Override
    public int compareTo(MainWorkBean o) {
        return Integer.compare(sequence, o.getSequence());
    }
}
