/*
 * Binds each notice record to a row showing its title, formatted publish time, trimmed body and a
 * small thumbnail. Rows are inflated from item_main_news, and ViewHolder looks up their views once
 * per created row rather than on every bind.
 */
package com.bit.communityProperty.module.main.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.fragment.MainNewsBean;
import com.bit.lib.base.OssManager;
import com.bit.lib.util.GlideUtil;
import com.bit.lib.util.TimeUtils;
import com.chad.library.adapter4.BaseQuickAdapter;

/**
 * 公告-公告列表适配器
 **/
public class MainNewsAdapter extends BaseQuickAdapter<MainNewsBean.RecordsBean, MainNewsAdapter.ViewHolder> {

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, MainNewsBean.RecordsBean item) {

        holder.tvTitle.setText(item.getTitle());
        holder.tvDate.setText(TimeUtils.stampToDateWithHm(item.getPublishAt()));
        holder.tvContent.setText(item.getBody().trim());
        String image = item.getThumbnail();
        if (!TextUtils.isEmpty(image)) {
            // The small-size OSS URL is built once and stored on the record, so rebinding the same
            // record reuses it.
            if (item.getUI_headImg() == null) {
                item.setUI_headImg(OssManager.getInstance().getOSSUrlWithPath(image, OssManager.SIZE_SMALL));

            }
            GlideUtil.loadImageSmall(getContext(), item.getUI_headImg(), holder.ivImg);
        } else {
            // Rows are recycled, so a record without a thumbnail must set the default image, or
            // the picture from the row's previous record would remain.
            holder.ivImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.image_default_small));
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_main_news, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvDate;
        ImageView ivImg;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView)itemView.findViewById(R.id.tv_title);
            tvContent = (TextView)itemView.findViewById(R.id.tv_content);
            tvDate = (TextView)itemView.findViewById(R.id.tv_date);
            ivImg = (ImageView)itemView.findViewById(R.id.iv_img);

        }
    }
}
