/*
 * Lists vehicle entry and exit records for one gate, one direction and one day, ten records per
 * page. The gate and direction come from the CarBrakeBean.RecordsBean passed as "bean". The day
 * starts as today and changes through a date picker opened from the title bar. Pull-to-refresh and
 * a date change reload page 1 and replace the list, while load-more fetches the next page and
 * appends it. The isRefresh flag set before each getCarDataInfo call decides both the page number
 * and whether results replace or extend the adapter. An empty result switches the list for the
 * no-data view.
 */
package com.bit.communityProperty.activity.devicemanagement;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.devicemanagement.adapter.CarRecordAdapter;
import com.bit.communityProperty.bean.devicemanagement.CarBrakeBean;
import com.bit.communityProperty.bean.devicemanagement.CarBrakeDetailBean;
import com.bit.communityProperty.utils.DateUtils;
import com.bit.communityProperty.view.pickTime.TimePickerDialog;
import com.bit.communityProperty.view.pickTime.data.Type;
import com.bit.communityProperty.view.pickTime.listener.OnDateSetListener;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.nonet.ClickProxy;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.android.material.tabs.TabLayout;
import com.ldf.calendar.model.CalendarDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 车辆出入记录
 */
public class CarRecordActivity extends BaseCommunityActivity {
    private LRecyclerView mRecyclerView;
    private LinearLayout ll_nodate;
    private TabLayout tabLayout;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private CalendarDate currentDate;
    private TextView tv_date;
    private CalendarDate toDate = new CalendarDate();
    private CarRecordAdapter elevatorRecordAdapter;
    /**
     * Last page response, replaced by each non-null response body. Its current and total page
     * counts decide whether load-more requests another page.
     */
    private CarBrakeDetailBean elevatorRecordBean = new CarBrakeDetailBean();
    private List<CarBrakeDetailBean.RecordsBean> recordsBeanList = new ArrayList<>();
    private TimePickerDialog mDialogYearMonth;
    /**
     * Day sent to the server as inOutDate, always formatted yyyy-MM-dd. endDate is kept equal to
     * it.
     */
    private String startDate;
    private String endDate = "";
    /**
     * 1-based page index placed in the request URL. getCarDataInfo resets or increments it, and a
     * failed load-more rolls it back.
     */
    private int page = 1;
    private CarBrakeBean.RecordsBean carBrakeBean;
    /**
     * True when the next request should reload page 1 and replace the list, false when it should
     * fetch the following page and append it.
     */
    private boolean isRefresh = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_elevator_record;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        initView();
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = mDateFormat.format(new Date());
        // The first query covers today only.
        startDate = endDate = today;
        currentDate = toDate;
        elevatorRecordAdapter = new CarRecordAdapter(mContext);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(elevatorRecordAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setOnRefreshListener(new com.github.jdsjlzx.interfaces.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                getCarDataInfo();
            }
        });
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setOnLoadMoreListener(new com.github.jdsjlzx.interfaces.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Another page is requested only while the last response reports a current page
                // below the total. For example, page 2 of 3 loads page 3, while page 3 of 3 marks
                // the list as having no more data.
                if (null != elevatorRecordBean && elevatorRecordBean.getCurrentPage() < elevatorRecordBean.getTotalPage()) {
                    isRefresh = false;
                    getCarDataInfo();
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        getCarDataInfo();
    }


    private void initView() {
        // The intent must carry this bean, because getCarDataInfo reads its gate number and
        // direction on every request.
        carBrakeBean = (CarBrakeBean.RecordsBean) getIntent().getSerializableExtra("bean");
        ll_nodate = (LinearLayout) findViewById(R.id.ll_no_date);
        mRecyclerView = (LRecyclerView) findViewById(R.id.recyclerview);
        tv_date = (TextView) findViewById(R.id.tv_date);
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = mDateFormat.format(new Date());
        tv_date.setText(today);
        setCusTitleBar("车辆进出记录", R.mipmap.ic_date_sec, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the picker's starting value from currentDate at midnight, so the dialog
                // opens on the day last chosen.
                String dateText = currentDate.getYear() + "-" + currentDate.getMonth() + "-" + currentDate.getDay() + " 00:00:00";
                Date date = DateUtils.parseDate(dateText);
                mDialogYearMonth = new TimePickerDialog.Builder()
                        .setType(Type.YEAR_MONTH_DAY)
                        .setCancelStringId("取消")
                        .setSureStringId("完成")
                        .setTitleStringId(null)
                        .setCurrentMillseconds(date.getTime())

                        .setThemeColor(getResources().getColor(R.color.white))

                        .setScrollColor(Color.parseColor("#fd9152"))
                        .setSureColor(Color.parseColor("#fd9152"))
                        .setCancleColor(Color.parseColor("#666666"))
                        .setWheelItemTextSize(14)
                        .setToolBarTextColor(getResources().getColor(R.color.tv_gray_66))
                        .setWheelItemTextNormalColor(getResources().getColor(R.color.tv_gray_99))
                        .setWheelItemTextSelectorColor(Color.parseColor("#fd9152"))
                        .setCallBack(new MyDateSetListener()).build();

                mDialogYearMonth.show(getSupportFragmentManager(), "year_month");
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabs);
    }

    public class MyDateSetListener implements OnDateSetListener {
        @Override
        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
            // Reduces the picked time to its yyyy-MM-dd day, then splits that day into year, month
            // and day for currentDate. For example, a pick on the 5th of March gives month 3 and
            // day 5, so the next picker opens on that day.
            String selecDate = getDateToString(millseconds);
            int nowYear = Integer.parseInt(selecDate.split("-")[0]);
            int nowMonth = Integer.parseInt(selecDate.split("-")[1]);
            int day = Integer.parseInt(selecDate.split("-")[2]);
            CalendarDate clickDate = new CalendarDate(nowYear, nowMonth, day);
            currentDate = clickDate;
            startDate = selecDate;
            endDate = startDate;
            tv_date.setText(selecDate.split("\\s+")[0]);
            // Drops the previous day's rows before the reload, so they are not shown while the new
            // day's first page is requested.
            recordsBeanList.clear();
            elevatorRecordAdapter.setDataList(recordsBeanList);
            isRefresh = true;
            getCarDataInfo();
        }
    }


    public String getDateToString(long milSecond) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date(milSecond);
        return sf.format(d);
    }


    private void getCarDataInfo() {
        // A refresh restarts at page 1; load-more moves to the next page, for example from 2 to 3.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        BaseMap map = new BaseMap(1);
        map.put("gateNO", carBrakeBean.getGateNO());
        map.put("inOutTag", carBrakeBean.getInOutTag());
        map.put("inOutDate", startDate);
        map.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                getCarDataInfo();
            }

            @Override
            public void setNoNetView() {
                // The no-network view replaces the list only when it is empty, so rows already
                // loaded stay visible when loading more fails.
                if (elevatorRecordAdapter.getItemCount() == 0)
                    showNoNetViewVisiable(this);
            }
        });

        // The page number goes in the query string with a fixed size of 10, and the gate,
        // direction and day go in the posted map.
        BaseNetUtis.getInstance().post("/v1/vehicle/inout/page?page=" + page + "&size=10",
                map, new DateCallBack<CarBrakeDetailBean>() {
                    @Override
                    public void onSuccess(int code, CarBrakeDetailBean data) {
                        super.onSuccess(code, data);
                        // Ends the pull or load-more indicator whatever the code is, passing the
                        // same page size of 10.
                        mRecyclerView.refreshComplete(10);
                        switch (code) {
                            case 2:
                                showNoNetViewGone();
                                if (data != null) {
                                    elevatorRecordBean = data;
                                    recordsBeanList = elevatorRecordBean.getRecords();
                                    // A refresh replaces the adapter's rows with this page;
                                    // otherwise the page is appended after the rows already
                                    // loaded.
                                    if (isRefresh) {
                                        elevatorRecordAdapter.setDataList(recordsBeanList);
                                    } else {
                                        elevatorRecordAdapter.addAll(recordsBeanList);
                                    }
                                }
                                // Visibility follows the adapter's total row count, so an empty
                                // later page keeps the earlier rows on screen.
                                if (elevatorRecordAdapter.getItemCount() > 0) {
                                    showNoDateViewGone();
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    showNoDateViewVisiable();
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                                break;
                        }
                    }


                    @Override
                    public void onFailure(int code, ServiceException error) {
                        super.onFailure(code, error);
                        // Undoes the increment of a failed load-more, so the next attempt asks for
                        // the same page again; a failed refresh keeps page 1.
                        if (!isRefresh) {
                            page--;
                        }
                        mRecyclerView.refreshComplete(10);
                    }
                });
    }
}
