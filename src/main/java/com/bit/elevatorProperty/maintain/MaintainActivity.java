/*
 * Shows one month of elevator maintenance orders as a calendar with coloured day marks, plus a
 * list of the orders planned for the selected day. The first resume, a month change and a pick in
 * the year-month dialog all call getMaintainList for the month in currentDate. restructureData
 * sorts the reply into 31 per-day buckets in monthDataList and counts each order as done (status
 * 3, 4 or 9) or not done. setDayData then fills the list for currentDate's day, and initMarkData
 * marks the calendar. Picking a day reuses monthDataList without a new request, and an empty day
 * is shown as one placeholder record flagged empty.
 */
package com.bit.elevatorProperty.maintain;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.utils.DateUtils;
import com.bit.communityProperty.view.calenderview.Calendar;
import com.bit.communityProperty.view.calenderview.CalendarView;
import com.bit.communityProperty.view.pickTime.TimePickerDialog;
import com.bit.communityProperty.view.pickTime.data.Type;
import com.bit.communityProperty.view.pickTime.listener.OnDateSetListener;
import com.bit.elevatorProperty.adapter.rvadapter.CommonRvAdapter;
import com.bit.elevatorProperty.adapter.rvadapter.MultiItemTypeAdapter;
import com.bit.elevatorProperty.adapter.rvadapter.ViewHolderRv;
import com.bit.elevatorProperty.bean.maintain.MaintainListBean;
import com.bit.elevatorProperty.bean.maintain.MonthData;
import com.bit.elevatorProperty.beanpar.maintain.MaintainListBeanPar;
import com.bit.elevatorProperty.maintain.utils.MaintainUtils;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.TimeUtils;
import com.gavin.com.library.PowerfulStickyDecoration;
import com.gavin.com.library.listener.PowerGroupListener;
import com.ldf.calendar.model.CalendarDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Receives day taps and month swipes from the calendar view; both update currentDate, which every
 * list and request step reads.
 */
