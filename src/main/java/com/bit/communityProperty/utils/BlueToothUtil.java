/*
 * Drives one BLE connection for debugging: scanning nearby devices, connecting by address, turning
 * on notifications on the service's notify characteristic and writing hex commands to its write
 * characteristic. Scan and connection events go to the registered BTUtilListener. Characteristic
 * events go to the top activity if it implements OnCharacteristicListener; otherwise they are
 * dropped. A page scans, connects and waits for onNotificationSetted before sending, so replies
 * arrive as notifications. sendData does nothing until services are discovered.
 */
package com.bit.communityProperty.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bit.communityProperty.activity.bluetoothle.tools.KTMessegeUtil;
import com.bit.lib.util.ActivityUtils;
import com.bit.lib.util.BitLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙调试工具：扫描BLE设备，连接后打开通知（00001002）并向写特征（00001001）下发4B54指令
 * 特征回调交给当前显示的实现了OnCharacteristicListener的页面
 */
public class BlueToothUtil {

    private static final String TAG = "BlueToothUtil";
    private static final UUID SERVICE_UUID = UUID.fromString("00001000-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE_UUID = UUID.fromString("00001001-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY_UUID = UUID.fromString("00001002-0000-1000-8000-00805f9b34fb");
    private static final UUID CCC_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * A scan stops by itself after 10 seconds.
     */
    private static final long SCAN_PERIOD = 10 * 1000;

    private static BlueToothUtil instance;
    /**
     * Main-thread handler used only for the scan timeout, which is why stopScan can clear all of
     * its callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Devices found in the current scan, without repeats. The list is cleared when a new scan
     * starts and handed to onLeScanStop.
     */
    private final List<BluetoothDevice> listDevice = new ArrayList<>();
    private Context mContext;
    private BTUtilListener mBTUtilListener;
    private BluetoothGatt mBluetoothGatt;
    private BluetoothDevice mCurDevice;
    /**
     * True from the start of a scan until it stops, so a stop request while no scan is running
     * does nothing.
     */
    private boolean scanning;

    public static BlueToothUtil getInstance() {
        if (instance == null) {
            instance = new BlueToothUtil();
        }
        return instance;
    }

    public void setContext(Context context) {
        // Only the application context is kept, so the singleton does not hold an activity.
        mContext = context.getApplicationContext();
    }

    public void setBTUtilListener(BTUtilListener listener) {
        mBTUtilListener = listener;
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            // Only new devices go into the list, but the listener hears about every result,
            // repeats included.
            if (!listDevice.contains(device)) {
                listDevice.add(device);
            }
            if (mBTUtilListener != null) {
                mBTUtilListener.onLeScanDevice(device);
            }
        }
    };

