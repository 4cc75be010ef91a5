/*
 * Shows a two-row message center. The first row lists system notices read from a cache entry keyed
 * by user and community, and the second lists alarm notices from MessageUtil; each row sums up its
 * first entry. The list is rebuilt on every resume, on each "RECEIVER_MESSAGE" event while the
 * activity is started, and after the title bar's mark-all-read action. The event bus registration
 * lasts from onStart to onStop, and the rebuild in onResume brings the list up to date after that
 * gap. Tapping a row that has entries opens MessageDetailActivity and passes the row title.
 */
package com.bit.communityProperty.module.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.EventUpMainDate;
import com.bit.communityProperty.bean.message.MessageBean;
import com.bit.communityProperty.module.message.util.MessageUtil;
import com.bit.communityProperty.network.cache.ASimpleCacheUtil;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageActivity extends BaseCommunityActivity {

    @BindView(R.id.message_recycler)
    RecyclerView message_recycler;
    private MessageAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // The action clears read state first and then rebuilds, so the counts refresh. initData
        // may later replace this action with one whose label shows the unread count.
        setCusTitleBar("消息中心", "全部已读", v -> {
            MessageUtil.clearRead(getContext());
            initData();
        });
        adapter = new MessageAdapter();
        message_recycler.setAdapter(adapter);

        // Placeholder rows with no entries don't navigate. The detail screen receives only the
        // title, never the entries.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            MessageBean item = this.adapter.getItem(position);
            if (item.getDataList() == null || item.getDataList().isEmpty()) {
                return;
            }
            Intent intent = new Intent(getContext(), MessageDetailActivity.class);
            intent.putExtra("title", this.adapter.getItem(position).getTitle());
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventUpMainDate message) {
        // Only this event name triggers a rebuild. Other EventUpMainDate events are ignored.
        if (message.getEvent().equals("RECEIVER_MESSAGE")) {
            initData();
        }
    }

    /**
     * Always builds exactly two rows, system first and then alarm, so adapter positions stay
     * fixed. An empty source still yields a titled row with no desc, time or list.
     */
    private void initData() {
        List<MessageBean> dataList = new ArrayList<>();

        //获取系统通知，并将最后一条显示到界面
        String key_system = BaseApplication.getUserId_2() + "_" + BaseApplication.getCommunityId() + "_message_system";
        String ss = ASimpleCacheUtil.getInstance().get(this, key_system);
        List<MessageBean.MessageDetail> list;
        if (ss == null) {
            list = new ArrayList<>();
        } else {
            // The cached JSON is parsed as an array of MessageDetail and wrapped as a fixed-size
            // list. The row summary takes element 0.
            list = Arrays.asList(new Gson().fromJson(ss, MessageBean.MessageDetail[].class));
        }
        if (!list.isEmpty()) {
            MessageBean messageBean = new MessageBean();
            messageBean.setTitle("系统通知");
            messageBean.setDesc(list.get(0).getDesc());
            messageBean.setLastTime(list.get(0).getTime());
            messageBean.setDataList(list);
            dataList.add(messageBean);
        } else {
            MessageBean messageBean = new MessageBean();
            messageBean.setTitle("系统通知");
            dataList.add(messageBean);
        }

        //获取报警通知列表，并将最后一条显示到界面,计算未读数量
        List<MessageBean.MessageDetail> allList = MessageUtil.getList(this, false);
        if (!allList.isEmpty()) {
            // Despite its name, read counts the unread entries. For example, three entries with
            // one marked read give 2.
            int read = 0;
            for (int i = 0; i < allList.size(); i++) {
                if (!allList.get(i).isRead()) {
                    read++;
                }
            }
            MessageBean messageBean = new MessageBean();
            messageBean.setTitle("报警通知");
            if (!allList.isEmpty()) {
                messageBean.setDesc(allList.get(0).getLocation() + allList.get(0).getDesc());
                messageBean.setLastTime(allList.get(0).getTime());
                messageBean.setDataList(allList);
                messageBean.setRead(read);
                // Title label: more than 99 unread shows "(99+)", so 150 gives "全部已读(99+)" while 5
                // gives "全部已读(5)". With no unread entries the action becomes a no-op.
                if (read > 0) {
                    if (read > 99) {
                        setCusTitleBar("消息中心", "全部已读(99+)", v -> {
                            MessageUtil.clearRead(getContext());
                            initData();
                        });
                    } else {
                        setCusTitleBar("消息中心", "全部已读(" + read + ")", v -> {
                            MessageUtil.clearRead(getContext());
                            initData();
                        });
                    }
                } else {
                    setCusTitleBar("消息中心", "全部已读", v -> {
                    });
                }
            }
            dataList.add(messageBean);
        } else {
            MessageBean messageBean = new MessageBean();
            messageBean.setTitle("报警通知");
            dataList.add(messageBean);
        }
        // submitList replaces the whole list shown by the adapter.
        adapter.submitList(dataList);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds the summary rows. The icon is chosen by exact title text, so these strings must match
     * the titles set in initData.
     */
    private class MessageAdapter extends BaseQuickAdapter<MessageBean, QuickViewHolder> {

        @Override
        protected void onBindViewHolder(QuickViewHolder holder, int position, MessageBean item) {

            TextView tv_item_title = holder.getView(R.id.tv_item_title);
            TextView tv_item_desc = holder.getView(R.id.tv_item_desc);
            TextView tv_item_time = holder.getView(R.id.tv_item_time);

            tv_item_title.setText(item != null ? item.getTitle() : "");
            tv_item_desc.setText(item != null ? item.getDesc() : "");

            // Placeholder rows have no lastTime set, so a value of zero or less leaves the time
            // blank.
            if (item.getLastTime() > 0) {
                tv_item_time.setText(MessageUtil.getTimeFormat(item.getLastTime()));
            } else {
                tv_item_time.setText("");
            }

            ImageView iv_item_icon = holder.getView(R.id.iv_item_icon);
            if (item.getTitle().equals("系统通知")) {
                iv_item_icon.setImageResource(R.drawable.icon_message_system);
            } else if (item.getTitle().equals("报警通知")) {
                iv_item_icon.setImageResource(R.drawable.icon_message_alarm);
            }

            // The row badge caps at "99" with no plus sign, unlike the "99+" in the title bar.
            if (item.getRead() > 0) {
                holder.getView(R.id.tv_item_read).setVisibility(View.VISIBLE);
                if (item.getRead() > 99) {
                    holder.setText(R.id.tv_item_read, "99");
                } else {
                    holder.setText(R.id.tv_item_read, item.getRead() + "");
                }
            } else {
                holder.getView(R.id.tv_item_read).setVisibility(View.GONE);
            }

        }

        @Override
        protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            // Every row inflates item_message_recycler, whatever the viewType.
            return new QuickViewHolder(R.layout.item_message_recycler, parent);
        }
    }
}
