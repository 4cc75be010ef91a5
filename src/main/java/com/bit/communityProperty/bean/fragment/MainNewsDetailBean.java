/*
 * Read-only holder for one notice's detail: id, title, body, thumbnail URL and a publish time
 * stored as a long, so a value that is never filled reads as 0.
 */
package com.bit.communityProperty.bean.fragment;

/**
 * 社区公告详情
 */
public class MainNewsDetailBean {

    private String id;
    private String title;
    private String body;
    private String thumbnailUrl;
    private long publishAt;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public long getPublishAt() {
        return publishAt;
    }
}