    /**
     * 开始/停止扫描，开始后10秒自动停止
     */
    public void scanLeDevice(boolean enable) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (enable) {
            // Clearing before the start callback means onLeScanStop reports only this scan's
            // devices.
            listDevice.clear();
            if (mBTUtilListener != null) {
                mBTUtilListener.onLeScanStart();
            }
            // Without an adapter or scanner, the listener still gets a start followed at once by a
            // stop.
            if (scanner == null) {
                stopScan(null);
                return;
            }
            scanning = true;
            scanner.startScan(scanCallback);
            // The timeout calls back into this method with false, which stops the scan only if it
            // is still running.
            handler.postDelayed(() -> scanLeDevice(false), SCAN_PERIOD);
        } else if (scanning) {
            stopScan(scanner);
        }
    }

    private void stopScan(BluetoothLeScanner scanner) {
        scanning = false;
        // Removing the pending timeout keeps an old stop from firing into a newer scan.
        handler.removeCallbacksAndMessages(null);
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
        if (mBTUtilListener != null) {
            mBTUtilListener.onLeScanStop(listDevice);
        }
    }

    /**
     * 连接设备
     */
    public void connectLeDevice(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Without Bluetooth or an address nothing happens and no listener is called.
        if (adapter == null || mac == null) {
            return;
        }
        if (mBluetoothGatt != null) {
            // Any earlier connection is closed first, so at most one GATT connection is held at a
            // time.
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        mCurDevice = adapter.getRemoteDevice(mac);
        // Falls back to the top activity or the application when setContext was never called;
        // autoConnect is false, so this is a direct connection attempt.
        Context context = mContext != null ? mContext : ActivityUtils.getTopActivityOrApp();
        mBluetoothGatt = mCurDevice.connectGatt(context, false, gattCallback);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // The status argument is not checked; only the new state decides what happens.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                BitLogUtil.d(TAG, "connected " + gatt.getDevice().getAddress());
                // Service discovery starts at once, and the notification setup follows in
                // onServicesDiscovered.
                gatt.discoverServices();
                if (mBTUtilListener != null) {
                    // The listener receives the device stored by connectLeDevice, not the one from
                    // this callback.
                    mBTUtilListener.onConnected(mCurDevice);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (mBTUtilListener != null) {
                    mBTUtilListener.onDisConnected(mCurDevice);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            // If the service or the notify characteristic is missing, setup stops here and
            // onNotificationSetted is never called.
            if (service == null) {
                return;
            }
            BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY_UUID);
            if (notify == null) {
                return;
            }
            // Turning notification on locally is not enough; the client configuration descriptor
            // must also be written before the device sends notifications.
            gatt.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor descriptor = notify.getDescriptor(CCC_UUID);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            } else {
                // Without that descriptor, setup is reported as done right away.
                notificationSetted();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Reports completion whatever the write status, so a failed descriptor write still
            // reaches onNotificationSetted.
            notificationSetted();
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            OnCharacteristicListener listener = characteristicListener();
            if (listener != null) {
                listener.onCharacteristicRead(gatt, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            OnCharacteristicListener listener = characteristicListener();
            if (listener != null) {
                listener.onCharacteristicWrite(gatt, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications from the device arrive here and are passed on unchanged.
            OnCharacteristicListener listener = characteristicListener();
            if (listener != null) {
                listener.onCharacteristicChanged(gatt, characteristic);
            }
        }
    };

    private void notificationSetted() {
        OnCharacteristicListener listener = characteristicListener();
        if (listener != null) {
            listener.onNotificationSetted();
        }
    }

    private OnCharacteristicListener characteristicListener() {
        // The listener is looked up on every event, so events go to whichever activity is on top
        // at that moment.
        Context top = ActivityUtils.getTopActivityOrApp();
        return top instanceof OnCharacteristicListener ? (OnCharacteristicListener) top : null;
    }

    /**
     * 下发开门指令
     */
    public void sendOpen() {
        sendData(KTMessegeUtil.getOnlineBroadMessage());
    }

    /**
     * 下发十六进制指令
     */
    public void sendData(String hexData) {
        // Returns without writing if there is no connection, if services were not discovered or if
        // the write characteristic is missing; no error is reported.
        if (mBluetoothGatt == null) {
            return;
        }
        BluetoothGattService service = mBluetoothGatt.getService(SERVICE_UUID);
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic write = service.getCharacteristic(WRITE_UUID);
        if (write == null) {
            return;
        }
        BitLogUtil.d(TAG, "sendData " + hexData);
        // HexUtil converts the hex string to bytes before the write.
        write.setValue(HexUtil.hexToBytes(hexData));
        mBluetoothGatt.writeCharacteristic(write);
    }

    /**
     * 处理设备返回的数据
     */
    public void handleResult(BluetoothGattCharacteristic characteristic) {
        // The value is turned into text by HexUtil.bytesToStr and passed to the top page's
        // showResult; nothing happens if that page is not a listener.
        String result = HexUtil.bytesToStr(characteristic.getValue());
        BitLogUtil.d(TAG, "handleResult " + result);
        OnCharacteristicListener listener = characteristicListener();
        if (listener != null) {
            listener.showResult(result);
        }
    }

    /**
     * Scan and connection events for whoever set the listener.
     */
    public interface BTUtilListener {
        void onLeScanStart();

        void onLeScanStop(List<BluetoothDevice> listDevice);

        void onLeScanDevice(BluetoothDevice device);

        void onConnected(BluetoothDevice mCurDevice);

        void onDisConnected(BluetoothDevice mCurDevice);
    }

    /**
     * Implemented by an activity to receive GATT events while it is on top.
     */
    public interface OnCharacteristicListener {
        void onNotificationSetted();

        void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

        void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

        void showResult(String str);
    }
}
