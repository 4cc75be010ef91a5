/*
 * Shows one elevator's yearly-check details, parsed from a JSON string the caller passes in the
 * "detail" extra, followed by its inspection records fetched from the server. Both sets of data
 * live in one RecyclerView: a single-item header adapter with the record adapter chained after it.
 * Pulling to refresh rebinds the header from the already parsed bean. Then, only when the user
 * holds the ACR function code, it requests the records by the bean's id. Tapping a record's files
 * button opens YearCheckDetailFileActivity with that record's id.
 */
package com.bit.elevatorProperty.yearcheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.utils.FunctionCodeUtils;
import com.bit.elevatorProperty.bean.yearcheck.YearCheckDetailBean;
import com.bit.elevatorProperty.bean.yearcheck.YearCheckRecordBean;
import com.bit.elevatorProperty.yearcheck.utils.YearCheckStrUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.TimeUtils;
import com.bit.lib.util.ToastUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.BaseSingleItemAdapter;
import com.chad.library.adapter4.QuickAdapterHelper;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * @description: 电梯详情
 */
public class YearCheckDetailActivity extends BaseCommunityActivity {


    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Each adapter is created once by its lazy getter and then shared by initViewData, getDetail
     * and getRecord.
     */
    private DetailAdapter detailAdapter;
    private RecordAdapter recordAdapter;

    private YearCheckDetailBean detailBean; //上个页面带过来的数据

    @Override
    public int getLayoutId() {
        return R.layout.activity_yearly_check_detail;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("电梯详情");

        String detailString = getIntent().getStringExtra("detail");
        // With no extra the method stops here, so no listener, adapter or refresh is ever set up
        // and only the title shows.
        if (detailString == null || TextUtils.isEmpty(detailString)) {
            return;
        }

        // The bean is parsed once, and every later refresh reuses it rather than reloading the
        // elevator details.
        detailBean = new Gson().fromJson(detailString, YearCheckDetailBean.class);
        refresh_layout.setOnRefreshListener(refreshLayout -> getDetail());
        refresh_layout.setEnableLoadMore(false);

        detailAdapter = getDetailAdapter();
        // An empty placeholder bean is shown until the first refresh binds the parsed one.
        detailAdapter.setItem(new YearCheckDetailBean());

        recordAdapter = getRecordAdapter();
        // The helper concatenates the adapters, so the header card sits above the records in a
        // single scrolling list.
        QuickAdapterHelper adapterHelper = new QuickAdapterHelper.Builder(detailAdapter).build();
        adapterHelper.addAfterAdapter(recordAdapter);
        recycler_view.setAdapter(adapterHelper.getAdapter());

        // autoRefresh fires the listener set above, which makes getDetail the entry point of the
        // first load.
        refresh_layout.autoRefresh();
    }

    //获取电梯信息
    private void getDetail() {
        // The header is rebound from the bean parsed in initViewData. The spinner is finished
        // here, before the record request in getRecord returns, and its callbacks finish it again.
        detailAdapter.setItem(detailBean);
        refresh_layout.finishRefresh();

        getRecord();
    }

