/*
 * Serializable building entry with an id, a name and a select flag, all settable. The select flag
 * is a non-transient field, so it is serialized together with the building data.
 */
package com.bit.communityProperty.bean.propertyfee;

import java.io.Serializable;

/**
 * 楼栋
 */
public class BuildingListBean implements Serializable {
    private String id;
    private String name;
    private boolean select;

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
