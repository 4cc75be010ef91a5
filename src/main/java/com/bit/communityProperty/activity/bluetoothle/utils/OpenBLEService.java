/*
 * Bound Android service that opens and closes BLE door broadcasting and shows a foreground
 * notification on request. Clients drive broadcasting through LocalBinder, which calls openCaster
 * or closes both broadcasters; unbinding also closes them. The notification is not built in
 * onCreate. The service only registers on EventBus there, and CloseNotice events then build it
 * (oncreateNotice) or remove it (closeNotification). notificationManager stays null until the
 * first open event, so a close before that does nothing.
 */
package com.bit.communityProperty.activity.bluetoothle.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.MainActivity;
import com.bit.communityProperty.activity.bluetoothle.tools.FakeBleBoardCase;
import com.bit.communityProperty.activity.bluetoothle.tools.ProBleBoardCase;
import com.bit.communityProperty.bean.CloseNotice;
import com.bit.communityProperty.bean.bluetoothle.BleDeviceBean;
import com.bit.lib.util.BitLogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 前台服务
 */
public class OpenBLEService extends Service {

    /**
     * Notification channel id, used both to build and to delete the channel.
     */
    private static final String FRONT_SERVICE = "fore_service";

    private Context mContext;
    private BluetoothManager blemanager;
    private NotificationManager notificationManager;
    /**
     * A single binder is handed to every client in onBind, and its methods act on this service
     * instance.
     */
    private LocalBinder mBinder = new LocalBinder();

