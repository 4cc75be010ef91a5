/*
 * Lets the user choose either an all-day window or a custom start and end time, and hands the pair
 * back to the caller as an activity result. The caller passes "startTime" and "endTime" extras as
 * "HH:mm" strings. initViews copies them into the two fields, every click handler updates those
 * fields, and save returns whatever they hold at that moment under the same extra keys.
 */
package com.bit.communityProperty.module.elevatorban;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bit.communityProperty.R;
import com.bit.lib.util.TimeUtils;

import base.BaseLayoutActivity;

import databinding.ActivityElevatorControlTimeBinding;

import util.DialogUtils;

/**
 * 时间控制
 */
public class ElevatorControlTimeActivity extends BaseLayoutActivity {
    private ActivityElevatorControlTimeBinding binding;

    /**
     * The current selection in "HH:mm" form; the exact pair "00:00" and "23:59" is what counts as
     * all day.
     */
    private String startTime;
    private String endTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_elevator_control_time;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        binding = ActivityElevatorControlTimeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initViews();
    }

    private void initViews() {
        setCusTitleBar("时间控制", "保存", this::onSaveClick);

        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");

        // Both extras are required here, because equals is called on them directly. Only the exact
        // pair "00:00"/"23:59" selects all day; for example "00:00"/"23:58" opens custom mode with
        // those two times shown.
        if (startTime.equals("00:00") && endTime.equals("23:59")) {
            binding.tvAllDay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_change_sel, 0, 0, 0);
            binding.tvCustomTime.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_change_nor, 0, 0, 0);
            binding.llTimeRange.setVisibility(View.GONE);
        } else {
            binding.tvAllDay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_change_nor, 0, 0, 0);
            binding.tvCustomTime.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_change_sel, 0, 0, 0);
            binding.llTimeRange.setVisibility(View.VISIBLE);
            binding.tvStartTime.setText(startTime);
            binding.tvEndTime.setText(endTime);
        }

        binding.tvAllDay.setOnClickListener(this::onAllDayClick);
        binding.tvCustomTime.setOnClickListener(this::onCustomTimeClick);
        binding.tvStartTime.setOnClickListener(this::onStartTimeClick);
        binding.tvEndTime.setOnClickListener(this::onEndTimeClick);
    }

    /**
     * Returns the fields as they stand, so choosing custom without picking a time sends back the
     * values that were passed in.
     */
    private void onSaveClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onAllDayClick(View v) {
        binding.tvAllDay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_change_sel, 0, 0, 0);
        binding.tvCustomTime.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_change_nor, 0, 0, 0);
        binding.llTimeRange.setVisibility(View.GONE);

        // Choosing all day overwrites the fields, so earlier custom times are lost and a later
        // switch to custom shows 00:00 and 23:59.
        startTime = "00:00";
        endTime = "23:59";
    }

    private void onCustomTimeClick(View v) {
        binding.tvAllDay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_change_nor, 0, 0, 0);
        binding.tvCustomTime.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_change_sel, 0, 0, 0);
        binding.llTimeRange.setVisibility(View.VISIBLE);

        // The fields are left unchanged here; custom mode only shows the pair currently held.
        binding.tvStartTime.setText(startTime);
        binding.tvEndTime.setText(endTime);
    }

    private void onStartTimeSelected(long time) {
        // The picker delivers a millisecond timestamp, and only its hour and minute are kept.
        startTime = TimeUtils.timeFormat(time, "HH:mm");
        binding.tvStartTime.setText(startTime);
    }

    private void onStartTimeClick(View v) {
        DialogUtils.getInstance().showTimePicker(mContext, this::onStartTimeSelected);
    }

    private void onEndTimeSelected(long time) {
        endTime = TimeUtils.timeFormat(time, "HH:mm");
        binding.tvEndTime.setText(endTime);
    }

    private void onEndTimeClick(View v) {
        DialogUtils.getInstance().showTimePicker(mContext, this::onEndTimeSelected);
    }
}
