/*
 * Describes a safety-control report template and holds the answers being filled into it. The
 * template has a type and an ordered content list. Each ContentDTO item carries its key, required
 * flag, sort order and type, and stores the user's text result, uploaded signature and picked
 * images. Checklist entries are ItemDTO objects whose choice and remark are settable, and
 * ImageBean pairs a picked local media file with its upload result.
 */
package com.bit.communityProperty.bean.securitycontrol;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全管控日/周/月报模版
 */
public class ControlReportTemplate {

    private String id;
    private int templateType;           //1 日管控 2 周排查 3 月调度
    private List<ContentDTO> content;

    public String getId() {
        return id;
    }

    public int getTemplateType() {
        return templateType;
    }

    public List<ContentDTO> getContent() {
        return content;
    }

    /**
     * 模版项: type 1 文本 2 图片 3 日期 4 周 5 月 6 签名 7 检查项
     */
    public static class ContentDTO {
        private String key;
        private boolean must;
        /**
         * The sort order is kept as given; the list itself is not sorted here, so ordering by sort
         * is left to the code that shows the items.
         */
        private int sort;
        private int type;
        private List<ItemDTO> value;
        private String result;
        private String signatureUpload;
        private List<ImageBean> imageList;
        private boolean close;

        public String getKey() {
            return key;
        }

        public boolean isMust() {
            return must;
        }

        public int getSort() {
            return sort;
        }

        public int getType() {
            return type;
        }

        public List<ItemDTO> getValue() {
            return value;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getSignatureUpload() {
            return signatureUpload;
        }

        public void setSignatureUpload(String signatureUpload) {
            this.signatureUpload = signatureUpload;
        }

        /**
         * Creates the image list on first access, so callers can add images directly and never get
         * null; an item filled without images starts with an empty list.
         */
        public List<ImageBean> getImageList() {
            if (imageList == null) {
                imageList = new ArrayList<>();
            }
            return imageList;
        }

        public boolean isClose() {
            return close;
        }

        public void setClose(boolean close) {
            this.close = close;
        }
    }

    /**
     * 检查项: select 0 未选 1 是 2 否
     */
    public static class ItemDTO {
        private String title;
        private int sort;
        /**
         * A plain int; 0 is also the default value, so a new item starts unselected.
         */
        private int select;
        private String remark;

        public String getTitle() {
            return title;
        }

        public int getSort() {
            return sort;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * 图片: 本地图片 + 上传后的文件名(或图片地址)
     */
    public static class ImageBean {
        private LocalMedia media;
        private String upload;

        /**
         * Both values are fixed at construction and there are no setters, so an image whose upload
         * result changes has to be replaced with a new ImageBean.
         */
        public ImageBean(LocalMedia media, String upload) {
            this.media = media;
            this.upload = upload;
        }

        public LocalMedia getMedia() {
            return media;
        }

        public String getUpload() {
            return upload;
        }
    }
}
