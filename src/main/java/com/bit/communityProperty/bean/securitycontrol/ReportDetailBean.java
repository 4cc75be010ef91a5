/*
 * Models one security-control report as read from the server: a header of template type, time
 * range, names and elevator count, plus an ordered list of content entries, each able to carry a
 * string, a list of image URLs or a list of check items. Header fields have only getters, so only
 * reflection, as a JSON parser uses, can fill them. The nested ContentBean and CheckItem have
 * setters, so entries can be edited in place. ContentBean turns its raw URL strings into
 * ControlReportTemplate.ImageBean objects on demand.
 */
package com.bit.communityProperty.bean.securitycontrol;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全管控报告详情
 */
public class ReportDetailBean {

    private int templateType;
    private long reportStartTime;
    private long reportEndTime;
    private String propertyName;
    private String communityName;
    private String userName;
    private int elevatorNums;
    /**
     * Stays null until filled or set; getContent and setContent pass the same list reference, so
     * edits made through either are seen by this report.
     */
    private List<ContentBean> content;

    public int getTemplateType() {
        return templateType;
    }

    public long getReportStartTime() {
        return reportStartTime;
    }

    public long getReportEndTime() {
        return reportEndTime;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getUserName() {
        return userName;
    }

    public int getElevatorNums() {
        return elevatorNums;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        private String key;
        private boolean must;
        private int type;
        private int sort;
        private String stringValue;
        /**
         * Readable only through getImageList, which wraps each URL; no getter returns the strings
         * themselves.
         */
        private List<String> stringList;
        private List<CheckItem> checkItemList;
        private boolean close;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public boolean isMust() {
            return must;
        }

        public void setMust(boolean must) {
            this.must = must;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getStringValue() {
            return stringValue;
        }

        public void setStringValue(String stringValue) {
            this.stringValue = stringValue;
        }

        public void setStringList(List<String> stringList) {
            this.stringList = stringList;
        }

        /**
         * 图片地址列表转成图片项
         */
        public List<ControlReportTemplate.ImageBean> getImageList() {
            // A fresh list is built on every call, so adding to or removing from the result leaves
            // stringList unchanged.
            List<ControlReportTemplate.ImageBean> list = new ArrayList<>();
            // A null stringList yields an empty list rather than null; URLs keep their order and
            // duplicates are kept, e.g. [a, a] gives two image items.
            if (stringList != null) {
                for (String url : stringList) {
                    // The first ImageBean argument is always null; only the URL comes from this
                    // entry.
                    list.add(new ControlReportTemplate.ImageBean(null, url));
                }
            }
            return list;
        }

        public List<CheckItem> getCheckItemList() {
            return checkItemList;
        }

        public void setCheckItemList(List<CheckItem> checkItemList) {
            this.checkItemList = checkItemList;
        }

        public boolean isClose() {
            return close;
        }

        public void setClose(boolean close) {
            this.close = close;
        }
    }

    public static class CheckItem {
        private String title;
        private int sort;
        private boolean result;
        private String remark;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
