/*
 * Opens a device over BLE: it connects, subscribes to notifications, writes a command built from a
 * key code and waits for a fixed reply. ConnectBle arms a 10 s watchdog on the main looper and
 * calls openJBBle. openJBBle connects and, once connected, subscribes to the notify
 * characteristic. When the subscription succeeds, writeJB formats the key code and sendToBlue
 * writes it in 20-byte chunks, and the reply seen in onNotify decides the Boolean reported to
 * BleConnectLister. The static retry counter time, the isTimeOut flag and the watchdog handler are
 * shared by the connect, notify and timeout paths, so they describe a single ongoing connection.
 */
package com.bit.communityProperty.activity.bluetoothle.tools;

import android.os.Handler;
import android.os.Looper;

import com.bit.communityProperty.utils.HexUtil;
import com.bit.lib.util.BitLogUtil;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;

import java.util.UUID;

/*
 *三方技术IOT-蓝牙
 *描述:金博科技
 */

public class JinboUtils {
    /**
     * Created lazily on first getInstance, without locking.
     */
    private static JinboUtils instance;
    private static final String TAG = "JinboUtils";

    /**
     * Each call resets the shared retry budget to 3, so fetching the instance before each
     * ConnectBle gives that attempt a full budget.
     */
    public static JinboUtils getInstance() {
        time = 3;
        if (instance == null) {
            instance = new JinboUtils();
        }
        return instance;
    }

    /**
     * Service that holds both characteristics below; mCharacter receives the command writes and
     * mNotify carries the device's reply.
     */
    public static final UUID mService = UUID.fromString("69400001-b5a3-f393-e0a9-e50e24dcca99");
    public static final UUID mCharacter = UUID.fromString("69400002-b5a3-f393-e0a9-e50e24dcca99");
    public static final UUID mNotify = UUID.fromString("69400003-b5a3-f393-e0a9-e50e24dcca99");
    private String address;
    private BluetoothClient mClient = ClientManager.getClient();
    /**
     * Becomes true only after the notify subscription succeeds and writing has started; until then
     * onNotify skips the reply check.
     */
    private boolean openNotiying = false;
    /**
     * Set by the watchdog so the empty-service reconnect loop stops once the timeout has already
     * reported failure.
     */
    boolean isTimeOut = false;
    private Handler handlerConnect;
    private Runnable runnableConnect;
    /**
     * Retries left after the first attempt, decremented by connect failures and
     * notify-subscription failures alike; the watchdog zeroes it so that any later failure reports
     * instead of retrying.
     */
    private static int time = 3;


    /**
     * Cancels the previous call's watchdog before arming a new one, so an old timeout cannot fire
     * into this attempt. The success and final-failure paths in openJBBle remove the watchdog; if
     * none of them is reached within 10 s, it disconnects and reports false.
     */
    public void ConnectBle(String address, String openLiftCode, BleConnectLister bleConnectLister) {
        isTimeOut = false;
        if (handlerConnect != null && runnableConnect != null) {
            handlerConnect.removeCallbacks(runnableConnect);
        }
        handlerConnect = new Handler(Looper.getMainLooper());
        runnableConnect = new Runnable() {
            @Override
            public void run() {
                time = 0;
                isTimeOut = true;//超时了，手机内置蓝牙连接超时会有回复，不能让其再次连接
                mClient.disconnect(address);
                bleConnectLister.onOpenSucess(false);
            }
        };
        handlerConnect.removeCallbacks(runnableConnect);
        handlerConnect.postDelayed(runnableConnect, 1000 * 10);
        openJBBle(address, openLiftCode, bleConnectLister);
    }

