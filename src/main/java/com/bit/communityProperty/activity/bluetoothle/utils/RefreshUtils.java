/*
 * Loads the door list for the selected community and user, and opens or closes BLE door
 * broadcasting by starting, binding, unbinding and stopping OpenBLEService. It is a process-wide
 * singleton that must first be created with getInstance(MainActivity); until then the static
 * openBroadCaster and closeBroadCaster return at once. The door list is shared state: initDoorData
 * fills it from cache or network, and the same list goes to the service through the binder and to
 * openCaster. Opening runs start, then bind, and the binder is used in onServiceConnected. Closing
 * runs close broadcasters, unbind, then stop.
 */
package com.bit.communityProperty.activity.bluetoothle.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.activity.MainActivity;
import com.bit.communityProperty.activity.bluetoothle.tools.BleManager;
import com.bit.communityProperty.activity.bluetoothle.tools.FakeBleBoardCase;
import com.bit.communityProperty.activity.bluetoothle.tools.ProBleBoardCase;
import com.bit.communityProperty.bean.CloseNotice;
import com.bit.communityProperty.bean.CommunityBean;
import com.bit.communityProperty.bean.DoorOpenBean;
import com.bit.communityProperty.bean.bluetoothle.BleDeviceBean;
import com.bit.communityProperty.network.bean.ApiListRes;
import com.bit.communityProperty.network.cache.ASimpleCacheUtil;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.bit.lib.util.BitLogUtil;
import com.bit.lib.util.SPUtils;
import com.bit.lib.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 功能描述：获取门禁数据，打开/关闭广播服务
 * <p>
 */
public class RefreshUtils {

    // 服务绑定后返回的Binder，用于打开/关闭广播
    private OpenBLEService.LocalBinder binder;
    /**
     * Set from the return value of bindService; it guards the unbind, since unbinding a connection
     * that is not bound throws IllegalArgumentException.
     */
    private boolean isBind = false;

