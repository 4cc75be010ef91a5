/*
 * Lets the user choose a start day and an end day and returns them as "startTime" and "endTime"
 * extras with RESULT_OK. Starting values come from the launching intent, and any positive value is
 * shown as a date. A picked start goes through TimeUtils.getDay0Time and a picked end through
 * TimeUtils.getDayEndTime before being stored and shown.
 */
package com.bit.communityProperty.module.securityControl.read;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.utils.DialogUtil;
import com.bit.lib.util.TimeUtils;
import com.lxj.xpopupext.popup.TimePickerPopup;

public class TimeFilterActivity extends BaseCommunityActivity {

    @BindView(R.id.tv_select_start)
    TextView tv_select_start;

    @BindView(R.id.tv_select_end)
    TextView tv_select_end;

    /**
     * Zero means no value has been set. Both fields are sent back as they stand on submit.
     */
    private long startTime;
    private long endTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_control_time_filter;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {

        setCusTitleBar("");

        // A missing extra reads as 0, and only positive values are shown.
        startTime = getIntent().getLongExtra("startTime", 0);
        endTime = getIntent().getLongExtra("endTime", 0);

        if (startTime > 0) {
            tv_select_start.setText(TimeUtils.timeFormat(startTime, "yyyy-MM-dd"));
        }
        if (endTime > 0) {
            tv_select_end.setText(TimeUtils.timeFormat(endTime, "yyyy-MM-dd"));
        }
    }

    @OnClick(R.id.ll_start)
    void ll_start() {
        DialogUtil.getInstance().timePickerDialog(getContext(), TimePickerPopup.Mode.YMD, time -> {
            startTime = TimeUtils.getDay0Time(time);
            tv_select_start.setText(TimeUtils.timeFormat(startTime, "yyyy-MM-dd"));
        });
    }

    @OnClick(R.id.ll_end)
    void ll_end() {
        DialogUtil.getInstance().timePickerDialog(getContext(), TimePickerPopup.Mode.YMD, time -> {
            endTime = TimeUtils.getDayEndTime(time);
            tv_select_end.setText(TimeUtils.timeFormat(endTime, "yyyy-MM-dd"));
        });
    }

    @OnClick(R.id.tv_button_cancel)
    void tv_button_cancel() {
        // Cancel also reports RESULT_OK, with both extras set to 0 instead of the current picks.
        Intent intent = new Intent();
        intent.putExtra("startTime", 0);
        intent.putExtra("endTime", 0);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.tv_button_submit)
    void tv_button_submit() {

        // Returns the current values, which are still 0 if nothing was passed in and nothing was
        // picked.
        Intent intent = new Intent();
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        setResult(RESULT_OK, intent);
        finish();
    }

}
