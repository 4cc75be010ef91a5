/*
 * Cycles Bluetooth LE advertising through a list of messages derived from the selected community's
 * broadcast schema, and can also send one short-lived advertisement. initOpenBroadcaster fills
 * messageLoopData and schedules roundOpenAndClose on a single scheduled thread. That thread hands
 * each message to a second single-thread executor, which stops the previous advertisement, sets
 * the adapter name, waits a second and starts a new one through the static innerBroadcast helpers.
 * closeBroadCaster stops advertising and both executors. ToastAdvertiseDelay runs separately with
 * its own callback and stops its advertisement after a delay on a private looper thread.
 */
package com.bit.communityProperty.activity.bluetoothle.tools;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.bean.CommunityBean;
import com.bit.communityProperty.bean.bluetoothle.BroadcastMessageBean;
import com.bit.communityProperty.utils.HexUtil;
import com.bit.lib.util.BitLogUtil;
import com.bit.lib.util.PermissionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ProBleBoardCase {

    private static final String TAG = "ProBleBoardCase";
    private static ProBleBoardCase instance = null;
    public static boolean isDanDianBroadcaset = false;
    private ExecutorService singleThreadExecutor;  //单线程池
    private ScheduledExecutorService scheduledThreadPool;
    private Context mContext;
    private final BluetoothManager blemanager;
    /**
     * Replaced as a whole by initOpenBroadcaster; volatile lets the scheduler thread see the new
     * list, while a round already running keeps iterating the list it started with.
     */
    private volatile List<BroadcastMessageBean> messageLoopData = new ArrayList<>();

    public ProBleBoardCase(Context context) {
        this.mContext = context;
        blemanager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /**
     * Only the context from the first call is kept; later contexts are ignored. innerBroadcast
     * reads instance.mContext, so on SDK 31+ advertising relies on this method having set
     * instance.
     */
    public static ProBleBoardCase getInstance(Context context) {
        if (instance == null) {
            synchronized (ProBleBoardCase.class) {
                if (instance == null) {
                    instance = new ProBleBoardCase(context);
                }
            }
        }
        return instance;
    }


    public void initOpenBroadcaster() {
        List<BroadcastMessageBean> messageLoopData = new ArrayList<>();
        // With no community or schema, a single online entry (type 1) is used. Otherwise each
        // device protocol adds one entry: "0" gives an offline type 0 message, anything else an
        // online type 1. Two protocols of one type therefore give two entries, and an empty
        // protocol list leaves a round with nothing to send.
        if (BaseApplication.getSelectCommunityInfo() == null || BaseApplication.getSelectCommunityInfo().getBroadcastSchema() == null) {
            messageLoopData.add(new BroadcastMessageBean(1, KTMessegeUtil.getOnlineBroadMessage()));
        } else {
            for (CommunityBean.BroadcastSchema.DeviceProtocolsBean deviceProtocolsBean : BaseApplication.getSelectCommunityInfo().getBroadcastSchema().getDeviceProtocols()) {
                if (deviceProtocolsBean.getProtocolType() != null && deviceProtocolsBean.getProtocolType().equals("0")) {
                    messageLoopData.add(new BroadcastMessageBean(0, KTMessegeUtil.getOutlineBroadMessage()));
                } else {
                    messageLoopData.add(new BroadcastMessageBean(1, KTMessegeUtil.getOnlineBroadMessage()));
                }
            }
        }

        this.messageLoopData = messageLoopData;
        // Old executors are shut down before new ones are created, so only one loop runs.
        // shutdownNow interrupts a round sleeping between messages.
        if (scheduledThreadPool != null) {
            scheduledThreadPool.shutdownNow();
        }
        if (singleThreadExecutor != null) {
            singleThreadExecutor.shutdownNow();
        }
        //创建一个线程池，它可安排在给定延迟后运行命令或者定期地执行
        scheduledThreadPool = Executors.newSingleThreadScheduledExecutor();
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        //从1秒开始  每隔3秒开启一个循环
        scheduledThreadPool.scheduleWithFixedDelay(this::roundOpenAndClose, 1, 3, TimeUnit.SECONDS);

    }

    private void roundOpenAndClose() {

        for (BroadcastMessageBean i : messageLoopData) {
            // Checked before each entry so that closeBroadCaster or a new initOpenBroadcaster ends
            // the round. An interrupted sleep is caught and the loop moves on, and this check then
            // returns.
            if (scheduledThreadPool.isShutdown()) {
                return;
            }
            BitLogUtil.e(TAG, "roundOpenAndClose==" + new Date());
            // The actual switch runs on singleThreadExecutor, so switches happen one after another
            // while this thread only paces them.
            singleThreadExecutor.execute(() -> reSetMessageToBroadCaster(i));

            if (Thread.currentThread().isAlive()) {
                try {
                    // Each message stays on air for about this long, minus the 1 s pause inside
                    // mFunOpen.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void reSetMessageToBroadCaster(BroadcastMessageBean value) {
        BitLogUtil.d(TAG, "关闭广播: ");
        // innerBroadcast keeps one static advertiser and callback. Stopping first avoids starting
        // a second advertisement with the same callback while one is active.
        mFunClose();
        BitLogUtil.d(TAG, "打开广播: -----" + value);
        mFunOpen(value);
    }

    /**
     * 打开广播
     */
    private void mFunOpen(BroadcastMessageBean value) {

        final BluetoothAdapter mBtAdapter = blemanager.getAdapter();
        // Type 0 broadcasts the name "OUT" and sends the message as manufacturer data. Type 1 puts
        // the message itself in the device name and adds no extra data.
        if (value.type == 0) {
            mBtAdapter.setName("OUT");
        } else {
            //检查权限

            if (Build.VERSION.SDK_INT >= 31) {
                String[] permissions = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_ADVERTISE};
                // The name is set only inside the granted branch. Otherwise permissions are
                // requested, and advertising still starts below with whatever name the adapter
                // already has.
                PermissionUtils.checkMorePermissions(mContext, permissions, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        mBtAdapter.setName(value.getMessage());
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        PermissionUtils.requestMorePermissions(mContext, permissions, 0);
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        PermissionUtils.requestMorePermissions(mContext, permissions, 0);
                    }
                });
            } else {
                mBtAdapter.setName(value.getMessage());
            }
        }

        //廣播名稱設置完後，稍微停頓下再進行廣播
        try {
            // Gives the adapter time to apply the new name before the advertisement that includes
            // it starts.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        innerBroadcast.mStartAdvertiser(mBtAdapter, value);


    }

    static class innerBroadcast {
        static BluetoothLeAdvertiser mBluetoothLeAdvertiser;
        /**
         * One shared callback for all looped advertisements; closeBroadcast must pass this same
         * object to stop them. Codes 1–5 match the AdvertiseCallback failure constants (data too
         * large, too many advertisers, already started, internal error, unsupported).
         */
        static AdvertiseCallback mAdvertiseCallback = new AdvertiseCallback() {
            @Override
            public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                super.onStartSuccess(settingsInEffect);
                BitLogUtil.d(TAG, "createAdvertiseData onStartSuccess settingsInEffect" + settingsInEffect);
            }

            @Override
            public void onStartFailure(int errorCode) {
                super.onStartFailure(errorCode);
                BitLogUtil.d(TAG, "onStartFailure errorCode" + errorCode);
                if (errorCode == 1) {
                    BitLogUtil.d(TAG, "Failed to start advertising as the advertise data to be broadcasted is larger than 31 bytes.");
                } else if (errorCode == 2) {
                    BitLogUtil.d(TAG, "Failed to start advertising because no advertising instance is available.");
                } else if (errorCode == 3) {
                    BitLogUtil.d(TAG, "Failed to start advertising as the advertising is already started");
                } else if (errorCode == 4) {
                    BitLogUtil.d(TAG, "Operation failed due to an internal error");
                } else if (errorCode == 5) {
                    BitLogUtil.d(TAG, "This feature is not supported on this platform");
                }
            }
        };

        public static void mStartAdvertiser(final BluetoothAdapter mBtAdapter, BroadcastMessageBean value) {


            // getBluetoothLeAdvertiser returns null when Bluetooth is off or LE advertising is
            // unsupported; in that case nothing is started.
            mBluetoothLeAdvertiser = mBtAdapter.getBluetoothLeAdvertiser();
            //创建广播设置对象
            AdvertiseSettings settings = createAdvertiseSettings();
            //创建要广播的数据
            AdvertiseData data = createAdvertiseData(value);
            if (mBluetoothLeAdvertiser != null) {
                if (Build.VERSION.SDK_INT >= 31) {
                    String[] permissions = new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.BLUETOOTH_ADVERTISE,
                            Manifest.permission.BLUETOOTH_CONNECT};
                    // Advertising starts only from the granted callback; otherwise permissions are
                    // requested with code 101 and this cycle sends nothing.
                    PermissionUtils.checkMorePermissions(instance.mContext, permissions, new PermissionUtils.PermissionCheckCallBack() {
                        @Override
                        public void onHasPermission() {

                            mBluetoothLeAdvertiser.startAdvertising(settings, data, mAdvertiseCallback);
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDown(String... permission) {
                            PermissionUtils.requestMorePermissions(instance.mContext, permissions, 101);
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                            PermissionUtils.requestMorePermissions(instance.mContext, permissions, 101);
                        }
                    });
                } else {
                    mBluetoothLeAdvertiser.startAdvertising(settings, data, mAdvertiseCallback);
                }


            }
        }


        /**
         * 创建广播设置对象
         */
        static AdvertiseSettings createAdvertiseSettings() {
            AdvertiseSettings.Builder builder = new AdvertiseSettings.Builder();
            // 设置广播模式
            builder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
            // 广播Tx功率级别
            builder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);
            // 设置是否可连接
            builder.setConnectable(true);
            return builder.build();
        }


        /**
         * 创建广播数据
         */
        static AdvertiseData createAdvertiseData(BroadcastMessageBean value) {

            BitLogUtil.d(TAG, "createAdvertiseData: " + value.getMessage() + "----" + (value.getType() == 0 ? "离线" : "在线"));
            // The name, TX power and any manufacturer data must fit the 31-byte legacy payload, or
            // start fails with error 1. The manufacturer id is 6, and the message is treated as
            // hex text.
            if (value.type == 0) {
                AdvertiseData mAdvertiseData = new AdvertiseData.Builder()
                        // 设置广播设备名称
                        .setIncludeDeviceName(true)
                        // 设置发射功率级别
                        .setIncludeTxPowerLevel(true)
                        // 设置厂商自定义数据
                        .addManufacturerData(6, HexUtil.hexToBytes(value.getMessage()))
                        .build();
                return mAdvertiseData;

            } else {
                AdvertiseData mAdvertiseData = new AdvertiseData.Builder()
                        // 设置广播设备名称
                        .setIncludeDeviceName(true)
                        // 设置发射功率级别
                        .setIncludeTxPowerLevel(true)
                        .build();

                return mAdvertiseData;

            }

        }

        static void closeBroadcast() {
            if (mBluetoothLeAdvertiser != null) {
                mBluetoothLeAdvertiser.stopAdvertising(mAdvertiseCallback);
                // Clearing the reference makes a second close a no-op until mStartAdvertiser sets
                // the advertiser again.
                mBluetoothLeAdvertiser = null;
            }
        }
    }

    /**
     * Used only by the temporary advertisement, separate from innerBroadcast's static callback, so
     * stopping one does not stop the other.
     */
    AdvertiseCallback callback = new AdvertiseCallback() {

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            // 系统回调到开启成功
            BitLogUtil.e(TAG, "广播打开成功 onStartSuccess settingsInEffect" + settingsInEffect);

        }

        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
        }
    };

    /**
     * 关闭广播
     */
    private void mFunClose() {
        innerBroadcast.closeBroadcast();
    }

    //关闭广播并停止循环广播的线程池
    public void closeBroadCaster() {

        mFunClose();
        if (scheduledThreadPool != null && !scheduledThreadPool.isShutdown()) {
            scheduledThreadPool.shutdownNow();
        }
        if (singleThreadExecutor != null && !singleThreadExecutor.isShutdown()) {
            singleThreadExecutor.shutdownNow();
        }
    }

    /**
     * 检查权限后打开临时广播
     */
    public void ToastAdvertiseDelay(int type, String value, int delay) {

        // A null value is ignored. Otherwise the permission check gates DoToastAdvertiseDelay, and
        // a missing permission only triggers a request with code 0.
        if (value == null) return;

        if (Build.VERSION.SDK_INT >= 31) {
            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT};
            PermissionUtils.checkMorePermissions(mContext, permissions, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    DoToastAdvertiseDelay(type, value, delay);
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    PermissionUtils.requestMorePermissions(mContext, permissions, 0);
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    PermissionUtils.requestMorePermissions(mContext, permissions, 0);
                }
            });
        } else {
            DoToastAdvertiseDelay(type, value, delay);
        }


    }

    //延时关闭广播逻辑
    public void DoToastAdvertiseDelay(int type, String value, int delay) {
        final BluetoothAdapter mBtAdapter = blemanager.getAdapter();
        BluetoothLeAdvertiser leAdvertiser = mBtAdapter.getBluetoothLeAdvertiser();

        AdvertiseData mAdvertiseData = null;
        AdvertiseSettings settings = new AdvertiseSettings.Builder().setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)//广播模式
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)//广播信号强度
                .build();

        // Type 0 and type 1 follow the same name and payload split as the looped broadcast. Any
        // other type leaves mAdvertiseData null.
        if (type == 0) {
            mBtAdapter.setName("OUT");
            mAdvertiseData = new AdvertiseData.Builder()
                    // 设置广播设备名称
                    .setIncludeDeviceName(true)
                    // 设置发射功率级别
                    .setIncludeTxPowerLevel(true)
                    // 设置厂商自定义数据
                    .addManufacturerData(6, HexUtil.hexToBytes(value))
                    .build();
        } else if (type == 1) {
            mBtAdapter.setName(value);
            // 创建广播的数据，需要支持的最大长度是31个bytes.
            mAdvertiseData = new AdvertiseData.Builder()
                    // 设置广播设备名称
                    .setIncludeDeviceName(true)
                    // 设置发射功率级别
                    .setIncludeTxPowerLevel(true)
                    .build();
        }

        // setName is asynchronous, so for type 1 the name may not match yet. The whole call,
        // including the permission check, is then retried on the main thread every second until it
        // matches, and nothing is advertised meanwhile.
        if (type == 1 && !mBtAdapter.getName().equals(value)) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> ToastAdvertiseDelay(type, value, delay), 1000);
            return;
        }
        //开启广播
        if (leAdvertiser != null) {
            if (callback != null) {
                leAdvertiser.startAdvertising(settings, mAdvertiseData, callback);
                BitLogUtil.d(TAG, "打开临时广播: ");
            }
        }

        // A new thread with its own Looper runs the delayed stop, so the caller does not block.
        // delay is in milliseconds (3000 stops after about 3 s), and quitting the looper lets the
        // thread end.
        Thread broadcastThread = new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                new Handler().postDelayed(() -> {
                    // 关闭广播
                    if ((callback != null) && (leAdvertiser != null)) {
                        leAdvertiser.stopAdvertising(callback);
                        BitLogUtil.d(TAG, "关闭临时广播");
                    }
                    Looper.myLooper().quit();
                }, delay);
                Looper.loop();
            }
        };
        broadcastThread.start();
    }


}
