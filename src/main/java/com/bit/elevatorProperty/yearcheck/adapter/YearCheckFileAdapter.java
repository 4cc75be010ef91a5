/*
 * Binds each uploaded year-check file to a row showing its file name and a cover chosen from the
 * URL's extension. JPG, PNG and JPEG files load the URL itself as a thumbnail, mp4 gets a video
 * icon, and anything else gets a generic file icon.
 */
package com.bit.elevatorProperty.yearcheck.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bit.communityProperty.R;
import com.bit.elevatorProperty.bean.yearcheck.YearCheckRecordBean;
import com.bit.elevatorProperty.yearcheck.utils.YearCheckStrUtil;
import com.bit.lib.util.GlideUtil;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

public class YearCheckFileAdapter extends BaseQuickAdapter<YearCheckRecordBean.FileListDTO, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, YearCheckRecordBean.FileListDTO item) {
        ImageView iv_upload_cover = holder.getView(R.id.iv_upload_cover);
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(item.getFileName());
        // getExtension turns an empty or null URL, or one ending in a dot, into "", which matches
        // neither check below and so falls to the generic icon.
        String extension = YearCheckStrUtil.getExtension(item.getUrl());
        if (YearCheckStrUtil.isImage(extension)) {
            GlideUtil.loadImageMiddle(getContext(), item.getUrl(), iv_upload_cover);
        } else if (extension.equalsIgnoreCase("mp4")) {
            iv_upload_cover.setImageResource(R.drawable.video_file);
        } else {
            iv_upload_cover.setImageResource(R.drawable.file_copy);
        }
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // Every row, whatever its view type, uses the same upload-file layout.
        return new QuickViewHolder(R.layout.item_year_check_upload_file, parent);
    }
}
