/*
 * Thin wrapper that builds a DongDeviceBase on the IMobUser of a given DongAccount and forwards
 * each call to it; initDeviceConfig also starts viewing the device straight after configuring it.
 */
package com.melsatra.dongsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;

class DongDevice {
    DongDeviceBase mView;

    DongDevice(DongAccount user, DongCallback.DongDeviceCallback sink) {
        // Shares the account's native user object, so the account must be built before any device
        // is created from it.
        mView = new DongDeviceBase(user.mUser.mIMobUser, sink);
    }

    public void setSink(DongCallback.DongDeviceCallback sink) {
        mView.setSink(sink);
    }

    @Override
    protected void finalize() {
        try {
            super.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        destroy();
    }

    public void destroy() {
        mView.destroy();
    }

    void initDeviceConfig(Context context, SurfaceView surfaceView, DeviceInfo deviceInfo, boolean showVideoParams) {
        mView.initDeviceConfig(context, surfaceView, deviceInfo, showVideoParams);
        // viewCamera is called with the device's dwDeviceID and 0 right after configuration, so
        // the view is always set up before viewing starts.
        mView.viewCamera(deviceInfo.dwDeviceID, 0);
    }

    void stopDevice() {
        mView.stopDevice();
    }

    void releaseTheEchoCancellation() {
        mView.releaseTheEchoCancellation();
    }

    Bitmap getBitmap(boolean part) {
        return mView.getBitmap(part);
    }

    void openRecord() {
        mView.openRecord();
    }

    void closeRecord() {
        mView.closeRecord();
    }

    void openPhoneSound() {
        mView.openPhoneSound();
    }

    void closePhoneSound() {
        mView.closePhoneSound();
    }

    void releaseAudio() {
        mView.releaseAudio();
    }

    void openPhoneMic() {
        mView.openPhoneMic();
    }

    void closePhoneMic() {
        mView.closePhoneMic();
    }
}
