/*
 * Holds one page of notice records together with the paging counters that came with it. The outer
 * class exposes only getters. Each notice is a nested RecordsBean, whose only writable field is
 * the UI image address, so that address can be filled in separately while the raw thumbnail value
 * stays as delivered.
 */
package com.bit.communityProperty.bean.fragment;

import java.util.List;

/**
 * 社区公告分页列表
 */
public class MainNewsBean {

    /**
     * The paging counters are stored exactly as delivered: nothing here checks that records.size()
     * matches pageSize or that currentPage stays within totalPage.
     */
    private int currentPage;
    private int pageSize;
    private int total;
    private int totalPage;
    private List<RecordsBean> records;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String id;
        private String communityId;
        private String title;
        private String body;
        private String thumbnail;
        private int noticeType;
        private String url;
        private int publishStatus;
        private long publishAt;
        /**
         * 缩略图的完整地址(界面使用)
         */
        private String UI_headImg;

        public String getId() {
            return id;
        }

        public String getCommunityId() {
            return communityId;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getNoticeType() {
            return noticeType;
        }

        public String getUrl() {
            return url;
        }

        public int getPublishStatus() {
            return publishStatus;
        }

        public long getPublishAt() {
            return publishAt;
        }

        public String getUI_headImg() {
            return UI_headImg;
        }

        /**
         * This is the only setter in the record, so the UI image address is the one value that can
         * be changed after filling; thumbnail keeps whatever it was filled with.
         */
        public void setUI_headImg(String UI_headImg) {
            this.UI_headImg = UI_headImg;
        }
    }
}
