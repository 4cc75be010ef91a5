/*
 * Shows one day's access records for the door passed in the intent extra "bean", as a paged list
 * with pull-to-refresh and load-more. initViewData sets the day range to the current day, connects
 * the list gestures to getDoorControlInfo and loads the first page. The title-bar icon opens a day
 * picker, and its listener resets the range and reloads from page 1. getDoorControlInfo works out
 * the page from the last response and isRefresh, posts the range and door ids, then replaces or
 * appends rows and switches the empty view. startDate, endDate, currentDate, elevatorRecordBean
 * and isRefresh are shared by all of these steps.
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
import com.bit.communityProperty.activity.devicemanagement.adapter.DoorControlRecordAdapter;
import com.bit.communityProperty.bean.devicemanagement.DoorControlBean;
import com.bit.communityProperty.bean.devicemanagement.DoorControlDetailBean;
import com.bit.communityProperty.config.AppConfig;
import com.bit.communityProperty.utils.DateUtils;
import com.bit.communityProperty.view.pickTime.TimePickerDialog;
import com.bit.communityProperty.view.pickTime.data.Type;
import com.bit.communityProperty.view.pickTime.listener.OnDateSetListener;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.nonet.ClickProxy;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.android.material.tabs.TabLayout;
import com.ldf.calendar.model.CalendarDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @desc :门禁记录
 */
public class DoorControlRecordActivity extends BaseCommunityActivity {

