/*
 * Read-only summary of one inspection record: its type, the inspecting unit, the year and the
 * month. It also hosts FileListDTO, the attachment entry type used by YearCheckRecordDetailBean
 * and FileListBean.
 */
package com.bit.elevatorProperty.bean.yearcheck;

/**
 * 检验记录
 */
public class YearCheckRecordBean {
    private String id;
    private int checkType;
    private String inspectionUnit;//检验单位
    private int year;
    private int month;

    public String getId() {
        return id;
    }

    public int getCheckType() {
        return checkType;
    }

    public String getInspectionUnit() {
        return inspectionUnit;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /**
     * title names the group an attachment belongs to; FileListBean pairs such a title with its
     * entries.
     */
    public static class FileListDTO {
        private String title;//附件分类
        private String fileName;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getFileName() {
            return fileName;
        }

        public String getUrl() {
            return url;
        }
    }
}
