/*
 * Shows a notification's title, description and optional thumbnail from a MessageDetail sent as
 * JSON in the "json" extra. Tapping the thumbnail opens a preview of the same image.
 */
package com.bit.communityProperty.module.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bit.communityProperty.bean.message.MessageBean;
import com.bit.lib.util.GlideUtil;
import com.google.gson.Gson;

import com.bit.common.base.BaseActivity;

import com.bit.communityProperty.databinding.SystemMessageDetailBinding;

import com.bit.communityProperty.utils.ImagePreview;

/**
 * 消息详情界面
 */
public class SystemMessageDetailActivity extends BaseActivity<SystemMessageDetailBinding> {
    @Override
    protected SystemMessageDetailBinding createViewBinding() {
        return SystemMessageDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("通知详情");

        String json = getIntent().getStringExtra("json");
        // Without the extra, the screen shows only the title bar.
        if (json != null && !TextUtils.isEmpty(json)) {
            MessageBean.MessageDetail messageDetail = new Gson().fromJson(json, MessageBean.MessageDetail.class);
            binding.tvTitle.setText(messageDetail.getTitle());
            binding.tvContent.setText(messageDetail.getDesc());
            // The image view gets an image and a click handler only when a thumbnail URL is
            // present, so an empty thumbnail leaves it blank and not clickable.
            if(messageDetail.getThumbnail() != null && !TextUtils.isEmpty(messageDetail.getThumbnail())){
                GlideUtil.loadBigImage(this, messageDetail.getThumbnail(), binding.ivThumbnail);
                binding.ivThumbnail.setOnClickListener(v -> onThumbnailClick(messageDetail, v));
            }
        }
    }

    private void onThumbnailClick(MessageBean.MessageDetail messageDetail, View v) {
        ImagePreview.show(this, messageDetail.getThumbnail());
    }
}
