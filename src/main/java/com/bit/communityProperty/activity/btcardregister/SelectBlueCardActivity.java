/*
 * Scans for Bluetooth LE cards once location and Bluetooth permissions are granted, lists only
 * devices whose names start with 4B540 or 4b540, and returns the tapped device's mac with result
 * code 100. Scans start from the permission callbacks, from the title-bar refresh icon, and from a
 * state listener. That listener rescans when Bluetooth turns on and stops searching when it turns
 * off. It is registered in initDate and removed in onDestroy. The "mac" extra from the caller goes
 * to the adapter with each finished scan.
 */
package com.bit.communityProperty.activity.btcardregister;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.bluetoothle.tools.ClientManager;
import com.bit.communityProperty.activity.btcardregister.adapter.BleCardAdapter;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.util.BitLogUtil;
import com.bit.lib.util.PermissionUtils;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;

/**
 * 扫描并选择蓝牙卡
 */

public class SelectBlueCardActivity extends BaseCommunityActivity {

    private ListView lv_ble;


    private BluetoothClient client;


    private BleCardAdapter bleCardAdapter;
    private String mac;


    /**
     * Devices collected during one scan. The list is cleared when a scan starts and handed to the
     * adapter only when it stops.
     */
    private ArrayList<SearchResult> blueDeviceList = new ArrayList<>();
    // 权限申请字段
    private final String[] permissionString = {
            "android.permission.ACCESS_COARSE_LOCATION",//  模糊定位
            "android.permission.ACCESS_FINE_LOCATION",    //精准定位
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT"
            ,
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_blue_card;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        // Order matters: initView finds lv_ble before initDate sets its adapter, and initDate
        // obtains client before any permission callback can call scanBle.
        initView();
        initDate();
        initListener();
        PermissionUtils.checkMorePermissions(this, permissionString,
                new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        scanBle();

                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        // After an earlier refusal, the user first sees an explanation, and only
                        // its confirm button asks again.
                        showExplainDialog(permissionString, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionUtils.requestMorePermissions(mContext, permissionString, 101);
                            }
                        });
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        PermissionUtils.requestMorePermissions(mContext, permissionString, 101);
                    }
                });

    }

    private void showExplainDialog(String[] permission, DialogInterface.OnClickListener onClickListener) {
        // Builds a dialog whose single confirm button runs the given listener.
        new AlertDialog.Builder(mContext)
                .setTitle("申请权限")
                .setMessage("APP需要相关的权限才能正常运行")
                .setPositiveButton("确定", onClickListener)
                .show();
    }

    private void initView() {
        // The refresh icon in the title bar starts a new scan.
        setCusTitleBar("选择蓝牙卡", R.mipmap.ic_ble_refreh, v -> scanBle());
        lv_ble = (ListView) findViewById(R.id.lv_ble);

    }


    private void initDate() {

        // Mac from the caller, passed to the adapter with every scan result.
        mac = getIntent().getStringExtra("mac");

        client = ClientManager.getClient();
        bleCardAdapter = new BleCardAdapter();
        lv_ble.setAdapter(bleCardAdapter);
        client.registerBluetoothStateListener(mBluetoothStateListener);
    }

    private void initListener() {
        // Returns the mac the adapter gives for the tapped item, with result code 100, and closes.
        lv_ble.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.putExtra("mac", bleCardAdapter.getMac(bleCardAdapter.getItem(position)));
            setResult(100, intent);
            finish();

        });
    }


    //扫描蓝牙
    public void scanBle() {

        // There are three outcomes. Without BLE support, a toast shows and nothing else happens.
        // With Bluetooth off, it is switched on and searched at once if openBluetooth reports
        // success; otherwise the user is asked to turn it on. With Bluetooth on, the search starts
        // directly.
        if (!client.isBleSupported()) {
            ToastUtil.showShort("您的手机不支持蓝牙");
            return;
        }

        if (!client.isBluetoothOpened()) {
            if (client.openBluetooth()) {
                search();
            } else {
                ToastUtil.showShort("请打开手机蓝牙");
            }
        } else {
            search();
        }
    }

    /**
     * 搜索蓝牙
     */
    private void search() {

        // A single BLE scan pass lasting 3000 ms.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(3000, 1).build();
        client.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
                // Drops the results of the previous scan and refreshes the list before the
                // progress dialog appears.
                blueDeviceList.clear();
                bleCardAdapter.notifyDataSetChanged();
                showProgressDilog();
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                BitLogUtil.d("SelectBlueCardActivity","搜索到的蓝牙："+ "mac:"+ device.getAddress()+ "name:" +device.getName() + "\n");

                // Keeps a device only if it is not already in the list and its name starts with
                // 4B540 or 4b540. For example, "4b540xy" is kept and "XB540" is dropped.
                if (!blueDeviceList.contains(device) && (device.getName().startsWith("4B540")||device.getName().startsWith("4b540"))) {
                    blueDeviceList.add(device);
                }

            }

            @Override
            public void onSearchStopped() {
                // Only here does the adapter receive the collected devices, together with the
                // caller's mac.
                bleCardAdapter.setDate(blueDeviceList, mac);
                dismissDialog();
            }

            @Override
            public void onSearchCanceled() {
                // A canceled search only hides the progress dialog and passes no results to the
                // adapter.
                dismissDialog();

            }
        });
    }

    /**
     * Rescans whenever Bluetooth turns on and stops any running search when it turns off.
     */
    private final BluetoothStateListener mBluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            if (openOrClosed) {
                scanBle();
            } else {
                client.stopSearch();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initDate, so the client no longer calls back into a
        // destroyed activity.
        client.unregisterBluetoothStateListener(mBluetoothStateListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 101, used by every permission request here, is handled.
        if (requestCode == 101) {
            PermissionUtils.onRequestMorePermissionsResult(mContext, permissions,
                    new PermissionUtils.PermissionCheckCallBack() {
                        @Override
                        public void onHasPermission() {
                            scanBle();
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDown(String... permission) {
                            showExplainDialog(permission, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionUtils.requestMorePermissions(mContext, permissionString, 101);
                                }
                            });
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                            // Once the user has refused and asked not to be asked again, the way
                            // forward offered is the app settings screen; cancel simply closes the
                            // dialog.
                            new AlertDialog.Builder(mContext)
                                    .setTitle("需要权限")
                                    .setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                                    .setPositiveButton("前往", (dialog, which) -> PermissionUtils.toAppSetting(mContext))
                                    .setNegativeButton("取消", null)
                                    .show();

                        }
                    });
        }
    }
}
