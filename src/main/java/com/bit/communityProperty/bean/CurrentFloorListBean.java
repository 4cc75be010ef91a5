/*
 * Serializable floor entry with an id, a name, an int number and a selection flag. Each has a
 * plain getter and setter.
 */
package com.bit.communityProperty.bean;

import java.io.Serializable;

/**
 * 楼栋的楼层
 */
public class CurrentFloorListBean implements Serializable {
    private String id;
    private String name;
    private int no;
    /**
     * Selection flag; false by default and changed only through setSelec.
     */
    private boolean selec;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public boolean isSelec() {
        return selec;
    }

    public void setSelec(boolean selec) {
        this.selec = selec;
    }
}
