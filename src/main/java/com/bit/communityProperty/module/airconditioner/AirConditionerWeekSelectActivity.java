/*
 * Shows the days of the week as a toggleable list and returns the chosen days to the caller.
 * parseIntent reads the comma-separated "select_week" string, defaulting to all seven days, and
 * loadWeeks has the helper turn it into item beans for the adapter. Each tap flips one item's
 * selection. Any close path, including back, goes through finish, which joins the selected values
 * and returns them as RESULT_OK under the same key.
 */
package com.bit.communityProperty.module.airconditioner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.bit.communityProperty.bean.airconditioner.AirConditionerWeekBean;

import com.bit.communityProperty.module.airconditioner.adapter.AirConditionerWeekAdapter;

import com.bit.common.base.BaseActivity;

import com.bit.communityProperty.databinding.ActivityAirConditionerWeekSelectBinding;

import com.bit.communityProperty.module.airconditioner.helper.AirConditionerHelper;

import com.chad.library.adapter4.BaseQuickAdapter;

import androidx.recyclerview.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AirConditionerWeekSelectActivity extends BaseActivity<ActivityAirConditionerWeekSelectBinding> {
    private AirConditionerHelper helper;
    private AirConditionerWeekAdapter adapter;
    private String week;

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        helper = new AirConditionerHelper();
        setCusTitleBar("适用周期");
        adapter = new AirConditionerWeekAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        binding.recyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayout.VERTICAL);
        binding.recyclerView.addItemDecoration(itemDecoration);
        loadWeeks();
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        if (intent == null) return;
        week = intent.getStringExtra("select_week");
        // A missing or empty selection becomes all seven days, so the list never opens with every
        // day unchecked.
        if (week == null || TextUtils.isEmpty(week)) {
            week = "1,2,3,4,5,6,7";
        }
    }

    @Override
    protected ActivityAirConditionerWeekSelectBinding createViewBinding() {
        return ActivityAirConditionerWeekSelectBinding.inflate(getLayoutInflater());
    }

    //子项点击
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // this.adapter is used because the adapter parameter shadows the field.
        AirConditionerWeekBean item = this.adapter.getItem(position);
        if (item == null) return;
        item.setSelect(!item.isSelect());
        // Redraws the whole list so the toggled row's checked state shows.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        //周期回传
        String weekResult = buildSelectedWeekString();
        Intent intent = new Intent();
        intent.putExtra("select_week", weekResult);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    /**
     * Keeps the list order. For example, with days 1, 3 and 5 selected it returns "1,3,5". With
     * none selected it returns an empty string, and reopening the screen then defaults to all
     * seven days.
     */
    private String buildSelectedWeekString() {
        List<AirConditionerWeekBean> list = adapter.getItems();
        if (list.isEmpty()) return "";
        List<String> selectedWeeks = new ArrayList<>();
        for (AirConditionerWeekBean airConditionerWeekBean : list) {
            if (airConditionerWeekBean.isSelect()) {
                selectedWeeks.add(airConditionerWeekBean.getValue());
            }
        }
        return String.join(",", selectedWeeks);
    }

    //加载周期列表
    private void loadWeeks() {
        List<AirConditionerWeekBean> list = helper.getWeekList(week);
        adapter.setItems(list);
    }
}
