/*
 * Opens Bluetooth door locks of several kinds and reports each outcome through one
 * BleOpenListener. OpenUnKnownBleDevice records the device and dispatches on its type: type 1
 * unlocks through BluetoothApiAction and type 3 through JinboUtils. Types 2 and 5 first try a
 * server remote-open when a network is available (type 2 only with device type 0), then fall back
 * to a local KT or QST open. Other types start a scan that picks the strongest nearby device.
 * Several paths post 9029 (fail) or 9030 (success) messages to msg_handler, which forwards them to
 * the listener with mCurrentDevice, so initHandler must run before those paths post. One shared
 * instance comes from getInstance, and dispatch goes through that static instance.
 */
package com.bit.communityProperty.activity.bluetoothle.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.bean.QSTKey;
import com.bit.communityProperty.bean.bluetoothle.BleDeviceBean;
import com.bit.communityProperty.utils.NetWorkUtils;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.BitLogUtil;
import com.bit.lib.util.SPUtils;
import com.bit.lib.util.StringUtils;
import com.bit.talkielibrary20.util.StringUtil;
import com.example.administrator.bluetest.fvblue.Listener.FVListener;
import com.example.administrator.bluetest.fvblue.OffalSDK;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.smarthome.bleself.sdk.BluetoothApiAction;
import com.smarthome.bleself.sdk.IBluetoothApiInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/*
 * 描述：蓝牙开门管理
 */

public class BleManager {
    /**
     * WriteBle writes command bytes to this characteristic inside servicebleUUID.
     */
    public static final UUID characterUUID1 = UUID.fromString("00001001-0000-1000-8000-00805f9b34fb");
    /**
     * After a KT connection this characteristic is subscribed for notifications before any command
     * is written.
     */
    public static final UUID characterUUID2 = UUID.fromString("00001002-0000-1000-8000-00805f9b34fb");
    /**
     * The service that holds both characteristics; onNotify acts only on events from this service.
     */
    public static final UUID servicebleUUID = UUID.fromString("00001000-0000-1000-8000-00805f9b34fb");
    public static final UUID mService = UUID.fromString("69400001-b5a3-f393-e0a9-e50e24dcca99");
    public static final UUID mCharacter = UUID.fromString("69400002-b5a3-f393-e0a9-e50e24dcca99");
    public static final UUID mNotify = UUID.fromString("69400003-b5a3-f393-e0a9-e50e24dcca99");


    /**
     * Created with the first Context passed to getInstance; later contexts are ignored.
     */
    private static BleManager bleManager;
    /**
     * Devices known ahead of time; scan results are matched against them by MAC address.
     */
    private List<BleDeviceBean> initDeviceBeanList = new ArrayList<>();//初始化的设备列表
    /**
     * Known devices seen in the current scan, carrying the RSSI from the scan; cleared when each
     * scan starts.
     */
    private List<BleDeviceBean> screenDeviceBeanList = new ArrayList<>();//扫描过滤到的设备
    /**
     * Candidates built during scanning from any advertised name starting with "KT".
     */
    private List<BleDeviceBean> namedDeviceBeanList = new ArrayList<>();//扫描到的默认名称设备
    private BluetoothClient mClient;
    private Context mContext;
    private BleOpenListener onOpenListener;
    /**
     * Success callbacks report this value, so it must be set before an open starts.
     */
    private BleDeviceBean mCurrentDevice;//当前设备
    /**
     * Recreated by initHandler; the callbacks that post messages expect it to exist.
     */
    private Handler msg_handler;
    private OffalSDK offalSDK;
    private FVListener fvListener;
    /**
     * Set by cancelConact after it destroys the QST SDK, so the next QST open re-initialises the
     * SDK and registers a new listener.
     */
    private boolean isQstDestroyed = false;
    /**
     * Set when openBluetooth asks to enable Bluetooth while it is off, and cleared when the
     * adapter reports it is on. Until then the request is not repeated.
     */
    private boolean isRefuseBluetooth = false;//是否拒绝打开蓝牙

