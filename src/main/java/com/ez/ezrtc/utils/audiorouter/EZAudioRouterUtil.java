/*
 * Keeps a call's audio output on Bluetooth SCO, a wired headset or earpiece, or the speaker, and
 * reports to registered EZRouterEvent listeners which of those devices are present. Device changes
 * arrive two ways: broadcasts through headsetReceiver and AudioDeviceCallback events. Both reduce
 * to an EZAudioDevicesState passed to routerEvent, which notifies only when the state changes.
 * Each changeTo... call records the wanted route in currentAudioRouter and can start a main-thread
 * loop that re-applies it every checkGap ms for checkTimes rounds, then falls back to normal mode
 * if Bluetooth SCO never connected. init must run first: until it sets mAudioManager, most methods
 * do nothing or return false or -1, and release undoes it.
 */
package com.ez.ezrtc.utils.audiorouter;

import android.app.Service;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.ez.baselib.utils.LogUtil;
import com.ez.basertc.utils.audiorouter.EZAudioDevicesState;
import com.ez.basertc.utils.audiorouter.EZAudioRouterMenu;
import com.ez.basertc.utils.audiorouter.EZRouterEvent;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 音频路由工具类
 */
public class EZAudioRouterUtil {
    private static final String TAG = "EZAudioRouterUtil";

    /**
     * Static, so every instance shares one wanted route. The changeTo... methods set it (except
     * changeToHeadset with keepRouter true), and the retry loop and SCO broadcast handling read it
     * to decide what to re-apply.
     */
    private static volatile EZAudioRouterMenu currentAudioRouter = EZAudioRouterMenu.UN_KNOW;
    // 调用切换接口后检查最大次数
    final int MAX_TRY_TIMES = 3;
    // 调用切换接口后检查间隔
    final int CHECK_INTERVAL = 2000;
    /**
     * Copy-on-write, so listeners may be added or removed from another thread, or from inside a
     * callback, while a dispatch loop iterates; release clears it.
     */
    private final List<EZRouterEvent> routerEventList = new CopyOnWriteArrayList<>();
    /**
     * Last reported device state; routerEvent compares against it to suppress repeat
     * notifications, and setting UN_KNOW forces the next one through.
     */
    EZAudioDevicesState currentAudioDevicesState = EZAudioDevicesState.UN_KNOW;

