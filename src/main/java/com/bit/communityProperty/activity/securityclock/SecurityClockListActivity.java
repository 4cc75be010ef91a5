/*
 * Lists the clock-in points of the current community and lets the user clock in at one. getData
 * posts the community id and getClockType() to the list endpoint and submits the result to the
 * adapter. The row button calls clock, which skips points already clocked; after a successful add
 * it reloads the whole list so the row shows its new time. getClockType and getClockTitle are
 * protected and overridable, so a subclass can reuse this screen for another clock type with its
 * own title.
 */
package com.bit.communityProperty.activity.securityclock;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.clock.ClockPointBean;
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
 * 巡逻打卡 (按名称补写): 小区的巡逻打卡点位, 点击打卡记录今日打卡
 */
public class SecurityClockListActivity extends BaseCommunityActivity {

    @BindView(R.id.recycler_list)
    RecyclerView recycler_list;

    private BaseQuickAdapter<ClockPointBean, QuickViewHolder> adapter;

    /**
     * 打卡类型: 1 巡逻, 2 保洁
     */
    protected int getClockType() {
        return 1;
    }

    protected String getClockTitle() {
        return "巡逻打卡";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clock_list;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar(getClockTitle());
        adapter = new BaseQuickAdapter<ClockPointBean, QuickViewHolder>() {
            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_clock_point, parent);
            }

            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, ClockPointBean item) {
                holder.setText(R.id.tv_point_name, item.getName());
                holder.setText(R.id.tv_point_address, item.getAddress());
                // A clockTime above 0 counts as clocked and is shown as hours:minutes. A value of
                // 0 or less shows "未打卡" in gray.
                if (item.getClockTime() > 0) {
                    holder.setText(R.id.tv_clock_status, "已打卡 " + TimeUtils.timeFormat(item.getClockTime(), "HH:mm"));
                    holder.setTextColorRes(R.id.tv_clock_status, R.color.status_green);
                } else {
                    holder.setText(R.id.tv_clock_status, "未打卡");
                    holder.setTextColorRes(R.id.tv_clock_status, R.color.gray_99);
                }
            }
        };
        // Only the tv_button_clock child triggers clock. The item is looked up by its position at
        // click time.
        adapter.addOnItemChildClickListener(R.id.tv_button_clock, (baseQuickAdapter, view, position) -> clock(adapter.getItem(position)));
        // The empty layout appears whenever the submitted list is empty, including when the server
        // returns null (see getData).
        adapter.setEmptyViewLayout(this, R.layout.layout_empty_list);
        adapter.setEmptyViewEnable(true);
        recycler_list.setAdapter(adapter);
        getData();
    }

    private void getData() {
        BaseMap<Object> map = new BaseMap<>(1);
        map.put("communityId", AppConfig.COMMUNITYID);
        map.put("clockType", getClockType());
        BaseNetUtis.getInstance().post("/v1/property/clock/list", map, new DateCallBack<List<ClockPointBean>>() {
            @Override
            public void onSuccess(int code, List<ClockPointBean> data) {
                super.onSuccess(code, data);
                if (code == 2) {
                    // Null data is replaced by a new empty list so the adapter always gets a list.
                    adapter.submitList(data == null ? new ArrayList<>() : data);
                }
            }
        });
    }

    private void clock(ClockPointBean item) {
        // A missing item sends nothing.
        if (item == null) {
            return;
        }
        // Uses the clockTime from the last loaded list. A point already clocked gets a toast and
        // no request.
        if (item.getClockTime() > 0) {
            ToastUtil.showShort("该点位今日已打卡");
            return;
        }
        BaseMap<Object> map = new BaseMap<>(1);
        map.put("pointId", item.getId());
        map.put("clockType", getClockType());
        BaseNetUtis.getInstance().post("/v1/property/clock/add", map, new DateCallBack<String>() {
            @Override
            public void onSuccess(int code, String data) {
                super.onSuccess(code, data);
                if (code == 2) {
                    ToastUtil.showShort("打卡成功");
                    // The list is reloaded instead of patching the row, so the row shows the clock
                    // time the server returns.
                    getData();
                }
            }
        });
    }
}
