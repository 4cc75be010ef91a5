/*
 * Shows one elevator's details and lets the user either set its network access schedule or send
 * open and close commands over Bluetooth. Startup loads the elevator detail first, and only after
 * that succeeds loads the control status, because the online check reads elevatorDetail. The
 * fetched controlQuery is the shared editable model: the switch, the time picker and the week
 * picker all write into its query data, and submitting reads it back to build the request. The two
 * tabs toggle between the network panel (or the error text once showError has run) and the
 * Bluetooth panel. Bluetooth actions first ask the server for a command string and then write it
 * to the board.
 */
package com.bit.communityProperty.module.elevatorban;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.bluetoothle.tools.BleManager;
import com.bit.communityProperty.activity.bluetoothle.tools.ProBleBoardCase;
import com.bit.communityProperty.activity.bluetoothle.utils.BleUtils;
import com.bit.communityProperty.bean.elevatorban.ElevatorControlDetailBean;
import com.bit.communityProperty.bean.elevatorban.ElevatorControlQueryBean;
import com.bit.communityProperty.network.bean.ApiRes;
import com.bit.communityProperty.network.bean.BaseResponseBean;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.bit.lib.util.ActivityUtils;
import com.bit.lib.util.SPUtils;

import com.bit.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.ApiUrls;

import tab.OnTabSelectListener;
import tab.TabEntity;

import util.DialogUtils;
import util.JsonUtils;
import util.ToastUtils;

import databinding.ActivityElevatorControlDetailBinding;

import ble.BleCommandUtils;

public class ElevatorControlDetailActivity extends BaseActivity<ActivityElevatorControlDetailBinding> {

    /**
     * Elevator id from the launching intent's "id" extra; it is substituted into the detail,
     * status and setting URLs and is sent with every open or close action.
     */
    private String elevatorId;
    private ElevatorControlDetailBean elevatorDetail;
    private ElevatorControlQueryBean controlQuery;
    /**
     * Set by showError and never cleared in this class, so once an error was shown, reselecting
     * the network tab keeps showing the error text instead of the network panel.
     */
    private boolean showingError = false;