    /**
     * The context is cast to BaseCommunityActivity for the QST SDK, so it must be one. The state
     * listener only resets isRefuseBluetooth when Bluetooth turns on.
     */
    public BleManager(Context mContext) {
        this.mContext = mContext;
        mClient = ClientManager.getClient();
        offalSDK = OffalSDK.getInstance();
        offalSDK.init((BaseCommunityActivity) mContext);
        mClient.registerBluetoothStateListener(new BluetoothStateListener() {
            @Override
            public void onBluetoothStateChanged(boolean b) {
                if (b) {
                    isRefuseBluetooth = false;
                }
            }
        });
    }

    /**
     * Lazily creates the single instance on first use, without synchronisation.
     */
    public static BleManager getInstance(Context context) {
        if (bleManager == null) {
            bleManager = new BleManager(context);
        }
        return bleManager;
    }

     public BleDeviceBean  getmCurrentDevice(){
       return mCurrentDevice;
     }


    /**
     * 添加初始化实体数据
     *
     * @param deviceList
     */
    public void setBleDeviceList(List<BleDeviceBean> deviceList) {
        // Appends without clearing or removing duplicates; call clearBleDeviceList first to
        // replace the list.
        initDeviceBeanList.addAll(deviceList);
        BitLogUtil.d("BleManager", "setBleDeviceList() called with: deviceList = [" + deviceList + "]");
    }

    /**
     * 清除初始化实体数据
     */
    public void clearBleDeviceList() {
        BitLogUtil.d("BleManager", "clearBleDeviceList() called");
        initDeviceBeanList.clear();
    }


    /**
     * 开米立临控制
     *
     * @param bleDeviceBean
     */
    private void OpenMLDevice(BleDeviceBean bleDeviceBean) {
        BitLogUtil.d("BleManager", "OpenMLDevice() called with: bleDeviceBean = [" + bleDeviceBean + "]");
        // The result arrives later as a message through msg_handler.
        ConactMiLI(bleDeviceBean.getMac(), bleDeviceBean.getPin());
    }


    /**
     * 开金宝号设备
     *
     * @param bleDeviceBean
     */
    private void OpenJBDevice(BleDeviceBean bleDeviceBean) {
        BitLogUtil.d("BleManager", "OpenJBDevice() called with: bleDeviceBean = [" + bleDeviceBean + "]");
        // The callback reports straight to onOpenListener rather than through msg_handler, so this
        // path needs a listener to be set.
        JinboUtils.getInstance().ConnectBle(bleDeviceBean.getMac(), bleDeviceBean.getKeyNo(),
                isSuccess -> {
                    if (isSuccess) {
                        //开门成功
                        onOpenListener.onOpenSucess(mCurrentDevice);
                    } else {
                        onOpenListener.onOpenFaild("未找到设备");
                    }
                });
    }


    /**
     * 开KT设备
     *
     * @param bleDeviceBean
     */
    private void OpenKTDevice(BleDeviceBean bleDeviceBean) {
        BitLogUtil.d("BleManager", "OpenKTDevice() called with: bleDeviceBean = [" + bleDeviceBean + "]");
        // An online device (non-zero status) needs a key number. Without one the open fails with a
        // permission message and no connection is attempted. Offline devices (status 0) go ahead
        // even with a blank key.
        if (bleDeviceBean.getOnLineStatues() != 0 && StringUtils.isBlank(bleDeviceBean.getKeyNo())) {
            if (onOpenListener != null) {
                onOpenListener.onOpenFaild("无权限");
            }
            return;
        }
        ConnectKTBle(bleDeviceBean.getMac(), bleDeviceBean.getKeyNo(), bleDeviceBean.getOnLineStatues(), bleDeviceBean.getBuildId());
    }


