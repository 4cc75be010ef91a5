/*
 * QR scanner that opens the camera while the page is resumed and attaches the preview to the
 * SurfaceView once both exist. It decodes each preview frame with a MultiFormatReader limited to
 * QR codes. The decoded text is treated as a release-pass id and looked up on the server: a valid
 * pass opens the details page and finishes this page, and anything else resumes scanning. The
 * handling flag is set on each decode and cleared on a miss or failure, which stops frames from
 * starting a second request while one is pending.
 */
package com.bit.communityProperty.Zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bit.common.base.BaseCommunityActivity;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.releasepass.ReleasePassDetailsActivity;
import com.bit.communityProperty.bean.releasepass.ReleasePassDetailsBean;
import com.bit.communityProperty.utils.ToastUtil;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码放行：相机预览帧交给 zxing 解码，解出放行条编号后查询放行条并进入详情
 * type 1-工作台扫码放行，2-首页扫一扫
 */
public class CaptureActivity extends BaseCommunityActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * Filled when the camera opens; decode uses these values to read the frame bytes, so they must
     * match the buffers that onPreviewFrame receives.
     */
    private int previewWidth;
    private int previewHeight;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    /**
     * 正在处理上一次的解码结果时不再解码
     */
    private boolean handling;

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        // Type 2 only changes the title; both types run the same scan flow.
        String type = getIntent().getStringExtra("type");
        setCusTitleBar("2".equals(type) ? "扫一扫" : "扫码放行");
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Restricting formats to QR and the charset to UTF-8 narrows what the reader tries on each
        // frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        multiFormatReader.setHints(hints);
        SurfaceView surfaceView = findViewById(R.id.preview_view);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeCamera();
    }

    private void openCamera() {
        // Returns early so a repeated onResume does not open a second camera.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            ToastUtil.showShort("相机打开失败，请检查相机权限");
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = parameters.getPreviewSize();
        // Falls back to 640x480 if no preview size is reported, then re-reads the value so
        // previewWidth and previewHeight reflect what the camera holds.
        if (size == null) {
            parameters.setPreviewSize(640, 480);
            camera.setParameters(parameters);
            size = camera.getParameters().getPreviewSize();
        }
        previewWidth = size.width;
        previewHeight = size.height;
        // The surface and the camera can become ready in either order; whichever comes second
        // attaches the preview, here or in surfaceCreated.
        if (surfaceHolder != null) {
            setPreviewDisplay();
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    private void setPreviewDisplay() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is removed before stopping and releasing, so no frame is delivered for
            // a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (camera != null) {
            setPreviewDisplay();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
    }

    /**
     * 相机的每一帧预览(NV21)
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive while a pass lookup is pending are dropped.
        if (handling || data == null) {
            return;
        }
        Result result = decode(data, previewWidth, previewHeight);
        if (result != null) {
            handleDecode(result.getText());
        }
    }

    /**
     * 用 zxing 解码一帧的亮度数据，没有二维码时返回 null
     */
    private Result decode(byte[] data, int width, int height) {
        // Uses the whole frame as the crop area. In NV21 the first width*height bytes are
        // luminance, so a 640x480 frame gives 307200 luminance bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            // decodeWithState reuses the hints set in initViewData, and the reset in finally
            // clears reader state after every frame, whether or not a code was found.
            return multiFormatReader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            return null;
        } finally {
            multiFormatReader.reset();
        }
    }

    /**
     * 扫描结果为放行条编号，查询放行条详情
     */
    private void handleDecode(String passId) {
        // Set before the request, so no later frame starts a second lookup.
        handling = true;
        BaseMap map = new BaseMap(1);
        // The decoded text goes straight into the path; ABC123 requests
        // /v1/property/rpass/ABC123/detail.
        BaseNetUtis.getInstance().get(String.format("/v1/property/rpass/%s/detail", passId), map, new DateCallBack<ReleasePassDetailsBean>() {
            @Override
            public void onSuccess(int code, ReleasePassDetailsBean data) {
                super.onSuccess(code, data);
                // Only code 2 with data counts as a valid pass; the details page receives the
                // bean, and this scanner finishes.
                if (code == 2 && data != null) {
                    Intent intent = new Intent(CaptureActivity.this, ReleasePassDetailsActivity.class);
                    intent.putExtra("ReleasePassDetailsBean", data);
                    startActivity(intent);
                    finish();
                } else {
                    //不是有效的放行条，继续扫描
                    handling = false;
                }
            }

            @Override
            public void onFailure(int code, ServiceException e) {
                super.onFailure(code, e);
                // A failed request also resumes scanning.
                handling = false;
            }
        });
    }
}
