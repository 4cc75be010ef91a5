/*
 * Shows a community's consultation messages in a list and lets the user post a new one.
 * initViewData builds an inline adapter that binds each message's user name, formatted time and
 * content, attaches it, then calls getData. getData posts the community id and replaces the whole
 * list with the reply. The send click trims the input, rejects empty text with a toast, and posts
 * it with the same community id. On a code-2 reply it clears the box and calls getData again, so
 * the new message appears by reloading the full list.
 */
package com.bit.communityProperty.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.online.ConsultMessageBean;
import com.bit.communityProperty.config.AppConfig;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.util.TimeUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线咨询 (按名称补写): 小区的咨询消息, 输入后发送
 */
public class OnlineActivity extends BaseCommunityActivity {

    @BindView(R.id.recycler_list)
    RecyclerView recycler_list;
    @BindView(R.id.et_content)
    EditText et_content;

    /**
     * Created in initViewData, and getData writes to it, so getData must not run before
     * initViewData.
     */
    private BaseQuickAdapter<ConsultMessageBean, QuickViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_online;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("在线咨询");
        adapter = new BaseQuickAdapter<ConsultMessageBean, QuickViewHolder>() {
            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_online_message, parent);
            }

            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, ConsultMessageBean item) {
                holder.setText(R.id.tv_message_user, item.getUserName());
                // The createAt stamp goes through the TimeUtils helper to a date that includes
                // hours and minutes.
                holder.setText(R.id.tv_message_time, TimeUtils.stampToDateWithHm(item.getCreateAt()));
                holder.setText(R.id.tv_message_content, item.getContent());
            }
        };
        recycler_list.setAdapter(adapter);
        getData();
    }

    private void getData() {
        BaseMap<Object> map = new BaseMap<>(1);
        map.put("communityId", AppConfig.COMMUNITYID);
        BaseNetUtis.getInstance().post("/v1/property/consult/list", map, new DateCallBack<List<ConsultMessageBean>>() {
            @Override
            public void onSuccess(int code, List<ConsultMessageBean> data) {
                super.onSuccess(code, data);
                if (code == 2) {
                    // A null list is swapped for an empty one, so the adapter clears instead of
                    // keeping old rows; a reply with any code other than 2 leaves the current rows
                    // untouched.
                    adapter.submitList(data == null ? new ArrayList<>() : data);
                    if (adapter.getItemCount() > 0) {
                        // Scrolls to index count minus one; for example, five messages jump to
                        // position 4. The count check above avoids asking for position -1 on an
                        // empty list.
                        recycler_list.scrollToPosition(adapter.getItemCount() - 1);
                    }
                }
            }
        });
    }

    @OnClick(R.id.tv_send)
    void tv_send() {
        // Trimming means input of only spaces counts as empty and is rejected below.
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort("请输入内容");
            return;
        }
        BaseMap<Object> map = new BaseMap<>(1);
        map.put("communityId", AppConfig.COMMUNITYID);
        map.put("content", content);
        BaseNetUtis.getInstance().post("/v1/property/consult/send", map, new DateCallBack<String>() {
            @Override
            public void onSuccess(int code, String data) {
                super.onSuccess(code, data);
                if (code == 2) {
                    // The text is cleared only after a code-2 reply, so on any other reply it
                    // stays in the box for another try.
                    et_content.setText("");
                    // Reloads the full list from the server rather than adding the sent text
                    // locally.
                    getData();
                }
            }
        });
    }
}