    /**
     * 打开旗晟通设备
     *
     * @param bleDeviceBean
     */
    private void OpenQSTDevice(BleDeviceBean bleDeviceBean) {
        try {
            // After cancelConact destroyed the SDK, it is re-initialised and the old listener
            // dropped, so a new one is registered below.
            if (isQstDestroyed) {
                offalSDK.init((BaseCommunityActivity) mContext);
                isQstDestroyed = false;
                fvListener = null;
            }
            // The listener is registered once per SDK lifetime and turns the unlock result into a
            // 9030 or 9029 message.
            if (fvListener == null) {
                fvListener =
                    new FVListener() {
                        @Override
                        public void onDeviceUnLock(boolean b) {
                            if (b) {
                                Message msg = new Message();
                                msg.what = 9030;
                                msg.obj = "成功";
                                msg_handler.sendMessage(msg);
                            } else {
                                Message msg = new Message();
                                msg.what = 9029;
                                msg.obj = "失败";
                                msg_handler.sendMessage(msg);
                            }
                        }
                    };
                offalSDK.addFvListener(fvListener);
            }
            // 获取账号信息
            SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            // The user name and tenant code come from default shared preferences; both are empty
            // strings when absent.
            String mUserName = mPreferences.getString("UserName", "");
            String mTenantCode = mPreferences.getString("TenantCode", "");

            String mUrl = "http://qst-server.example:21664";
            String mAccessToken = mPreferences.getString("pref_access_token_key", "");
            // The access token, server base URL and tenant code are handed to the SDK before
            // DoorUnLock runs.
            offalSDK.setAccessTokenAndUrlAndTenantCode(mAccessToken, mUrl, mTenantCode);

            // 获取设备key
            QSTKey qstKey = new QSTKey();
            qstKey.setAppDigest(bleDeviceBean.getAppDigest());
            qstKey.setDevDigest(bleDeviceBean.getDevDigest());
            // The device code is used as the key's local directory.
            qstKey.setLocalDirectory(bleDeviceBean.getDeviceCode());
            qstKey.setTenantCode(mTenantCode);
            qstKey.setDeviceName(bleDeviceBean.getName());
            qstKey.setPersonnelName(mUserName);
            offalSDK.DoorUnLock(qstKey);
        } catch (Exception e1) {
            // Any exception during setup or unlock is reported as a 9029 failure.
            Message msg = new Message();
            msg.what = 9029;
            msg.obj = "失败";
            msg_handler.sendMessage(msg);
        }
    }


    /**
     * 通用的开门管理
     */
    public void OpenUnKnownBleDevice(BleDeviceBean bleDeviceBean) {
        // Set before dispatching so every result callback reports this device.
        mCurrentDevice = bleDeviceBean;

        // Example: a type 5 device with a network goes to openRemoteDoor. If the server answers
        // with code 5, or the request fails, OpenQSTDevice then runs locally.
        switch (bleDeviceBean.getType()) {
            case 1:
                bleManager.OpenMLDevice(bleDeviceBean);
                break;
            case 2:
                // Created before either branch because openRemoteDoor posts its success to
                // msg_handler.
                initHandler();
                // Remote open is tried for type 2 only when the device type is 0 and a network is
                // available; otherwise a direct KT connection is made.
                if (NetWorkUtils.isNetworkAvailable(mContext) && bleDeviceBean.getDeviceType() == 0) {
                    bleManager.openRemoteDoor(bleDeviceBean);
                } else {
                    bleManager.OpenKTDevice(bleDeviceBean);
                }
                break;
            case 3:
                bleManager.OpenJBDevice(bleDeviceBean);
                break;
            case 5:
                // Both openRemoteDoor and OpenQSTDevice post their results to this handler.
                initHandler();
                if (NetWorkUtils.isNetworkAvailable(mContext)) {
                    bleManager.openRemoteDoor(bleDeviceBean);
                } else {
                    bleManager.OpenQSTDevice(bleDeviceBean);
                }
                break;
            default:
                BitLogUtil.d("BleManager", "Open  未知的  Device() called with: bleDeviceBean = [" + bleDeviceBean + "]");
                // Any unrecognised type falls back to scanning for an openable nearby device.
                bleManager.OpenTryAnyDevice();
                break;
        }
    }

    /**
     * 完全未知设备打开
     */
    public void OpenTryAnyDevice() {
        BitLogUtil.d("BleManager", "OpenTryAnyDevice() called");
        // The scan's outcome is handled in onUnKonwnScanAfter once the scan stops or is cancelled.
        ScanBle();
    }


