/*
 * Reads and toggles the on/off state of one elevator-ban device over Bluetooth LE. The device
 * arrives as an intent extra; initViewData shows a loading state, disables the switch, checks that
 * Bluetooth is on and scans for the device's MAC. Two timers run alongside the scan: after 5
 * seconds one restarts the scan if nothing was found, and after 20 seconds the other stops
 * scanning and queries the state anyway. A state reply of "00" or "01" sets the switch and makes
 * it clickable. Only a user press sends a set command, and its reply updates the switch again.
 */
package com.bit.communityProperty.module.elevatorban;

import android.os.Bundle;
import android.os.Handler;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bit.common.base.BaseCommunityActivity;

import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.bluetoothle.BlueApplication.BlueApplication;
import com.bit.communityProperty.activity.bluetoothle.BlueApplication.BluetoothSearchAllCallBack;
import com.bit.communityProperty.activity.bluetoothle.tools.BleManagerNew;
import com.bit.communityProperty.activity.bluetoothle.tools.ClientManager;
import com.bit.communityProperty.activity.bluetoothle.tools.KTMessegeUtil;
import com.bit.communityProperty.activity.bluetoothle.tools.ProBleBoardCase;
import com.bit.communityProperty.bean.bluetoothle.BleDeviceBean;
import com.bit.communityProperty.bean.bluetoothle.SearchBlueDeviceBean;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import com.bit.communityProperty.module.elevatorban.command.ElevatorBanCommand;
import com.bit.communityProperty.module.elevatorban.command.HexUtils;
import com.bit.lib.util.ToastUtils;

/*
 * 梯禁设置
 * */
