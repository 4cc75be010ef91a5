/*
 * Lets one tab title restyle itself when its index gains or loses selection.
 */
package com.bit.elevatorProperty.lib.indicator.buildings.commonnavigator.abs;

/**
 * 一个页签标题
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
