/*
 * A test console for a Bluetooth door device. The user picks a device address from BleListActivity
 * (result 200). The user can also build a settings frame in BleSettingActivity (result 201), which
 * is shown in tv_set. Read and send each connect to the chosen address and store a mode in type.
 * Once notifications are set up, onNotificationSetted sends either the fixed read frame or the
 * stored settings frame. Replies pass through BlueToothUtil.handleResult and come back in
 * showResult, which either decodes a read reply into its fields or shows the raw reply to a
 * settings write.
 */
package com.bit.communityProperty.activity.bleTest;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.utils.BlueToothUtil;
import com.bit.communityProperty.utils.HexUtil;
import com.bit.lib.util.BitLogUtil;

import java.util.List;

public class BleTestActivity extends BaseCommunityActivity implements BlueToothUtil.OnCharacteristicListener, BlueToothUtil.BTUtilListener {

    private Button btn_choose_ble, bt_qrcode, bt_read, bt_set, bt_send;
    /**
     * Empty until a device is chosen; read and send refuse to run while it is empty.
     */
    private String ble_mac = "";
    private TextView tv_read, tv_set, tv_set_result, tv_android_rssi, tv_ios_rssi, tv_card_rssi, tv_broadcast_power, tv_camera_power, tv_led_type1, tv_led_type2;
    private ImageView iv_qr;
    /**
     * Selects the frame sent once notifications are ready and how the reply is shown: 0 opens the
     * door, 1 reads settings, and 2 sends the settings frame.
     */
    private int type = 0;
    private LinearLayout ll_read_result;//读取的结果

    @Override
    public int getLayoutId() {
        return R.layout.activity_ble_test;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        initView();
    }


