/*
 * Runs a repeating background loop that scans for nearby BLE devices and tries to open each
 * configured door found in the scan. openBroadCaster stores the door list and the context, then
 * schedules ScanBle every 30 seconds. Each scan fills filterQSTdeviceBeansMap through
 * BleFilterDeviceBean, and when the scan stops or is canceled, roundOpenDevice queues one open
 * task per matched door on a single-thread executor. Each task calls the remote-open endpoint when
 * a network is available and otherwise unlocks over Bluetooth through OffalSDK; a failed remote
 * call also falls back to Bluetooth. closeBroadCaster clears both collections and shuts down both
 * executors, which stops further queued work.
 */
package com.bit.communityProperty.activity.bluetoothle.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.bean.QSTKey;
import com.bit.communityProperty.bean.bluetoothle.BleDeviceBean;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.BitLogUtil;
import com.bit.lib.util.NetUtils;
import com.example.administrator.bluetest.fvblue.Listener.FVListener;
import com.example.administrator.bluetest.fvblue.OffalSDK;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 *
 * 模拟蓝牙广播
 * 1、定时扫描蓝牙设备
 * 2、轮循开启设备
 */
public class FakeBleBoardCase {
    /**
     * Single shared instance, created lazily by getInstance under a lock on the class.
     */
    private static FakeBleBoardCase instance = null;

    public static FakeBleBoardCase getInstance() {
        if (instance == null) {
            synchronized (FakeBleBoardCase.class) {
                if (instance == null) {
                    instance = new FakeBleBoardCase();
                }
            }
        }
        return instance;
    }

    /**
     * Doors handed to openBroadCaster, replaced as a whole on each call and read by
     * BleFilterDeviceBean when matching scan results.
     */
    private List<BleDeviceBean> QSTdeviceBeans = new ArrayList<>();
    /**
     * Doors matched in the latest scan, keyed by device name, so two matched doors sharing a name
     * keep only the last one put; cleared at the start of every scan and on close.
     */
    private Map<String, BleDeviceBean> filterQSTdeviceBeansMap = new HashMap<>();
    /**
     * Runs open attempts one at a time, so each door's attempt plus its 5 s pause finishes before
     * the next door's task starts.
     */
    private ExecutorService singleThreadExecutor;
    private ScheduledExecutorService scheduledThreadPool;
    /**
     * Set by openBroadCaster and used later by openQSTBle to reach the default shared preferences,
     * so openQSTBle needs openBroadCaster to have run first.
     */
    private Context mContext;
    private OffalSDK offalSDK;


    private FakeBleBoardCase() {
    }

