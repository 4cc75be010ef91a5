/*
 * Gathers pieces shared by the air conditioner screens: endpoint paths, filter option lists, and
 * two-way mapping between numeric codes and display text for running mode and wind speed. Week
 * selections travel as comma-separated day numbers 1 to 7 for Monday to Sunday. getWeekList
 * expands them into beans and weekText collapses them into labels. Temperature and humidity are
 * edited through a SettingInputDialog that is given a range and shown through DialogUtil. The
 * class holds no instance state, so all instances behave alike.
 */
package com.bit.communityProperty.module.airconditioner.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.airconditioner.AirConditionerListBean;
import com.bit.communityProperty.bean.airconditioner.AirConditionerWeekBean;
import com.bit.communityProperty.bean.airconditioner.AirTimeSettingBean;
import com.bit.communityProperty.module.airconditioner.view.SettingInputDialog;
import com.bit.communityProperty.utils.DialogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 空调: 接口地址, 状态/运行模式/风速/周期的文字与取值, 设置输入弹窗
 */
public class AirConditionerHelper {
    public static final String LIST_URL = "/v1/airCondition/page";
    /**
     * Contains an {id} placeholder that must be replaced with the record id before the request.
     */
    public static final String detailUrl = "/v1/airCondition/{id}/detail";
    public static final String submitUrl = "/v1/airCondition/setting/save";

    //运行模式、风速: 取值即在数组中的位置, 与详情页选择弹窗的选项一致
    private static final String[] RUNNING_MODELS = {"自动", "制冷", "制热", "除湿", "送风"};
    private static final String[] WIND_SPEEDS = {"自动", "高风", "中风", "低风"};
    private static final String[] WEEK_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * weekText compares a week string to this exact text, so the same seven days in another order,
     * or with spaces, are not shown as every day.
     */
    private static final String ALL_WEEK = "1,2,3,4,5,6,7";

    //筛选项: 位置 0 为不筛选, 位置 1 为"是"
    public List<String> getStatusOptions() {
        return Arrays.asList("全部", "开机", "关机");
    }

    public List<String> getNetStatusOptions() {
        return Arrays.asList("全部", "在线", "离线");
    }

    public List<String> getFaultStatusOptions() {
        return Arrays.asList("全部", "故障", "正常");
    }

    //复制为可追加的列表(加载更多时追加到同一列表), 去掉空项
    public List<AirConditionerListBean.RecordsDTO> convertRecords(List<AirConditionerListBean.RecordsDTO> records) {
        // A null input stays null and an empty one gives an empty list, so callers can tell no
        // data apart from no rows.
        if (records == null) return null;
        List<AirConditionerListBean.RecordsDTO> list = new ArrayList<>();
        for (AirConditionerListBean.RecordsDTO record : records) {
            if (record != null) list.add(record);
        }
        return list;
    }

    public String powerText(boolean power) {
        return power ? "开机" : "关机";
    }

    public String scheduleText(boolean scheduleSwitch) {
        return scheduleSwitch ? "已开启" : "已关闭";
    }

    public void setOnlineStatus(Context context, TextView textView, boolean online) {
        textView.setText(online ? "在线" : "离线");
        textView.setTextColor(ContextCompat.getColor(context, online ? R.color.green : R.color.gray_99));
    }

    public void setFaultStatus(Context context, TextView textView, boolean fault) {
        textView.setText(fault ? "故障" : "正常");
        textView.setTextColor(ContextCompat.getColor(context, fault ? R.color.red : R.color.green));
    }

    public String runningModelText(int runningModel) {
        // Codes outside 0 to 4 give an empty string; for example 2 gives 制热 and 7 gives empty.
        return runningModel >= 0 && runningModel < RUNNING_MODELS.length ? RUNNING_MODELS[runningModel] : "";
    }

    public int runningModelValue(String text) {
        // Reverse of runningModelText; text not in the array gives -1.
        return Arrays.asList(RUNNING_MODELS).indexOf(text);
    }

    public String windSpeedText(int windSpeed) {
        return windSpeed >= 0 && windSpeed < WIND_SPEEDS.length ? WIND_SPEEDS[windSpeed] : "";
    }

    public int windSpeedValue(String text) {
        // For example 中风 gives 2, and unknown text gives -1.
        return Arrays.asList(WIND_SPEEDS).indexOf(text);
    }

    //无定时设置时的默认值: 每天 08:00 开机, 18:00 关机
    public AirTimeSettingBean getTimeSetting(String airConditionId, boolean scheduleSwitch) {
        // Every day from 08:00 to 18:00; only the id and the switch come from the caller.
        AirTimeSettingBean setting = new AirTimeSettingBean();
        setting.setAirConditionId(airConditionId);
        setting.setWeek(ALL_WEEK);
        setting.setStartPowerAt("08:00");
        setting.setEndPowerAt("18:00");
        setting.setScheduleSwitch(scheduleSwitch);
        return setting;
    }

    //"1,3,5" 显示为 "周一、周三、周五", 七天全选显示为 "每天"
    public String weekText(String week) {
        if (week == null || TextUtils.isEmpty(week)) return "";
        if (ALL_WEEK.equals(week)) return "每天";
        List<String> names = new ArrayList<>();
        // Going through getWeekList puts names in Monday-first order whatever the input order, so
        // 7,1 becomes 周一、周日. Parts outside 1 to 7 are dropped, and a string with no valid day
        // gives an empty string.
        for (AirConditionerWeekBean bean : getWeekList(week)) {
            if (bean.isSelect()) names.add(bean.getName());
        }
        return TextUtils.join("、", names);
    }

    public List<AirConditionerWeekBean> getWeekList(String week) {
        // The string is split without trimming, so "1, 3" selects Monday only, because " 3" never
        // equals "3".
        List<String> selected = Arrays.asList(week == null ? new String[0] : week.split(","));
        List<AirConditionerWeekBean> list = new ArrayList<>();
        for (int i = 0; i < WEEK_NAMES.length; i++) {
            // Day values are the 1-based positions, 1 for 周一 through 7 for 周日.
            String value = String.valueOf(i + 1);
            list.add(new AirConditionerWeekBean(value, WEEK_NAMES[i], selected.contains(value)));
        }
        return list;
    }

    public void showTemperaturePicker(Activity activity, String temperature, SettingInputDialog.InputConfirmListener listener) {
        showInput(activity, "设置温度", 16, 30, temperature, listener);
    }

    public void showHumidityPicker(Activity activity, String humidity, SettingInputDialog.InputConfirmListener listener) {
        showInput(activity, "设置湿度", 0, 100, humidity, listener);
    }

    /**
     * The hint repeats the range, for example humidity shows 取值范围0-100, and the current value is
     * passed in as the dialog's starting value.
     */
    private void showInput(Activity activity, String title, int min, int max, String value, SettingInputDialog.InputConfirmListener listener) {
        SettingInputDialog dialog = new SettingInputDialog(activity);
        dialog.setTitle(title);
        dialog.setHint("取值范围" + min + "-" + max);
        dialog.setRange(min, max);
        dialog.setCommonValue(value);
        dialog.setListener(listener);
        DialogUtil.getInstance().customViewDialog(activity, dialog);
    }
}
