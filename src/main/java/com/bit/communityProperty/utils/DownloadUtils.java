/*
 * Downloads one object from Aliyun OSS into a file under the app's root directory and reports the
 * outcome by sending empty messages to a caller-supplied Handler: 2 when the path is null or the
 * download or write fails, and 1 after the whole file has been written. The bucket is chosen from
 * substrings of the object path. For non-silent downloads, the SDK's progress callback posts
 * percentages to an internal Handler, which updates or dismisses a shared loading popup. The popup
 * reference is held by the singleton, so each non-silent call replaces it.
 */
package com.bit.communityProperty.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.bit.communityProperty.BaseApplication;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DownloadUtils {
    /**
     * Singleton-wide popup reference. It is set only by non-silent downloads, and it is read by
     * the progress handler and by both completion callbacks.
     */
    private LoadingPopupView loadingPopupView;
    /**
     * The percentage at which the progress handler dismisses the popup instead of updating its
     * title. The listener produces values from 0 to 100, so a completed transfer reaches this
     * value.
     */
    private int currentMax=100;
    private DownloadUtils() {

    }

    /**
     * Lazy holder idiom: InstanceHolder is loaded, and the instance created, on the first call;
     * the JVM's class initialization makes that creation happen once.
     */
    public static DownloadUtils getInstance() {
        return DownloadUtils.InstanceHolder.instance;
    }

    private static final class InstanceHolder {
        static final DownloadUtils instance = new DownloadUtils();
    }

    private ProgressHandler progressHandler=new ProgressHandler();
    /**
     * Runs on the thread whose Looper it bound to when the singleton was created, and receives
     * what==1 messages whose arg1 carries a whole percentage.
     */
    private class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                int progress = msg.arg1;
                String info = progress + "%";

                // For example, arg1 25 sets the title to "下载中...25%", while arg1 100 closes the
                // popup. Both branches check isShow, so a popup already closed by a failure
                // callback is left alone.
                if (progress == currentMax) {
                    if (loadingPopupView != null && loadingPopupView.isShow()) {
                        loadingPopupView.dismiss();
                    }
                } else {
                    if (loadingPopupView != null && loadingPopupView.isShow()) {
                        loadingPopupView.setTitle("下载中..." + info);
                    }
                }
            }
        }
    }

    /**
     * 从oss 指定下载文件到手机内存
     * path    下载存放地址
     * ossPath   oss文件地址  如果ossPath 带有 oss_image  则从oss_image  获取   如果带有oss_video  则从oss_video  获取
     * 如果带有bit-test  则从bit-test  获取   若都没有则从bit-ev-file  获取
     */
    public void download(Context mContext, Handler mHandler, final String path, String ossPath, boolean isSilent) {
        // With no object path there is nothing to request, so the caller is told of failure at
        // once and no popup is shown.
        if (ossPath == null) {
            mHandler.sendEmptyMessage(2);
            return;
        }
        if (!isSilent) {//是否静默下载 不带提示框
            loadingPopupView = DialogUtil.getInstance().getLoading(mContext, "下载中...");
        }
        OSS oss = OssController.getInstance().init();
        String bucket;
        // The checks are substring tests run in this order, and the first one that matches wins.
        // For example, a path containing both "oss_video" and "bit-test" is fetched from
        // oss_video. Any other path uses the name OssController resolves for "bit-ev-file".
        if (ossPath.contains("oss_image")) {
            bucket = "oss_image";
        } else if (ossPath.contains("oss_video")) {
            bucket = "oss_video";
        } else if (ossPath.contains("bit-test")) {
            bucket = "bit-test";
        } else {
            bucket = OssController.getInstance().getBucket("bit-ev-file");
        }
        GetObjectRequest get = new GetObjectRequest(bucket, ossPath);
        // Asks the OSS SDK to check the CRC64 of the downloaded data.
        get.setCRC64(OSSRequest.CRC64Config.YES);
        get.setProgressListener((request, currentSize, totalSize) -> {
            Log.i("getobj_progress:", currentSize + "  total_size: " + totalSize);
            if (!isSilent) {
                // Multiplying by 100L keeps the product in long arithmetic before the division.
                // For example, 512 of 2048 bytes gives 51200/2048 = 25.
                int progress = (int) (currentSize * 100L / totalSize);
                Message msg = this.progressHandler.obtainMessage();
                msg.what = 1;
                msg.arg1 = progress;
                progressHandler.sendMessage(msg);
            }

        });
        oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                InputStream inputStream = result.getObjectContent();
                String basePath = FileUtil.getAppRootPath(BaseApplication.getInstance()).getAbsolutePath();
                // The path argument is relative to the app root, so "a/b.pdf" becomes
                // root/a/b.pdf.
                File cacheFile = new File(basePath, path);
                // Removes any earlier copy so that the stream is written into a fresh file.
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
                try {
                    writeToLocal(cacheFile, inputStream, mHandler);
                } catch (Exception e) {
                    // A failed write deletes the partial file before reporting 2, so a later
                    // existence check does not find a truncated download.
                    cacheFile.delete();
                    mHandler.sendEmptyMessage(2);
                    if (loadingPopupView != null && loadingPopupView.isShow()) {
                        loadingPopupView.dismiss();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The SDK may supply either exception or both, so each is checked for null before
                // it is logged.
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                mHandler.sendEmptyMessage(2);
                if (loadingPopupView != null && loadingPopupView.isShow()) {
                    loadingPopupView.dismiss();
                }
            }
        });

    }

    /**
     * Copies the stream in 1024-byte chunks and flushes after each chunk. Any read or write
     * exception propagates to onSuccess, which deletes the file and reports 2, so the message 1 at
     * the end is only sent after the full copy.
     */
    private static void writeToLocal(File cacheFile, InputStream inputStream, Handler mHandler) throws Exception {
        int bytesRead = 0;
        byte[] buffer = new byte[1024];
        int totalSize = 0;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(cacheFile);
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                totalSize += bytesRead;
                Log.i("++++", "writeToLocal: " + totalSize);
                out.write(buffer, 0, bytesRead);
                out.flush();
            }
        } finally {
            // The nested finally closes the input stream even if closing the output stream throws.
            try {
                if (out != null) {
                    out.close();
                }
            } finally {
                inputStream.close();
            }
        }
        mHandler.sendEmptyMessage(1);
    }
}
