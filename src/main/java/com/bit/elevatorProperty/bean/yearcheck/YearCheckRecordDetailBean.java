/*
 * Holds the attachment list of one inspection record, each entry a FileListDTO.
 */
package com.bit.elevatorProperty.bean.yearcheck;

import java.util.List;

/**
 * 检验记录附件
 */
public class YearCheckRecordDetailBean {
    private List<YearCheckRecordBean.FileListDTO> fileList;

    public List<YearCheckRecordBean.FileListDTO> getFileList() {
        return fileList;
    }
}
