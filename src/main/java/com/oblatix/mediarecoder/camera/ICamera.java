/*
 * Base class for camera back ends. It holds the configuration, camera list, current camera,
 * preview callback and state that subclasses read and write. setConfiguration and
 * setSurfaceTexture are expected before openCamera, which builds the camera list through the
 * subclass on first use. reOrderCameraData reshuffles that list so a later open picks another
 * camera, while closeCamera, reset and release each clear a different part of the state.
 */
package com.oblatix.mediarecoder.camera;

import android.graphics.SurfaceTexture;

import com.oblatix.mediarecoder.camera.exception.CameraHardwareException;
import com.oblatix.mediarecoder.camera.exception.CameraNotSupportException;
import com.oblatix.mediarecoder.configuration.CameraConfiguration;

import java.util.Iterator;
import java.util.List;

public abstract class ICamera {

    /** 配置参数 */
    protected CameraConfiguration mConfiguration;
    /** 是否后置相机优先 */
    protected boolean isBackFirst;
    /** 相机数据数组（不同状态之间切换） */
    protected List<CameraData> mCameraDataList;
    /** 当前相机数据 */
    protected CameraData mCameraData;
    /** 是否触控对焦，只需在相机启动前配置 */
    protected boolean isTouchMode = false;
    /** 相机实时数据回调接口 */
    protected CameraHolder.PreviewCallback mPreviewCb;
    /** Preview surface of texture */
    protected SurfaceTexture mTexture;
    /** 相机监听回调 */
    protected CameraListener mCameraListener;

    /**
     * Starts at INIT; subclasses move it to OPENED and PREVIEW, and closeCamera returns it to
     * INIT.
     */
    protected CameraHolder.State mState;
    /** 相机数据回调间隔 */
    protected int mPreviewCallbackInterval;
    /** 已接收的预览帧计数 */
    protected long mFrameNum;

    ICamera() {
        isTouchMode = false;
        mConfiguration = CameraConfiguration.createDefault();
        mState = CameraHolder.State.INIT;
        // Interval 1 means every preview frame reaches the callback.
        mPreviewCallbackInterval = 1;
        mFrameNum = 0;
    }

    /**
     * @param backFirst 是否配置后置相机优先
     * @return 获取摄像头数据
     */
    abstract List<CameraData> getAllCamerasData(boolean backFirst);

    /**
     * 初始化数据
     */
    abstract void initCameraParams();

    /**
     * 是否横屏
     */
    public boolean isLandscape() {
        return mConfiguration.orientation != CameraConfiguration.Orientation.PORTRAIT;
    }


    abstract void startPreview() throws CameraHardwareException;

    abstract void stopPreview();

    abstract boolean switchCamera();

    abstract void switchFocusMode();

    abstract float cameraZoom(boolean up);
    /**
     * 打开闪光灯
     */
    abstract boolean switchLight();

    /**
     * 设置触控点
     * @param x
     * @param y
     */
    abstract void setFocusPoint(int x, int y);
    /**
     * 切换 Auto / Manual
     * @param auto
     */
    abstract void changeFocusMode(boolean auto);

    /**
     * 设置摄像头格式
     */
    abstract void setPreviewFormat();

    /**
     * 设置摄像头分辨率
     *
     * @param width 宽
     * @param height 高
     */
    abstract void setPreviewSize(int width, int height) throws CameraNotSupportException;

    public int getInitOrientation(){
        return 0;
    };

    public void setPreviewCallback(CameraHolder.PreviewCallback previewCb) {
        mPreviewCb = previewCb;
    }

    public void setPreviewCallbackInterval(int previewCallbackInterval) {
        // 取值大于等于1
        this.mPreviewCallbackInterval = previewCallbackInterval;
    }

    void setSurfaceTexture(SurfaceTexture surface) {
        mTexture = surface;
    }

    final void setConfiguration(CameraConfiguration config) {
        // Any focus mode other than AUTO turns on touch mode, and any facing other than FRONT puts
        // back cameras first.
        isTouchMode = config.focusMode!= CameraConfiguration.FocusMode.AUTO;
        isBackFirst = config.facing != CameraConfiguration.Facing.FRONT;
        mConfiguration = config;
    }

    void openCamera() throws CameraHardwareException, CameraNotSupportException {
        // Built only once; reset clears the list so the next open enumerates the cameras again.
        if(mCameraDataList==null || mCameraDataList.size()==0){
            mCameraDataList = getAllCamerasData(isBackFirst);
        }
    }

    void closeCamera() {
        mState = CameraHolder.State.INIT;
    }

    //将切换到的镜头放到首位
    protected void reOrderCameraData() {
        if (mCameraData != null && mCameraDataList != null) {
            Iterator<CameraData> iterator = mCameraDataList.iterator();
            while (iterator.hasNext())
            {
                CameraData data = iterator.next();
                // Entries with the same facing as the current camera are skipped, and the first
                // one with another facing is moved to index 0. For [back, front] while using back,
                // the list becomes [front, back].
                if (data.cameraFacing == mCameraData.cameraFacing)
                    continue;

                mCameraDataList.remove(data);
                mCameraDataList.add(0, data);
                // Leaving the loop right after changing the list matters, because the iterator
                // must not be used again after remove and add.
                break;
            }
        }
    }

    public CameraData getCameraData() {
        return mCameraData;
    }

    /**
     * 相机当前状态
     */
    public CameraHolder.State getState(){
        return mState;
    }

    public void reset() {
        // 清除相机数据列表
        mCameraDataList = null;
    }

    void release() {
        // Drops the texture and settings, but not the camera list or state.
        mTexture = null;
        isTouchMode = false;
        isBackFirst = false;
        mConfiguration = CameraConfiguration.createDefault();
    }
}