    private LinearLayout ll_nodate;
    private DoorControlRecordAdapter elevatorRecordAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private LRecyclerView mRecyclerView;
    private TabLayout tabLayout;
    private TextView tv_date;
    private TimePickerDialog mDialogYearMonth;
    /**
     * The day the picker opens on. It starts as toDate and is replaced each time a day is picked.
     */
    private CalendarDate currentDate;
    private CalendarDate toDate = new CalendarDate();
    /**
     * Both hold the selected day as "yyyy/MM/dd HH:mm:ss", from 00:00:00 to 23:59:59.
     * getDoorControlInfo converts them to dash format before sending.
     */
    private String startDate, endDate;
    private DoorControlBean.RecordsBean doorBean;
    /**
     * The last successful page response. Its currentPage is the base for the next page number, and
     * load-more compares it with totalPage.
     */
    private DoorControlDetailBean elevatorRecordBean = new DoorControlDetailBean();
    private List<DoorControlDetailBean.RecordsBean> recordsBeanList = new ArrayList<>();
    private int page = 1;
    /**
     * Chooses between replacing the list from page 1 (true) and appending the next page (false).
     * The callback reads it after the response arrives.
     */
    private boolean isRefresh = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_elevator_record;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        initView();
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        startDate = sDateFormat.format(new java.util.Date()) + " 00:00:00";
        endDate = sDateFormat.format(new java.util.Date()) + " 23:59:59";
        currentDate = toDate;
        elevatorRecordAdapter = new DoorControlRecordAdapter<>(mContext);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(elevatorRecordAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setOnRefreshListener(() -> {
            isRefresh = true;
            getDoorControlInfo();
        });
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setOnLoadMoreListener(() -> {
            // Load-more only fetches while pages remain. For example, currentPage 3 with totalPage
            // 3 marks the list as having no more.
            if (elevatorRecordBean != null && (elevatorRecordBean.getCurrentPage() < elevatorRecordBean.getTotalPage())) {
                isRefresh = false;
                getDoorControlInfo();
            } else {
                mRecyclerView.setNoMore(true);
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
        });

        getDoorControlInfo();
    }

    private void initView() {
        // getDoorControlInfo reads the id and device id from this bean, so the intent must carry a
        // "bean" extra.
        doorBean = (DoorControlBean.RecordsBean) getIntent().getSerializableExtra("bean");

        ll_nodate = findViewById(R.id.ll_no_date);
        mRecyclerView = findViewById(R.id.recyclerview);
        tv_date = findViewById(R.id.tv_date);
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        tv_date.setText(sDateFormat.format(new java.util.Date()));
        setCusTitleBar("门禁记录", R.mipmap.ic_date_sec, view -> {
            //年月日
            String time = currentDate.getYear() + "-" + currentDate.getMonth() + "-" + currentDate.getDay() + " 00:00:00";
            Date date = DateUtils.parseDate(time);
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
                    .setCallBack(new MyDateSetListener())
                    .build();
            mDialogYearMonth.show(getSupportFragmentManager(), "year_month");

        });
        tabLayout = findViewById(R.id.tabs);

    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd" in the device's default time zone.
     */
    public String getDateToString(long time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date(time);
        return sf.format(d);
    }

    public class MyDateSetListener implements OnDateSetListener {
        @Override
        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
            String selecDate = getDateToString(millseconds);

            // selecDate always has the form "yyyy-MM-dd", so the three dash-separated parts are
            // year, month and day.
            int nowYear = Integer.parseInt(selecDate.split("-")[0]);
            int nowMonth = Integer.parseInt(selecDate.split("-")[1]);
            int day = Integer.parseInt(selecDate.split("-")[2]);
            CalendarDate date = new CalendarDate(nowYear, nowMonth, day);

            currentDate = date;
            // The string has no whitespace, so the split keeps the whole date. Dashes become
            // slashes to match the pattern that getDoorControlInfo parses.
            startDate = selecDate.split("\\s+")[0].replaceAll("-", "/") + " 00:00:00";
            endDate = selecDate.split("\\s+")[0].replaceAll("-", "/") + " 23:59:59";
            tv_date.setText(selecDate.split("\\s+")[0]);
            // Empties the adapter before the request, so the previous day's rows vanish even if
            // the new request fails.
            recordsBeanList.clear();
            elevatorRecordAdapter.setDataList(recordsBeanList);
            // a new date always starts again from the first page
            isRefresh = true;
            getDoorControlInfo();
        }
    }

    /**
     * 获取门禁记录
     */
    private void getDoorControlInfo() {
        // Starts from the last response's page and then either forces page 1 or steps one page on.
        // For example, a last currentPage of 2 with isRefresh false requests page 3.
        if (elevatorRecordBean != null) {
            page = elevatorRecordBean.getCurrentPage();
        }
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        BaseMap map = new BaseMap(1);
        map.put("communityId", AppConfig.COMMUNITYID);
        map.put("doorId", doorBean.getId());
        map.put("deviceId", doorBean.getDeviceId());
        //初始化第一个日期格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        //初始化第二个日期格式
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        //第一个格式转换为第二个格式

        try {
            // Converts the slash format to the server's dash format. If parsing fails the key is
            // left out and the request is still sent.
            Date parse = simpleDateFormat.parse(startDate);
            String format = simpleDateFormat1.format(parse);
            map.put("startDate", format);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            Date parse = simpleDateFormat.parse(endDate);
            String format = simpleDateFormat1.format(parse);
            map.put("endDate", format);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If there is no network, retry repeats this same call. The no-network view appears only
        // when the list is empty, so rows already shown stay visible.
        map.setNoNetParames(new ClickProxy() {
            @Override
            public void onLoadDateClick() {
                getDoorControlInfo();
            }

            @Override
            public void setNoNetView() {
                if (elevatorRecordAdapter != null && elevatorRecordAdapter.getItemCount() == 0) {
                    showNoNetViewVisiable(this);
                }
            }
        });


        // The page number and a page size of 10 go in the query string, and the filters go in the
        // posted map.
        BaseNetUtis.getInstance().post("/v1/sys/door-record/page?page=" + page + "&size=" + 10, map, new DateCallBack<DoorControlDetailBean>() {
            @Override
            public void onSuccess(int code, DoorControlDetailBean data) {
                super.onSuccess(code, data);
                showNoNetViewGone();
                // Ends the refresh or load-more indicator whatever the code is.
                mRecyclerView.refreshComplete(10);
                // Only code 2 updates the list. Any other code only stops the indicator.
                switch (code) {
                    case 2:
                        if (data != null) {
                            elevatorRecordBean = data;
                            // recordsBeanList now points at this page's records. A refresh
                            // replaces the adapter data, and load-more appends to it.
                            recordsBeanList = elevatorRecordBean.getRecords();
                            if (isRefresh) {
                                elevatorRecordAdapter.setDataList(recordsBeanList);
                            } else {
                                elevatorRecordAdapter.addAll(recordsBeanList);
                            }
                        }

                        // Uses the adapter's total after the merge, so an empty later page does
                        // not hide rows already loaded.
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
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                // A failure leaves elevatorRecordBean unchanged, so the next load-more works out
                // its page from the last successful response again.
                mRecyclerView.refreshComplete(10);
            }
        });

    }
}
