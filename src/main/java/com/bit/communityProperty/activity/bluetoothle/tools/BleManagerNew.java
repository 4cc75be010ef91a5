/*
 * Connects to a BLE device, subscribes to its notifications, writes a hex-encoded command and
 * passes the first notification back through a CallBack. bluetoothConnect resets the attempt
 * counter and stores the callback. Failed connections are retried until ten attempts have been
 * made. A ten-second timer fails the request if no notification arrives first. The notify,
 * subscribe-failure and timer paths set callBack to null once used, so each delivers at most one
 * result.
 */
package com.bit.communityProperty.activity.bluetoothle.tools;

import android.content.Context;
import android.os.Handler;

import com.bit.communityProperty.utils.HexUtil;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;

import java.util.UUID;

import org.xutils.common.util.LogUtil;

public class BleManagerNew {
    /**
     * Counts connection attempts for the current request; reset by bluetoothConnect.
     */
    private int tryTime = 0;

    private Context mContext;

    private CallBack callBack;

    public BleManagerNew(Context context) {
        mContext = context;
    }

    /**
     * ordermsg is a hex string. isSendTime decides whether the flush-time message is sent after
     * the reply.
     */
    public void bluetoothConnect(String mac, String ordermsg, boolean isSendTime,CallBack callBack) {
        this.isSendTime = isSendTime;
        this.callBack = callBack;
        tryTime = 0;
        bluetoothConnectReal(mac, ordermsg);
    }


    private void bluetoothConnectReal(String macAddress, String sendValue) {
        tryTime = tryTime + 1;
        // Decoded once per attempt; these bytes are written only after the subscription succeeds.
        final byte[] dataArray = HexUtil.hexToBytes(sendValue);
        BleConnectOptions.Builder builder = new BleConnectOptions.Builder();
        // 3 s connection and 2 s service-discovery timeouts, with no library-level retry
        // configured here.
        builder.setConnectTimeout(3 * 1000);
        builder.setServiceDiscoverTimeout(2 * 1000);

        BleConnectOptions options = new BleConnectOptions(builder);

        ClientManager.getClient().connect(macAddress, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                LogUtil.e("蓝牙连接结果：" + code);
                if (code == 0) {
                    // The timer starts on connection, so the ten seconds run from connect to the
                    // first notification.
                    openTimer(sendValue, macAddress);
                    ClientManager.getClient().notify(macAddress, UUID.fromString("00001000-0000-1000-8000-00805f9b34fb"), UUID.fromString("00001002-0000-1000-8000-00805f9b34fb"),
                            new BleNotifyResponse() {
                                @Override
                                public void onNotify(UUID service, UUID character, byte[] value) {
                                    // The first notification ends the request: the timer is
                                    // cancelled, the reply is delivered, callBack is cleared and
                                    // the device is disconnected.
                                    cancleTimer();
                                    if (callBack != null) {
                                        callBack.success(HexUtil.bytesToStr(value));
                                        callBack = null;
                                    }
                                    if (isSendTime) {
                                        ProBleBoardCase.getInstance(mContext).ToastAdvertiseDelay(0,
                                                KTMessegeUtil.getOutlineFlushTimeMessage(), 1500);
                                    }
                                    ClientManager.getClient().disconnect(macAddress);
                                }

                                @Override
                                public void onResponse(int code) {
                                    LogUtil.e("订阅-" + code);
                                    // Any subscription code other than -1 counts as success, and
                                    // the command is written to the write characteristic in the
                                    // same service.
                                    if (code != -1) {
                                        ClientManager.getClient().write(macAddress, UUID.fromString("00001000-0000-1000-8000-00805f9b34fb"), UUID.fromString("00001001-0000-1000-8000-00805f9b34fb"), dataArray, new BleWriteResponse() {
                                            @Override
                                            public void onResponse(int i) {
                                                LogUtil.e("数据发送-onResponse: writeNoRsp=" + i);
                                            }
                                        });
                                    } else {
                                        cancleTimer();
                                        if (callBack != null) {
                                            callBack.fail(-1, "设备连接超时，请尽量靠近设备");
                                            callBack = null;
                                        }
                                        ClientManager.getClient().disconnect(macAddress);
                                    }
                                }
                            });
                } else {
                    // Example: the tenth failed connection makes tryTime 10 and reports failure.
                    // Earlier failures reconnect at once and restart the timer.
                    if (tryTime >= 10) {
                        cancleTimer();
                        if (callBack != null) {
                            callBack.fail(-1, "设备连接超时，请尽量靠近设备");
                            ClientManager.getClient().disconnect(macAddress);
                        }
                    } else {
                        bluetoothConnectReal(macAddress, sendValue);
                        openTimer(sendValue, macAddress);
                    }
                }
            }
        });
    }

    private boolean isSendTime;
    private Handler handler;
    private Runnable runnable;

    private void openTimer(String sendValue, String macAddress) {
        // Any pending timer is cancelled first so only one timeout is outstanding.
        cancleTimer();
        if (handler == null) {
            // Without an explicit Looper the handler binds to the calling thread's looper, so the
            // first call must come from a thread that has one.
            handler = new Handler();
        }
        runnable = null;
        runnable = new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.fail(-1, "设备无响应，请尽量靠近设备");
                    callBack = null;
                    ClientManager.getClient().disconnect(macAddress);
                }
            }
        };
        // Fires 10 s later and fails the request if callBack is still pending.
        handler.postDelayed(runnable, 10 * 1000);
    }

    private void cancleTimer() {
        // runnable is only ever set right after handler is created, so handler is non-null here.
        if (runnable != null)
            handler.removeCallbacks(runnable);
    }


    public boolean isopenBlue() {
        // True only when Bluetooth is already on and openBluetooth also returns true.
        return ClientManager.getClient().isBluetoothOpened() && ClientManager.getClient().openBluetooth();
    }

    /**
     * success receives the notification bytes converted by HexUtil.bytesToStr; fail always
     * receives -1 with a message.
     */
    public interface CallBack {
        void fail(int code, String message);

        void success(String data);
    }
}
