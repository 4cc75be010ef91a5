/*
 * Scans for Bluetooth LE devices and lets the user pick one. This activity becomes the listener
 * and context of the shared BlueToothUtil singleton, then starts a scan. Each reported device is
 * added once, matched by address. Tapping a row returns that device's address under "mac" with
 * result code 200 and closes the screen. onDestroy undoes the scan, the listener and the context
 * it set on the singleton.
 */
package com.bit.communityProperty.activity.bleTest;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.utils.BlueToothUtil;

import java.util.ArrayList;
import java.util.List;

public class BleListActivity extends BaseCommunityActivity implements BlueToothUtil.BTUtilListener {

    private RecyclerView recyclerView;
    private BtAdapter mAdapter;
    /**
     * Handed to the adapter as its backing list; the click handler reads the tapped device from
     * this list by position.
     */
    List<BluetoothDevice> mac = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_ble_list;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        // The singleton keeps this activity as its context and listener until onDestroy resets
        // both.
        BlueToothUtil.getInstance().setContext(this);
        BlueToothUtil.getInstance().setBTUtilListener(this);
        setCusTitleBar("蓝牙列表");
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BleListActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        mAdapter = new BtAdapter(mac);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BtAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent it = new Intent();
                it.putExtra("mac", mac.get(position).getAddress());
                // 200 is the result code BleTestActivity.onActivityResult checks for a chosen
                // device.
                setResult(200, it);
                finish();
            }
        });
        //开始扫描
        BlueToothUtil.getInstance().scanLeDevice(true);
    }



    @Override
    protected void onDestroy() {
        // Stops the scan and detaches this activity before it dies, so the singleton no longer
        // calls back into it or holds it as context.
        BlueToothUtil.getInstance().scanLeDevice(false);
        BlueToothUtil.getInstance().setBTUtilListener(null);
        BlueToothUtil.getInstance().setContext(getApplicationContext());
        super.onDestroy();
    }

    @Override
    public void onLeScanStart() {

    }

    @Override
    public void onLeScanStop(List<BluetoothDevice> listDevice) {

    }

    @Override
    public void onLeScanDevice(BluetoothDevice device) {
        // The same device can be reported many times during a scan; a device is added only if no
        // listed device has the same address.
        boolean isAdded = false;
        for (BluetoothDevice item : mAdapter.getDevices()) {
            if (item != null && device.getAddress().equals(item.getAddress())) {
                isAdded = true;
                break;
            }
        }
        // Devices with an empty address are never listed.
        if (isAdded == false && device != null && !TextUtils.isEmpty(device.getAddress())) {
            mAdapter.addBleDevice(device);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConnected(BluetoothDevice mCurDevice) {

    }

    @Override
    public void onDisConnected(BluetoothDevice mCurDevice) {

    }
}
