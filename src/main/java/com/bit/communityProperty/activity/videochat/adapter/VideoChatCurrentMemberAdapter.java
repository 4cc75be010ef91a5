/*
 * Binds a list of pairs to member rows, with the first value of each pair choosing the avatar and
 * the second shown as the name.
 */
package com.bit.communityProperty.activity.videochat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bit.common.bean.Tuple2;
import com.bit.communityProperty.R;
import com.bit.lib.util.GlideUtil;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

public class VideoChatCurrentMemberAdapter extends BaseQuickAdapter<Tuple2<String, String>, QuickViewHolder> {
    // 空-默认头像
    // $elevator-电梯
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, Tuple2<String, String> item) {
        ImageView iv_avatar = holder.getView(R.id.iv_avatar);

        // The marker is tested before any loading, so "$elevator" never reaches Glide as an image
        // source.
        if (!TextUtils.isEmpty(item.getFirst())) {
            if (item.getFirst().equals("$elevator")) {
                holder.setImageResource(R.id.iv_avatar,R.mipmap.video_chat_elevator);
            } else {
                // Any other non-empty first value is handed to GlideUtil as the image to load into
                // the avatar view.
                GlideUtil.loadImageMiddle(getContext(), item.getFirst(), iv_avatar);
            }
        } else {
            holder.setImageResource(R.id.iv_avatar, R.mipmap.avatar_default);
        }
        holder.setText(R.id.tv_name, item.getSecond());
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_video_chat_current_member, parent);
    }
}
