/*
 * Edits an elevator-control time range and returns it to the caller. The start and end times
 * arrive as intent extras, and exactly "00:00" to "23:59" counts as all-day mode, anything else as
 * a limited range. The all-day option forces those two values, and the time-limited option shows
 * two fields whose pickers set them as HH:mm text. Save returns both values with RESULT_OK.
 */
package com.bit.communityProperty.activity.elevatorban;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.databinding.ActivityElevatorControlTimeBinding;
import com.bit.communityProperty.utils.DialogUtil;
import com.bit.lib.util.TimeUtils;

public class ElevatorControlTimeActivity extends BaseCommunityActivity {
    private ActivityElevatorControlTimeBinding binding;

    /**
     * Current selection as HH:mm strings, seeded from the extras and changed by the mode options
     * and pickers; these are the values returned on save.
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
        initView();
    }

    private void initView() {
        // Returns whatever startTime and endTime hold at the moment of saving; leaving without
        // saving returns no RESULT_OK, and the caller ignores such results.
        setCusTitleBar("时间控制", "保存", v -> {
            Intent result = new Intent();
            result.putExtra("startTime", startTime);
            result.putExtra("endTime", endTime);
            setResult(RESULT_OK, result);
            finish();
        });
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        // Both extras must be present because equals is called on them; the detail screen always
        // supplies them, with all-day defaults when it has no settings.
        if (startTime.equals("00:00") && endTime.equals("23:59")) {
            binding.tvSelectTimeAllDay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_change_sel, 0, 0, 0);
            binding.tvSelectTimeTimeLimit.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_change_nor, 0, 0, 0);
            binding.llTimeLayout.setVisibility(View.GONE);
        } else {
            binding.tvSelectTimeAllDay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_change_nor, 0, 0, 0);
            binding.tvSelectTimeTimeLimit.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_change_sel, 0, 0, 0);
            binding.llTimeLayout.setVisibility(View.VISIBLE);
            binding.tvStartTime.setText(startTime);
            binding.tvEndTime.setText(endTime);
        }
        binding.tvSelectTimeAllDay.setOnClickListener(v -> {
            binding.tvSelectTimeAllDay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_change_sel, 0, 0, 0);
            binding.tvSelectTimeTimeLimit.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_change_nor, 0, 0, 0);
            binding.llTimeLayout.setVisibility(View.GONE);
            // Choosing all day overwrites any picked times, so saving afterwards returns 00:00 to
            // 23:59.
            startTime = "00:00";
            endTime = "23:59";
        });
        binding.tvSelectTimeTimeLimit.setOnClickListener(v -> {
            binding.tvSelectTimeAllDay.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_change_nor, 0, 0, 0);
            binding.tvSelectTimeTimeLimit.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_change_sel, 0, 0, 0);
            binding.llTimeLayout.setVisibility(View.VISIBLE);
            // Switching back to time-limited mode keeps the current values, so after choosing all
            // day the fields show 00:00 and 23:59 until new times are picked.
            binding.tvStartTime.setText(startTime);
            binding.tvEndTime.setText(endTime);
        });
        binding.tvStartTime.setOnClickListener(v -> DialogUtil.getInstance().timePickerDialog(mContext, time -> {
            // The picked time is formatted as two-digit hours and minutes, for example 8:05
            // becomes "08:05", the form the all-day check compares against.
            startTime = TimeUtils.timeFormat(time, "HH:mm");
            binding.tvStartTime.setText(startTime);
        }));
        binding.tvEndTime.setOnClickListener(v -> DialogUtil.getInstance().timePickerDialog(mContext, time -> {
            endTime = TimeUtils.timeFormat(time, "HH:mm");
            binding.tvEndTime.setText(endTime);
        }));
    }
}
