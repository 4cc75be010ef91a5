/*
 * Shows one air conditioner's live state, lets the user edit its desired settings and weekly power
 * schedule, and posts them back to the server. parseIntent takes the id, and initViewData calls
 * loadDetail to fetch the detail bean. showDetail then fills the read-only status fields, and
 * showSetting fills the editable ones. The pickers and dialogs write their choices into the text
 * views, and the schedule choices also go into the shared timeSetting bean. clickSubmit reads the
 * text views back into server values and sends timeSetting as the setting. The click handlers rely
 * on airConditionDetail and timeSetting, so they expect the detail load to have finished.
 */
package com.bit.communityProperty.module.airconditioner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.airconditioner.AirConditionerDetailBean;
import com.bit.communityProperty.bean.airconditioner.AirTimeSettingBean;
import com.bit.communityProperty.network.bean.ApiRes;
import com.bit.communityProperty.network.bean.BaseResponseBean;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.bit.lib.util.TimeUtils;

import com.bit.common.base.BaseActivity;

import com.bit.communityProperty.databinding.ActivityAirConditionerDetailBinding;

import com.bit.communityProperty.module.airconditioner.helper.AirConditionerHelper;

import com.bit.communityProperty.utils.DialogUtil;
import com.bit.lib.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class AirConditionerDetailActivity extends BaseActivity<ActivityAirConditionerDetailBinding> {

    private AirConditionerHelper helper;
    private String airConditionerId;
    private AirConditionerDetailBean airConditionDetail;
    private AirTimeSettingBean timeSetting;

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as
     * AndroidX requires. Results from the week screen arrive in onWeekSelected.
     */
    private final ActivityResultLauncher<Intent> weekSelectLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onWeekSelected
    );

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        helper = new AirConditionerHelper();
        setCusTitleBar("空调详情");
        loadDetail();
    }

    @Override
    protected ActivityAirConditionerDetailBinding createViewBinding() {
        return ActivityAirConditionerDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        if (intent == null) return;
        // loadDetail later puts this id into the detail URL.
        airConditionerId = intent.getStringExtra("id");
    }

    //显示空调详情
    private void showDetail() {
        binding.tvName.setText(airConditionDetail.getAirCondition().getName());
        binding.tvBuildName.setText(airConditionDetail.getAirCondition().getBuildName());
        binding.tvPower.setText(helper.powerText(airConditionDetail.getAirCondition().isPower()));
        helper.setOnlineStatus(this, binding.tvOnline, airConditionDetail.getAirCondition().isOnline());
        helper.setFaultStatus(this, binding.tvFault, airConditionDetail.getAirCondition().isFault());
        binding.tvRunningModel.setText(helper.runningModelText(airConditionDetail.getAirCondition().getRunningModel()));
        binding.tvWindSpeed.setText(helper.windSpeedText(airConditionDetail.getAirCondition().getWindSpeed()));
        binding.tvScheduleSwitch.setText(helper.scheduleText(airConditionDetail.getAirCondition().isScheduleSwitch()));
        // The unit suffix added here is stripped again by clickSetTem and clickSubmit, so the text
        // views act as the store of the displayed values.
        binding.tvCurrentTemperature.setText(airConditionDetail.getAirCondition().getCurrentTemperature() + "℃");
        binding.tvTemperatureDesire.setText(airConditionDetail.getAirCondition().getTemperatureDesire() + "℃");
        binding.tvCurrentHumidity.setText(airConditionDetail.getAirCondition().getCurrentHumidity() + "%");
        binding.tvHumidityDesire.setText(airConditionDetail.getAirCondition().getHumidityDesire() + "%");
        // The listener is attached before showSetting calls setChecked, so restoring a saved
        // schedule state also updates the row visibility through onScheduleSwitchChanged.
        binding.switchSchedule.setOnCheckedChangeListener(this::onScheduleSwitchChanged);
        //空调时间设置
        timeSetting = helper.getTimeSetting(airConditionDetail.getAirCondition().getId(), false);
        binding.tvWeek.setText(helper.weekText(timeSetting.getWeek()));
        binding.tvStartTime.setText(timeSetting.getStartPowerAt());
        binding.tvEndTime.setText(timeSetting.getEndPowerAt());

        // Hides the week, start and end rows by default. showSetting shows them again only if the
        // saved setting has the schedule on.
        updateScheduleSwitch(false);
        showSetting(airConditionDetail);
    }

    //显示设置信息
    private void showSetting(AirConditionerDetailBean data) {
        //无设置信息时使用空调信息显示
        if (data.getSetting() == null) {
            binding.tvSetPower.setText(helper.powerText(data.getAirCondition().isPower()));
            binding.tvSetRunningModel.setText(helper.runningModelText(data.getAirCondition().getRunningModel()));
            binding.tvSetWindSpeed.setText(helper.windSpeedText(data.getAirCondition().getWindSpeed()));
            binding.tvSetTemperature.setText(data.getAirCondition().getTemperatureDesire() + "℃");
            binding.tvSetHumidity.setText(airConditionDetail.getAirCondition().getHumidityDesire() + "%");
            binding.switchSchedule.setChecked(data.getAirCondition().isScheduleSwitch());
            updateScheduleSwitch(data.getAirCondition().isScheduleSwitch());
            return;
        }
        //使用空调设置信息
        timeSetting = data.getSetting();
        if (timeSetting == null) {
            timeSetting = helper.getTimeSetting(data.getAirCondition().getId(), data.getAirCondition().isScheduleSwitch());
        }
        binding.tvSetPower.setText(helper.powerText(timeSetting.isPower()));
        binding.tvSetRunningModel.setText(helper.runningModelText(timeSetting.getRunningModel()));
        binding.tvSetWindSpeed.setText(helper.windSpeedText(timeSetting.getWindSpeed()));
        binding.tvSetTemperature.setText(timeSetting.getTemperature() + "℃");
        binding.tvSetHumidity.setText(timeSetting.getHumidity() + "%");
        // CompoundButton notifies its listener only when the checked state actually changes. That
        // is why updateScheduleSwitch is also called explicitly below.
        binding.switchSchedule.setChecked(timeSetting.isScheduleSwitch());
        binding.tvWeek.setText(helper.weekText(timeSetting.getWeek()));
        binding.tvStartTime.setText(timeSetting.getStartPowerAt());
        binding.tvEndTime.setText(timeSetting.getEndPowerAt());
        updateScheduleSwitch(airConditionDetail.getSetting().isScheduleSwitch());
    }

    //更新设置时间开关
    private void updateScheduleSwitch(boolean isChecked) {
        // One flag drives both the track color (theme color when on, gray when off) and the
        // visibility of all three schedule rows, so they always change together.
        binding.switchSchedule.setTrackTintList(ContextCompat.getColorStateList(getContext(), isChecked ? R.color.color_theme : R.color.gray_99));
        binding.llScheduleWeek.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        binding.llScheduleStart.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        binding.llScheduleEnd.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    //设置时间开关变化
    private void onScheduleSwitchChanged(CompoundButton compoundButton, boolean b) {
        updateScheduleSwitch(b);
    }

    //选择状态
    public void clickAirStatus(View view) {
        String[] categories = {"开机", "关机"};
        DialogUtil.getInstance().showListDialog(this, categories, this::onStatusSelected);
    }

    private void onStatusSelected(int index, String item) {
        // clickSubmit sends power as true only when this text equals "开机". Any other text means
        // off.
        binding.tvSetPower.setText(item);
    }

    //选择结束时间
    public void clickEndTime(View view) {
        DialogUtil.getInstance().timePickerDialog(this, this::onEndTimePicked);
    }

    private void onEndTimePicked(long time) {
        // The time is turned into an HH:mm string, and removing the colon gives a comparable
        // integer. For example, "08:30" becomes 830.
        String timeFormat = TimeUtils.timeFormat(time, "HH:mm");
        // The end time must be strictly later than the start. With a start of 09:00 (900), picking
        // 08:30 (830) or 09:00 (900) is rejected. When rejected, neither timeSetting nor the view
        // changes.
        if (Integer.parseInt(timeFormat.replace(":", "")) <= timeSetting.getStartInt()) {
            ToastUtils.show("关机时间必须大于开机时间");
            return;
        }
        timeSetting.setEndPowerAt(timeFormat);
        binding.tvEndTime.setText(timeFormat);
    }

    //选择运行模式
    public void clickRunningModel(View view) {
        String[] categories = {"自动", "制冷", "制热", "除湿", "送风"};
        DialogUtil.getInstance().showListDialog(this, categories, this::onRunningModelSelected);
    }

    private void onRunningModelSelected(int index, String item) {
        binding.tvSetRunningModel.setText(item);
    }

    //设置湿度
    public void clickSetHum(View view) {
        // The number currently shown, without its unit, is given to the picker as the starting
        // value.
        String humidity = binding.tvSetHumidity.getText().toString().trim().replace("%", "");
        helper.showHumidityPicker(this, humidity, this::onHumidityPicked);
    }

    private void onHumidityPicked(String humidity) {
        binding.tvSetHumidity.setText(humidity + "%");
    }

    //设置温度
    public void clickSetTem(View view) {
        // The value shown without "℃" is the picker's starting value. For example, "26℃" gives
        // "26".
        String temperature = binding.tvSetTemperature.getText().toString().trim().replace("℃", "");
        helper.showTemperaturePicker(this, temperature, this::onTemperaturePicked);
    }

    private void onTemperaturePicked(String temperature) {
        binding.tvSetTemperature.setText(temperature + "℃");
    }

    //选择开始时间
    public void clickStartTime(View view) {
        DialogUtil.getInstance().timePickerDialog(this, this::onStartTimePicked);
    }

    private void onStartTimePicked(long time) {
        String timeFormat = TimeUtils.timeFormat(time, "HH:mm");
        // This mirrors onEndTimePicked: the start must be strictly earlier than timeSetting's end,
        // so an equal time is rejected too.
        if (Integer.parseInt(timeFormat.replace(":", "")) >= timeSetting.getEndInt()) {
            ToastUtils.show("开机时间必须小于关机时间");
            return;
        }
        timeSetting.setStartPowerAt(timeFormat);
        binding.tvStartTime.setText(timeFormat);
    }

    //选择风速
    public void clickWindSpeed(View view) {
        String[] categories = {"自动", "高风", "中风", "低风"};
        DialogUtil.getInstance().showListDialog(this, categories, this::onWindSpeedSelected);
    }

    private void onWindSpeedSelected(int index, String item) {
        binding.tvSetWindSpeed.setText(item);
    }

    //选择周期
    public void clickWeekSelect(View view) {
        Intent intent = new Intent(this, AirConditionerWeekSelectActivity.class);
        // The week screen reads and returns its value under this same "select_week" key.
        intent.putExtra("select_week", timeSetting.getWeek());
        weekSelectLauncher.launch(intent);
    }

    private void onWeekSelected(ActivityResult result) {
        // Cancelling the week screen or getting no data leaves the current week unchanged.
        if (result == null || result.getResultCode() != RESULT_OK) return;
        if (result.getData() == null) return;
        String week = result.getData().getStringExtra("select_week");
        // The comma-separated day string is stored directly in timeSetting, so it is what
        // clickSubmit sends.
        timeSetting.setWeek(week);
        binding.tvWeek.setText(helper.weekText(week));
    }

    //点击提交
    public void clickSubmit(View view) {
        // The payload is built from what the views show rather than from the loaded bean.
        // runningModelValue and windSpeedValue turn the labels back into server values.
        Map<String, Object> submitMap = new HashMap<>();
        submitMap.put("airConditionId", airConditionDetail.getAirCondition().getId());
        //运行模式
        submitMap.put("runningModel", helper.runningModelValue(binding.tvSetRunningModel.getText().toString().trim()));
        //风速
        submitMap.put("windSpeed", helper.windSpeedValue(binding.tvSetWindSpeed.getText().toString().trim()));
        //设置温度
        submitMap.put("temperatureDesire", Integer.parseInt(binding.tvSetTemperature.getText().toString().trim().replace("℃", "")));
        //设置湿度
        submitMap.put("humidityDesire", Integer.parseInt(binding.tvSetHumidity.getText().toString().trim().replace("%", "")));
        //状态
        submitMap.put("power", binding.tvSetPower.getText().toString().trim().equals("开机"));
        //定时开关
        boolean isScheduleSwitch = binding.switchSchedule.isChecked();
        // The switch state is copied into timeSetting before it is added, so the top-level
        // scheduleSwitch and the nested setting always agree.
        timeSetting.setScheduleSwitch(isScheduleSwitch);
        submitMap.put("scheduleSwitch", isScheduleSwitch);
        submitMap.put("setting", timeSetting);

        String url = AirConditionerHelper.submitUrl;
        HttpRequest.getInstance().post(url, submitMap, new HttpResponse<ApiRes<BaseResponseBean>>() {
            @Override
            public void onSuccess(ApiRes<BaseResponseBean> res) {
                // On success the screen closes. Otherwise the server's message is shown and the
                // user's edits stay in place.
                if (res.isSuccess()) {
                    //提交成功,结束当前页
                    finish();
                    return;
                }
                ToastUtils.show(res.getMessage());
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void loadDetail() {
        // The id read in parseIntent replaces the "{id}" placeholder in the detail URL template.
        String url = AirConditionerHelper.detailUrl.replace("{id}", airConditionerId);
        showLoading();
        HttpRequest.getInstance().get(url, new HttpResponse<ApiRes<AirConditionerDetailBean>>() {
            @Override
            public void onSuccess(ApiRes<AirConditionerDetailBean> res) {
                if (res.isSuccess()) {
                    // A success with no data falls through to the toast below, so showDetail only
                    // ever runs on a non-null bean.
                    if (res.getData() != null) {
                        airConditionDetail = res.getData();
                        showDetail();
                        return;
                    }
                }
                ToastUtils.show(res.getMessage());
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onFinished() {
                // Hides the indicator shown before the request.
                hideLoading();
            }
        });

    }
}