    private void getRecord() {
        // Without the ACR function code no request is made, so the records list keeps whatever it
        // held, which is empty on the first load.
        if (!FunctionCodeUtils.isExistFunctionCode("ACR")) {
            return;
        }

        // The plan id from the passed bean fills the path placeholder; the BaseMap carries no
        // parameters.
        String url = "/v1/exam/queryRecordByPlanId/{examPlanId}".replace("{examPlanId}", detailBean.getId());
        BaseMap<Object> baseMap = new BaseMap<>(1);
        BaseNetUtis.getInstance().getDate(url, baseMap, new DateCallBack<List<YearCheckRecordBean>>() {
            @Override
            public void onSuccess(int code, List<YearCheckRecordBean> data) {
                super.onSuccess(code, data);

                // Only code 2 replaces the records; any other success code leaves the list
                // unchanged but still stops the refresh.
                if (code == 2) {
                    recordAdapter.submitList(data);
                }

                // The view field is checked for null before use because the callback runs whenever
                // the request completes.
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);

                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                }
                // The server's message is shown as a toast, and the records already listed are not
                // cleared.
                ToastUtils.showShort(e.getMsg());
            }
        });
    }

    private DetailAdapter getDetailAdapter() {
        // Lazy creation means repeated calls return the same instance.
        if (detailAdapter == null) {
            detailAdapter = new DetailAdapter();
        }
        return detailAdapter;
    }

    private RecordAdapter getRecordAdapter() {
        // The child-click listener is attached only when the adapter is created, so it is
        // registered exactly once.
        if (recordAdapter == null) {
            recordAdapter = new RecordAdapter();
            recordAdapter.addOnItemChildClickListener(R.id.tv_item_go_files, (adapter1, view, position) -> {
                // The position is within this adapter's list, so getItem resolves the tapped
                // record; its id is what YearCheckDetailFileActivity reads from the "id" extra.
                YearCheckRecordBean item = recordAdapter.getItem(position);
                Intent intent = new Intent(this, YearCheckDetailFileActivity.class);
                intent.putExtra("id", item.getId());
                startActivity(intent);
            });
        }
        return recordAdapter;
    }


    /**
     * Draws each inspection record as a timeline entry with type text, the inspecting unit, a
     * year-month and a type icon.
     */
    private static class RecordAdapter extends BaseQuickAdapter<YearCheckRecordBean, com.chad.library.adapter4.viewholder.QuickViewHolder> {

        @Override
        protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            return new QuickViewHolder(R.layout.item_year_check_detail_record, parent);
        }

        @Override
        protected void onBindViewHolder(QuickViewHolder holder, int position, YearCheckRecordBean item) {
            TextView tv_item_title = holder.getView(R.id.tv_item_title);    //record标题
            View view_line_up = holder.getView(R.id.view_line_up);          //record上面的线
            // The first record carries the section title and hides the upper connector with
            // INVISIBLE, which keeps its space. Later records drop the title with GONE and show
            // the connector, linking the entries into one timeline.
            if (position == 0) {
                tv_item_title.setVisibility(View.VISIBLE);
                view_line_up.setVisibility(View.INVISIBLE);
            } else {
                tv_item_title.setVisibility(View.GONE);
                view_line_up.setVisibility(View.VISIBLE);
            }

            //具体信息
            ImageView iv_item_record_icon = holder.getView(R.id.iv_item_record_icon);
            TextView tv_item_check_type = holder.getView(R.id.tv_item_check_type);
            TextView tv_item_company_name = holder.getView(R.id.tv_item_company_name);

            tv_item_check_type.setText(YearCheckStrUtil.getCheckType(item.getCheckType()));
            tv_item_company_name.setText(item.getInspectionUnit());

            TextView tv_item_time = holder.getView(R.id.tv_item_time);
            // Year and month are joined as returned, so a month of 5 prints as 5, not 05.
            tv_item_time.setText(item.getYear() + "-" + item.getMonth());

            // Types 1, 2 and 3 each select an icon; any other type sets no image here.
            if (item.getCheckType() == 1) {
                iv_item_record_icon.setImageResource(R.drawable.icon_check_type_term);
            } else if (item.getCheckType() == 2) {
                iv_item_record_icon.setImageResource(R.drawable.icon_check_type_self);
            } else if (item.getCheckType() == 3) {
                iv_item_record_icon.setImageResource(R.drawable.icon_check_type_supervise);
            }
        }
    }

    /**
     * Binds the single header card; it is given an empty bean first and the parsed bean on each
     * refresh.
     */
    private static class DetailAdapter extends BaseSingleItemAdapter<YearCheckDetailBean, QuickViewHolder> {

        @Override
        protected void onBindViewHolder(QuickViewHolder holder, YearCheckDetailBean item) {
            TextView tv_elevator_name = holder.getView(R.id.tv_elevator_name);
            TextView tv_register_code = holder.getView(R.id.tv_register_code);
            TextView tv_community_name = holder.getView(R.id.tv_community_name);
            TextView tv_building_name = holder.getView(R.id.tv_building_name);
            TextView tv_project_name = holder.getView(R.id.tv_project_name);
            TextView tv_check_person = holder.getView(R.id.tv_check_person);
            TextView tv_tag_type = holder.getView(R.id.tv_tag_type);
            TextView tv_next_time = holder.getView(R.id.tv_next_time);
            TextView tv_check_type = holder.getView(R.id.tv_check_type);

            tv_elevator_name.setText(item.getElevatorName());
            tv_register_code.setText(item.getRegisterCode());
            tv_community_name.setText(item.getCommunityName());
            tv_building_name.setText(item.getBuildingName());
            tv_project_name.setText(item.getProjectName());
            tv_check_person.setText(item.getPerson());
            // A next start time of zero or less leaves the field's text unchanged; a positive
            // value is shown as year and month only.
            if (item.getNextStartTime() > 0) {
                tv_next_time.setText(TimeUtils.timeFormat(item.getNextStartTime(), "yyyy-MM"));
            }
            tv_check_type.setText(YearCheckStrUtil.getCheckType(item.getType()));
            // The status helper receives the view itself and styles the tag there instead of
            // returning text.
            YearCheckStrUtil.getStatusTag(item.getStatus(), tv_tag_type);
        }

        @Override
        protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
            return new QuickViewHolder(R.layout.item_year_check_detail, parent);
        }
    }
}
