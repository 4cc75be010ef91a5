/*
 * Holds the result of uploading a batch of local files. It keeps an overall success flag, a result
 * message, a size limit that starts at -1, and a list of OssUploadBean entries. Each entry pairs a
 * file's local path with the name it got on the server, plus its own success flag and size.
 * getUpLoadServiceList reads that list to return just the server names.
 */
package com.bit.lib.bean;

import java.util.ArrayList;
import java.util.List;

public class OssUploadListBean {
    private boolean isUploadSuccess;
    private List<OssUploadBean> uploadList;
    private String uploadResultMessage;
    /**
     * Starts at -1 until setMaxImageSize is called; nothing in this class compares it with the
     * entries' sizes.
     */
    private long maxImageSize = -1;

    public OssUploadListBean() {
    }

    /**
     * 判断是否都上传成功
     * @return
     */
    public boolean isUploadSuccess() {
        return isUploadSuccess;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        isUploadSuccess = uploadSuccess;
    }

    /**
     * 获取上传结果列表
     * @return
     */
    public List<OssUploadBean> getUploadList() {
        return uploadList;
    }


    public void setUploadList(List<OssUploadBean> uploadList) {
        this.uploadList = uploadList;
    }

    /**
     * 获取上传结果信息
     * @return
     */
    public String getUploadResultMessage() {
        return uploadResultMessage;
    }

    public void setUploadResultMessage(String uploadResultMessage) {
        this.uploadResultMessage = uploadResultMessage;
    }

    public long getMaxImageSize() {
        return maxImageSize;
    }

    public void setMaxImageSize(long maxImageSize) {
        this.maxImageSize = maxImageSize;
    }

    /**
     * 获取上传列表中所有文件的fileName
     * @return
     */
    public ArrayList<String> getUpLoadServiceList() {
        // Always returns a new list, which is empty when no upload list is set. Entries keep the
        // list's order, and a null name comes through as "" because getName maps it. So two
        // entries named "a" and null give ["a", ""].
        ArrayList<String> resultList = new ArrayList<>();
        if (uploadList != null) {
            for (OssUploadBean ossUploadBean : uploadList) {
                resultList.add(ossUploadBean.getName());
            }
        }
        return resultList;
    }

    public static class OssUploadBean {
        private String path;
        private String name;
        private boolean isUploadSuccess;
        private long size;

        /**
         * Private, so outside code must supply a path and a name through the public constructor.
         */
        private OssUploadBean(){

        }

        /**
         *
         * @param path 文件的本地地址
         * @param name 服务器生成的文件名
         */
        public OssUploadBean(String path,String name){
            this.path = path;
            this.name = name;
            // Every new entry starts as not uploaded, and its size stays 0 until setSize is
            // called.
            isUploadSuccess = false;
        }

        /**
         * 文件的本地地址
         * @return
         */
        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        /**
         * 返回fileName
         * @return
         */
        public String getName() {
            return name == null?"":name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * 判断是否上传成功
         * @return
         */
        public boolean isUploadSuccess() {
            return isUploadSuccess;
        }

        public void setUploadSuccess(boolean uploadSuccess) {
            isUploadSuccess = uploadSuccess;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }


}
