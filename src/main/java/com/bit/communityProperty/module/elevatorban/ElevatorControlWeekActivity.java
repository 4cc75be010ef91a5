/*
 * Edits a set of weekdays, coded "1" for Monday through "7" for Sunday, and returns the set as a
 * comma-separated result. The incoming "week" extra is split into the weeks list, which decides
 * which rows show a checkmark. Each row's toggle flips both its image and its list membership, so
 * the two stay in step. On save the list is sorted numerically and joined back together, so the
 * result is ordered no matter which order the days were tapped in.
 */
package com.bit.communityProperty.module.elevatorban;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bit.communityProperty.R;

import base.BaseLayoutActivity;

import databinding.ActivityElevatorControlWeekBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 星期控制
 */
public class ElevatorControlWeekActivity extends BaseLayoutActivity {
    private ActivityElevatorControlWeekBinding binding;

    /**
     * Selected day codes as strings; membership uses string equality, so an input code "01" would
     * not match "1".
     */
    private List<String> weeks;

    @Override
    public int getLayoutId() {
        return R.layout.activity_elevator_control_week;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        binding = ActivityElevatorControlWeekBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initViews();
    }

    private void initViews() {
        setCusTitleBar("星期控制", "保存", this::onSaveClick);

        String weekStr = getIntent().getStringExtra("week");
        // An empty or missing extra starts with no day selected. Input is not trimmed, so "1, 2"
        // yields " 2", which matches no row.
        if (!TextUtils.isEmpty(weekStr)) {
            String[] strings = weekStr.split(",");
            weeks = new ArrayList<>(Arrays.asList(strings));
        } else {
            weeks = new ArrayList<>();
        }

        // Codes outside 1 to 7 stay in the list and are returned on save, even though no row shows
        // them.
        binding.ivMonday.setImageResource(weeks.contains("1") ? R.mipmap.ic_change_sel : R.mipmap.ic_change_nor);
        binding.ivTuesday.setImageResource(weeks.contains("2") ? R.mipmap.ic_change_sel : R.mipmap.ic_change_nor);
        binding.ivWednesday.setImageResource(weeks.contains("3") ? R.mipmap.ic_change_sel : R.mipmap.ic_change_nor);
        binding.ivThursday.setImageResource(weeks.contains("4") ? R.mipmap.ic_change_sel : R.mipmap.ic_change_nor);
        binding.ivFriday.setImageResource(weeks.contains("5") ? R.mipmap.ic_change_sel : R.mipmap.ic_change_nor);
        binding.ivSaturday.setImageResource(weeks.contains("6") ? R.mipmap.ic_change_sel : R.mipmap.ic_change_nor);
        binding.ivSunday.setImageResource(weeks.contains("7") ? R.mipmap.ic_change_sel : R.mipmap.ic_change_nor);

        binding.llMonday.setOnClickListener(this::toggleMonday);
        binding.llTuesday.setOnClickListener(this::toggleTuesday);
        binding.llWednesday.setOnClickListener(this::toggleWednesday);
        binding.llThursday.setOnClickListener(this::toggleThursday);
        binding.llFriday.setOnClickListener(this::toggleFriday);
        binding.llSaturday.setOnClickListener(this::toggleSaturday);
        binding.llSunday.setOnClickListener(this::toggleSunday);
    }

    /**
     * Parses both codes so the sort is numeric; a non-numeric code throws NumberFormatException
     * when saving. Subtraction cannot overflow for day numbers this small.
     */
    private static int compareNumber(String s1, String s2) {
        int l = Integer.parseInt(s1);
        int r = Integer.parseInt(s2);
        return l - r;
    }

    private void onSaveClick(View v) {
        // Example: tapping Friday and then Monday gives ["5","1"], which sorts to ["1","5"] and is
        // saved as "1,5".
        Collections.sort(weeks, (o1, o2) -> compareNumber(o1, o2));

        StringBuilder builder = new StringBuilder();
        // The first element seeds the builder and each later one gets a comma in front, so no
        // comma trails; an empty list yields "".
        for (int i = 0; i < weeks.size(); i++) {
            if (i == 0) {
                builder = new StringBuilder(weeks.get(i));
            } else {
                builder.append(",");
                builder.append(weeks.get(i));
            }
        }

        Intent intent = new Intent();
        intent.putExtra("week", builder.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * remove(Object) drops only the first matching entry, so a code duplicated in the input stays
     * in the list after one tap, even though the image already shows it unselected.
     */
    private void toggleMonday(View v) {
        if (weeks.contains("1")) {
            binding.ivMonday.setImageResource(R.mipmap.ic_change_nor);
            weeks.remove("1");
        } else {
            binding.ivMonday.setImageResource(R.mipmap.ic_change_sel);
            weeks.add("1");
        }
    }

    private void toggleTuesday(View v) {
        if (weeks.contains("2")) {
            binding.ivTuesday.setImageResource(R.mipmap.ic_change_nor);
            weeks.remove("2");
        } else {
            binding.ivTuesday.setImageResource(R.mipmap.ic_change_sel);
            weeks.add("2");
        }
    }

    private void toggleWednesday(View v) {
        if (weeks.contains("3")) {
            binding.ivWednesday.setImageResource(R.mipmap.ic_change_nor);
            weeks.remove("3");
        } else {
            binding.ivWednesday.setImageResource(R.mipmap.ic_change_sel);
            weeks.add("3");
        }
    }

    private void toggleThursday(View v) {
        if (weeks.contains("4")) {
            binding.ivThursday.setImageResource(R.mipmap.ic_change_nor);
            weeks.remove("4");
        } else {
            binding.ivThursday.setImageResource(R.mipmap.ic_change_sel);
            weeks.add("4");
        }
    }

    private void toggleFriday(View v) {
        if (weeks.contains("5")) {
            binding.ivFriday.setImageResource(R.mipmap.ic_change_nor);
            weeks.remove("5");
        } else {
            binding.ivFriday.setImageResource(R.mipmap.ic_change_sel);
            weeks.add("5");
        }
    }

    private void toggleSaturday(View v) {
        if (weeks.contains("6")) {
            binding.ivSaturday.setImageResource(R.mipmap.ic_change_nor);
            weeks.remove("6");
        } else {
            binding.ivSaturday.setImageResource(R.mipmap.ic_change_sel);
            weeks.add("6");
        }
    }

    private void toggleSunday(View v) {
        if (weeks.contains("7")) {
            binding.ivSunday.setImageResource(R.mipmap.ic_change_nor);
            weeks.remove("7");
        } else {
            binding.ivSunday.setImageResource(R.mipmap.ic_change_sel);
            weeks.add("7");
        }
    }
}
