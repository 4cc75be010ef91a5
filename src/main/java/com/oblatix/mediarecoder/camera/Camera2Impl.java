/*
 * Drives a camera through the camera2 API for a recorder. openCamera takes the first entry of the
 * shared camera list, sizes the preview from the configuration, and asks CameraManager to open the
 * device asynchronously. When the device callback fires, a capture session is built over the
 * preview texture plus a YUV ImageReader, and its onConfigured callback starts a repeating preview
 * request. Each reader frame is copied into a reused byte array and handed to the preview callback
 * every mPreviewCallbackInterval frames. mCameraLock, mState and the device fields are shared
 * between these calls and the asynchronous callbacks, so initCameraParams must run before the
 * device opens.
 */
package com.oblatix.mediarecoder.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.oblatix.mediarecoder.camera.exception.CameraHardwareException;
import com.oblatix.mediarecoder.camera.exception.CameraNotSupportException;
import com.oblatix.mediarecoder.configuration.CameraConfiguration;
import com.oblatix.mediarecoder.controller.EZMediaRecorder;
import com.oblatix.mediarecoder.utils.LogUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class Camera2Impl extends ICamera {

    private static final String TAG = "Camera2Impl";

    private CameraDevice mCameraDevice;
    private CameraCharacteristics mCharacteristics;
    private CameraManager mCameraManager;
    private Surface mPreviewSurface;
    private CameraCaptureSession mCameraCaptureSession;
    /**
     * One-permit gate taken in openCamera before the open request and given back by onOpened or
     * onDisconnected once the device answers, or by openCamera when the open request fails.
     */
    private Semaphore mCameraLock = new Semaphore(1);
    private Size mPreviewSize;
    private ImageReader mImageReader;
    /**
     * Reused frame buffer of width*height*3/2 bytes, reallocated only when the frame size changes.
     */
    private byte[] mCameraDataNV21;
    /**
     * -1 means no AF mode is put on the preview request, so the template default stays;
     * setAutoFocusMode stores a real mode here.
     */
    private int afMode = -1;


    Camera2Impl(Context context){
        mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * A camera counts as usable only when it lists at least one output size for SurfaceTexture
     * targets; null characteristics give false.
     */
    private boolean cameraAvailable(CameraCharacteristics characteristics)  {
        if (characteristics == null)
            return false;
        StreamConfigurationMap configs = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] outputSizes = configs.getOutputSizes(SurfaceTexture.class);
        return outputSizes != null && outputSizes.length > 0;
    }

    /**
     * Needs both the opened device and the texture, otherwise it returns without creating a
     * session. It is called from onOpened, so mPreviewSize was already chosen by initCameraParams
     * during openCamera.
     */
    private void createCaptureSession() {
        try {
            if (mCameraDevice == null || mTexture == null) {
                return;
            }
            LogUtil.i(TAG, "createCaptureSession");
            if (mPreviewSurface != null) {
                mPreviewSurface.release();
            }
            mPreviewSurface = new Surface(mTexture);
            if (null != mPreviewSize) {
                LogUtil.i(TAG, "setDefaultBufferSize " + mPreviewSize.getWidth());
                mTexture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
                // The reader holds at most one image, so each frame must be closed in the listener
                // before the next one can be acquired.
                mImageReader = ImageReader.newInstance(mPreviewSize.getWidth(),
                        mPreviewSize.getHeight(), ImageFormat.YUV_420_888, 1);
                mImageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                    @Override
                    public void onImageAvailable(ImageReader reader) {
                        Image image = reader.acquireNextImage();
                        if (image == null) {
                            return;
                        }
                        try {
                            // Frames are copied only when a callback is set and the counter is a
                            // multiple of the interval; with interval 3, frames 0, 3 and 6 are
                            // delivered. The counter still advances for every frame.
                            if (mPreviewCb != null && mFrameNum % mPreviewCallbackInterval == 0) {
                                Image.Plane[] planes = image.getPlanes();
                                if (mCameraDataNV21 == null ||
                                        mCameraDataNV21.length != image.getWidth() * image.getHeight() / 2 * 3) {
                                    mCameraDataNV21 = new byte[image.getWidth() * image.getHeight() / 2 * 3];
                                }

                                // The first plane is copied row by row to offset 0, then the third
                                // plane row by row starting at width*height, skipping row padding.
                                int width = image.getWidth();
                                int height = image.getHeight();
                                ByteBuffer yBuf = planes[0].getBuffer();
                                int yStride = planes[0].getRowStride();
                                for (int row = 0; row < height; row++) {
                                    yBuf.position(row * yStride);
                                    yBuf.get(mCameraDataNV21, row * width, width);
                                }
                                ByteBuffer vBuf = planes[2].getBuffer();
                                int vStride = planes[2].getRowStride();
                                for (int row = 0; row < height / 2; row++) {
                                    vBuf.position(row * vStride);
                                    vBuf.get(mCameraDataNV21, width * height + row * width,
                                            Math.min(width, vBuf.limit() - row * vStride));
                                }

                                mPreviewCb.onPreviewFrame(mCameraDataNV21, mCameraDevice);
                            }
                            mFrameNum ++;
                        } finally {
                            image.close();
                        }
                    }
                },null);
            }
            // Both surfaces go into the session because the preview request later targets the same
            // ones, and a request target must belong to the session.
            List<Surface> surfaces = new ArrayList<>();
            surfaces.add(mPreviewSurface);
            if (mImageReader != null) {
                surfaces.add(mImageReader.getSurface());
            }
            mCameraDevice.createCaptureSession(surfaces, mSessionStateCallback, null);
        } catch (CameraAccessException e) {
            LogUtil.e(TAG, "createCaptureSession " + e);
        }
    }

    /**
     * Returns null when there is no device or preview surface yet, or when the request cannot be
     * built; onConfigured then logs and skips the repeating request.
     */
    private CaptureRequest createPreviewRequest(){
        if( mCameraDevice == null || mPreviewSurface == null){
            return null;
        }
        try {
            CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(mPreviewSurface);
            if (mImageReader != null)
                builder.addTarget(mImageReader.getSurface());
            // Use the first supported fps range that contains the configured fps.
            Range<Integer>[] ranges = mCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            if (ranges != null) {
                // With fps 30 and ranges [15,15], [15,30], [30,30], the loop stops at [15,30]. If
                // no range contains fps, the template's range is kept.
                for (Range<Integer> r : ranges) {
                    if (mConfiguration.fps >= r.getLower() && mConfiguration.fps <= r.getUpper()) {
                        builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, r);
                        break;
                    }
                }
            }
            //set af mode
            if (afMode != -1)builder.set(CaptureRequest.CONTROL_AF_MODE,afMode);

            return builder.build();
        } catch (CameraAccessException e) {
            LogUtil.e(TAG, e.getMessage());
            return null;
        }
    }
    @Override
    float cameraZoom(boolean up) {
        //TODO: implement zoom
        return 0;
    }

    @Override
    void changeFocusMode(boolean auto) {
    }

    @Override
    void closeCamera() {
        LogUtil.i(TAG, "closeCamera() called");
        // The base call sets mState to INIT first, which lets a late onOpened close the device
        // instead of using it.
        super.closeCamera();
        try{
            // The session is closed before the device, and the reader after both. Each is nulled,
            // so a second call skips it.
            if( mCameraCaptureSession != null){
                mCameraCaptureSession.close();
                mCameraCaptureSession = null;
            }
            if( mCameraDevice != null){
                mCameraDevice.close();
                mCameraDevice = null;
            }
            if(mImageReader != null){
                mImageReader.close();
                mImageReader = null;
            }
            if (mPreviewSurface != null) {
                mPreviewSurface.release();
                mPreviewSurface = null;
            }
            mCharacteristics = null;
        }catch (RuntimeException e) {
            LogUtil.i(TAG, e.getMessage());
        }
        // Clearing the current camera makes the next openCamera treat the list head as new and
        // open it.
        mCameraData = null;
        stopBackgroundThread();
    }

    @Override
    List<CameraData> getAllCamerasData(boolean rearFirst) {
        // Back cameras are tagged 2, front 1 and any other facing 3. Only back and front cameras
        // are filtered by cameraAvailable, and cameras without a facing value are skipped.
        List<CameraData> mAllCameraData = new ArrayList<>();
        List<CameraData> mAllCameraDataFront = new ArrayList<>();
        List<CameraData> mAllCameraDataBack = new ArrayList<>();

        try{
            for(String cameraId : mCameraManager.getCameraIdList()){
                CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(cameraId);
                Integer cameraFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if(cameraFacing != null){
                    if (cameraFacing == CameraCharacteristics.LENS_FACING_BACK) {
                        if ( cameraAvailable(characteristics))
                            mAllCameraDataBack.add(new CameraData(cameraId, 2));
                    } else if (cameraFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                        if (cameraAvailable(characteristics))
                            mAllCameraDataFront.add(new CameraData(cameraId, 1));
                    }else{
                        mAllCameraData.add(new CameraData(cameraId, 3));
                    }
                }
            }

            // Each addAll at index 0 goes before what is already there, so the group added last
            // ends up first. With rearFirst the result is back, front, others; otherwise it is
            // front, back, others.
            if (rearFirst) {
                mAllCameraData.addAll(0, mAllCameraDataFront);
                mAllCameraData.addAll(0, mAllCameraDataBack);
            } else {
                mAllCameraData.addAll(0, mAllCameraDataBack);
                mAllCameraData.addAll(0, mAllCameraDataFront);
            }

        }catch (CameraAccessException e){
            e.printStackTrace();
        }
        return mAllCameraData;
    }

    /**
     * Returns the initial preview rotation: 0 in portrait, 90 otherwise.
     */
    @Override
    public int getInitOrientation() {

        if(mConfiguration.orientation == CameraConfiguration.Orientation.PORTRAIT)
            return 0;
        else
            return 90;
    }

    @Override
    void initCameraParams(){
        // Width and height are reordered so the larger value comes first; a 720x1280 configuration
        // becomes 1280x720 before setPreviewSize matches it against the output sizes.
        boolean landscape = mConfiguration.orientation != CameraConfiguration.Orientation.PORTRAIT;
        int width = Math.max(mConfiguration.width, mConfiguration.height);
        int height = Math.min(mConfiguration.width, mConfiguration.height);
        setPreviewFormat();
        setPreviewSize(width, height);
        mCameraData.hasLight = mCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        setOrientation(landscape);
        setFocusMode();
    }

    private void setFocusMode(){
        // Touch focus counts as supported when the device allows at least one AF metering region.
        // In touch mode afMode is left as it was, so the request gets no AF mode unless one was
        // set earlier.
        mCameraData.supportTouchFocus = mCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF)>0;
        if (mCameraData.supportTouchFocus) {
            if (isTouchMode){
                mCameraData.touchFocusMode = true;
                //set to touch to focus
            }else{
                mCameraData.touchFocusMode = false;
                //set to default to full AUTO
                setAutoFocusMode();
            }
        }else{
            //set to default to full AUTO
            setAutoFocusMode();
        }
    }

    private void setAutoFocusMode(){
        afMode = -1;
        // Prefers continuous-picture AF, otherwise falls back to the first mode the device lists.
        int[] modes = mCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        for( int mode : modes)
            if(mode == CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE){
                afMode = mode;
                break;
            }
        if (afMode == -1)
            afMode = modes[0];
    }

    @Override
    public boolean isLandscape(){
        // Always false here, overriding the base class, which derives it from the configured
        // orientation.
        return false;
    }
    private void setOrientation(boolean configLandscape){
        if(mCameraData == null)return;
        // Landscape subtracts 90 from the sensor angle, so a sensor at 90 gives 0 and one at 270
        // gives 180.
        int sensorOrientation = mCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        if(configLandscape) sensorOrientation-=90;
        mCameraData.orientation = sensorOrientation;
    }

    @Override
    @SuppressLint("MissingPermission")
    void openCamera() throws CameraHardwareException, CameraNotSupportException {
        // The base call fills mCameraDataList only when it is null or empty, so an order set by
        // reOrderCameraData survives.
        super.openCamera();
        startBackgroundThread();
        //1.check if we need to openNewCamera(in case of change camera from front to back);
        CameraData data = mCameraDataList.get(0);
        // Reopening is skipped only when a device is open and the list head is the very object
        // already in use. After a switch the head differs, so the old device is closed first.
        if(mCameraDevice !=null && mCameraData == data){
            return;
        }
        if(mCameraDevice!=null)
            closeCamera();

        //2.set camera data
        mCameraData = mCameraDataList.get(0);
        LogUtil.i(TAG, "openCamera() called");

        try {
            // Waits at most one second for a previous open to finish; the device callbacks return
            // the permit.
            if (!mCameraLock.tryAcquire(1000, TimeUnit.MILLISECONDS)) {
                LogUtil.i(TAG, "Time out waiting to lock camera opening.");
                mCameraData = null;
                throw new CameraHardwareException(new CameraAccessException(
                        CameraAccessException.CAMERA_ERROR, "Time out waiting to lock camera opening."));
            }
            mCharacteristics = mCameraManager.getCameraCharacteristics(mCameraData.cameraID);
            // This must come before the open request, because createCaptureSession, run from
            // onOpened, relies on the mPreviewSize and afMode computed here.
            initCameraParams();
            mCameraManager.openCamera(mCameraData.cameraID, mStateCallback, null);
        } catch (CameraAccessException e) {
            LogUtil.e(TAG, "Cannot access the camera." + e.toString());
            mCameraLock.release();
            mCameraData = null;
            throw new CameraHardwareException(e);
        } catch (InterruptedException e) {
            LogUtil.e(TAG,e.getMessage());
            mCameraData = null;
            throw new CameraHardwareException(e);
        }
        // Set as soon as the request is sent, before the device is actually open; a closeCamera
        // before onOpened resets it to INIT.
        mState = CameraHolder.State.OPENED;
        LogUtil.i(TAG, "openCamera() over");
    }

    //it is not supported.
    @Override
    void setFocusPoint(int x,int y){
    }

    @Override
    void setPreviewFormat(){
    }
    @Override
    void setPreviewSize(int width, int height){
        StreamConfigurationMap m = mCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] mSupportedSizes = m.getOutputSizes(SurfaceTexture.class);
        List<Size> bigEnough = new ArrayList<Size>();
        List<Size> notBigEnough = new ArrayList<Size>();

        for(Size option : mSupportedSizes){
            //match the aspect ratio
            if (option.getWidth() * height == option.getHeight() * width) {
                if (option.getWidth() >= width && option.getHeight() >= height) {
                    bigEnough.add(option);
                } else {
                    notBigEnough.add(option);
                }
            }
        }
        // Pick the smallest of those big enough. If there is no one big enough, pick the
        // largest of those not big enough.
        if (bigEnough.size() >0){
            // For one device brand, checked through Build.BRAND, the largest matching size is
            // taken instead of the smallest.
            if (android.os.Build.BRAND.equalsIgnoreCase("meizu"))
                mPreviewSize = Collections.max(bigEnough, new CompareSizesByArea());
            else
                mPreviewSize = Collections.min(bigEnough, new CompareSizesByArea());
        }else if(notBigEnough.size() >0){
            mPreviewSize = Collections.max(notBigEnough, new CompareSizesByArea());
        }else{
            // No size has the requested aspect ratio, so the device's first listed size is used.
            mPreviewSize = mSupportedSizes[0];
        }

        // The chosen size is stored in the current camera data for callers to read.
        mCameraData.cameraWidth = mPreviewSize.getWidth();
        mCameraData.cameraHeight = mPreviewSize.getHeight();
        LogUtil.i(TAG, "initSize set width = " + mCameraData.cameraWidth);
        LogUtil.i(TAG, "initSize set height = " + mCameraData.cameraHeight);
    }

    @Override
    void startPreview(){
        // Only records the state; frames already flow from the repeating request started in
        // onConfigured.
        mState = CameraHolder.State.PREVIEW;
    }

    @Override
    void stopPreview(){
        mState = CameraHolder.State.OPENED;
    }

    @Override
    boolean switchCamera(){
        // Switching is allowed only while previewing, since the reopened camera is put back into
        // preview at the end.
        if(mState!= CameraHolder.State.PREVIEW)return false;
        try{
            // Moving the camera with the other facing to the head makes openCamera see a different
            // first entry, close the current device and open the new one.
            reOrderCameraData();
            openCamera();
            startPreview();
            return true;
        }catch (Exception e){
            // On failure it reports error 20201, calls reOrderCameraData again and retries
            // openCamera and startPreview once. False is returned whether or not that retry works.
            EZMediaRecorder.collectCaptureAndEncodeError(20201);
            //recover
            reOrderCameraData();
            try {
                openCamera();
                startPreview();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            e.printStackTrace();
        }
        return false;
    }
    @Override
    void switchFocusMode(){
    }

    @Override
    boolean switchLight() {
        return false;
    }

    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice cameraDevice) {
            // This method is called when the camera is opened. We create the capture session here.
            mCameraLock.release();
            // INIT here means closeCamera ran while the open was pending, so the new device is
            // closed instead of kept.
            if(mState == CameraHolder.State.INIT){
                //the camera has been closed
                cameraDevice.close();
                return;
            }
            mCameraDevice = cameraDevice;
            // The counter restarts at zero, so the first frame of the new session is always a
            // delivery frame.
            mFrameNum = 0;
            createCaptureSession();
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            LogUtil.i(TAG, "onDisconnected ");
            mCameraLock.release();
            cameraDevice.close();
            // Reports error 20154 and clears the device and current camera data, so the next
            // openCamera opens the list head anew.
            EZMediaRecorder.collectCaptureAndEncodeError(20154);
            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
            mCameraDevice = null;
            mCameraData = null;
        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
            LogUtil.i(TAG, "onError " + error);
            // Errors are handled exactly like a disconnect, including releasing the lock.
            onDisconnected(cameraDevice);
        }

    };



    private CameraCaptureSession.StateCallback mSessionStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            LogUtil.e(TAG, "onConfigureFailed");
        }

        @Override
        public void onConfigured(CameraCaptureSession session) {
            // Stored so that closeCamera can close it later.
            mCameraCaptureSession = session;
            CaptureRequest captureRequest = null;
            try {
                captureRequest = createPreviewRequest();
                if (captureRequest != null) {
                    session.setRepeatingRequest(captureRequest, null, null);
                } else {
                    LogUtil.e(TAG, "captureRequest is null");
                }
            } catch (CameraAccessException e) {
                LogUtil.e(TAG, "onConfigured " + e.toString());
            }
        }
    };

    private void startBackgroundThread(){
    }

    private void stopBackgroundThread(){
    }
}
