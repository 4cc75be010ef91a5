/*
 * Lists alarm message entries from MessageUtil and reacts to taps by alarm type. For type 1 it
 * asks the server for the alarm's deal status, and if the alarm is still open and within 45
 * minutes of the message time, it starts a video chat. Type 2 opens OnlineSafeWarningActivity with
 * the alarm id, and other types do nothing on tap. The adapter shows types 1 to 3 as a fixed title
 * and description plus a location, and type 4 as the item's title with key/value rows built at
 * bind time.
 */
package com.bit.communityProperty.module.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.videochat.VideoChatEntryActivity;
import com.bit.communityProperty.bean.receiver.TemperaturePushBean;
import com.bit.communityProperty.bean.safetywarning.AlarmListBean;
import com.bit.communityProperty.module.alarm.OnlineSafeWarningActivity;
import com.bit.communityProperty.bean.message.MessageBean;
import com.bit.communityProperty.module.message.util.MessageUtil;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import java.util.List;

public class MessageDetailActivity extends BaseCommunityActivity {

    @BindView(R.id.message_recycler)
    RecyclerView message_recycler;

    private MessageAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // The title comes from the row tapped in MessageActivity. When it is null or empty,
        // setCusTitleBar is not called.
        String title = getIntent().getStringExtra("title");
        if (title != null && !title.isEmpty()) {
            setCusTitleBar(title);
        }
        adapter = new MessageAdapter();
        // The lambda parameter named adapter hides the field, so the field is reached through
        // this.adapter. Taps on types other than 1 and 2 are ignored.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MessageBean.MessageDetail item = this.adapter.getItem(position);
            if (item.getAlarmType() == 1) {
                requestElevatorData(this.adapter.getItem(position));
            } else if (item.getAlarmType() == 2) {
                Intent intent = new Intent(getContext(), OnlineSafeWarningActivity.class);
                intent.putExtra("id", this.adapter.getItem(position).getAlarmId());
                startActivity(intent);
            }
        });
        message_recycler.setAdapter(adapter);
        initData();
    }


    private void initData() {
        // The list is read only here, and this class has no other path that refreshes it.
        List<MessageBean.MessageDetail> list = MessageUtil.getList(getContext(), true);
        adapter.submitList(list);
    }


    /**
     * Fetches the alarm detail by id and branches on its deal status. It returns without a request
     * when the id is null or empty.
     */
    private void requestElevatorData(MessageBean.MessageDetail detail) {

        if (TextUtils.isEmpty(detail.getAlarmId())) {
            return;
        }

        BaseMap<Object> map = new BaseMap<>(1);
        // The id goes into the path, not into the map. For example, id "a12" gives
        // "/v1/property/alarmDetail/a12".
        String url = "/v1/property/alarmDetail/{alarmId}".replace("{alarmId}", detail.getAlarmId());
        BaseNetUtis.getInstance().get(url, map, new DateCallBack<AlarmListBean.RecordsBean>() {
            @Override
            public void onSuccess(int flag, AlarmListBean.RecordsBean bean) {
                super.onSuccess(flag, bean);
                // Any flag other than 2 is ignored, and so is a null body.
                if (flag != 2) {
                    return;
                }
                if (bean == null) {
                    return;
                }

                // Statuses 1 and 2 allow a call, while 3 and 4 only show a toast. Any other value
                // does nothing.
                switch (bean.getDealStatus()) {
                    case 1:
                    case 2:
                        // The deadline is 45 × 60 × 1000 = 2,700,000 ms after the message time, so
                        // a message at time T can start a call until T + 2,700,000.
                        long overTime = detail.getTime() + 45 * 60 * 1000;
                        if (System.currentTimeMillis() > overTime) {
                            ToastUtil.showShort("视频对讲超时，请通过报警处理发起对讲");
                            return;
                        }
                        // The elevator id fills two argument slots, and the computed deadline is
                        // passed on as the last argument.
                        VideoChatEntryActivity.start(
                                MessageDetailActivity.this.getContext(), detail.getElevatorId(),
                                detail.getCommunityId(), detail.getElevatorId(),
                                detail.getAlarmId(), null, overTime);
                        break;
                    case 3:
                        ToastUtil.showShort("报警已完成检修");
                        break;
                    case 4:
                        ToastUtil.showShort("报警已关闭");
                        break;
                }


            }

            // Failure handling is left entirely to the base callback.
            @Override
            public void onFailure(int flag, ServiceException exception) {
                super.onFailure(flag, exception);
            }
        });
    }

    /**
     * Because this nested class is static it holds no activity reference, so getContext() here is
     * the adapter's own method.
     */
    private static class MessageAdapter extends BaseQuickAdapter<MessageBean.MessageDetail, QuickViewHolder> {

        @Override
        protected void onBindViewHolder(QuickViewHolder holder, int position, MessageBean.MessageDetail item) {
            // Every row shows the time. Each type branch sets the visibility of desc, location and
            // ll_item_other, because holders are reused between items.
            holder.setText(R.id.tv_item_time, MessageUtil.getTimeFormat(item.getTime()));
            ImageView iv_item_icon = holder.getView(R.id.iv_item_icon);
            if (item.getAlarmType() == 1) {
                holder.setText(R.id.tv_item_title, "轿厢报警");
                holder.getView(R.id.tv_item_desc).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_item_desc, "电梯触发轿厢报警，请及时确认安排救援");
                holder.getView(R.id.tv_item_location).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_item_location, item.getLocation());
                holder.getView(R.id.ll_item_other).setVisibility(View.GONE);
            } else if (item.getAlarmType() == 2) {
                holder.setText(R.id.tv_item_title, "住户报警");
                holder.getView(R.id.tv_item_desc).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_item_desc, "发出在线报警求援，请及时前往排查");
                holder.getView(R.id.tv_item_location).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_item_location, item.getLocation());
                holder.getView(R.id.ll_item_other).setVisibility(View.GONE);
            } else if (item.getAlarmType() == 3) {
                holder.setText(R.id.tv_item_title, "电梯视频对讲邀请");
                holder.getView(R.id.tv_item_desc).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_item_desc, "电梯触发报警，邀请您参与视频进行指导救援");
                holder.getView(R.id.tv_item_location).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_item_location, item.getLocation());
                holder.getView(R.id.ll_item_other).setVisibility(View.GONE);
            } else if (item.getAlarmType() == 4) {
                // Type 4 takes its title from the item and shows segment rows in place of desc and
                // location.
                holder.setText(R.id.tv_item_title, item.getTitle());
                holder.getView(R.id.tv_item_desc).setVisibility(View.GONE);
                holder.getView(R.id.tv_item_location).setVisibility(View.GONE);
                holder.getView(R.id.ll_item_other).setVisibility(View.VISIBLE);
                LinearLayout ll_item_other = holder.getView(R.id.ll_item_other);
                addLayout(ll_item_other, item.getSegmentsDTOList());
            }
        }

        @Override
        protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            return new QuickViewHolder(R.layout.item_message_detail_recycler, parent);
        }


        /**
         * 按键值对逐行添加分段信息，跳过空值
         */
        public void addLayout(LinearLayout ll_item_other, List<TemperaturePushBean.DataDTO.SegmentsDTO> list) {

            // A reused holder may still hold rows from another item, so the container is emptied
            // first. Without this, rows would pile up on each bind.
            ll_item_other.removeAllViews();

            if (list == null || list.isEmpty()) {
                return;
            }

            for (TemperaturePushBean.DataDTO.SegmentsDTO segmentsDTO : list) {

                // Segments with a null or empty value get no row. Keys are not checked, so a null
                // key gives a blank label.
                if (segmentsDTO.getValue() == null || TextUtils.isEmpty(segmentsDTO.getValue())) {
                    continue;
                }

                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                TextView tv_key = new TextView(getContext());
                tv_key.setTextColor(getContext().getResources().getColor(R.color.black_66));
                // A plain float size is read as sp, so the text scales with the user's font
                // setting.
                tv_key.setTextSize(13);
                // Width 0 with weights 1 and 2 splits the line: the key takes one third of the
                // width and the value two thirds.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                tv_key.setLayoutParams(params1);
                tv_key.setText(segmentsDTO.getKey());
                linearLayout.addView(tv_key);

                TextView tv_value = new TextView(getContext());
                tv_value.setTextColor(getContext().getResources().getColor(R.color.black_66));
                tv_value.setTextSize(13);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);
                tv_value.setLayoutParams(params2);
                tv_value.setText(segmentsDTO.getValue());
                linearLayout.addView(tv_value);

                ll_item_other.addView(linearLayout);
            }
        }
    }
}