    // service 第一次被创建时调用此方法,此方法被调用后会紧接着调用onStartCommand。
    //这表明，只要service没有被销毁，每次都会直
    //接调用onStartCommand；第一次创建service会先
    //调用onCreate，再调用onStartCommand。如果再次调用startService启动服务，不会再次调用onCreate了。
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        BitLogUtil.d("OpenBLEService", "onCreate: ");
        // Registration must happen before any CloseNotice is posted, or the event is missed;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);

    }

    private void oncreateNotice() {
        // This runs on each open event, so the channel and notification are rebuilt every time;
        // creating a channel with an existing id again is allowed.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26; below that, NotificationCompat ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(FRONT_SERVICE,
                    "前台服务", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(serviceChannel);
        }
        //跳转到应用的主页面
        Intent intentForeSerive = new Intent(this, MainActivity.class);
        //PendingIntent为即将发生的意图 为当点击通知的时候回调到应用的首页
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intentForeSerive, PendingIntent.FLAG_IMMUTABLE);
        //通知栏显示的内容
        Notification notification = new NotificationCompat.Builder(this, FRONT_SERVICE)
                .setContentTitle("自动感应服务已开启")
                .setContentText("点按即可打开APP")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                        R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        //将服务置于前台状态 123为通知的ID
        startForeground(123, notification);
        // blemanager is obtained only here, so it stays null until the first open event.
        blemanager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
    }

    // 每次通过startService方法启动Service时都会被回调。
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BitLogUtil.d("OpenBLEService", "onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    // service被销毁时调用
    @Override
    public void onDestroy() {
        super.onDestroy();
        BitLogUtil.d("OpenBLEService", "onDestroy: 停止前台服务,移除之前的通知");
        //移除常驻通知
        closeNotification();
        //停止前台服务
        stopForeground(true);
        // Pairs with the registration in onCreate, so a destroyed service stops receiving
        // CloseNotice events.
        EventBus.getDefault().unregister(this);
    }


    // 通过bindService启动Service的时候回调
    // 需要在该方法返回一个IBinder对象，客户端可以通过IBinder对象与Service进行交互
    @Override
    public IBinder onBind(Intent intent) {
        BitLogUtil.d("OpenBLEService", "onBind: ");
        // Every bind returns the same mBinder instance.
        return mBinder;
    }

    // 解绑Service的时候回调，关闭所有广播
    // 在onUnbind中返回true，那么会回调onRebind。若返回false，无任何反应。
    @Override
    public boolean onUnbind(Intent intent) {
        BitLogUtil.i("OpenBLEService", "onUnbind: 被动关闭所有广播");
        // Both broadcaster singletons are closed when the last client unbinds, whether or not
        // ColseAdvertiser ran first.
        FakeBleBoardCase.getInstance().closeBroadCaster();
        ProBleBoardCase.getInstance(mContext).closeBroadCaster();
        return super.onUnbind(intent);
    }


    // onReBind只会在onUnbind被调用后再一次绑定时
    // 回调，需要在onUnbind方法中返回true才会回调。
    @Override
    public void onRebind(Intent intent) {
        BitLogUtil.i("OpenBLEService", "onRebind: ");
        super.onRebind(intent);
    }


    /**
     * The handle works only for callers in the same process, since the client casts the IBinder
     * directly to this class.
     */
    public class LocalBinder extends Binder {

        /**
         * Delegates to openCaster; KeyNo must be non-null because openCaster calls isEmpty on it.
         */
        public void OpenAdvertiser(List<BleDeviceBean> bleDeviceBeanListDoor, String KeyNo) {
            openCaster(bleDeviceBeanListDoor, KeyNo);
        }

        /**
         * Closes both broadcasters without stopping the service or removing the notification.
         */
        public void ColseAdvertiser() {
            BitLogUtil.d("OpenBLEService", "LocalBinder-主动关闭所有广播: ");
            //广播模拟器
            FakeBleBoardCase.getInstance().closeBroadCaster();
            //广播Key-T 蓝牙
            ProBleBoardCase.getInstance(mContext).closeBroadCaster();
        }
    }

    //移除常驻通知
    public void closeNotification() {
        // Null until oncreateNotice has run, so a close event before any open event does nothing.
        if (notificationManager != null) {
            //是8即以上的版本才会创建通道
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // stopForeground(true) removes the foreground notification before its channel is
                // deleted.
                stopForeground(true);
                notificationManager.deleteNotificationChannel(FRONT_SERVICE);
            } else {
                // 123 must match the id passed to startForeground in oncreateNotice.
                notificationManager.cancel(123);
            }
        }
    }

    /**
     * 监听接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(CloseNotice message) {
        // Unknown event strings have no effect; the handler runs on the main thread because of its
        // subscription mode.
        switch (message.getEvent()) {
            case "close_switch_notice":
                closeNotification();
                break;
            case "open_switch_notice":
                oncreateNotice();
                break;
        }
    }

    private void openCaster(List<BleDeviceBean> bleDeviceBeanListDoor, String KeyNo) {
        // The community and its schema are looked up again on each call, so a change of selected
        // community applies at the next open.
        if (BaseApplication.getSelectCommunityInfo() != null
                && BaseApplication.getSelectCommunityInfo().getBroadcastSchema() != null) {
            //0 推送架构（null默认可用sdk、模拟器）
            //1 ‘analog’：只模拟器
            //2 ‘official’： 只sdk
            //3'mix'： sdk,模拟器
            BitLogUtil.d("OpenBLEService", "广播模式---->(混合，模拟，普通)" + BaseApplication.getSelectCommunityInfo().getBroadcastSchema().getType());
            // The type must be non-null, because a String switch on null throws. Any type other
            // than analog and mix, such as official, starts only the key broadcaster.
            switch (BaseApplication.getSelectCommunityInfo().getBroadcastSchema().getType()) {
                case "analog":
                    //广播模拟器
                    if (!bleDeviceBeanListDoor.isEmpty()) {
                        FakeBleBoardCase.getInstance().openBroadCaster(bleDeviceBeanListDoor, this);
                    }
                    break;
                case "mix":
                    //广播模拟器
                    if (!bleDeviceBeanListDoor.isEmpty()) {
                        FakeBleBoardCase.getInstance().openBroadCaster(bleDeviceBeanListDoor, this);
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
            // With no community or no schema, only the key broadcaster is tried, and only when
            // KeyNo is non-empty.
            if (!KeyNo.isEmpty()) {
                BitLogUtil.d("OpenBLEService", "广播模式---->默认KT，蓝牙");
                //默认广播key-T蓝牙
                ProBleBoardCase.getInstance(mContext).initOpenBroadcaster();
            }
        }
    }

}
