/*
 * Pairs a title with the attachments filed under it, so attachment files can be shown grouped by
 * category.
 */
package com.bit.elevatorProperty.bean.yearcheck;

import java.util.List;

/**
 * 按标题分组的检验附件
 */
public class FileListBean {
    private String title;
    private List<YearCheckRecordBean.FileListDTO> list;

    /**
     * Keeps the given list itself, not a copy, so later changes to that list show here.
     */
    public FileListBean(String title, List<YearCheckRecordBean.FileListDTO> list) {
        this.title = title;
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public List<YearCheckRecordBean.FileListDTO> getList() {
        return list;
    }
}