    private void openRemoteDoor(BleDeviceBean remoteItemBean) {
        // Sends only the device id, without a progress indicator.
        BaseMap baseMap = new BaseMap(1);
        baseMap.put("id", remoteItemBean.getId());
        baseMap.setShowProgress(false);
        BaseNetUtis.getInstance().post("/v1/communityIoT/door/remoteOpenDoor", baseMap, new DateCallBack<String>() {
            @Override
            public void onSuccess(int code, String data) {
                super.onSuccess(code, data);

                // Code 2 counts as opened. Code 5 falls back to a local Bluetooth open for types 5
                // and 2. Any other code produces no listener callback here.
                switch (code) {
                    case 2:
                        Message msg = new Message();
                        msg.what = 9030;
                        msg.obj = "成功";
                        msg_handler.sendMessage(msg);
                        break;

                    case 5:
                        if (remoteItemBean.getType() == 5) {
                            bleManager.OpenQSTDevice(remoteItemBean);
                        } else if (remoteItemBean.getType() == 2) {
                            bleManager.OpenKTDevice(remoteItemBean);
                        }
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                // On a request failure, type 2 takes the KT path and every other type takes the
                // QST path.
                if (remoteItemBean.getType() == 2) {
                    bleManager.OpenKTDevice(remoteItemBean);
                } else {
                    bleManager.OpenQSTDevice(remoteItemBean);
                }
            }
        });
    }

    /**
     * 打开米立临设备
     *
     * @param macAddress
     * @param mKeyPin
     */
    public void ConactMiLI(String macAddress, String mKeyPin) {

        // Creates the handler the unlock callbacks post to, since this public method can also be
        // called directly.
        initHandler();
        BluetoothApiAction.bluetoothActionUnlock(macAddress, mKeyPin, mContext, new IBluetoothApiInterface.IBluetoothApiCallback<Object>() {
            @Override
            public void onFailure(String arg0) {
                BitLogUtil.d("BleManager", "ConactMiLI onFailure() called with: arg0 = [" + arg0 + "]");
                Message msg = new Message();
                msg.what = 9029;
                msg.obj = arg0;
                msg_handler.sendMessage(msg);
            }

            @Override
            public void onSuccess(Object arg0) {
                Message msg = new Message();
                msg.what = 9030;
                msg.obj = arg0;
                msg_handler.sendMessage(msg);
            }
        });
    }

    /**
     * Each call replaces the handler. Messages are handled on the main thread, so listener calls
     * from these paths run there, and only 9029 and 9030 are acted on.
     */
    private void initHandler() {
        msg_handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 9029://失败
                        BitLogUtil.d("BleManager", "handleMessage: 失败");
                        if (onOpenListener != null) {
                            onOpenListener.onOpenFaild("");
                        }
                        break;
                    case 9030://成功
                        BitLogUtil.d("BleManager", "handleMessage: 成功");
                        if (onOpenListener != null) {
                            onOpenListener.onOpenSucess(mCurrentDevice);
                        }
                        break;
                }
            }
        };
    }


    /**
     * 连接KT蓝牙
     *
     * @param address
     * @param keyNo
     * @param onLineStatues
     */
    private void ConnectKTBle(String address, String keyNo, int onLineStatues, String buildId) {
        // Up to three connect retries with a 2 s timeout each, plus one service-discovery retry
        // with a 3 s timeout.
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)   // 连接如果失败重试3次
                .setConnectTimeout(2 * 1000)   // 连接超时2s
                .setServiceDiscoverRetry(1)  // 发现服务如果失败重试1次
                .setServiceDiscoverTimeout(3 * 1000)  // 发现服务超时3s
                .build();
        // connect uses the address as given, while notify and the later writes use this
        // StringUtil.formatMac result.
        String mac = StringUtil.formatMac(address, ":");
        mClient.connect(address, options, (code, data) -> {
            BitLogUtil.d("BleManager", "ConnectBle onResponse() called with: code = [" + code + "]");
            if (code == 0) {
                //进入通知监听
                BitLogUtil.d("BleManager", "notify called");
                // The discovered service is looked up here only to log its characteristics.
                BleGattService service = data.getService(servicebleUUID);
                List<BleGattCharacter> characters = service.getCharacters();
                for (BleGattCharacter ble : characters) {
                    BitLogUtil.d("BleManager", ble.toString());
                }
                // Commands are written only after this subscription answers with code 0, in
                // onResponse.
                mClient.notify(mac, servicebleUUID, characterUUID2, new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        if (onOpenListener != null && service.equals(servicebleUUID)) {
                            // Offline devices report success when a notification arrives from the
                            // service. Online devices get success from WriteBle's write callback
                            // instead.
                            if (onLineStatues == 0) {
                                onOpenListener.onOpenSucess(mCurrentDevice);
                            }
                        }
                    }

                    @Override
                    public void onResponse(int code) {
                        BitLogUtil.d("BleManager", "NotifyBle onResponse() called with: code = [" + code + "]");
                        if (code == 0) {
                            //进入蓝牙，进行数据下发
                            if (onLineStatues != 0) {
                                WriteBle(mac, KTMessegeUtil.makeOnlineCommand(keyNo), true);
                            } else {
                                writeOutLineConclude(mac);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 发送离线指令（先扫描到设备名称再下发）
     *
     * @param address
     */
    private void writeOutLineConclude(String address) {
        // A single 1.5 s BLE scan to read the device's advertised name, which the offline command
        // is built from.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(1500, 1)
                .build();
        mClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                // Only an exact address match stops the scan and sends the command; if the device
                // is not seen before the scan ends, nothing is written.
                if (device.getAddress().equals(address)) {
                    mClient.stopSearch();
                    WriteBle(address, KTMessegeUtil.makeOutlineCommand(device.getName()), false);
                }

            }

            @Override
            public void onSearchStopped() {
            }

            @Override
            public void onSearchCanceled() {

            }
        });
    }

    /**
     * 下发指令
     *
     * @param address
     * @param data
     */
    public void WriteBle(String address, byte[] data, boolean isOnline) {
        BitLogUtil.d("BleManager", "WriteBle called with: code = [" + address + "]");
        // Writes without waiting for a write acknowledgement.
        mClient.writeNoRsp(address, servicebleUUID, characterUUID1, data, code -> {
            BitLogUtil.e("wfb", "WriteBle---code=" + code);
            // After an offline write, the outline flush-time message goes to ProBleBoardCase and
            // the connection is dropped.
            if (!isOnline) {
                ProBleBoardCase.getInstance(mContext).ToastAdvertiseDelay(0,
                        KTMessegeUtil.getOutlineFlushTimeMessage(), 1500);
                ClientManager.getClient().disconnect(address);
            }
            // Success is reported whatever the write code is.
            if (onOpenListener != null) {
                onOpenListener.onOpenSucess(mCurrentDevice);
            }
        });
    }


    /**
     * 扫描设备,扫描过程中需要通知回调
     */
    public void ScanBle() {
        // A single 3 s BLE scan.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(3000, 1)
                .build();
        mClient.search(request, new SearchResponse() {

            @Override
            public void onSearchStarted() {
                // Both lists are reset when the scan starts so devices from an earlier scan don't
                // carry over.
                screenDeviceBeanList.clear();
                namedDeviceBeanList.clear();
                if (onOpenListener != null) {
                    onOpenListener.onOpenScan();
                }
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                BitLogUtil.d("BleManager", "onDeviceFounded()---[" + device.getName() + "]---[" + device.getAddress() + "]---[" + device.rssi + "]");
                // Each result is matched and collected as soon as it is reported.
                BleFilterDeviceBean(device);
            }

            @Override
            public void onSearchStopped() {
                // Stopping and cancelling both run the same selection.
                onUnKonwnScanAfter();
            }

            @Override
            public void onSearchCanceled() {
                onUnKonwnScanAfter();
            }
        });
    }


    /**
     * 未知设备扫描结束后处理
     * <p>
     * 1、扫描到相同项，选择信号最优设备
     * 2、扫描过程中未发现，在扫描到的所有设备中筛选信号最优设备，并连接
     */
    private void onUnKonwnScanAfter() {
        //扫描筛选后的设备，按信号强度进行排序
        BleSortDeviceBean();
        // Known devices seen in the scan take priority over KT-named ones. After sorting, index 0
        // has the strongest signal; e.g. known devices at -70 and -55 dBm lead to the -55 one
        // being opened.
        if (screenDeviceBeanList != null && screenDeviceBeanList.size() > 0) {
            BitLogUtil.d("BleManager", "扫描完成:" + screenDeviceBeanList.get(0).getType());
            BleDeviceBean bleDeviceBean = screenDeviceBeanList.get(0);
            mCurrentDevice = bleDeviceBean;
            // Whatever its stored type, the chosen device is opened through the KT path.
            OpenKTDevice(bleDeviceBean);
        } else if (namedDeviceBeanList != null && namedDeviceBeanList.size() > 0) {
            mCurrentDevice = namedDeviceBeanList.get(0);
            // With no known device seen, the strongest KT-named candidate is opened using the
            // locally stored key number.
            OpenKTDevice(mCurrentDevice);
        } else {
            BitLogUtil.d("BleManager", "扫描完成:没有可以开的设备");
            if (onOpenListener != null) {
                onOpenListener.onOpenFaild("未发现可连接设备");
            }
        }
    }

    /**
     * 扫描过程中实时筛选
     *
     * @param device
     */
    private void BleFilterDeviceBean(SearchResult device) {
        //找到扫描可以打开的进行保存
        for (BleDeviceBean b : initDeviceBeanList) {
            // Devices without a MAC are skipped. A known device is added once per scan, keeping
            // the RSSI from its first sighting.
            if (b.getMac() != null && b.getMac().equals(device.getAddress())) {
                //添加到筛选列表
                if (!screenDeviceBeanList.contains(b)) {
                    b.setRssi(device.rssi);
                    screenDeviceBeanList.add(b);
                }
            }
        }

        // Each report of a KT-named device adds a new type 2 candidate, so one device can appear
        // several times.
        if (device.getName().startsWith("KT")) {
            //名称以KT开头的设备
            BleDeviceBean readyBeanDevice = new BleDeviceBean();
            readyBeanDevice.setType(2);
            readyBeanDevice.setMac(device.getAddress());
            //使用本地保存的用户钥匙编号
            String user_key_no = SPUtils.getInstance()
                    .getString(StringUtils.getCommunityUserIdKey("user_key_no"));
            readyBeanDevice.setKeyNo(user_key_no);
            readyBeanDevice.setRssi(device.rssi);
            namedDeviceBeanList.add(readyBeanDevice);
        }
    }

    /**
     * 筛选后的蓝牙设备，按信号强度排序
     */
    private void BleSortDeviceBean() {
        // Sorts descending by RSSI: t1 minus the first value puts stronger (less negative)
        // readings first, e.g. -50 before -80.
        Collections.sort(screenDeviceBeanList, (bleDeviceBean, t1) -> (t1.getRssi() - bleDeviceBean.getRssi()));
        Collections.sort(namedDeviceBeanList, (bleDeviceBean, t1) -> (t1.getRssi() - bleDeviceBean.getRssi()));
    }

    /**
     * 设置回调时，需要确保蓝牙打开成功
     *
     * @param onOpenListener
     */
    public void setOnOpenListener(BleOpenListener onOpenListener) {
        //1，需要打开蓝牙
        if (mClient.isBleSupported()) {
            // Asks to turn Bluetooth on when it is supported but off. A background caller then
            // sleeps one second; on the main thread there is no wait.
            if (!mClient.isBluetoothOpened()) {
                mClient.openBluetooth();
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // A null argument keeps the current listener instead of clearing it.
        if (onOpenListener != null) {
            this.onOpenListener = onOpenListener;
        }

    }

    public void cancelConact() {
        // Needs a current device with a MAC. It disconnects that device, destroys the QST SDK and
        // flags the SDK for re-init on the next QST open.
        if (null != mCurrentDevice && null != mCurrentDevice.getMac()) {
            mClient.disconnect(mCurrentDevice.getMac());
            offalSDK.destroy();
            isQstDestroyed = true;
        }

    }


    public boolean isBleOpen() {
        return mClient.isBluetoothOpened();
    }

    /**
     * 打开蓝牙
     *
     * @return
     */
    public boolean openBluetooth() {
        // When Bluetooth is already on, the request is simply repeated. When it is off, the first
        // call asks to turn it on and sets isRefuseBluetooth; later calls return false until the
        // state listener sees Bluetooth come on.
        if (isBleOpen()) {
            return mClient.openBluetooth();
        }
        if (isRefuseBluetooth) {
            return false;
        }
        isRefuseBluetooth = true;
        return mClient.openBluetooth();
    }

}
