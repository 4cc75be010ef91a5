/*
 * Shows the current user's work schedule. initViewData builds an inline adapter with an empty-view
 * layout, attaches it to the ButterKnife-bound list and calls getData once. getData posts the
 * community id and a start time from TimeUtils.getWeek0Time(). It submits the returned list only
 * when the response code is 2.
 */
package com.bit.communityProperty.activity.workplan;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.workplan.WorkPlanBean;
import com.bit.communityProperty.config.AppConfig;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.util.TimeUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作排班 (按名称补写): 当前用户本周起的排班
 */
public class PersonalWorkActivity extends BaseCommunityActivity {

    @BindView(R.id.recycler_list)
    RecyclerView recycler_list;

    private BaseQuickAdapter<WorkPlanBean, QuickViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_work;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("工作排班");
        adapter = new BaseQuickAdapter<WorkPlanBean, QuickViewHolder>() {
            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_personal_work, parent);
            }

            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, WorkPlanBean item) {
                // workDate is formatted as yyyy-MM-dd, and the start and end values are joined
                // with a hyphen into one text.
                holder.setText(R.id.tv_work_date, TimeUtils.timeFormat(item.getWorkDate(), "yyyy-MM-dd"));
                holder.setText(R.id.tv_work_shift, item.getShiftName());
                holder.setText(R.id.tv_work_time, item.getStartTime() + "-" + item.getEndTime());
            }
        };
        // With the empty view enabled, an empty submitted list shows layout_empty_list instead of
        // rows.
        adapter.setEmptyViewLayout(this, R.layout.layout_empty_list);
        adapter.setEmptyViewEnable(true);
        recycler_list.setAdapter(adapter);
        getData();
    }

    private void getData() {
        BaseMap<Object> map = new BaseMap<>(1);
        map.put("communityId", AppConfig.COMMUNITYID);
        map.put("startTime", TimeUtils.getWeek0Time());
        BaseNetUtis.getInstance().post("/v1/property/workPlan/personal", map, new DateCallBack<List<WorkPlanBean>>() {
            @Override
            public void onSuccess(int code, List<WorkPlanBean> data) {
                super.onSuccess(code, data);
                // Any code other than 2 is ignored, so the list keeps what it had, which is the
                // empty state on first load.
                if (code == 2) {
                    // A null body becomes an empty list, so the empty view appears instead of a
                    // null being submitted.
                    adapter.submitList(data == null ? new ArrayList<>() : data);
                }
            }
        });
    }
}