    AudioDeviceCallback audioDeviceCallback;
    Context context;
    /**
     * Bound to the main looper, so every retry round and time-out check posted by check() runs on
     * the main thread; removeCallbacksAndMessages(null) cancels the whole loop.
     */
    Handler mHandle = new Handler(Looper.getMainLooper());
    /**
     * Every registered broadcast lands here: device broadcasts become routeEvent calls,
     * becoming-noisy goes straight to listeners, and SCO updates drive the retry and teardown
     * logic.
     */
    EZHeadsetReceiver headsetReceiver = new EZHeadsetReceiver() {
        @Override
        protected void onPackageChanged(Intent intent) {
            if (intent != null) {
                final String action = intent.getAction();
                if (action == null || action.isEmpty()) return;

                logger(TAG, "action:" + intent.getAction() + ",state:" + intent.getIntExtra("state", 0) + ",EXTRA_SCO_AUDIO_STATE:" + intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1) + ",EXTRA_CONNECTION_STATE:" + intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1) + ",extraState:" + intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) + ",BluetoothProfile_extraState:" + intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1) + ",EXTRA_PREVIOUS_STATE:" + intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -1));
                switch (action) {
                    case Intent.ACTION_HEADSET_PLUG:
                        // The plug broadcast's state extra is 0 for unplugged and 1 for plugged;
                        // any other value sends no notification. Bluetooth presence is re-queried
                        // through isBluetoothConnect, which also requires SCO support.
                        if (intent.getIntExtra("state", 0) == 0) {
                            routeEvent(isBluetoothConnect(), false);
                        } else if (intent.getIntExtra("state", 0) == 1) {
                            routeEvent(isBluetoothConnect(), true);
                        }
                        break;
                    case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED://蓝牙连接改变
                        // Only final states act: CONNECTED re-checks both Bluetooth profiles,
                        // DISCONNECTED reports Bluetooth gone, and connecting or disconnecting
                        // states are ignored.
                        switch (intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1)) {
                            case BluetoothProfile.STATE_CONNECTED:
                                routeEvent(isBlueToothHeadsetConnected(context), isHeadphonesPlugged());
                                break;
                            case BluetoothProfile.STATE_DISCONNECTED:
                                routeEvent(false, isHeadphonesPlugged());
                                break;
                            default:
                                break;
                        }
                        break;
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        // 本机的蓝牙模块状态改变的时候
                        switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
                            // Turning the adapter off reports Bluetooth gone at once, without
                            // querying profiles; other adapter states are ignored here.
                            case BluetoothAdapter.STATE_OFF:
                                routeEvent(false, isHeadphonesPlugged());
                                break;
                            default:
                                break;
                        }
                        break;
                    case AudioManager.ACTION_AUDIO_BECOMING_NOISY://拔下耳机
                        // Sent straight to listeners rather than through routerEvent, so it is
                        // never de-duplicated and leaves currentAudioDevicesState unchanged.
                        for (final EZRouterEvent routerEvent : routerEventList) {
                            routerEvent.onAudioBecomingNoisy();
                        }
                        break;
                    case AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED:
                        int scoAudioState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                        // Cached so changeToBluetooth and startBluetoothScoWithScoOn can skip
                        // restarting SCO that is already up, and so the time-out check can see
                        // whether SCO ever connected.
                        currentAudioScoState = scoAudioState;
                        logger(TAG, "ACTION_SCO_AUDIO_STATE_UPDATED:scoAudioState = " + scoAudioState);
                        switch (scoAudioState) {
                            case AudioManager.SCO_AUDIO_STATE_DISCONNECTED://sco模式断开
                                // Acts only after polling has finished; while rounds remain, the
                                // loop itself re-applies the route. With checkTimes 3,
                                // changeToBluetooth() resets the counter and posts one round, and
                                // the set below moves the counter to 2. That round runs, one more
                                // follows, and then the time-out check decides on the fallback.
                                if (currentCheckTimes.get() >= checkTimes) {
                                    if (currentAudioRouter == EZAudioRouterMenu.BLUETOOTH) {
                                        if (isBlueToothHeadsetConnected(context)) {
                                            //重新尝试切换
                                            logger(TAG, "使用过程中 sco 模式中突然中断,蓝牙耳机还在连接,重新尝试切换");
                                            changeToBluetooth();
                                            currentCheckTimes.set(checkTimes - 1);//此时重新检查即可，如果重新检查无效就放弃
                                        }
                                    }
                                }
                                break;
                            case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                            case AudioManager.SCO_AUDIO_STATE_CONNECTING://连接中
                                // 当前路由不是蓝牙时关闭 sco，扬声器模式下重新切回扬声器
                                if (currentAudioRouter != EZAudioRouterMenu.BLUETOOTH) {
                                    stopBluetoothScoWithScoOff();
                                    if (currentAudioRouter == EZAudioRouterMenu.SPEAKER) {
                                        changeToSpeaker(false);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED://蓝牙的连接改变
                        break;
                }
            }
        }
    };
    AudioFocusRequest audioFocusRequest;
    AudioManager.OnAudioFocusChangeListener focusChangeListener;
    /**
     * Working limits for check(); they start at the constants above and setCheckTimesAndGap
     * replaces them.
     */
    private volatile int checkTimes = MAX_TRY_TIMES;
    private volatile int checkGap = CHECK_INTERVAL;
    /**
     * Rounds done in the current loop; atomic because both the retry runnables and the SCO
     * broadcast handling change it.
     */
    private final AtomicInteger currentCheckTimes = new AtomicInteger(0);
    /**
     * Last SCO state from the broadcast, or DISCONNECTED after stopBluetoothScoWithScoOff.
     */
    private volatile int currentAudioScoState = 0;
    /**
     * Each round re-applies currentAudioRouter after checkGap ms and reschedules itself until the
     * counter reaches checkTimes, then posts one final time-out check. With the defaults 3 and
     * 2000, startCheck gives rounds at 2 s, 4 s and 6 s and the time-out check at 8 s. Rounds call
     * the changeTo... methods with keepCheck false, so they never restart the loop.
     */
    private void check() {
        if (currentCheckTimes.getAndIncrement() < checkTimes) {
            mHandle.postDelayed(() -> {
                switch (currentAudioRouter) {
                    case BLUETOOTH:
                        changeToBluetooth(false);
                        break;
                    case SPEAKER:
                        changeToSpeaker(false);
                        break;
                    case HEADSET:
                        // Mode 0 (MODE_NORMAL) when wired headphones are present, otherwise
                        // MODE_IN_COMMUNICATION, the same choice changeToHeadset() makes.
                        changeToHeadset(false,isHeadphonesPlugged()?0:AudioManager.MODE_IN_COMMUNICATION,false);
                        break;
                    default:
                        break;
                }
                logger(TAG, "try to change audio router = " + currentAudioRouter + ",times = " + currentCheckTimes.get()+",currentAudioScoState = "+currentAudioScoState);
                check();
            }, checkGap);
        }else {
            mHandle.postDelayed(() -> {
                logger(TAG, "check times out, currentAudioRouter = " + currentAudioRouter+",currentAudioScoState = "+currentAudioScoState);
                // Fallback applies only if Bluetooth is still wanted, SCO never reached CONNECTED
                // and a Bluetooth headset is still connected. It sets MODE_NORMAL with the speaker
                // off; keepRouter true keeps currentAudioRouter as BLUETOOTH and leaves SCO alone.
                if (currentAudioRouter == EZAudioRouterMenu.BLUETOOTH) {
                    if (currentAudioScoState != AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                        logger(TAG,"切换 sco 模式失败，如果是蓝牙耳机，放弃切换 SCO 模式，当成普通耳机使用");
                        if (isBlueToothHeadsetConnected(context)) {
                            //恢复成普通耳机
                            logger(TAG, "切换蓝牙耳机为普通耳机模式");
                            changeToHeadset(false, AudioManager.MODE_NORMAL,true);
                        }
                    }
                }
            }, checkGap);
        }
    }

    private void logger(String tag, String message) {
        LogUtil.d(tag, message);
    }

    private void routeEvent(boolean isBluetoothConnect, boolean isHeadsetConnect) {
        logger(TAG, "hasBluetooth = " + isBluetoothConnect + ",hasHeadsetPlug = " + isHeadsetConnect);
        // Maps the two flags to one state: (true, false) gives BLUETOOTH, (false, true)
        // HEADSET_PLUG, (true, true) BOTH_BLUETOOTH_HEADSET_PLUG and (false, false) NONE.
        routerEvent(isBluetoothConnect && isHeadsetConnect ? EZAudioDevicesState.BOTH_BLUETOOTH_HEADSET_PLUG : (isBluetoothConnect ? EZAudioDevicesState.BLUETOOTH : (isHeadsetConnect ? EZAudioDevicesState.HEADSET_PLUG : EZAudioDevicesState.NONE)));
    }

    private void startCheck() {
        // Resetting the counter and clearing every pending post first means a new route request
        // replaces any loop already running instead of adding a second one.
        if (mAudioManager != null&&mHandle!=null) {
            currentCheckTimes.set(0);
            mHandle.removeCallbacksAndMessages(null);
            check();
        }
    }

    public void changeToBluetooth() {
        changeToBluetooth(true);
    }

    public void changeToBluetooth(boolean keepCheck) {
        if (mAudioManager != null) {
            logger(TAG, "切到蓝牙  checkMode:" + keepCheck);
            currentAudioRouter = EZAudioRouterMenu.BLUETOOTH;
            // SCO is started only when the cached state is not CONNECTED; the speaker is turned
            // off either way.
            if (currentAudioScoState != AudioManager.SCO_AUDIO_STATE_CONNECTED){
                startBluetoothScoWithScoOn();
            }
            setSpeakerOn(false);
            if (keepCheck) {
                // 开始轮询检查状态
                startCheck();
            }
        }
    }


    /**
     * Starts polling. Picks mode 0 (MODE_NORMAL) when wired headphones are plugged and
     * MODE_IN_COMMUNICATION otherwise.
     */
    public void changeToHeadset() {
        changeToHeadset(true,isHeadphonesPlugged()?0:AudioManager.MODE_IN_COMMUNICATION,false);
    }

    /**
     * With keepRouter false, it records HEADSET and stops SCO. With keepRouter true, it changes
     * only the mode and speaker, which is how the time-out fallback keeps BLUETOOTH as the
     * recorded route.
     */
    public void changeToHeadset(boolean keepCheck, int audioMode, boolean keepRouter) {
        if (mAudioManager != null) {
            logger(TAG, "切到有线耳机或听筒  checkMode:" + keepCheck);
            mAudioManager.setMode(audioMode);
            if (!keepRouter){
                currentAudioRouter = EZAudioRouterMenu.HEADSET;
                stopBluetoothScoWithScoOff();
            }
            setSpeakerOn(false);
            if (keepCheck) {
                // 开始轮询检查状态
                startCheck();
            }
        }
    }

    public void changeToSpeaker() {
        changeToSpeaker(true);
    }

    /**
     * Always sets MODE_NORMAL, then stops SCO (which also resets the cached SCO state), then turns
     * the speaker on.
     */
    public void changeToSpeaker(boolean keepCheck) {
        if (mAudioManager != null) {
            logger(TAG, "切到扬声器  checkMode:" + keepCheck);
            currentAudioRouter = EZAudioRouterMenu.SPEAKER;
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            stopBluetoothScoWithScoOff();
            setSpeakerOn(true);
            if (keepCheck) {
                // 开始轮询检查状态
                startCheck();
            }
        }
    }

    public AudioManager getAudioManager() {
        return mAudioManager;
    }

    /**
     * @param context ctx
     */
    public void init(Context context) {
        logger(TAG, "init");

        // Stores the context used by isBlueToothHeadsetConnected, obtains the AudioManager and
        // registers the receiver; the receiver's own guard keeps it to a single registration.
        this.context = context;
        mAudioManager = (AudioManager) context.getSystemService(Service.AUDIO_SERVICE);
        headsetReceiver.register(context);
        audioDeviceCallback = new AudioDeviceCallback() {
            @Override
            public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
                super.onAudioDevicesAdded(addedDevices);
                // Only Bluetooth A2DP or SCO additions matter, and the first match ends the scan.
                // The state is reset so routeEvent notifies even if the computed state equals the
                // last one.
                boolean shouldReset = false;
                for (final AudioDeviceInfo addedDevice : addedDevices) {
                    logger(TAG, "onAudioDevicesAdded:" + addedDevice.getProductName() + "   " + addedDevice.getType());
                    if (addedDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || addedDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                        shouldReset = true;
                        break;
                    }
                }
                if (shouldReset) {
                    resetCurrentAudioDevicesState();
                    routeEvent(isBlueToothHeadsetConnected(EZAudioRouterUtil.this.context), isHeadphonesPlugged());
                }
            }

            @Override
            public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
                super.onAudioDevicesRemoved(removedDevices);
                // Same filter as on add; wired changes are handled only through the headset-plug
                // broadcast.
                boolean shouldReset = false;
                for (final AudioDeviceInfo removedDevice : removedDevices) {
                    logger(TAG, "onAudioDevicesRemoved:" + removedDevice.getProductName() + "   " + removedDevice.getType());
                    if (removedDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || removedDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                        shouldReset = true;
                        break;
                    }
                }
                if (shouldReset) {
                    resetCurrentAudioDevicesState();
                    routeEvent(isBlueToothHeadsetConnected(EZAudioRouterUtil.this.context), isHeadphonesPlugged());
                }
            }
        };
        if (mAudioManager != null) {
            mAudioManager.registerAudioDeviceCallback(audioDeviceCallback, null);
        }
    }

    /**
     * @param context ctx
     * @return 蓝牙耳机是否连接
     */
    public boolean isBlueToothHeadsetConnected(Context context) {
        // Counts any profile state other than DISCONNECTED, including connecting and
        // disconnecting, as connected, and returns true if either A2DP or HEADSET qualifies. An
        // exception, such as a call on a null default adapter, is swallowed and yields whatever
        // flags were set before it.
        boolean isA2DPBluetoothModeConnected = false;
        boolean isHeadSetBluetoothModeConnected = false;
        try {
            //=============判断蓝牙是否连接============应对情况：经典蓝牙===========
            if (Build.VERSION.SDK_INT > 30) {
                // android 12需要BLUETOOTH_CONNECT权限
                int permission = ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT");
                // On API 31 and above, a result other than PERMISSION_GRANTED returns false before
                // the adapter is touched.
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            int a2DPProfileConnectionState = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.A2DP);
            if (a2DPProfileConnectionState != BluetoothProfile.STATE_DISCONNECTED) {
                isA2DPBluetoothModeConnected = true;
            }
            int headSetProfileConnectionState = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET);
            if (headSetProfileConnectionState != BluetoothProfile.STATE_DISCONNECTED) {
                isHeadSetBluetoothModeConnected = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isA2DPBluetoothModeConnected || isHeadSetBluetoothModeConnected;
    }

    public boolean isBluetoothConnect() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                // Any failure to look up or invoke the method through reflection is caught and
                // reported as not connected.
                Method method = adapter.getClass().getDeclaredMethod("getConnectionState");
                method.setAccessible(true);
                int state = (int) method.invoke(adapter, (Object[]) null);
                // Even a connected adapter counts only when SCO is available off call, which also
                // makes this false before init.
                if (state == BluetoothAdapter.STATE_CONNECTED) {
                    return isSupportBluetoothSCO();
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isHeadphonesPlugged() {
        if (mAudioManager == null) {
            return false;
        }
        // Scans current outputs for wired headphones or a wired headset, then falls back to
        // isWiredHeadsetOn when none is listed.
        AudioDeviceInfo[] audioDevices = mAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        for (AudioDeviceInfo deviceInfo : audioDevices) {
            if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                return true;
            }
        }
        return mAudioManager.isWiredHeadsetOn();
    }

    public boolean isSupportBluetoothSCO() {
        return mAudioManager != null && mAudioManager.isBluetoothScoAvailableOffCall();
    }

    public void registerRouterEvent(EZRouterEvent routerEvent) {
        // Duplicates are not filtered, so a listener added twice is notified twice.
        routerEventList.add(routerEvent);
    }

    /**
     * Order matters. The polling loop that changeToSpeaker starts is cancelled by
     * removeCallbacksAndMessages further down, and SCO is stopped before mAudioManager is nulled
     * because stopping needs it. Without a prior init, nothing runs after the context is cleared.
     */
    public void release(boolean resetSpeaker) {
        this.context = null;
        if (mAudioManager != null) {
            currentCheckTimes.set(0);
            currentAudioDevicesState = EZAudioDevicesState.NONE;
            currentAudioRouter = EZAudioRouterMenu.UN_KNOW;
            routerEventList.clear();
            if (resetSpeaker) {
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
                changeToSpeaker();
            }
            mAudioManager.unregisterAudioDeviceCallback(audioDeviceCallback);
            stopBluetoothScoWithScoOff();
            mAudioManager = null;
            headsetReceiver.unregister();
            mHandle.removeCallbacksAndMessages(null);
            logger(TAG, "release");

        }
    }

    private AudioManager mAudioManager;

    /**
     * Abandons the stored request and returns the platform result. With no request, it clears the
     * listener fields and returns -1, as it also does before init.
     */
    public int releaseAudioFocus() {
        if (mAudioManager != null) {
            if (audioFocusRequest != null) {
                return mAudioManager.abandonAudioFocusRequest(audioFocusRequest);
            } else {
                focusChangeListener = null;
                audioFocusRequest = null;
            }
        }
        return -1;
    }

    public int requestAudioFocus() {
        if (mAudioManager != null) {
            focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    logger(TAG, "focusChange:" + focusChange);
                }
            };
            // Asks for transient focus for voice-communication speech and accepts delayed gain;
            // the listener only logs. Each call builds and stores a new request, and that is the
            // one releaseAudioFocus abandons.
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION) //正在通话
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()).setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(focusChangeListener).build();
            try {
                // Any failure from the platform call is rethrown wrapped in a RuntimeException.
                return mAudioManager.requestAudioFocus(audioFocusRequest);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return -1;
    }

    public void resetCurrentAudioDevicesState() {
        // Forces the next routerEvent call to notify even when the state is unchanged.
        currentAudioDevicesState = EZAudioDevicesState.UN_KNOW;
    }

    /**
     * Synchronized, so reports from the receiver, the device callback and updateRouterDevice
     * update and dispatch one at a time. Repeating the current state does nothing; UN_KNOW is
     * stored but has no case, so no listener hears of it.
     */
    public synchronized void routerEvent(EZAudioDevicesState routerState) {
        if (currentAudioDevicesState != routerState) {
            currentAudioDevicesState = routerState;
            switch (currentAudioDevicesState) {
                case NONE:
                    for (final EZRouterEvent routerEvent : routerEventList) {
                        routerEvent.onDevicesNone();
                    }
                    break;
                case HEADSET_PLUG:
                    for (final EZRouterEvent routerEvent : routerEventList) {
                        routerEvent.onHeadSetPlug();
                    }
                    break;
                case AUDIO_BECOMING_NOISY:
                    for (final EZRouterEvent routerEvent : routerEventList) {
                        routerEvent.onAudioBecomingNoisy();
                    }
                    break;
                case BLUETOOTH:
                    for (final EZRouterEvent routerEvent : routerEventList) {
                        routerEvent.onBluetoothDevice();
                    }
                    break;
                case BOTH_BLUETOOTH_HEADSET_PLUG:
                    for (final EZRouterEvent routerEvent : routerEventList) {
                        routerEvent.onBothHeadSetAndBluetooth();
                    }
                    break;

            }
        }
    }

    /**
     * Takes effect on the next round or startCheck, with no range check: for example, checkTimes 0
     * goes straight to the time-out check after one gap. The gap is a postDelayed delay in
     * milliseconds.
     */
    public void setCheckTimesAndGap(int checkTimes, int checkGap) {
        this.checkTimes = checkTimes;
        this.checkGap = checkGap;
    }

    public void setMode(int mode) {
        if (mAudioManager != null) {
            // Skips the platform call when the mode already matches.
            if (mAudioManager.getMode() != mode) {
                mAudioManager.setMode(mode);
            }
        }
    }

    public void setSpeakerOn(boolean on) {
        if (mAudioManager != null) {
            mAudioManager.setSpeakerphoneOn(on);
            logger(TAG, "setSpeakerphoneOn:" + on);
        }
    }

    public void startBluetoothScoWithScoOn() {
        // Does nothing without SCO support or when SCO is already CONNECTED. An existing session
        // is stopped first unless one is CONNECTING. The cached state is not set here; it waits
        // for the SCO broadcast.
        if (mAudioManager != null && isSupportBluetoothSCO() && currentAudioScoState != AudioManager.SCO_AUDIO_STATE_CONNECTED) {
            logger(TAG, "startBluetoothScoWithScoOn done   currentAudioRouter:" + currentAudioRouter + "   thread:" + Thread.currentThread().getName());
            if (currentAudioScoState != AudioManager.SCO_AUDIO_STATE_CONNECTING) {
                mAudioManager.stopBluetoothSco();
            }
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            mAudioManager.setBluetoothScoOn(true);
            mAudioManager.startBluetoothSco();
        }
    }

    public void stopBluetoothScoWithScoOff() {
        if (mAudioManager != null && isSupportBluetoothSCO()) {
            logger(TAG, "stopBluetoothScoWithScoOff done   currentAudioRouter:" + currentAudioRouter);
            mAudioManager.stopBluetoothSco();
            mAudioManager.setBluetoothScoOn(false);
            // Marked DISCONNECTED at once instead of waiting for the broadcast, so a following
            // changeToBluetooth starts SCO again.
            currentAudioScoState = AudioManager.SCO_AUDIO_STATE_DISCONNECTED;
        }
    }

    public void unregisterRouterEvent(EZRouterEvent routerEvent) {
        routerEventList.remove(routerEvent);
    }

    public void updateRouterDevice() {
        // Reset first so the current state is always reported. Priority: wired plus
        // isBluetoothConnect gives BOTH, wired alone gives HEADSET_PLUG, otherwise a connected
        // Bluetooth profile gives BLUETOOTH, else NONE.
        resetCurrentAudioDevicesState();
        logger(TAG, "updateRouterDevice:isHeadphonesPlugged = " + isHeadphonesPlugged() + ",isBluetoothConnect = " + isBluetoothConnect());
        routerEvent(isHeadphonesPlugged() && isBluetoothConnect() ? EZAudioDevicesState.BOTH_BLUETOOTH_HEADSET_PLUG : (isHeadphonesPlugged() ? EZAudioDevicesState.HEADSET_PLUG : (isBlueToothHeadsetConnected(context) ? EZAudioDevicesState.BLUETOOTH : EZAudioDevicesState.NONE)));
    }
}