    private void initView() {
        setCusTitleBar("蓝牙设置");
        btn_choose_ble = findViewById(R.id.btn_choose_ble);
        bt_qrcode = findViewById(R.id.bt_qrcode);
        bt_read = findViewById(R.id.bt_read);
        bt_set = findViewById(R.id.bt_set);
        bt_send = findViewById(R.id.bt_send);
        tv_read = findViewById(R.id.tv_read);
        tv_set = findViewById(R.id.tv_set);
        tv_set_result = findViewById(R.id.tv_set_result);
        tv_android_rssi = findViewById(R.id.tv_android_rssi);
        tv_ios_rssi = findViewById(R.id.tv_ios_rssi);
        tv_card_rssi = findViewById(R.id.tv_card_rssi);
        tv_broadcast_power = findViewById(R.id.tv_broadcast_power);
        tv_camera_power = findViewById(R.id.tv_camera_power);
        tv_led_type1 = findViewById(R.id.tv_led_type1);
        tv_led_type2 = findViewById(R.id.tv_led_type2);
        iv_qr = findViewById(R.id.iv_qr);
        ll_read_result = findViewById(R.id.ll_read_result);

        btn_choose_ble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(BleTestActivity.this, BleListActivity.class), 100);
            }
        });
        bt_qrcode.setOnClickListener(this);
        bt_read.setOnClickListener(this);
        bt_set.setOnClickListener(this);
        bt_send.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen closed without setting a result, such as the back button in
        // BleSettingActivity, delivers null data and is ignored here.
        if (data == null) {
            return;
        }
        // Results are told apart by the custom result code, not by the request code.
        switch (resultCode) {
            case 200:
                ble_mac = data.getStringExtra("mac");
                tv_title_center.setText(ble_mac);
                BitLogUtil.e("mac", ble_mac + "...");
                break;
            case 201:
                String hexData = data.getStringExtra("hexData");
                tv_set.setText(hexData);
                bt_send.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // The four buttons registered with this activity in initView arrive here.
        switch (v.getId()) {
            case R.id.bt_qrcode:
                break;
            case R.id.bt_read:
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    Toast.makeText(BleTestActivity.this, "请打开蓝牙", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(ble_mac)) {
                    Toast.makeText(BleTestActivity.this, "请先选择蓝牙", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The frame is not sent here; sending waits for onNotificationSetted after the
                // connection is up.
                BlueToothUtil.getInstance().connectLeDevice(ble_mac);
                type = 1;
                break;
            case R.id.bt_set:
                startActivityForResult(new Intent(BleTestActivity.this, BleSettingActivity.class), 101);
                break;
            case R.id.bt_send:
                if (TextUtils.isEmpty(ble_mac)) {
                    Toast.makeText(BleTestActivity.this, "请先选择蓝牙", Toast.LENGTH_SHORT).show();
                    return;
                }
                BlueToothUtil.getInstance().connectLeDevice(ble_mac);
                type = 2;
                break;
        }
    }

    @Override
    public void onLeScanStart() {

    }

    @Override
    public void onLeScanStop(List<BluetoothDevice> listDevice) {
        Toast.makeText(BleTestActivity.this, "扫描结束", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLeScanDevice(BluetoothDevice device) {

    }

    @Override
    public void onConnected(BluetoothDevice mCurDevice) {
    }

    @Override
    public void onDisConnected(BluetoothDevice mCurDevice) {
    }

    @Override
    public void onNotificationSetted() {
        if (type == 0) {
            BlueToothUtil.getInstance().sendOpen();
        } else if (type == 1) {
            // A fixed read command; as in the settings frame, the checksum is computed over the
            // body without the "4B54" prefix, and "FE" is appended at the end.
            String hexData = "4B541A000000000000";
            hexData += HexUtil.getCheckSUMByte("1A000000000000");
            hexData += "FE";
            BlueToothUtil.getInstance().sendData(hexData);
        } else if (type == 2) {
            // Sends whatever BleSettingActivity last returned; the send button only becomes
            // visible after that result arrives.
            String hexData = tv_set.getText().toString().trim();
            BlueToothUtil.getInstance().sendData(hexData);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        BlueToothUtil.getInstance().handleResult(characteristic);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

    }

    @Override
    public void showResult(final String str) {
        // BLE callbacks can arrive on a binder thread, so view updates are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            public void run() {
                if (type == 1) {
                    tv_read.setText(str);
                    ll_read_result.setVisibility(View.VISIBLE);
                    iv_qr.setVisibility(View.GONE);
                    // The character offsets match the frame layout BleSettingActivity builds: 6 to
                    // 8 Android, 8 to 10 iOS, 10 to 12 card, 12 to 14 sensitivity, 14 to 16
                    // camera, and 16 to 18 the packed mode bits. A reply shorter than 18
                    // characters would make substring throw.
                    tv_android_rssi.setText("0x" + str.substring(6, 8));
                    tv_ios_rssi.setText("0x" + str.substring(8, 10));
                    tv_card_rssi.setText("0x" + str.substring(10, 12));
                    tv_broadcast_power.setText(str.substring(12, 14).equals("00") ? "高灵敏度" : "低灵敏度");
                    tv_camera_power.setText("0x" + str.substring(14, 16));
                    String bitdata = HexUtil.hexString2binaryString(str.substring(16, 18));
                    BitLogUtil.e("bitdata", bitdata + "...");
                    // Bits 4 to 6 hold the focus light mode and bits 2 to 4 the fill light mode,
                    // in the same slots where BleSettingActivity packs str7 and str6. Any value
                    // other than "00" or "01" is shown as always on.
                    if (bitdata.substring(4, 6).equals("00")) {
                        tv_led_type1.setText("对焦灯为关闭模式，");
                    } else if (bitdata.substring(4, 6).equals("01")) {
                        tv_led_type1.setText("对焦灯为感应模式，");
                    } else {
                        tv_led_type1.setText("对焦灯为常开模式，");
                    }
                    if (bitdata.substring(2, 4).equals("00")) {
                        tv_led_type2.setText("补光灯为关闭模式");
                    } else if (bitdata.substring(2, 4).equals("01")) {
                        tv_led_type2.setText("补光灯为感应模式");
                    } else {
                        tv_led_type2.setText("补光灯为常开模式");
                    }
                } else if (type == 2) {
                    // A settings write shows only the raw reply, with no decoding.
                    tv_set_result.setText("设置返回：" + str);
                }
            }
        });
    }
}