public class MaintainActivity extends BaseCommunityActivity
        implements CalendarView.OnDateSelectedListener, CalendarView.OnMonthChangeListener {

    @BindView(R.id.tv_year) TextView tvYear;
    @BindView(R.id.tv_month) TextView tvMonth;
    @BindView(R.id.calendarView) CalendarView mCalendarView;
    @BindView(com.example.lib.R.id.recyclerView) RecyclerView recyclerView;

    private CommonRvAdapter<MaintainListBean.Records> mAdapter;
    /**
     * Set once the window first gains focus, so the title is written only on that first focus
     * gain.
     */
    private boolean initiated = false;
    /**
     * The date whose month is fetched and whose day is listed; changed by day taps, month swipes
     * and the picker.
     */
    private CalendarDate currentDate;
    /**
     * Holds the records shown for the selected day, so item clicks can look up an order by adapter
     * position.
     */
    private List<MaintainListBean.Records> datas = new ArrayList<>();
    /**
     * Per-day buckets for the fetched month, index day - 1, with 31 entries after a reply; cleared
     * at the start of each request.
     */
    private List<MaintainListBean> monthDataList = new ArrayList<>();
    /**
     * Made when the activity is built; the picker reuses its day when the picked year and month
     * match it.
     */
    private CalendarDate toDate = new CalendarDate();
    private MonthData monthData = new MonthData();

    @Override
    public int getLayoutId() {
        return R.layout.activity_routine_maintain;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        // Starts on the same date as toDate, so the first fetch covers that month.
        currentDate = toDate;
        mCalendarView.setOnDateSelectedListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the detail screen refetches the month and shows
        // updated statuses; page 1 with size 1000 asks for the whole month in one page.
        getMaintainList(currentDate, 1, 1000);
    }

    /**
     * 初始化recyclerview
     */
    private void initRecyclerView() {
        // Sticky header whose group name is always null; each header view is inflated fresh from
        // the status item layout.
        PowerGroupListener listener = new PowerGroupListener() {
            @Override public String getGroupName(int position) {
                return null;
            } //获取组名

            //获取自定义的组View
            @Override
            public View getGroupView(int position) {
                return getLayoutInflater().inflate(R.layout.maintain_status_item, null, false);
            }
        };

        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder.init(listener).build();
        recyclerView.addItemDecoration(decoration);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Binds each record to the maintenance item row; the adapter shares the datas list as its
        // initial data.
        mAdapter = new CommonRvAdapter<MaintainListBean.Records>(mContext, R.layout.work_item_maintain, datas) {
            @Override protected void convert(ViewHolderRv holder, MaintainListBean.Records item,
                    int position) {

                LinearLayout llNoDate =
                        holder.getView(R.id.ll_no_date);

                View view = holder.getView(R.id.view_status);
                TextView tvRepairStatus = holder.getView(R.id.tv_repair_status);
                TextView tvSign = holder.getView(com.example.lib.R.id.tv_sign);
                LinearLayout llRepairSign = holder.getView(R.id.ll_repair_sign);
                LinearLayout llMaintain = holder.getView(R.id.ll_item_maintian);

                // Only the first row shows the status strip, and only the first row can be the
                // placeholder, because setDayData puts a lone empty record at position 0 when a
                // day has no orders.
                if (position == 0) {
                    if (item.isEmpty()) {
                        llNoDate.setVisibility(View.VISIBLE);
                        llMaintain.setVisibility(View.GONE);
                    } else {
                        llNoDate.setVisibility(View.GONE);
                        llMaintain.setVisibility(View.VISIBLE);
                    }
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }

                holder.setText(R.id.tv_elevator_name, item.getElevatorName());
                holder.setText(R.id.tv_repair_status, MaintainUtils.getStatuStr(item.getStatus()));
                holder.setText(R.id.tv_elevator_register_code, item.getRegisterCode());
                holder.setText(R.id.tv_repair_man,
                        MaintainUtils.getGroupMembersNameStr(item.getGroupMembers()));
                holder.setText(R.id.tv_maintain_type,
                        MaintainUtils.getMintenanceLevel(item.getMaintenanceLevel()));
                setViewVisibleOrGone(item.getStatus(), tvRepairStatus, llRepairSign, tvSign);

                // The sign button opens the detail screen only for status 3, the one status where
                // setViewVisibleOrGone shows it with the blue "签名" label.
                tvSign.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (item.getStatus() == 3) {
                            Intent intent =
                                    new Intent(mContext, MaintainDetailActivity.class);
                            intent.putExtra("RoutineMaintainActivity_Maintain_Order_ID",
                                    item.getId());
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Rows whose content panel is hidden, which is the placeholder, ignore taps;
                // others open the detail screen with the order id and status.
                if (view.findViewById(R.id.ll_item_maintian).getVisibility() == View.VISIBLE) {
                    if (datas != null && datas.get(position) != null
                            && !TextUtils.isEmpty(datas.get(position).getId())) {
                        Intent intent =
                                new Intent(mContext, MaintainDetailActivity.class);
                        intent.putExtra("RoutineMaintainActivity_Maintain_Order_ID",
                                datas.get(position).getId());
                        intent.putExtra("RoutineMaintainActivity_Maintain_Order_Status",
                                datas.get(position).getStatus());
                        startActivity(intent);
                    }
                }
            }

            @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
                    int position) {
                return false;
            }
        });
        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Asks for all orders whose planned time falls between the first and last moment of date's
     * month, as returned by TimeUtils.
     */
    private void getMaintainList(CalendarDate date, int page, int size) {
        monthDataList.clear();
        Long startPlanTime =
                TimeUtils.getMonthFisrtTime(date.getYear(), date.getMonth());
        Long endPlanTime = TimeUtils.getMonthLastTime(date.getYear(), date.getMonth());

        MaintainListBeanPar listBeanPar =
                new MaintainListBeanPar();
        listBeanPar.setPage(page);
        listBeanPar.setSize(size);
        listBeanPar.setStartPlanTime(startPlanTime);
        listBeanPar.setEndPlanTime(endPlanTime);

        BaseMap<MaintainListBeanPar> baseMap = new BaseMap<>(2);
        baseMap.setT(listBeanPar);

        // Only response code 2 rebuilds the list; any other success code leaves the current list
        // and marks unchanged.
        BaseNetUtis.getInstance().post("/v1/maintenance/plist", baseMap, new DateCallBack<MaintainListBean>() {
            @Override public void onSuccess(int code, MaintainListBean data) {
                super.onSuccess(code, data);
                showNoNetViewGone();
                switch (code) {
                    case 2:
                        restructureData(data.getRecords());
                        break;
                }
            }

            @Override public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                // On failure the placeholder is shown only if the list is empty, so a failed
                // refresh keeps what is already shown.
                if (mAdapter.getItemCount() == 0) {
                    setDayData(null, currentDate.getDay());
                }
            }
        });
    }

    /**
     * 重组数据
     */
    private void restructureData(List<MaintainListBean.Records> recordsArrayList) {
        // An empty month shows the placeholder for the current day and leaves the calendar marks
        // as they were.
        if (recordsArrayList.size() == 0) {
            setDayData(null, currentDate.getDay());
            return;
        }

        // The month is taken from the first record only; if it differs from currentDate's month,
        // for example a late reply for a month already left, the whole reply is dropped.
        int month = Integer.parseInt(TimeUtils.getDateforMonth(recordsArrayList.get(0).getPlanStartTime()));
        if (month == currentDate.getMonth()) {
            if (recordsArrayList.size() < 1) {
                return;
            }
            // Always builds 31 buckets, whatever the month's length, so any day number from 1 to
            // 31 indexes safely with day - 1.
            for (int dayValue = 1; dayValue <= 31; dayValue++) {
                MaintainListBean listBean = new MaintainListBean();
                MaintainListBean.CompleteStatus completeStatus =
                        new MaintainListBean.CompleteStatus();
                List<MaintainListBean.Records> recordsList = new ArrayList<>();
                listBean.setCompleteStatus(completeStatus);
                listBean.setRecords(recordsList);
                int day = dayValue;
                // Builds a "year-month-day" label without leading zeros: a month string "05" and
                // day 7 give "Y-05-7", which the replace turns into "Y-5-7". The day is never
                // zero-padded, so "-10" is left as it is.
                String timeNewStr =
                        (TimeUtils.getDateforYear(recordsArrayList.get(0).getPlanStartTime())
                                + "-" + TimeUtils.getDateforMonth(
                                recordsArrayList.get(0).getPlanStartTime()) + "-" + String.valueOf(
                                day)).replace("-0", "-");
                listBean.getCompleteStatus().setDate(timeNewStr);
                monthDataList.add(listBean);
            }

            for (int j = 0; j < recordsArrayList.size(); j++) {
                int day =
                        Integer.parseInt(TimeUtils.getDateforDay(recordsArrayList.get(j).getPlanStartTime()));
                // Puts each record into the bucket for the day of its planned start time.
                monthDataList.get(day - 1).getRecords().add(recordsArrayList.get(j));
                // Statuses 3, 4 and 9 count as done; every other status counts as not done.
                // initMarkData uses these counts to colour the day.
                if (recordsArrayList.get(j).getStatus() == 3
                        || recordsArrayList.get(j).getStatus() == 4
                        || recordsArrayList.get(j).getStatus() == 9) {//已完成数量
                    monthDataList.get(day - 1)
                            .getCompleteStatus()
                            .setCompletNum(
                                    monthDataList.get(day - 1).getCompleteStatus().getCompletNum()
                                            + 1);
                } else {
                    monthDataList.get(day - 1)
                            .getCompleteStatus()
                            .setUnCompletNum(
                                    monthDataList.get(day - 1).getCompleteStatus().getUnCompletNum()
                                            + 1);
                }
            }

            // The list is filled before the marks are set, both from the same monthDataList.
            setDayData(monthDataList, currentDate.getDay());
            initMarkData();
        }
    }

    /**
     * Shows the records in bucket day - 1 of list. A null list, a day past the list's end or a day
     * with no records shows a single record flagged empty instead, which the adapter draws as the
     * no-data panel.
     */
    private void setDayData(List<MaintainListBean> list, int day) {
        // Checks day against the list size before indexing, so an empty monthDataList after a
        // failed or dropped reply falls through to the placeholder.
        if (list != null && day <= list.size() && list.get(day - 1) != null) {
            datas.clear();
            if (list.get(day - 1).getRecords() != null
                    && list.get(day - 1).getRecords().size() > 0) {
                datas.addAll(list.get(day - 1).getRecords());
                mAdapter.setData(list.get(day - 1).getRecords());
            } else {
                // datas was cleared just above, so the placeholder is never in datas and item
                // clicks cannot look it up.
                mAdapter.cleanData();
                List<MaintainListBean.Records> records = new ArrayList<>();
                MaintainListBean.Records record = new MaintainListBean.Records();
                record.setEmpty(true);
                records.add(record);
                mAdapter.setData(records);
            }
        } else if (mAdapter != null) {
            mAdapter.cleanData();
            List<MaintainListBean.Records> records = new ArrayList<>();
            MaintainListBean.Records record = new MaintainListBean.Records();
            record.setEmpty(true);
            records.add(record);
            mAdapter.setData(records);
        }
    }

    /**
     * Status below 4 gets the theme colour and an unsigned "签名" button, 4 gets grey with "已签名", 9
     * gets lighter grey text and any other status red text. The sign row is visible only for 3 and
     * 4, so statuses 0 to 2 style a button that stays hidden.
     */
    private void setViewVisibleOrGone(int status, TextView tvRepairStatus, LinearLayout llRepairSign,
            TextView tvSign) {
        if (status < 4) {
            tvRepairStatus.setTextColor(getResources().getColor(R.color.color_theme));

            tvSign.setTextColor(getResources().getColor(R.color.color_theme));
            tvSign.setBackgroundResource(R.drawable.horn_blue_line_15dp);
            tvSign.setText("签名");
        } else if (status == 4) {
            tvRepairStatus.setTextColor(getResources().getColor(R.color.gray_66));

            tvSign.setTextColor(getResources().getColor(R.color.gray_99));
            tvSign.setBackgroundResource(R.drawable.horn_gray_line_15dp);
            tvSign.setText("已签名");
        } else if (status == 9) {
            tvRepairStatus.setTextColor(getResources().getColor(R.color.gray_99));
        } else {
            tvRepairStatus.setTextColor(getResources().getColor(R.color.text_stop_red));
        }

        if (status == 3 || status == 4) {
            llRepairSign.setVisibility(View.VISIBLE);
        } else {
            llRepairSign.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the per-day counts into calendar marks and replaces every previous mark for the month.
     */
    private void initMarkData() {
        List<Calendar> schemeList = new ArrayList<>();
        String timeNewStr;

        for (int i = 0; i < monthDataList.size(); i++) {
            if (monthDataList.get(i).getCompleteStatus() != null) {
                // A day with no undone and at least one done order is marked done (type 0); any
                // undone order marks it undone (type 1); days with no orders get no mark.
                if (monthDataList.get(i).getCompleteStatus().getUnCompletNum() == 0
                        && monthDataList.get(i).getCompleteStatus().getCompletNum() > 0) {//未完成为0，已完成大于0为已完成状态
                    timeNewStr = monthDataList.get(i).getCompleteStatus().getDate().replace("-0", "-");

                    schemeList.add(getSchemeCalendar(timeNewStr, 0));
                } else if (monthDataList.get(i).getCompleteStatus().getUnCompletNum() > 0) {//有未完成则是未完成状态
                    timeNewStr = monthDataList.get(i).getCompleteStatus().getDate().replace("-0", "-");
                    schemeList.add(getSchemeCalendar(timeNewStr, 1));
                }
            }
        }
        mCalendarView.setSchemeDate(schemeList);
        monthData.setDatas(monthDataList);
    }

    /**
     * Splits a "Y-M-D" label into the year, month and day of a calendar mark. An empty label gives
     * a mark with nothing set, and a type other than 0 or 1 leaves its colour unset.
     */
    private Calendar getSchemeCalendar(String timeNewStr, int typeSections) {
        Calendar calendar = new Calendar();
        if (!TextUtils.isEmpty(timeNewStr)) {
            String[] date = timeNewStr.split("-");
            calendar.setYear(Integer.parseInt(date[0]));
            calendar.setMonth(Integer.parseInt(date[1]));
            calendar.setDay(Integer.parseInt(date[2]));
            switch (typeSections) {
                case 0:
                    calendar.setSchemeColor(getResources().getColor(R.color.gray_cf));//已完成
                    break;
                case 1:
                    calendar.setSchemeColor(getResources().getColor(R.color.color_theme));//未完成
                    break;
            }
        }
        return calendar;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can be gained many times, for example after dialogs close; the flag limits the
        // title write to the first time.
        if (!hasFocus || initiated) {
            return;
        }
        refreshMonthPager();
        initiated = true;
    }

    private void refreshMonthPager() {
        CalendarDate today = new CalendarDate();
        setTitle(today.getYear(), today.getMonth());
    }

    /**
     * Back closes the screen, and the date header opens the year-month picker.
     */
    @Override
    @OnClick({ R.id.iv_back, R.id.ll_date })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_date:
                onYearMonthPicker();
                break;
        }
    }

    private void setTitle(int year, int month) {
        String yearMonth = month + "月";
        tvMonth.setText(yearMonth);
        tvYear.setText(String.valueOf(year));
    }

    /**
     * Opens the picker on the first day of currentDate's month, built as "Y-M-01 00:00:00" and
     * parsed by DateUtils.
     */
    public void onYearMonthPicker() {
        String time = currentDate.getYear() + "-"
                + currentDate.getMonth()
                + "-"
                + "01 00:00:00";
        // The local Date shares the field's name, so currentDate refers to this Date for the rest
        // of the method.
        Date currentDate = DateUtils.parseDate(time);
        TimePickerDialog mDialogYearMonth = new TimePickerDialog.Builder().setType(Type.YEAR_MONTH)
                .setCancelStringId("取消")
                .setSureStringId("完成")
                .setTitleStringId(null)
                .setCurrentMillseconds(currentDate.getTime())
                .setThemeColor(getResources().getColor(com.luck.picture.lib.R.color.white))
                .setScrollColor(Color.parseColor("#fd9152"))
                .setSureColor(Color.parseColor("#fd9152"))
                .setCancleColor(Color.parseColor("#666666"))
                .setWheelItemTextSize(14)
                .setToolBarTextColor(getResources().getColor(R.color.tv_gray_66))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.tv_gray_99))
                .setWheelItemTextSelectorColor(Color.parseColor("#fd9152"))
                .setCallBack(new MyDateSetListeners())
                .build();
        mDialogYearMonth.show(getSupportFragmentManager(), "year_month");
    }

    /**
     * Formats with a new SimpleDateFormat on each call, in the default time zone, so callers can
     * split the result on "-".
     */
    public String getDateToString(long milSecond) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = new Date(milSecond);
        return sf.format(currentDate);
    }

    public class MyDateSetListeners implements OnDateSetListener {

        /**
         * Reads year and month from the picked time, then jumps the calendar there and refetches.
         * The day is 1 unless the picked month is toDate's month, in which case it is toDate's
         * day.
         */
        @Override public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
            int nowYear;
            int nowMonth;
            int nowDay;
            String text = getDateToString(millseconds);
            nowYear = Integer.parseInt(text.split("-")[0]);
            nowMonth = Integer.parseInt(text.split("-")[1]);
            nowDay = 1;
            if (toDate.getYear() == nowYear && toDate.getMonth() == nowMonth) {
                nowDay = toDate.getDay();
            }

            setTitle(nowYear, nowMonth);
            CalendarDate calendarDate = new CalendarDate(nowYear, nowMonth, nowDay);
            currentDate = calendarDate;
            // The calendar is scrolled before the fetch; the fetch reads currentDate, which was
            // already set just above.
            mCalendarView.scrollToCalendar(calendarDate.getYear(),
                    calendarDate.getMonth(),
                    calendarDate.getDay());
            getMaintainList(currentDate, 1, 1000);
        }
    }

    /**
     * A day tap only reselects from the buckets already fetched; it sends no request, so the day
     * is read from whatever monthDataList holds.
     */
    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        CalendarDate date = new CalendarDate(calendar.getYear(), calendar.getMonth(), calendar.getDay());

        currentDate = date;
        setDayData(monthDataList, currentDate.getDay());
    }

    /**
     * Clears the old marks at once, so the previous month's colours do not linger while the
     * request runs; the new month's day 1 becomes currentDate.
     */
    @Override public void onMonthChange(int year, int month) {
        mCalendarView.clearSchemeDate();
        setTitle(year, month);
        CalendarDate date = new CalendarDate(year, month, 1);
        currentDate = date;
        getMaintainList(date, 1, 1000);
    }

}