public class ElevatorBanSetActivity extends BaseCommunityActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;//标题
    @BindView(R.id.tv_name)
    TextView tvName;//名称
    @BindView(R.id.tv_address)
    TextView tvAddress;//地址
    @BindView(R.id.sw_select)
    Switch swSelect;//开关
    private BleDeviceBean device;
    private BleManagerNew bleManager;//蓝牙
    Timer scanTimer;
    Timer connectTimer;
    /**
     * Set by the first onDeviceFound callback for any device, not only the target; the 5-second
     * scan timer reads it to decide whether to rescan.
     */
    boolean deviceFound = false;
    /**
     * Incremented when deviceFound goes from false to true and on each rescan; once it exceeds 3, the scan timer
     * stops rescanning and shows a give-up message.
     */
    int scanCount = 0;
    /**
     * Created on the thread that constructs the activity, so work posted from the Timer thread
     * runs the scan retry there.
     */
    private Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_elevator_ban_set;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        setCusTitleBar("梯禁设置");
        showProgressDilog();

        // Stays unclickable until a state reply of "00" or "01" arrives, so the user cannot send a
        // set command before the current state is known.
        swSelect.setClickable(false);//设置不可用
        device = getIntent().getParcelableExtra("elevatorBanBean");
        if (device != null) {
            tvTitle.setText(device.getName());//名称
            tvAddress.setText(device.getMac());//地址
        }

        swSelect.setOnCheckedChangeListener((compoundButton, b) -> onSwitchChanged(compoundButton, b));//开关监听

        if (bleManager == null) {
            bleManager = new BleManagerNew(mContext);
        }

        // checkBleAvailable returns true when Bluetooth is off; the screen then stays open without
        // scanning.
        if (checkBleAvailable()) {
            dismissDialog();
            return;
        }

        // An empty or missing MAC closes the screen, because both scanning and commands are
        // addressed by it.
        if (device != null && device.getMac() != null && device.getMac().length() > 0) {
            startScan();
        } else {
            ToastUtils.show("未找到梯禁设备信息");
            finish();
        }
    }

    /**
     * 检测蓝牙是否可用，不可用时返回 true
     */
    private boolean checkBleAvailable() {
        if (!bleManager.isopenBlue()) {
            ToastUtils.show("当前蓝牙不可用，请检查蓝牙是否打开！");
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (device != null && device.getMac() != null && device.getMac().length() > 0) {
            // 关闭蓝牙连接
            ClientManager.getClient().disconnect(device.getMac());
        }
        cancelScanTimer();
        cancelConnectTimer();
        handler.removeCallbacksAndMessages(null);

        BlueApplication.getInstance().stopScanning();
    }

    private void readLockState() {
        ProBleBoardCase.getInstance(mContext).ToastAdvertiseDelay(0, KTMessegeUtil.getOnlineBroadMessage(), 4000);
        String content = ElevatorBanCommand.buildQueryState();
        bleManager.bluetoothConnect(device.getMac(), content, false, new BleManagerNew.CallBack() {
            @Override
            public void success(String content) {
                dismissDialog();
                // Upper-casing the reply lets it match the hex prefix of QUERY_STATE whatever case
                // the reply uses; other replies are ignored after loading is hidden.
                if (content.toUpperCase().startsWith(HexUtils.toHexString(ElevatorBanCommand.QUERY_STATE))) {
                    //接收数据
                    String stateStr = content.substring(6, 8);
                    if ("00".equals(stateStr)) {
                        swSelect.setClickable(true);
                        swSelect.setChecked(false);
                    } else if ("01".equals(stateStr)) {
                        swSelect.setClickable(true);
                        swSelect.setChecked(true);
                    } else if ("FF".equals(stateStr)) {
                        ToastUtils.show("不支持获取梯禁状态信息");
                    }
                }
            }

            @Override
            public void fail(int code, String msg) {
                dismissDialog();
                ToastUtils.show(msg);
            }
        });
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked from the reply handlers also fires this listener; the isPressed check keeps
        // those programmatic changes from sending another set command.
        if (!buttonView.isPressed()) return;
        sendLockState(isChecked);
    }

    /**
     * 查找指定蓝牙
     */
    private void startScan() {
        cancelScanTimer();
        cancelConnectTimer();
        deviceFound = false;
        scanTimer = new Timer();
        scanTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!deviceFound) {
                    // A TimerTask runs on the Timer's own thread, so the retry and its Toasts are
                    // handed to the handler.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (scanCount > 3) {
                                Toast.makeText(getApplication(), "未找到设备信息，请重新进入页面尝试", Toast.LENGTH_SHORT).show();
                                dismissDialog();
                            } else {
                                Toast.makeText(getApplication(), "正在查找设备信息，请稍后...", Toast.LENGTH_SHORT).show();
                                scanCount++;
                                startScan();
                            }
                        }
                    }, 100);
                }
            }
        }, 5000);
        connectTimer = new Timer();
        // Runs even if the device was never seen, so the state query is still tried after 20
        // seconds.
        connectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 超时后停止扫描并读取状态
                BlueApplication.getInstance().stopScanning();
                readLockState();
            }
        }, 20 * 1000);
        BlueApplication.getInstance().searchAllBluetooth(new BluetoothSearchAllCallBack() {
            @Override
            public void OnSearchResultStatic(int code, String msg) {
                // Codes 10, 13 and 16 show the "Bluetooth not on" message; every other code shows
                // the "Bluetooth unavailable" one.
                if (code == 10 || code == 13 || code == 16) {
                    Toast.makeText(getApplication(), "蓝牙未打开！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplication(), "蓝牙不可用！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void OnSearchAllDeviceRealTime(SearchBlueDeviceBean deviceBean) {
                if (!deviceFound) {
                    deviceFound = true;
                    scanCount++;
                }
                // Any found device cancels the rescan timer, even when its address is not the
                // target MAC.
                cancelScanTimer();
                // Only the target MAC stops the scan and the 20-second fallback, so the state is
                // read here instead of by the timer.
                if (deviceBean.getAddress() != null && deviceBean.getAddress().equals(device.getMac())) {
                    cancelConnectTimer();
                    BlueApplication.getInstance().stopScanning();
                    if (deviceBean.getBluetoothDevice() != null && deviceBean.getBluetoothDevice().getName() != null) {
                        tvName.setText(deviceBean.getBluetoothDevice().getName());
                    }
                    readLockState();
                }
            }

            @Override
            public void OnSearchAllDeviceCallBackTime(ArrayList<SearchBlueDeviceBean> deviceBeans) {

            }
        }, 0);
    }

    /**
     * 发送指令
     */
    private void sendLockState(boolean isOpen) {
        if (checkBleAvailable()) return;

        showProgressDilog();

        String content = ElevatorBanCommand.buildSetState(isOpen);
        bleManager.bluetoothConnect(device.getMac(), content, false, new BleManagerNew.CallBack() {
            @Override
            public void success(String content) {
                // Loading is hidden only for a SET_STATE reply; other replies leave it showing.
                if (content.toUpperCase().startsWith(HexUtils.toHexString(ElevatorBanCommand.SET_STATE))) {
                    dismissDialog();
                    // Characters 6–7 give the outcome ("01" success, "00" failure, "FF"
                    // unsupported), and characters 9–10 give the resulting state, which sets the
                    // switch only after a success.
                    String stateStr = content.substring(6, 8);
                    String result = content.substring(9, 11);
                    if ("00".equals(stateStr)) {
                        ToastUtils.show("设置失败");
                        swSelect.setChecked(!isOpen);
                    } else if ("01".equals(stateStr)) {
                        ToastUtils.show("设置成功");
                        if ("00".equals(result)) {
                            swSelect.setChecked(false);
                        } else if ("01".equals(result)) {
                            swSelect.setChecked(true);
                        }
                    } else if ("FF".equals(stateStr)) {
                        ToastUtils.show("不支持设置梯禁状态信息");
                    }
                }
            }

            @Override
            public void fail(int code, String msg) {
                dismissDialog();
                ToastUtils.show(msg);
                swSelect.setChecked(!isOpen);
            }
        });
    }

    private void cancelScanTimer() {
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
    }

    private void cancelConnectTimer() {
        if (connectTimer != null) {
            connectTimer.cancel();
            connectTimer = null;
        }
    }

}