    /**
     * The list is cleared and refilled in place and never reassigned, so the reference handed to
     * the service and to openCaster stays the same list.
     */
    private List<BleDeviceBean> bleDeviceBeanListDoor = new ArrayList<>();
    /**
     * Application context rather than the activity itself.
     */
    private final Context mContext;
    private BleManager bleManager;
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile RefreshUtils refreshUtils;
    private ServiceConnection mConnection = new ServiceConnection() {
        //onServiceConnected(ComponentNamename,IBinderservice)：该方法在Activity与Service建立关联后调用。
        //name：实际所启动的Service的类名。
        //service：Service中的onBIND()方法返回的IBINDER对象。
        public void onServiceConnected(ComponentName className, IBinder service) {
            // 调用Service中的方法打开广播
            binder = (OpenBLEService.LocalBinder) service;
            BitLogUtil.d("RefreshUtils", "onServiceConnected() called with: className = [" + className + "], service = [" + service + "]");
            // This runs on every connection, so each successful bind opens advertising with the
            // current door list and the stored key number.
            binder.OpenAdvertiser(bleDeviceBeanListDoor, SPUtils.getInstance().getString(StringUtils.getCommunityUserIdKey("user_key_no")));
        }

        //onServiceDisconnected(Componentname)：该方法在Activity与Service断开时调用。
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }
    };


    private RefreshUtils(MainActivity mainActivity) {
        this.mContext = mainActivity.getApplicationContext();
        bleManager = BleManager.getInstance(mainActivity);
    }

    /**
     * Only the first call's MainActivity is used; later calls return the existing instance and
     * ignore their argument.
     */
    public static RefreshUtils getInstance(MainActivity mainActivity) {
        if (refreshUtils == null) {
            synchronized (RefreshUtils.class) {
                if (refreshUtils == null) {
                    refreshUtils = new RefreshUtils(mainActivity);
                }
            }
        }
        return refreshUtils;
    }

    /**
     * Returns null until getInstance(MainActivity) has run; the static methods below check for
     * that.
     */
    public static RefreshUtils getInstance() {
        return refreshUtils;
    }

    //获取门禁数据
    public void getDoorAndFlitData() {
        // Does nothing unless both a community and a logged-in user are present, since
        // initDoorData builds its cache key from both ids.
        if (BaseApplication.getSelectCommunityInfo() != null) {
            if (BaseApplication.getUserLoginInfo() != null) {
                //门卡数据
                initDoorData();
            }
        }
    }

    //门卡数据
    private void initDoorData() {
        // The key joins the community id, the user id and "door", so each user in each community
        // has a separate cache entry.
        final String DOOR_CACHE_KEY = BaseApplication.getSelectCommunityInfo().getId().
                concat(BaseApplication.getUserLoginInfo().getId()).concat("door");
        String mCache = ASimpleCacheUtil.getInstance().get(mContext, DOOR_CACHE_KEY);

        // A cache hit only fills the list; it neither calls the network nor opens broadcasting.
        if (mCache != null) {
            bleDeviceBeanListDoor.clear();
            Gson gson = new Gson();
            // Each cached DoorOpenBean contributes its BleDevice, in array order.
            DoorOpenBean[] array = gson.fromJson(mCache, DoorOpenBean[].class);
            for (DoorOpenBean bean : array) {
                bleDeviceBeanListDoor.add(bean.getBleDevice());
            }
        } else {
            final Map<String, Object> map = new HashMap<>();
            CommunityBean recordsBean = BaseApplication.getSelectCommunityInfo();

            if (recordsBean != null) {
                map.put("communityId", recordsBean.getId());
                String url = "/v1/communityIoT/property/door/bluetooth/auth/list";
                HttpRequest.getInstance().post(url, map, new HttpResponse<ApiListRes<DoorOpenBean>>() {
                    @Override
                    public void onSuccess(ApiListRes<DoorOpenBean> res) {
                        if (res.isSuccess()) {
                            bleDeviceBeanListDoor.clear();
                            // A null or empty list leaves the door list empty and writes no cache,
                            // so the next call asks the server again.
                            if (res.getData() != null && res.getData().size() > 0) {
                                // The data is stored as JSON so the cache branch above can parse
                                // it back into DoorOpenBean[].
                                List<DoorOpenBean> doorOpenList = res.getData();
                                //缓存10分钟
                                ASimpleCacheUtil.getInstance().put(mContext, DOOR_CACHE_KEY, new Gson().toJson(doorOpenList), 10 * 60);
                                for (DoorOpenBean bean : doorOpenList) {
                                    bleDeviceBeanListDoor.add(bean.getBleDevice());
                                }
                            }
                        } else {
                            // Only the failure paths open broadcasting here, and only when the
                            // DOOR_BROAD_CAST preference is true or unset.
                            if (SPUtils.getInstance().getBoolean("DOOR_BROAD_CAST", true)) {
                                RefreshUtils.openBroadCaster();
                                EventBus.getDefault().post(new CloseNotice().setEvent("open_switch_notice"));
                                // The service registers on EventBus only in its onCreate, which
                                // follows the asynchronous bind, so the immediate post may find no
                                // subscriber; the repeat after 1000 ms reaches the service once it
                                // exists. new Handler() binds to the calling thread's Looper.
                                new Handler().postDelayed(() -> EventBus.getDefault().post(new CloseNotice().setEvent("open_switch_notice")), 1000);
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (SPUtils.getInstance().getBoolean("DOOR_BROAD_CAST", true)) {
                            // Same fallback as a failed response: start broadcasting without door
                            // data and show the notification.
                            RefreshUtils.openBroadCaster();
                            EventBus.getDefault().post(new CloseNotice().setEvent("open_switch_notice"));
                            new Handler().postDelayed(() -> EventBus.getDefault().post(new CloseNotice().setEvent("open_switch_notice")), 1000);
                        }
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            } else {
                ToastUtils.showShort("您还未选择小区");
            }
        }
    }


    //主动打开广播
    public static void openBroadCaster() {
        BitLogUtil.d("wfb", "RefreshUtil openBroadCaster: 打开广播");

        // Returns quietly before the singleton exists.
        if (getInstance() == null) {
            return;
        }
        // Bluetooth is already on: start, then bind, and onServiceConnected opens advertising
        // through the binder.
        if (getInstance().bleManager.isBleOpen()) {
            getInstance().startServiceForeground();
            getInstance().bindServiceForeground();
        } else {
            if (getInstance().bleManager.openBluetooth()) {
                //等待蓝牙打开
                new Handler().postDelayed(() -> {
                    getInstance().startServiceForeground();
                    getInstance().bindServiceForeground();
                }, 1000);
            } else {
                // openBluetooth returned false, so nothing is started.
                com.bit.lib.util.ToastUtils.showShort("请打开蓝牙");
            }
        }

    }

    //主动关闭广播
    public static void closeBroadCaster() {
        BitLogUtil.d("wfb", "RefreshUtil closeBroadCaster: 关闭广播");
        if (getInstance() == null) {
            return;
        }
        //服务绑定service对象
        if (getInstance().binder != null) {
            // binder is set only in onServiceConnected and never cleared, so it is null only if no
            // connection has been made yet; the direct closes below cover that case.
            getInstance().binder.ColseAdvertiser();
        }
        //广播模拟器
        FakeBleBoardCase.getInstance().closeBroadCaster();
        //广播Key-T 蓝牙
        ProBleBoardCase.getInstance(getInstance().mContext).closeBroadCaster();
        //关闭服务
        getInstance().unbindServiceForeground();
        getInstance().stopServiceForeground();

    }

    /**
     * 打开后台 前台+解绑Service服务
     */

    //开启service
    private void startServiceForeground() {
        BitLogUtil.d("RefreshUtils", "startServiceForeground: ");
        Intent intent = new Intent(mContext, OpenBLEService.class);
        // On Android 8 and later no start request is sent; the broadcast is opened directly in
        // this process, and the service is created by the bind that follows (BIND_AUTO_CREATE).
        // Below 8 the service is started, so it outlives unbinding until stopServiceForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            openCaster(bleDeviceBeanListDoor);
        } else {
            mContext.startService(intent);
        }

    }

    private void stopServiceForeground() {
        BitLogUtil.d("RefreshUtils", "stopServiceForeground: ");
        Intent intent = new Intent(mContext, OpenBLEService.class);
        // Stopping a service that is not running just returns false.
        mContext.stopService(intent);
    }

    //绑定service
    private void bindServiceForeground() {
        BitLogUtil.d("RefreshUtils", "bindServiceForeground: ");
        // bindService is asynchronous; the binder arrives later in mConnection.onServiceConnected.
        Intent intent = new Intent(mContext, OpenBLEService.class);
        // 第3个参数BIND_AUTO_CREATE表示在Activity和Service建立关联后自动创建Service。
        // 这会使得OpenBLEService中的onCreate()方法得到执行，但onStartCommand()方法不会执行。
        isBind = mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    //解绑service
    private void unbindServiceForeground() {
        if (isBind) {
            BitLogUtil.d("RefreshUtils", "unbindServiceForeground: ");
            mContext.unbindService(mConnection);//只能调用一次
            isBind = false;
        }
    }

    /**
     * 广播开门
     */
    private void openCaster(List<BleDeviceBean> bleDeviceBeanListDoor) {

        // The key number must be non-null, since isEmpty is called on it below.
        String KeyNo = SPUtils.getInstance().getString(StringUtils.getCommunityUserIdKey("user_key_no"));

        // A community must be selected, because getSelectCommunityInfo() is dereferenced without a
        // null check.
        if (BaseApplication.getSelectCommunityInfo().getBroadcastSchema() != null) {
            //0 推送架构（null默认可用sdk、模拟器）
            //1 ‘analog’：只模拟器
            //2 ‘official’： 只sdk
            //3'mix'： sdk,模拟器

            BitLogUtil.d("RefreshUtils", "广播模式---->(混合，模拟，普通)" + BaseApplication.getSelectCommunityInfo().getBroadcastSchema().getType());
            // Same choice as OpenBLEService.openCaster: analog starts only the simulator, mix
            // starts both, and any other non-null type starts only the key broadcaster.
            switch (BaseApplication.getSelectCommunityInfo().getBroadcastSchema().getType()) {
                case "analog":
                    //广播模拟器
                    if (!bleDeviceBeanListDoor.isEmpty()) {
                        // Passes mContext here, where the service passes itself.
                        FakeBleBoardCase.getInstance().openBroadCaster(bleDeviceBeanListDoor, mContext);
                    }
                    break;
                case "mix":
                    //广播模拟器
                    if (!bleDeviceBeanListDoor.isEmpty()) {
                        FakeBleBoardCase.getInstance().openBroadCaster(bleDeviceBeanListDoor, mContext);
                    }

                    //广播key-T蓝牙
                    if (!KeyNo.isEmpty()) {
                        ProBleBoardCase.getInstance(mContext).initOpenBroadcaster();
                    }
                    break;
                default:
                    BitLogUtil.e("wfb", "6");
                    if (!KeyNo.isEmpty()) {
                        ProBleBoardCase.getInstance(mContext).initOpenBroadcaster();
                    }
            }
        } else {
            // With no schema, only the key broadcaster starts, and only with a stored key number.
            if (!KeyNo.isEmpty()) {
                BitLogUtil.d("RefreshUtils", "广播模式---->默认KT，蓝牙");
                //默认广播key-T蓝牙
                ProBleBoardCase.getInstance(mContext).initOpenBroadcaster();
            }
        }
    }

}
