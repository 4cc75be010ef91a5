/*
 * Shows the detail of one report fetched by the id passed in the launching intent. The screen's
 * RecyclerView shows a single header item, built by the inline BaseSingleItemAdapter, ahead of a
 * ReadReportDetailAdapter that lists the report's content entries. initViewData wires both
 * adapters first and only then calls getData. Once a response with flag 2 arrives, the JSON is
 * parsed with ControlUtil.parseDetail and initData fills the header and the list. Both adapters
 * are kept in fields because the network callback fills them after initViewData has returned.
 */
package com.bit.communityProperty.module.securityControl.read;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.securitycontrol.ReportDetailBean;
import com.bit.communityProperty.module.securityControl.ControlUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.util.TimeUtils;
import com.chad.library.adapter4.BaseSingleItemAdapter;
import com.chad.library.adapter4.QuickAdapterHelper;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

public class ReadReportDetailActivity extends BaseCommunityActivity {


    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    private ReadReportDetailAdapter adapter;

    /**
     * Header adapter holding at most one ReportDetailBean; QuickAdapterHelper places it ahead of
     * the content list.
     */
    private BaseSingleItemAdapter<ReportDetailBean, QuickViewHolder> infoAdapter;

    @BindView(R.id.fl_back)
    FrameLayout fl_back;

    @Override
    public int getLayoutId() {
        return R.layout.activity_control_read_detail;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("");
        // The launching intent must carry this extra: getData puts it into the URL with
        // String.replace, which throws a NullPointerException when the replacement is null.
        String id = getIntent().getStringExtra("id");

        adapter = new ReadReportDetailAdapter();

        infoAdapter = new BaseSingleItemAdapter<ReportDetailBean, QuickViewHolder>() {
            @Override
            protected void onBindViewHolder(QuickViewHolder holder, ReportDetailBean detailBean) {
                // The header has no item until initData sets one, so nothing is bound before the
                // response arrives.
                if (detailBean == null) {
                    return;
                }
                View v_background = holder.getView(R.id.v_background);
                // The template type picks the background; a value other than 1, 2 or 3 leaves the
                // background and the three title texts as the layout or an earlier binding left
                // them.
                if (detailBean.getTemplateType() == 1) {
                    v_background.setBackgroundResource(R.drawable.bg_control_detail_day);
                } else if (detailBean.getTemplateType() == 2) {
                    v_background.setBackgroundResource(R.drawable.bg_control_detail_week);
                } else if (detailBean.getTemplateType() == 3) {
                    v_background.setBackgroundResource(R.drawable.bg_control_detail_month);
                }
                TextView tv_title_type = holder.getView(R.id.tv_title_type);
                TextView tv_title_desc = holder.getView(R.id.tv_title_desc);
                TextView tv_title_time = holder.getView(R.id.tv_title_time);
                if (detailBean.getTemplateType() == 1) {
                    tv_title_type.setText("每日");
                    tv_title_desc.setText("安全检查记录");
                    // Type 1 shows only the start day. Type 2 shows a range of two "yyyy-MM-dd"
                    // dates joined by a separator. Type 3 formats only year and month with
                    // "yyyy-MM".
                    tv_title_time.setText(TimeUtils.timeFormat(detailBean.getReportStartTime(), "yyyy-MM-dd"));
                } else if (detailBean.getTemplateType() == 2) {
                    tv_title_type.setText("每周");
                    tv_title_desc.setText("电梯质量安全检查记录");
                    tv_title_time.setText(TimeUtils.timeFormat(detailBean.getReportStartTime(), "yyyy-MM-dd") + "至" + TimeUtils.timeFormat(detailBean.getReportEndTime(), "yyyy-MM-dd"));
                } else if (detailBean.getTemplateType() == 3) {
                    tv_title_type.setText("每月");
                    tv_title_desc.setText("电梯质量安全检查记录");
                    tv_title_time.setText(TimeUtils.timeFormat(detailBean.getReportStartTime(), "yyyy-MM"));
                }
                TextView tv_property_name = holder.getView(R.id.tv_property_name);
                tv_property_name.setText(detailBean.getPropertyName());
                TextView tv_maintenance_name = holder.getView(R.id.tv_maintenance_name);
                tv_maintenance_name.setText(detailBean.getCommunityName());
                TextView tv_user_name = holder.getView(R.id.tv_user_name);
                tv_user_name.setText(detailBean.getUserName());
                TextView tv_project_name = holder.getView(R.id.tv_project_name);
                tv_project_name.setText(detailBean.getCommunityName());
                TextView tv_elevator_count = holder.getView(R.id.tv_elevator_count);
                // String concatenation turns the count into text; a bare int passed to setText
                // would instead be read as a string resource id.
                tv_elevator_count.setText("" + detailBean.getElevatorNums());
            }

            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
                return new QuickViewHolder(R.layout.item_control_read_detail_head, viewGroup);
            }
        };
        // The helper wraps the content adapter, and addBeforeAdapter puts the header adapter ahead
        // of it. The combined adapter returned by getAdapter is the one the RecyclerView shows.
        QuickAdapterHelper helper = new QuickAdapterHelper.Builder(adapter).build();
        helper.addBeforeAdapter(infoAdapter);
        recycler_view.setAdapter(helper.getAdapter());

        // The request is issued last, so both adapters are attached before the callback can fill
        // them.
        getData(id);
    }

    private void getData(String id) {
        // The report id is substituted into the path template, e.g. id "42" gives
        // "/v1/controlReport/detail/42".
        String url = "/v1/controlReport/detail/{id}".replace("{id}", id);
        BaseMap<Object> baseMap = new BaseMap<>(1);
        baseMap.setShowProgress(true);
        BaseNetUtis.getInstance().getDate(url, baseMap, new DateCallBack<String>() {
            @Override
            public void onSuccess(int flag, String data) {
                super.onSuccess(flag, data);
                // Only flag 2 with non-null data counts as a usable response; any other callback
                // only runs the base handling.
                if (flag == 2 && data != null) {
                    ReportDetailBean reportDetailBean = ControlUtil.parseDetail(data);
                    initData(reportDetailBean);
                }
            }
        });

    }

    /**
     * Replaces the header item and the content list with the parsed report. It then scrolls back
     * to position 0 so the header is in view after the list changes.
     */
    private void initData(ReportDetailBean data) {
        infoAdapter.setItem(data);
        adapter.submitList(data.getContent());
        recycler_view.smoothScrollToPosition(0);
    }
}