    /**
     * The Activity Result API requires launchers to be registered before the activity starts,
     * which is why they are created as fields; each one routes the returned result to its own
     * handler.
     */
    private final ActivityResultLauncher<Intent> timeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onTimeResult(result));
    private final ActivityResultLauncher<Intent> weekLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onWeekResult(result));

    @Override
    protected ActivityElevatorControlDetailBinding createViewBinding() {
        return ActivityElevatorControlDetailBinding.inflate(getLayoutInflater());
    }

    private void initListeners() {
        setCusTitleBar("梯控设置");

        ArrayList<TabEntity> tabEntities = buildTabItems();
        binding.tab.setTabData(tabEntities);
        binding.tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                onTabReselect(position);
            }

            // Selection and reselection both switch panels; position 0 is the
            // network tab and any other position is the Bluetooth tab.
            @Override
            public void onTabReselect(int position) {
                if (position == 0) {
                    if (showingError) {
                        binding.errorText.setVisibility(View.VISIBLE);
                        binding.networkLayout.setVisibility(View.GONE);
                    } else {
                        binding.networkLayout.setVisibility(View.VISIBLE);
                        binding.errorText.setVisibility(View.GONE);
                    }
                    binding.bleLayout.setVisibility(View.GONE);
                } else {
                    binding.networkLayout.setVisibility(View.GONE);
                    binding.errorText.setVisibility(View.GONE);
                    binding.bleLayout.setVisibility(View.VISIBLE);
                    // Bluetooth control requires the automatic door broadcast to be switched off
                    if (SPUtils.getInstance().getBoolean("DOOR_BROAD_CAST", true)) {
                        // Confirming clears DOOR_BROAD_CAST (read as true when absent) and resets
                        // BleUtils; declining leaves the Bluetooth panel shown with the flag still
                        // on, so the prompt appears again on the next reselect.
                        DialogUtils.getInstance().showDialog(ActivityUtils.getTopActivityOrApp(), "提示", "需要关闭自动感应才能使用该功能！", "暂时不用", "确认关闭", () -> resetBroadcast());
                    }
                }
            }

            private void resetBroadcast() {
                SPUtils.getInstance().put("DOOR_BROAD_CAST", false);
                BleUtils.reset();
            }
        });

        // Read here, before loadElevatorDetail runs in initViewData, because every request URL
        // built later needs it.
        elevatorId = getIntent().getStringExtra("id");
        binding.timeLayout.setOnClickListener(view -> openTimeSelect(view));
        binding.weekLayout.setOnClickListener(view -> openWeekSelect(view));
        binding.switchView.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(buttonView, isChecked));
        binding.submitButton.setOnClickListener(view -> onSubmitClicked(view));
        binding.openButton.setOnClickListener(view -> onOpenClicked(view));
        binding.closeButton.setOnClickListener(view -> onCloseClicked(view));
    }

    private void openTimeSelect(View view) {
        Intent intent = new Intent(context, ElevatorControlTimeActivity.class);
        // With no fetched schedule the time picker starts at the full-day range, 00:00 to 23:59.
        if (controlQuery == null || controlQuery.getData() == null || controlQuery.getQueryData() == null) {
            intent.putExtra("startTime", "00:00");
            intent.putExtra("endTime", "23:59");
        } else {
            intent.putExtra("startTime", controlQuery.getQueryData().getStartTime());
            intent.putExtra("endTime", controlQuery.getQueryData().getEndTime());
        }
        timeLauncher.launch(intent);
    }

    private void openWeekSelect(View view) {
        Intent intent = new Intent(context, ElevatorControlWeekActivity.class);
        // Passes an empty week string when no schedule has been fetched.
        intent.putExtra("week", controlQuery != null && controlQuery.getData() != null && controlQuery.getQueryData() != null ? controlQuery.getQueryData().getWeeks() : "");
        weekLauncher.launch(intent);
    }

    /**
     * Turning the switch off hides both pickers and resets the model to every day from 00:00 to
     * 23:59, so a later submit sends the all-day schedule; turning it on keeps whatever values the
     * model already holds.
     */
    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        binding.timeLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        binding.weekLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);

        if (!isChecked) {
            controlQuery.getQueryData().setStartTime("00:00");
            controlQuery.getQueryData().setEndTime("23:59");
            controlQuery.getQueryData().setWeeks("1,2,3,4,5,6,7");
            binding.scheduleText.setText("全天开启");
        }
    }

    private void onSubmitClicked(View view) {
        submitControlSettings();
    }

    private void onOpenClicked(View view) {
        sendElevatorAction(1);
    }

    private void onCloseClicked(View view) {
        sendElevatorAction(2);
    }

    private void onTimeResult(ActivityResult result) {
        // -1 is Activity.RESULT_OK; a cancelled picker, or one that returns no intent, leaves the
        // model untouched.
        if (result.getResultCode() == -1 && result.getData() != null) {
            String startTime = result.getData().getStringExtra("startTime");
            String endTime = result.getData().getStringExtra("endTime");
            // Example: 00:00 to 23:59 shows the all-day label, while 08:00 to 23:59 shows the
            // timed label.
            binding.scheduleText.setText(startTime.equals("00:00") && endTime.equals("23:59") ? "全天开启" : "按时开启");
            controlQuery.getQueryData().setStartTime(startTime);
            controlQuery.getQueryData().setEndTime(endTime);
        }
    }

    private void onWeekResult(ActivityResult result) {
        if (result.getResultCode() == -1 && result.getData() != null) {
            String week = result.getData().getStringExtra("week");
            // An empty or null week result is stored as an empty string, which
            // submitControlSettings later turns into an empty weeks list.
            if (TextUtils.isEmpty(week)) {
                controlQuery.getQueryData().setWeeks("");
            } else {
                controlQuery.getQueryData().setWeeks(week);
            }
        }
    }

    /**
     * The button handlers pass 1 to open and 2 to close; the server replies with a command string,
     * which is then written over Bluetooth rather than carried out by the server.
     */
    private void sendElevatorAction(int action) {
        Map<String, Object> params = new HashMap<>();
        params.put("elevatorId", elevatorId);
        params.put("action", action);

        String url = ApiUrls.elevatorActionUrl;
        showLoading();
        HttpRequest.getInstance().postString(url, params, new HttpResponse<String>() {
            @Override
            public void onSuccess(String response) {
                // The reply is parsed as a JSON string value that holds the raw command for the
                // Bluetooth board.
                if (JsonUtils.isValid(response)) {
                    String data = JsonUtils.parse(response).getAsString();
                    // While the auto-sense flag is still on (true by default), the command is only
                    // sent after the user confirms turning it off; declining drops it.
                    if (SPUtils.getInstance().getBoolean("DOOR_BROAD_CAST", true)) {
                        DialogUtils.getInstance().showDialog(ActivityUtils.getTopActivityOrApp(), "提示", "需要关闭自动感应才能使用该功能！", "暂时不用", "确认关闭", () -> sendCommandViaBle(data));
                    } else {
                        sendBleCommand(data);
                    }
                } else {
                    ToastUtils.show(JsonUtils.getError(response));
                }
            }

            private void sendCommandViaBle(String command) {
                SPUtils.getInstance().put("DOOR_BROAD_CAST", false);
                BleUtils.reset();
                sendBleCommand(command);
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onFinished() {
                hideLoading();
            }
        });
    }

    /**
     * Bluetooth must be enabled; otherwise this shows a toast and returns before the loading
     * indicator is shown.
     */
    private void sendBleCommand(String command) {
        if (!BleManager.getInstance(getContext()).isBluetoothEnabled()) {
            ToastUtils.show("请打开蓝牙");
            return;
        }
        showLoading();

        Log.d("ble-log", BleCommandUtils.buildCommand(command));
        // Writes the built command with type 1 and a 3000 ms argument, then after the same 3000 ms
        // delay hides the loading indicator and shows the success toast; no reply from the board
        // is read here.
        ProBleBoardCase.getInstance(getContext()).sendCommand(1, BleCommandUtils.buildCommand(command), 3000);
        new Handler().postDelayed(() -> onBleCommandSent(), 3000);
    }

    private void onBleCommandSent() {
        hideLoading();
        ToastUtils.show("下发命令成功");
    }

    /**
     * Fetches the elevator's basic info; a successful reply with no data returns early, so the
     * control status is never loaded in that case.
     */
    private void loadElevatorDetail() {
        String url = ApiUrls.elevatorDetailUrl.replace("{id}", elevatorId);
        HttpRequest.getInstance().get(url, new HttpResponse<ApiRes<ElevatorControlDetailBean>>() {
            @Override
            public void onSuccess(ApiRes<ElevatorControlDetailBean> res) {
                if (res.isSuccess()) {
                    if (res.getData() == null) {
                        return;
                    }
                    elevatorDetail = res.getData();
                    showElevatorInfo();
                } else {
                    ToastUtils.show(res.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void showElevatorInfo() {
        binding.nameText.setText(elevatorDetail.getName());
        binding.registerCodeText.setText(elevatorDetail.getRegisterCode());
        binding.typeText.setText(elevatorDetail.getElevatorCombinedType());
        binding.buildText.setText(elevatorDetail.getBuildName());

        // Chained here so that loadControlStatus can read elevatorDetail's online status.
        loadControlStatus();
    }

    private void loadControlStatus() {
        String url = ApiUrls.controlStatusUrl.replace("{id}", elevatorId);
        // Posts with no body, since the id travels in the URL.
        HttpRequest.getInstance().post(url, null, new HttpResponse<ApiRes<ElevatorControlQueryBean>>() {
            @Override
            public void onSuccess(ApiRes<ElevatorControlQueryBean> res) {
                String message = "";
                if (res.isSuccess()) {
                    if (res.getData() == null) {
                        return;
                    }
                    controlQuery = res.getData();
                    // Only a virtual device status of 1 counts as online and fills in the schedule
                    // panel; any other value marks the elevator offline and shows the error text,
                    // even though controlQuery has already been stored.
                    if (elevatorDetail.getVirtualDeviceOnlineStatus() == 1) {
                        binding.statusText.setTextColor(getResources().getColor(R.color.green));
                        binding.statusText.setText("在线");
                        refreshScheduleView();
                        return;
                    }

                    binding.statusText.setTextColor(getResources().getColor(R.color.red_d51108));
                    binding.statusText.setText("离线");
                    message = "离线状态下无法进行网络梯控设置，请使用蓝牙梯控";
                } else {
                    message = res.getMessage();
                    // Two known server messages are swapped for local text, and the device-offline
                    // message also marks the status as offline in red.
                    if (res.getMessage().equals("此设备无此功能")) {
                        message = "当前设备不支持梯控设置功能";
                    }
                    if (res.getMessage().equals("设备已下线")) {
                        binding.statusText.setTextColor(getResources().getColor(R.color.red_d51108));
                        binding.statusText.setText("离线");
                        message = "离线状态下无法进行网络梯控设置，请使用蓝牙梯控";
                    }
                }
                showError(message);
            }

            @Override
            public void onError(String error) {
                // Transport errors get the same unsupported-feature mapping but leave the status
                // text unchanged.
                String message = error;
                if (error.equals("此设备无此功能")) {
                    message = "当前设备不支持梯控设置功能";
                }
                showError(message);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Needs controlQuery to be set; the control panel is shown only when both getData and
     * getQueryData are non-null, otherwise the status is cleared and the error text shown.
     */
    private void refreshScheduleView() {
        if (controlQuery.getData() != null && controlQuery.getQueryData() != null) {
            binding.controlLayout.setVisibility(View.VISIBLE);
            // setChecked only calls onSwitchChanged when the checked state actually changes, so
            // the reset below is repeated here for a switch that was already off.
            binding.switchView.setChecked(controlQuery.getQueryData().isOpen());
            if (!controlQuery.getQueryData().isOpen()) {
                controlQuery.getQueryData().setStartTime("00:00");
                controlQuery.getQueryData().setEndTime("23:59");
                controlQuery.getQueryData().setWeeks("1,2,3,4,5,6,7");
                binding.scheduleText.setText("全天开启");
            }

            // Missing times default to the full day and return early, leaving the weeks value as
            // received.
            if (controlQuery.getQueryData().getStartTime() == null || controlQuery.getQueryData().getEndTime() == null) {
                binding.scheduleText.setText("全天开启");
                controlQuery.getQueryData().setStartTime("00:00");
                controlQuery.getQueryData().setEndTime("23:59");
                return;
            }
            binding.scheduleText.setText(controlQuery.getQueryData().getStartTime().equals("00:00") && controlQuery.getQueryData().getEndTime().equals("23:59") ? "全天开启" : "按时开启");
        } else {
            binding.statusText.setText("");
            ToastUtils.show("无法获取设备状态");
            showError("无法获取设备状态");
        }
    }

    /**
     * Hides the network panel and sets the error state that tab reselection later reads; the
     * Bluetooth panel is not touched.
     */
    private void showError(String error) {
        binding.networkLayout.setVisibility(View.GONE);
        binding.errorText.setVisibility(View.VISIBLE);
        binding.errorText.setText(error);
        showingError = true;
    }

    private void submitControlSettings() {
        // With no fetched schedule, weeks default to all seven days. Example: "1,3,5" becomes [1,
        // 3, 5], and an empty string sends an empty list.
        String week = controlQuery != null && controlQuery.getData() != null && controlQuery.getQueryData() != null ? controlQuery.getQueryData().getWeeks() : "1,2,3,4,5,6,7";
        List<Integer> weeks = new ArrayList<>();
        if (!TextUtils.isEmpty(week)) {
            List<String> ws = Arrays.asList(week.split(","));
            for (int i = 0; i < ws.size(); ++i) {
                // Each comma-separated piece must be a plain integer; a non-numeric piece makes
                // Integer.valueOf throw NumberFormatException before any request is sent.
                weeks.add(Integer.valueOf(ws.get(i)));
            }
        }

        String url = ApiUrls.controlSettingUrl.replace("{id}", elevatorId);

        Map<String, Object> params = new HashMap<>();
        // The same switch state is sent as open, timeSwitch and weekSwitch.
        params.put("open", binding.switchView.isChecked());
        params.put("startTime", controlQuery == null || controlQuery.getData() == null || controlQuery.getQueryData() == null ? "00:00" : controlQuery.getQueryData().getStartTime());
        params.put("endTime", controlQuery == null || controlQuery.getData() == null || controlQuery.getQueryData() == null ? "23:59" : controlQuery.getQueryData().getEndTime());
        params.put("weeks", weeks);
        params.put("timeSwitch", binding.switchView.isChecked());
        params.put("weekSwitch", binding.switchView.isChecked());

        showLoading();
        HttpRequest.getInstance().post(url, params, new HttpResponse<ApiRes<BaseResponseBean>>() {
            @Override
            public void onSuccess(ApiRes<BaseResponseBean> res) {
                if (res.isSuccess()) {
                    ToastUtils.show("梯控设置成功");
                    // Reloads the status so the screen reflects what the server stored.
                    loadControlStatus();
                } else {
                    ToastUtils.show(res.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onFinished() {
                hideLoading();
            }
        });
    }

    /**
     * Builds two icon-less tabs, network then Bluetooth; index is copied into an effectively final
     * local so each anonymous entry captures its own position.
     */
    private ArrayList<TabEntity> buildTabItems() {
        String[] tabTitles = {"网络梯控", "蓝牙梯控"};
        ArrayList<TabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            int index = i;
            tabEntities.add(new TabEntity() {
                @Override
                public String getTabTitle() {
                    return tabTitles[index];
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        return tabEntities;
    }

    /**
     * Wires the listeners, which also read the elevator id, and then starts the detail load that
     * begins the request chain.
     */
    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setContentView(binding.getRoot());
        initListeners();
        loadElevatorDetail();
    }
}
