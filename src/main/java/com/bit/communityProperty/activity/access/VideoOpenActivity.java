/*
 * Shows live video from a door station and lets the user unlock it from this screen. On start, the
 * door passed in the intent gives the title, and the device comes from
 * DongConfiguration.mDeviceInfo. The intercom SDK gets device callbacks and starts playback into
 * the SurfaceView. Video playback and the account callback are tied to resume and pause. The
 * unlock request and its result are separate: the button only sends the request, and the outcome
 * arrives later in AccountCallback.onTunnelUnlock, which shows either a toast or an animated
 * dialog.
 */
package com.bit.communityProperty.activity.access;

import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.module.remote.RemoteActivity;
import com.bit.communityProperty.module.remote.bean.RemoteDoorBean;
import com.bit.communityProperty.utils.CommonDialogUtils;
import com.bit.communityProperty.utils.CustomDialog;
import com.bit.lib.util.ToastUtils;
import com.melsatra.configuration.DongConfiguration;
import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.jnisdk.InfoUser;
import com.smarthome.yunintercom.sdk.AbstractIntercomCallbackProxy;
import com.smarthome.yunintercom.sdk.IntercomSDKProxy;

/**
 * 视频开门：看门口机的视频，点开门给门口机开锁
 */
public class VideoOpenActivity extends BaseCommunityActivity {
    @BindView(R.id.sv_video)
    SurfaceView sv_video;
    /**
     * Door chosen on the previous screen; its name is used for the title and for the success
     * dialog.
     */
    private RemoteDoorBean remoteDoorBean;
    private DeviceInfo deviceInfo;
    /**
     * A single instance, so the object unregistered in onPause is the same one registered in
     * onResume.
     */
    private final AccountCallback accountCallback = new AccountCallback();
    /**
     * Runs the delayed dismiss of the success dialog; its queue is cleared in onDestroy.
     */
    private final Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_open;
    }

    @Override
    public void initViewData(Bundle savedInstanceState) {
        // Precondition: the caller must put a RemoteDoorBean under this key, or the next line
        // fails on null.
        remoteDoorBean = (RemoteDoorBean) getIntent().getSerializableExtra("RemoteDoorBean");
        setCusTitleBar(remoteDoorBean.getDeviceName());
        deviceInfo = DongConfiguration.mDeviceInfo;
        // Callbacks are registered before playback is requested, so an early view error still
        // reaches DeviceCallback.
        IntercomSDKProxy.initIntercomDevice(new DeviceCallback());
        IntercomSDKProxy.initIntercomDeviceSetting(new DeviceSettingCallback());
        IntercomSDKProxy.requestStartPlayDevice(this, sv_video, deviceInfo);
    }

    @OnClick(R.id.btn_unlock)
    void unlock() {
        // Only sends the request; success or failure is reported asynchronously through
        // onTunnelUnlock.
        IntercomSDKProxy.requestUnlock(deviceInfo.dwDeviceID);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntercomSDKProxy.registerIntercomAccountCallback(accountCallback);
        // Video is restarted on every resume and stopped on every pause, so it never keeps playing
        // in the background.
        IntercomSDKProxy.requestRealtimePlay(IntercomSDKProxy.PLAY_TYPE_VIDEO);
    }

    @Override
    public void onPause() {
        super.onPause();
        IntercomSDKProxy.requestStop(IntercomSDKProxy.PLAY_TYPE_VIDEO);
        IntercomSDKProxy.unRegisterIntercomAccountCallback(accountCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending dialog dismiss so it cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        IntercomSDKProxy.requestStopDeice();
        //两次开门之间的间隔从这里算起
        RemoteActivity.duiJiangJiCloseTime = System.currentTimeMillis();
    }

    private class AccountCallback extends AbstractIntercomCallbackProxy.IntercomAccountCallbackImp {
        @Override
        public int onAuthenticate(InfoUser newUser) {
            return 0;
        }

        @Override
        public int onUserError(int nErrNo) {
            return 0;
        }

        @Override
        public int onTunnelUnlock(int nErrNo) {
            // SDK callbacks may arrive off the main thread, so the toast and dialog are posted to
            // the UI thread.
            runOnUiThread(() -> {
                // Any nonzero nErrNo counts as a failed unlock and ends with a toast; only zero
                // shows the dialog.
                if (nErrNo != 0) {
                    ToastUtils.showShort("开门失败");
                    return;
                }
                CustomDialog dialog = CommonDialogUtils.showFrameAnimDialog(mContext, R.drawable.anim_open_door, remoteDoorBean.getDeviceName());
                // The door-opening animation stays visible for 1500 ms and then dismisses itself.
                handler.postDelayed(dialog::dismiss, 1500);
            });
            return 0;
        }
    }

    private class DeviceCallback extends AbstractIntercomCallbackProxy.IntercomDeviceCallbackImp {
        @Override
        public int onViewError(int nErrNo) {
            // A video error only shows a toast; playback is not retried.
            runOnUiThread(() -> ToastUtils.showShort("视频连接失败"));
            return 0;
        }

        @Override
        public int onAuthenticate(int dwResult) {
            return 0;
        }
    }

    private class DeviceSettingCallback extends AbstractIntercomCallbackProxy.IntercomDeviceSettingCallbackImp {
        @Override
        public int onOpenDoor(int dwResult) {
            return 0;
        }
    }
}