    /**
     * 开启金博和蓝牙设备
     *
     * @param address
     * @param keyNo
     */
    private void openJBBle(String address, String keyNo, BleConnectLister bleConnectLister) {
        this.address = address;
        BitLogUtil.e("jinbo", "连接次数=" + time);
        // Within one attempt the library itself retries the connection twice and service discovery
        // three times, each with a 1 s timeout, before this class's own counter is used.
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(2)   // 连接如果失败重试2次
                .setConnectTimeout(1000)   // 连接超时1s
                .setServiceDiscoverRetry(3)  // 发现服务如果失败重试3次
                .setServiceDiscoverTimeout(1000)  // 发现服务超时1s
                .build();
        mClient.connect(address, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                BitLogUtil.e("jinbo", "金博 code = [" + code + "]");
                if (code == 0) {
                    BitLogUtil.e("jinbo", "金博设备连接成功  List<BleGattService>.size==" + data.getServices().size());
                    openNotiying = false;
                    BitLogUtil.e("jinbo", "金博" + "找到蓝牙设备号匹配成功");
                    //开始连接notify
                    if (data.getServices().size() == 0) {
                        // An empty service list leads to a reconnect after 500 ms, with the
                        // request queue cleared and the cached services refreshed. This path does
                        // not decrement time, so it repeats until services appear or the watchdog
                        // sets isTimeOut. new Handler() binds to the Looper of the thread running
                        // this callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isTimeOut) {
                                    mClient.clearRequest(address, 0);
                                    mClient.refreshCache(address);
                                    openJBBle(address, keyNo, bleConnectLister);
                                }
                            }
                        }, 500);
                        return;
                    }
                    // Subscribes before writing so that the reply to the command is not missed.
                    mClient.notify(address, mService, mNotify, new BleNotifyResponse() {
                        @Override
                        public void onResponse(int code) {
                            BitLogUtil.e("jinbo", "NotifyBle onResponse() called with: code = [" + code + "]");
                            if (code == 0) {
                                BitLogUtil.e("jinbo", "金博设备写入数据");
                                // writeJB only posts its writes 700 ms ahead, so openNotiying is
                                // already true by the time the command goes out and a reply can
                                // arrive.
                                writeJB(address, keyNo);
                                openNotiying = true;
                            } else {
                                // With the initial budget of 3, failures take time to 2, 1 and 0
                                // with a retry each, and the fourth failure reports false, giving
                                // four attempts in total.
                                if (time > 0) {
                                    time--;
                                    openJBBle(address, keyNo, bleConnectLister);
                                } else {
                                    handlerConnect.removeCallbacks(runnableConnect);
                                    bleConnectLister.onOpenSucess(false);
                                }
                                openNotiying = false;
                            }
                        }

                        @Override
                        public void onNotify(UUID service, UUID character, byte[] value) {
                            BitLogUtil.e("jinbo", "金博设备写入成功后，返回=" + new String(value));
                            if (openNotiying) {//开启后再返回数据
                                if (service.equals(mService) && character.equals(mNotify)) {
                                    // The reply bytes are read as text and compared with a fixed
                                    // string. A match clears the queue and cache and reports true;
                                    // any other reply on the notify characteristic disconnects and
                                    // reports false.
                                    if (new String(value).equals("D101420101D2")) {
                                        mClient.clearRequest(address, 0);
                                        mClient.refreshCache(address);
                                        handlerConnect.removeCallbacks(runnableConnect);
                                        bleConnectLister.onOpenSucess(true);
                                    } else {
                                        mClient.disconnect(address);
                                        handlerConnect.removeCallbacks(runnableConnect);
                                        bleConnectLister.onOpenSucess(false);
                                    }
                                }
                            }
                            // Disconnects after every notification, including one skipped because
                            // openNotiying was still false.
                            mClient.disconnect(address);
                        }
                    });
                } else {
                    if (time > 0) {
                        time--;
                        openJBBle(address, keyNo, bleConnectLister);
                    } else {
                        handlerConnect.removeCallbacks(runnableConnect);
                        bleConnectLister.onOpenSucess(false);
                    }
                }
            }
        });
    }

    /**
     * Colons are inserted from the highest index down so that earlier positions are not shifted:
     * AABBCCDDEEFF becomes AA:BB:CC:DD:EE:FF. The key must have at least 10 characters, because an
     * insert at 10 fails on a shorter buffer. The colon form goes to MessegeUtil.getCallLiftCMD,
     * and the bytes it returns become hex text with 0X markers removed before sending.
     */
    private synchronized void writeJB(String address, String keyNo) {
        StringBuffer leaseCodeSf = new StringBuffer(keyNo);
        leaseCodeSf.insert(10, ":");
        leaseCodeSf.insert(8, ":");
        leaseCodeSf.insert(6, ":");
        leaseCodeSf.insert(4, ":");
        leaseCodeSf.insert(2, ":");
        // 地址转换
        byte[] bytes = MessegeUtil.getCallLiftCMD(leaseCodeSf.toString());

        // 字节数组转16进制
        String data = MessegeUtil.bytesToHexString(bytes).replace("0X", "");
        sendToBlue(address, data);
    }

    /**
     * Sends the characters of the hex text, upper-cased and UTF-8 encoded, not the bytes that the
     * hex stands for, and splits them into writes of at most 20 bytes.
     */
    public void sendToBlue(final String mac, String strMessage) {
        try {
            final int MAX_SIZE = 20;
            byte[] value = strMessage.toUpperCase().getBytes("UTF-8");// 指令
            int size = value.length;// 指令的长度
            // Ceiling division: 45 bytes give two full chunks plus one chunk of 5, so loops is 3.
            int loops = (size / MAX_SIZE) + ((size % MAX_SIZE) > 0 ? 1 : 0);
            for (int iGo = 0; iGo < loops; iGo++) {
                // 定义数组并且标记数据
                byte[] temp;
                if (iGo >= (loops - 1)) {
                    // The last chunk holds the remainder, or a full 20 bytes when the length
                    // divides evenly.
                    temp = new byte[((size % MAX_SIZE) > 0) ? (size % MAX_SIZE) : MAX_SIZE];
                } else {
                    temp = new byte[MAX_SIZE];
                }// 写入数组
                System.arraycopy(value, iGo * MAX_SIZE, temp, 0, temp.length);
                //执行发送方法
                final byte[] finalTemp = temp;
                BitLogUtil.e(TAG, "写入  " + HexUtil.bytesToStr(finalTemp).toString());
                // Every chunk is posted with the same 700 ms delay, so all chunks go out back to
                // back in queue order after one shared pause; writeNoRsp does not wait for an
                // acknowledgement from the device.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mClient.writeNoRsp(mac, mService, mCharacter, finalTemp, new BleWriteResponse() {
                            @Override
                            public void onResponse(int code) {
                                BitLogUtil.d(TAG, "WriteBle onResponse() called with: code = [" + code + "]");
                            }
                        });
                    }
                }, 700);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Single Boolean outcome: true only after the expected notify reply, false on timeout, used-up
     * retries or any other reply.
     */
    public interface BleConnectLister {
        void onOpenSucess(Boolean bleDeviceBean);
    }
}
