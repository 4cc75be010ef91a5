/*
 * Lets the user pick a set of weekdays and returns them to the calling screen. The incoming "week"
 * extra, a comma-separated string, is split into weekList. That list sets the first icon of each
 * of the seven rows, and each row click then toggles both its icon and its entry in the list. The
 * title-bar save action sorts the list numerically, joins it back with commas, returns it under
 * the same "week" key with RESULT_OK and closes the screen.
 */
package com.bit.communityProperty.activity.elevatorban;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.databinding.ActivityElevatorControlWeekBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 设置星期控制
 */
public class ElevatorControlWeekActivity extends BaseCommunityActivity {
    private ActivityElevatorControlWeekBinding binding;
    /**
     * Holds the selected days as the strings "1" to "7". It is the only selection state: the row
     * listeners change it and the save action reads it.
     */
    private List<String> weekList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_elevator_control_week;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        binding = ActivityElevatorControlWeekBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    private void initView() {
        // The save handler reads weekList when it is clicked, so it sees every toggle made after
        // initView returns.
        setCusTitleBar("星期控制", "保存", view -> {
            //升序
            Collections.sort(weekList, (s1, s2) -> Integer.parseInt(s1) - Integer.parseInt(s2));
            // Days are appended in the order they were tapped, so the sort above fixes the order:
            // taps on 5, then 1, then 3 come out as "1,3,5". The first item starts the builder and
            // later ones are preceded by a comma, so no stray separator appears. With nothing
            // selected the loop never runs and an empty string is returned.
            StringBuilder week = new StringBuilder();
            for (int i = 0; i < weekList.size(); i++) {
                if (i == 0) {
                    week = new StringBuilder(weekList.get(i));
                } else {
                    week.append(",");
                    week.append(weekList.get(i));
                }
            }
            Intent intent = new Intent();
            intent.putExtra("week", week.toString());

            setResult(RESULT_OK, intent);
            finish();
        });
        // A missing or empty extra gives an empty list, so every day starts unselected.
        String week = getIntent().getStringExtra("week");
        if (!TextUtils.isEmpty(week)) {
            String[] temp = week.split(",");
            //Arrays.asList 返回固定长度的列表, 不支持增删, 所以生成新的列表
            weekList = new ArrayList<>(Arrays.asList(temp));
        } else {
            weekList = new ArrayList<>();
        }

        // The starting icons mirror the incoming selection, and the listeners below keep icon and
        // list in step from then on.
        binding.ivWeek1.setImageResource(weekList.contains("1") ? R.mipmap.ic_change_sel : R.mipmap.ic_change_nor);
        binding.ivWeek2.setImageResource(weekList.contains("2") ? R.mipmap.ic_change_sel : R.mipmap.ic_change_nor);
        binding.ivWeek3.setImageResource(weekList.contains("3") ? R.mipmap.ic_change_sel : R.mipmap.ic_change_nor);
        binding.ivWeek4.setImageResource(weekList.contains("4") ? R.mipmap.ic_change_sel : R.mipmap.ic_change_nor);
        binding.ivWeek5.setImageResource(weekList.contains("5") ? R.mipmap.ic_change_sel : R.mipmap.ic_change_nor);
        binding.ivWeek6.setImageResource(weekList.contains("6") ? R.mipmap.ic_change_sel : R.mipmap.ic_change_nor);
        binding.ivWeek7.setImageResource(weekList.contains("7") ? R.mipmap.ic_change_sel : R.mipmap.ic_change_nor);
        // Each row toggles one day: a selected day is removed and shown with the normal icon, and
        // an unselected one is added and shown as selected. The listeners for days 2 to 7 repeat
        // this pattern.
        binding.llWeek1.setOnClickListener(view -> {
            if (weekList.contains("1")) {
                binding.ivWeek1.setImageResource(R.mipmap.ic_change_nor);
                weekList.remove("1");
            } else {
                binding.ivWeek1.setImageResource(R.mipmap.ic_change_sel);
                weekList.add("1");
            }
        });
        binding.llWeek2.setOnClickListener(view -> {
            if (weekList.contains("2")) {
                binding.ivWeek2.setImageResource(R.mipmap.ic_change_nor);
                weekList.remove("2");
            } else {
                binding.ivWeek2.setImageResource(R.mipmap.ic_change_sel);
                weekList.add("2");
            }
        });
        binding.llWeek3.setOnClickListener(view -> {
            if (weekList.contains("3")) {
                binding.ivWeek3.setImageResource(R.mipmap.ic_change_nor);
                weekList.remove("3");
            } else {
                binding.ivWeek3.setImageResource(R.mipmap.ic_change_sel);
                weekList.add("3");
            }
        });
        binding.llWeek4.setOnClickListener(view -> {
            if (weekList.contains("4")) {
                binding.ivWeek4.setImageResource(R.mipmap.ic_change_nor);
                weekList.remove("4");
            } else {
                binding.ivWeek4.setImageResource(R.mipmap.ic_change_sel);
                weekList.add("4");
            }
        });
        binding.llWeek5.setOnClickListener(view -> {
            if (weekList.contains("5")) {
                binding.ivWeek5.setImageResource(R.mipmap.ic_change_nor);
                weekList.remove("5");
            } else {
                binding.ivWeek5.setImageResource(R.mipmap.ic_change_sel);
                weekList.add("5");
            }
        });
        binding.llWeek6.setOnClickListener(view -> {
            if (weekList.contains("6")) {
                binding.ivWeek6.setImageResource(R.mipmap.ic_change_nor);
                weekList.remove("6");
            } else {
                binding.ivWeek6.setImageResource(R.mipmap.ic_change_sel);
                weekList.add("6");
            }
        });
        binding.llWeek7.setOnClickListener(view -> {
            if (weekList.contains("7")) {
                binding.ivWeek7.setImageResource(R.mipmap.ic_change_nor);
                weekList.remove("7");
            } else {
                binding.ivWeek7.setImageResource(R.mipmap.ic_change_sel);
                weekList.add("7");
            }
        });
    }
}
