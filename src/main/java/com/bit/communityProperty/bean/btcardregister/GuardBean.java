/*
 * A door entry with an id, a name and a selection flag, all settable. Every field is a String or a
 * boolean, so clone yields a copy whose changes never reach the original.
 */
package com.bit.communityProperty.bean.btcardregister;

/**
 * 小区门禁
 */
public class GuardBean implements Cloneable {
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

    @Override
    public GuardBean clone() {
        try {
            return (GuardBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
