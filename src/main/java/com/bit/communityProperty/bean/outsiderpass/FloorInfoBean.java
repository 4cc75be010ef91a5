/*
 * Floor entry with a number and a name that can only be read, plus a select flag, which is the
 * only field this class lets callers change.
 */
package com.bit.communityProperty.bean.outsiderpass;

/**
 * 楼层: 楼层号、名称、是否选中
 */
public class FloorInfoBean {
    private int no;
    private String name;
    private boolean select;

    public int getNo() {
        return no;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
