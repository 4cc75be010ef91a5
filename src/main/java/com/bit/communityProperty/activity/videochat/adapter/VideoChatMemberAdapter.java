/*
 * Binds invitable members to rows that hold a name and an invite button. The button follows each
 * member's status: it is enabled when the member is not yet invited, disabled with a countdown
 * while inviting, and disabled once invited.
 */
package com.bit.communityProperty.activity.videochat.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.videochat.VideoChatMemberBean;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import java.util.Date;

public class VideoChatMemberAdapter extends BaseQuickAdapter<VideoChatMemberBean, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, VideoChatMemberBean item) {
        holder.setText(R.id.tv_name, item.getName());

        Button btn_invite = holder.getView(R.id.btn_invite);
        switch (item.getStatus()) {
            case NotInvite:
                btn_invite.setEnabled(true);
                btn_invite.setText("邀请");
                break;
            case Inviting:
                // inviteAt is compared with the current time in whole seconds, so it is read as
                // epoch seconds. The label shows 60 minus the elapsed seconds, so a member invited
                // 15 s ago reads 邀请中(45). The text changes only when the row is bound again.
                long diff=new Date().getTime() / 1000-item.getInviteAt();
                long min=60-diff;
                btn_invite.setEnabled(false);
                btn_invite.setText("邀请中"+"("+min+")");
                break;
            case Invited:
                btn_invite.setEnabled(false);
                btn_invite.setText("邀请");
                break;
        }
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_video_chat_member, parent);
    }
}
