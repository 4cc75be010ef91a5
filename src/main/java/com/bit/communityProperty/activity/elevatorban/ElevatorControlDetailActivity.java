/*
 * Shows one elevator's elevator-control settings, lets the user edit them and saves them to the
 * server. On start it loads the device detail by id, fills the header fields and then queries the
 * current control settings, because the query handler reads the online status from the detail
 * result. The switch, the time activity and the week activity all write into the query settings
 * held in queryBean. The Save button posts those settings and then queries again. When the device
 * is offline, lacks the feature or returns no settings, the editing panel is replaced by a hint.
 */
package com.bit.communityProperty.activity.elevatorban;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.bean.elevatorban.ElevatorControlDetailBean;
import com.bit.communityProperty.bean.elevatorban.ElevatorControlQueryBean;
import com.bit.communityProperty.databinding.ActivityElevatorControlDetailBinding;
import com.bit.communityProperty.net.Url;
import com.bit.communityProperty.network.bean.ApiRes;
import com.bit.communityProperty.network.bean.BaseResponseBean;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.bit.lib.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ElevatorControlDetailActivity extends BaseCommunityActivity {
    private ActivityElevatorControlDetailBinding binding;

    /**
     * Device id taken from the "id" intent extra; it replaces the {id} placeholder in all three
     * request URLs.
     */
    private String id;

    /**
     * Set only by a successful detail load; dataQuery reads its online status, so dataQuery must
     * run after it is set.
     */
    private ElevatorControlDetailBean detailBean;
    /**
     * Holds the editable settings: the switch and launcher handlers change its query data in
     * place, and dataUpdate reads the values to send from it.
     */
    private ElevatorControlQueryBean queryBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_elevator_control_detail;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        binding = ActivityElevatorControlDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        getData();
    }

    private void initView() {
        // The title-bar action labelled "保存" (Save) posts the current settings through dataUpdate.
        setCusTitleBar("梯控设置", "保存", v -> dataUpdate());
        id = getIntent().getStringExtra("id");
        binding.llControlTime.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ElevatorControlTimeActivity.class);
            // Before any settings have loaded, the time screen opens in all-day mode (00:00 to
            // 23:59), which it recognises by exactly these two values.
            if (queryBean != null && queryBean.getData() != null && queryBean.getQueryData() != null) {
                intent.putExtra("startTime", queryBean.getQueryData().getStartTime());
                intent.putExtra("endTime", queryBean.getQueryData().getEndTime());
            } else {
                intent.putExtra("startTime", "00:00");
                intent.putExtra("endTime", "23:59");
            }
            timeLauncher.launch(intent);
        });
        binding.llControlWeek.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ElevatorControlWeekActivity.class);
            if (queryBean != null && queryBean.getData() != null && queryBean.getQueryData() != null) {
                intent.putExtra("week", queryBean.getQueryData().getWeeks());
            } else {
                // An empty week string is sent when no settings are loaded; the week screen
                // receives "" instead of null.
                intent.putExtra("week", "");
            }
            weekLauncher.launch(intent);
        });
        binding.swControlSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            binding.llControlTime.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            binding.llControlWeek.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            // Turning control off resets the range to all day on all seven days, so a later save
            // sends open=false together with the full-day defaults.
            if (!isChecked) {
                queryBean.getQueryData().setStartTime("00:00");
                queryBean.getQueryData().setEndTime("23:59");
                queryBean.getQueryData().setWeeks("1,2,3,4,5,6,7");
                binding.tvControlTime.setText("全天开启");
            }
        });
    }

    /**
     * Both launchers are registered as field initializers, so registration happens while the
     * activity is being constructed, before it starts, as the Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> timeLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (result) -> {
                if (result.getResultCode() == RESULT_OK) {
                    if (result.getData() != null) {
                        String startTime = result.getData().getStringExtra("startTime");
                        String endTime = result.getData().getStringExtra("endTime");
                        // The label shows "全天开启" (open all day) only for exactly 00:00 to 23:59;
                        // any other range, for example 08:00 to 18:00, shows "按时开启" (open on
                        // schedule).
                        if (startTime.equals("00:00") && endTime.equals("23:59")) {
                            binding.tvControlTime.setText("全天开启");
                        } else {
                            binding.tvControlTime.setText("按时开启");
                        }
                        queryBean.getQueryData().setStartTime(startTime);
                        queryBean.getQueryData().setEndTime(endTime);
                    }
                }
            }
    );

    private final ActivityResultLauncher<Intent> weekLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (result) -> {
                if (result.getResultCode() == RESULT_OK) {
                    if (result.getData() != null) {
                        String week = result.getData().getStringExtra("week");
                        // TextUtils.isEmpty also accepts null, so a missing "week" extra is stored
                        // as "" rather than null.
                        if (TextUtils.isEmpty(week)) {
                            queryBean.getQueryData().setWeeks("");
                        } else {
                            queryBean.getQueryData().setWeeks(week);
                        }
                    }
                }
            }
    );

    private void getData() {
        // Loads the device detail; a successful response with null data leaves the screen unfilled
        // and never starts the settings query.
        String url = Url.COMMUNITY_ELEVATOR_CONTROL_DETAIL.replace("{id}", id);
        HttpRequest.getInstance().get(url, new HttpResponse<ApiRes<ElevatorControlDetailBean>>() {
            @Override
            public void onSuccess(ApiRes<ElevatorControlDetailBean> res) {
                if (res.isSuccess()) {
                    if (Objects.nonNull(res.getData())) {
                        detailBean = res.getData();
                        intoData();
                    }
                } else {
                    ToastUtils.showShort(res.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void intoData() {
        binding.tvElevatorName.setText(detailBean.getName());
        binding.tvRegisterCode.setText(detailBean.getRegisterCode());
        binding.tvElevatorType.setText(detailBean.getElevatorCombinedType());
        binding.tvBuilding.setText(detailBean.getBuildName());
        // The settings query is started here rather than in initViewData because its success
        // handler reads detailBean.
        dataQuery();
    }

    private void dataUpdate() {
        String weekString;
        // Without loaded settings the save falls back to all seven days, matching the full-day
        // times chosen below.
        if (queryBean == null || queryBean.getData() == null || queryBean.getQueryData() == null) {
            weekString = "1,2,3,4,5,6,7";
        } else {
            weekString = queryBean.getQueryData().getWeeks();
        }
        // Turns the comma-separated week string into integers, for example "1,3,5" becomes [1, 3,
        // 5]; each token must parse as an integer, and an empty string gives an empty list.
        List<Integer> result = new ArrayList<>();
        if (!TextUtils.isEmpty(weekString)) {
            List<String> weekArray = Arrays.asList(weekString.split(","));
            for (int i = 0; i < weekArray.size(); i++) {
                result.add(Integer.valueOf(weekArray.get(i)));
            }
        }

        String url = Url.COMMUNITY_ELEVATOR_CONTROL_UPDATE.replace("{id}", id);
        Map<String, Object> map = new HashMap<>();
        // "open", "timeSwitch" and "weekSwitch" all carry the same switch state.
        map.put("open", binding.swControlSwitch.isChecked());
        if (queryBean == null || queryBean.getData() == null || queryBean.getQueryData() == null) {
            map.put("startTime", "00:00");
            map.put("endTime", "23:59");
        } else {
            map.put("startTime", queryBean.getQueryData().getStartTime());
            map.put("endTime", queryBean.getQueryData().getEndTime());
        }
        map.put("weeks", result);
        map.put("timeSwitch", binding.swControlSwitch.isChecked());
        map.put("weekSwitch", binding.swControlSwitch.isChecked());
        // The progress dialog opened here is closed in onFinished.
        showProgressDilog();
        HttpRequest.getInstance().post(url, map, new HttpResponse<ApiRes<BaseResponseBean>>() {
            @Override
            public void onSuccess(ApiRes<BaseResponseBean> res) {
                if (res.isSuccess()) {
                    ToastUtils.showShort("梯控设置成功");
                    // Queries the settings again so the screen shows what the server saved.
                    dataQuery();
                } else {
                    ToastUtils.showShort(res.getMessage());
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinished() {
                dismissDialog();
            }
        });
    }

    private void dataQuery() {
        String url = Url.COMMUNITY_ELEVATOR_CONTROL_QUERY.replace("{id}", id);
        HttpRequest.getInstance().post(url, null, new HttpResponse<ApiRes<ElevatorControlQueryBean>>() {
            @Override
            public void onSuccess(ApiRes<ElevatorControlQueryBean> res) {
                if (res.isSuccess()) {
                    if (Objects.nonNull(res.getData())) {
                        queryBean = res.getData();
                        // Online status comes from the earlier detail response, not from this
                        // query: 1 means online and enables editing, and any other value shows the
                        // offline hint, which hides the switch panel.
                        if (detailBean.getVirtualDeviceOnlineStatus() == 1) {
                            binding.tvOnlineStatus.setTextColor(getResources().getColor(R.color.green));
                            binding.tvOnlineStatus.setText("在线");
                            intoQuery();
                        } else {
                            binding.tvOnlineStatus.setTextColor(getResources().getColor(R.color.red_d51108));
                            binding.tvOnlineStatus.setText("离线");
                            showHint("离线状态下无法进行梯控设置");
                        }

                    }
                } else {
                    String message = res.getMessage();
                    // Two known server messages are replaced with clearer text; "设备已下线" (device
                    // offline) also marks the status red as offline, and any other message is
                    // shown unchanged.
                    if (res.getMessage().equals("此设备无此功能")) {
                        message = "当前设备不支持梯控设置功能";
                    } else if (res.getMessage().equals("设备已下线")) {
                        message = "离线状态下无法进行梯控设置";
                        binding.tvOnlineStatus.setTextColor(getResources().getColor(R.color.red_d51108));
                        binding.tvOnlineStatus.setText("离线");
                    }
                    showHint(message);
                }
            }

            @Override
            public void onError(String message) {
                // The same "no such function" message can also arrive through onError and is
                // mapped the same way.
                if (message.equals("此设备无此功能")) {
                    message = "当前设备不支持梯控设置功能";
                }
                showHint(message);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void intoQuery() {
        // Editing is shown only when the response carries both levels of data; otherwise the
        // status text is cleared and the hint explains that the state could not be read.
        if (queryBean.getData() != null && queryBean.getQueryData() != null) {
            binding.llControlSwitchLayout.setVisibility(View.VISIBLE);
            binding.swControlSwitch.setChecked(queryBean.getQueryData().isOpen());
            // Closed control is normalised to the all-day, every-day defaults, the same as turning
            // the switch off by hand.
            if (!queryBean.getQueryData().isOpen()) {
                queryBean.getQueryData().setStartTime("00:00");
                queryBean.getQueryData().setEndTime("23:59");
                queryBean.getQueryData().setWeeks("1,2,3,4,5,6,7");
                binding.tvControlTime.setText("全天开启");
            }
            // Recomputes the label from the resulting range, so a closed device always ends on
            // "全天开启".
            if (queryBean.getQueryData().getStartTime().equals("00:00") && queryBean.getQueryData().getEndTime().equals("23:59")) {
                binding.tvControlTime.setText("全天开启");
            } else {
                binding.tvControlTime.setText("按时开启");
            }
        } else {
            binding.tvOnlineStatus.setText("");
            ToastUtils.showShort("无法获取设备状态");
            showHint("无法获取设备状态");
        }
    }

    /**
     * Hiding the switch layout also hides the time and week rows inside it, so settings cannot be
     * edited while the hint shows.
     */
    private void showHint(String hint) {
        binding.llControlSwitchLayout.setVisibility(View.GONE);
        binding.tvControlHint.setVisibility(View.VISIBLE);
        binding.tvControlHint.setText(hint);
    }

}