    public void openBroadCaster(List<BleDeviceBean> bleDeviceBeanListDoor, Context context) {
        BitLogUtil.d("FakeBleBoardCase", "openBroadCaster: ");
        mContext = context;
        QSTdeviceBeans.clear();
        QSTdeviceBeans.addAll(bleDeviceBeanListDoor);

        // shutdownNow drops pending scans and open tasks left from a previous door list before the
        // new executors are created, so a second call restarts the loop instead of running two
        // loops.
        if (scheduledThreadPool != null) {
            scheduledThreadPool.shutdownNow();
        }
        if (singleThreadExecutor != null) {
            singleThreadExecutor.shutdownNow();
        }
        scheduledThreadPool = Executors.newSingleThreadScheduledExecutor();
        singleThreadExecutor = Executors.newSingleThreadExecutor();
        // First scan after 1 s, then every 30 s at a fixed rate; the open work runs on the other
        // executor, so a slow round of openings does not hold up the next scan.
        scheduledThreadPool.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                //执行任务
                ScanBle();
            }
        }, 1, 30, TimeUnit.SECONDS);

        if (offalSDK == null) {
            offalSDK = OffalSDK.getInstance();
        }

        // Registers a listener that only logs the unlock outcome reported by OffalSDK; a new
        // listener is added on every openBroadCaster call.
        offalSDK.addFvListener(new FVListener() {
            @Override
            public void onDeviceUnLock(boolean b) {
                if (b) {
                    BitLogUtil.d("FakeBleBoardCase", "onDeviceUnLock: success");
                } else {
                    BitLogUtil.d("FakeBleBoardCase", "onDeviceUnLock: failed");
                }

            }
        });
    }

    /**
     * Shutting down the executors is what ends the loop: no more scans are scheduled, and a later
     * roundOpenDevice sees isShutdown and queues nothing.
     */
    public void closeBroadCaster() {
        QSTdeviceBeans.clear();
        filterQSTdeviceBeansMap.clear();

        if (scheduledThreadPool != null && !scheduledThreadPool.isShutdown()) {
            scheduledThreadPool.shutdownNow();
        }
        if (singleThreadExecutor != null && !singleThreadExecutor.isShutdown()) {
            singleThreadExecutor.shutdownNow();
        }

    }

    /**
     * Runs from the scan callbacks; each matched door becomes its own task, so with three doors
     * matched the attempts run back to back about 5 s apart, plus the time each attempt itself
     * takes.
     */
    private void roundOpenDevice() {
        BitLogUtil.d("FakeBleBoardCase", "循环开启全视通设别:size（）--> " + filterQSTdeviceBeansMap.size());

        for (Map.Entry<String, BleDeviceBean> entry : filterQSTdeviceBeansMap.entrySet()) {
            // Stops queuing once closeBroadCaster or a later openBroadCaster has shut this
            // executor down, since execute on a shut-down executor is rejected.
            if (singleThreadExecutor.isShutdown()) {
                return;
            }
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        BitLogUtil.d("FakeBleBoardCase", "run() called" + entry.getKey());
                        // Network presence chooses the path; the remote call is asynchronous, so
                        // its Bluetooth fallback runs later in the network callback, not inside
                        // this task.
                        if (NetUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                            openRemoteDoor(entry.getValue());
                        } else {
                            openQSTBle(entry.getValue());
                        }
                        if (Thread.currentThread().isAlive()) {
                            // The pause holds the single executor thread so the next door starts
                            // later; shutdownNow interrupts the sleep, which ends in the catch
                            // below.
                            Thread.sleep(5 * 1000);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * 远程开门接口
     */
    private void openRemoteDoor(BleDeviceBean remoteItemBean) {
        // Sends only the door id and shows no progress indicator; the result code in the callback
        // decides whether Bluetooth is tried next.
        BaseMap baseMap = new BaseMap(1);
        baseMap.put("id", remoteItemBean.getId());
        baseMap.setShowProgress(false);
        BaseNetUtis.getInstance().post("/v1/communityIoT/door/remoteOpenDoor", baseMap, new DateCallBack<String>() {
            @Override
            public void onSuccess(int what, String response) {
                super.onSuccess(what, response);
                // Only codes 2 and 5 are acted on: 2 is logged as success, 5 is logged as failure
                // and retried over Bluetooth, and any other code is ignored.
                switch (what) {
                    case 2:
                        BitLogUtil.d("FakeBleBoardCase", "网络成功: -------" + remoteItemBean.getName() + "-----" + what);
                        break;
                    case 5:
                        BitLogUtil.d("FakeBleBoardCase", "网络失败: -------" + remoteItemBean.getName() + "-----" + what);
                        openQSTBle(remoteItemBean);
                        break;
                }
            }

            @Override
            public void onFailure(int what, ServiceException e) {
                super.onFailure(what, e);
                // An error from the request also falls back to a Bluetooth unlock of the same
                // door.
                openQSTBle(remoteItemBean);
            }
        });
    }


    /**
     * 开启全视通蓝牙
     *
     * @param deviceBean
     */
    private void openQSTBle(BleDeviceBean deviceBean) {
        if (offalSDK == null) {
            offalSDK = OffalSDK.getInstance();
        }
        // Credentials are read from the default shared preferences on every call, so a changed
        // user, tenant or token is used on the next attempt; a missing key yields an empty string.
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        String mUserName = mPreferences.getString("UserName", "");
        mPreferences.getString("UUID", "");
        String mTenantCode = mPreferences.getString("TenantCode", "");
        String mUrl = "http://qst-server.example:21664";
        String mAccessToken = mPreferences.getString("pref_access_token_key", "");

        // The key combines the door's digests, device code and name from the bean with the stored
        // tenant code and user name.
        QSTKey key = new QSTKey();
        key.setAppDigest(deviceBean.getAppDigest());
        key.setDevDigest(deviceBean.getDevDigest());
        key.setLocalDirectory(deviceBean.getDeviceCode());
        key.setTenantCode(mTenantCode);
        key.setDeviceName(deviceBean.getName());
        key.setPersonnelName(mUserName);
        if (offalSDK != null) {
            // Token, server address and tenant are set on the SDK before DoorUnLock so that this
            // unlock uses them.
            offalSDK.setAccessTokenAndUrlAndTenantCode(mAccessToken, mUrl, mTenantCode);
            offalSDK.DoorUnLock(key);
        }
        BitLogUtil.d("FakeBleBoardCase", "openQSTBle() called with: deviceBean = [" + deviceBean.getName() + "]");
    }


    /**
     * One BLE scan pass whose results drive an open round; public, so it can also be called
     * outside the scheduler.
     */
    public void ScanBle() {
        BitLogUtil.d("FakeBleBoardCase", "ScanBle: ");
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(1500, 1)   // 扫BLE设备1次，每次1.5s
                .build();
        ClientManager.getClient().search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
                // Clearing here means the open round only sees doors found in this pass, so a door
                // that has gone out of range is not tried again.
                filterQSTdeviceBeansMap.clear();
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                BitLogUtil.d("FakeBleBoardCase", "onDeviceFounded()---["
                        + device.getName() + "]---["
                        + device.getAddress() + "]---["
                        + device.rssi + "]");
                // Every sighting is checked, and a repeat sighting of a door only overwrites its
                // map entry and RSSI.
                BleFilterDeviceBean(device);
            }

            @Override
            public void onSearchStopped() {
                BitLogUtil.d("FakeBleBoardCase", "onSearchStopped: ");
                // Both a normal stop and a cancel start the open round, so a canceled scan still
                // opens whatever was matched before it ended.
                roundOpenDevice();
            }

            @Override
            public void onSearchCanceled() {
                BitLogUtil.d("FakeBleBoardCase", "onSearchCanceled: ");
                roundOpenDevice();
            }
        });
    }

    /**
     * Matches only type-5 doors whose MAC string equals the found address exactly; beans with a
     * null MAC are skipped. The RSSI is written into the bean itself, so the list in
     * QSTdeviceBeans sees it too. A result whose address matches two type-5 beans named A and B
     * adds both under their own names.
     */
    private void BleFilterDeviceBean(SearchResult device) {
        for (BleDeviceBean bean : QSTdeviceBeans) {
            if (bean.getType() == 5 && bean.getMac() != null && bean.getMac().equals(device.getAddress())) {
                bean.setRssi(device.rssi);
                filterQSTdeviceBeansMap.put(bean.getName(), bean);
                BitLogUtil.d("FakeBleBoardCase", "BleFilterDeviceBean: ADD" + bean.getName());
            }
        }
    }


}
