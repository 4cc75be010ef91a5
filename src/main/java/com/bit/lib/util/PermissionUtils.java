/*
 * Gates features behind Android runtime permissions. Each public request method first requires a
 * context that resolves to a live Activity. If the permission set is already granted, it calls the
 * caller's OnPermissionResult at once; otherwise it shows an explanatory XPopup dialog whose
 * confirm action starts the real request through XXPermissions. The request helpers call back only
 * when every requested permission is granted. A denial marked do-not-ask-again sends the user to
 * the app's system permission settings, and any other denial ends silently. The shared permission
 * sets are the static string arrays at the end, and the single instance holds no state of its own.
 */
package com.bit.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.lib.R;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Android权限相关
 */
public class PermissionUtils {
    /**
     * Walks the wrapper chain through getBaseContext recursively until an Activity turns up; for
     * example, a ContextWrapper around a ContextThemeWrapper around an Activity takes two
     * recursive steps. Returns null when the chain ends in a context that is neither an Activity
     * nor a wrapper, so callers must treat null as no Activity.
     */
    private static Activity getActivityFromContextWrapper(ContextWrapper contextWrapper) {
        Context baseContext = contextWrapper.getBaseContext();
        if (baseContext instanceof Activity) {
            return (Activity) baseContext;
        } else if (baseContext instanceof ContextWrapper) {
            return getActivityFromContextWrapper((ContextWrapper) baseContext);
        }
        return null;
    }

    /**
     * Holder class idiom: INSTANCE is created when the holder is first loaded, which happens on
     * the first getInstance call, and class initialization runs only once even with concurrent
     * callers.
     */
    private static class SingletonHolder {
        private static final PermissionUtils INSTANCE = new PermissionUtils();
    }

    /**
     * Private so that getInstance is the only way to obtain the instance.
     */
    private PermissionUtils() {
    }

    public static PermissionUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 检查当前上下文是否为活动且可用。
     *
     * @param context 上下文对象，可以是Activity或ContextWrapper。
     * @return 返回true，如果上下文是活动且可用；否则返回false。
     */
    private boolean isActivityAliveAndAvailable(Context context) {
        // 如果上下文是null，则直接返回false。
        if (context == null) {
            return false;
        }

        // The Activity check comes first because an Activity is itself a ContextWrapper; only
        // non-Activity wrappers are unwrapped.
        Activity activity;

        // 检查上下文是否是Activity类型。
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // 如果上下文是ContextWrapper类型，尝试获取内部的Activity。
            activity = getActivityFromContextWrapper((ContextWrapper) context);
        } else {
            // 如果上下文既不是Activity也不是ContextWrapper，则直接返回false。
            return false;
        }

        // 检查获取到的活动是否有效且可用。
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }


    /**
     * 显示带有确认按钮的对话框
     *
     * @param context         上下文
     * @param title           标题
     * @param content         内容
     * @param confirmCallback 确认按钮回调
     */
    private void showDialog(Context context, String title, String content, OnConfirmListener confirmCallback) {
        // Every caller puts the real permission request inside confirmCallback, so if it is never
        // invoked, neither the request nor the caller's OnPermissionResult runs.
        new XPopup.Builder(context).asConfirm(title, content, confirmCallback).show();
    }

    /**
     * Maps a fixed Chinese label to the explanation text: most labels read a string resource,
     * while 录音 uses an inline literal. A label outside the cases leaves message at its initial
     * value, and whenever StringUtils.isBlank treats the text as blank, no dialog appears and
     * callback is never invoked. Unlike the public request methods, this one tolerates a null
     * callback.
     */
    private void showPermissionDialog(Context context, String permissionType, OnPermissionResult callback) {
        String message = "";
        switch (permissionType) {
            case "通知":
                message = context.getResources().getString(R.string.permission_notification);
                break;
            case "存储":
                message = context.getResources().getString(R.string.permission_storage);
                break;
            case "相机":
                message = context.getResources().getString(R.string.permission_camera);
                break;
            case "定位":
                message = context.getResources().getString(R.string.permission_location);
                break;
            case "导航":
                message = context.getResources().getString(R.string.permission_navi);
                break;
            case "录音":
                message = "录音权限：为了确保你能使用麦克风发送语音，请开启录音权限。";
                break;
        }
        if (!StringUtils.isBlank(message)) {
            // Confirming the dialog is what triggers onGrand here; callers pass a lambda that
            // starts the real request, not a grant notice.
            showDialog(context, "", message, () -> {
                if (callback != null) {
                    callback.onGrand();
                }
            });
        }
    }

    /**
     * 判断权限是否已经授权
     *
     * @param context    上下文
     * @param permission 权限常量
     * @return 是否进行授权
     */
    public boolean hasPermission(Context context, String[] permission) {
        // Delegates to XXPermissions.isGranted; requestMic goes through this wrapper, while the
        // other methods call XXPermissions directly.
        return XXPermissions.isGranted(context, permission);
    }

    /**
     * 检查蓝牙权限
     *
     * @param context  上下文
     * @param callback 权限请求结果回调，当权限请求处理完毕后通过该回调通知结果。
     */
    public void requestBluetooth(Context context, OnPermissionResult callback) {
        // Without a live Activity the method returns without touching callback, so the caller gets
        // no result at all; the request methods other than requestPermission open with the same
        // guard.
        if (!isActivityAliveAndAvailable(context)) {
            //如果上下文不是有效且存活的Activity，则不进行后续操作
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Build.VERSION_CODES.S = 31
            // Android12 才有 BLUETOOTH_SCAN, BLUETOOTH_CONNECT,BLUETOOTH_ADVERTISE 权限
            // etc BLUETOOTH,BLUETOOTH_ADMIN 蓝牙相关权限在Manifest文件中有声明即可，扫描还需定位权限
            requestPermission(context, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, callback);
            return;
        }

        // When already granted, the explanation dialog is skipped and onGrand runs synchronously
        // before this method returns.
        if (XXPermissions.isGranted(context, PERMISSION_BLUETOOTH)) {
            callback.onGrand();
        } else {
            // Confirming goes through requestPermission, which rechecks the grant before asking,
            // so a grant given while the dialog was open still reaches callback.
            showDialog(context, "", context.getString(R.string.permission_blue), () -> requestPermission(context, PERMISSION_BLUETOOTH, callback));
        }
    }

    /**
     * Same flow as requestBluetooth but with the advertising set; it reuses the Bluetooth
     * explanation text.
     */
    public void requestBluetoothBroadcast(Context context, OnPermissionResult callback) {
        if (!isActivityAliveAndAvailable(context)) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Build.VERSION_CODES.S = 31
            // Android12 才有 BLUETOOTH_SCAN, BLUETOOTH_CONNECT,BLUETOOTH_ADVERTISE 权限
            // etc BLUETOOTH,BLUETOOTH_ADMIN 蓝牙相关权限在Manifest文件中有声明即可
            callback.onGrand();
            return;
        }

        if (XXPermissions.isGranted(context, PERMISSION_BLUETOOTH_BROADCAST)) {
            callback.onGrand();
        } else {
            showDialog(context, "", context.getString(R.string.permission_blue), () -> requestPermission(context, PERMISSION_BLUETOOTH_BROADCAST, callback));
        }
    }

    /**
     * 获取相机权限
     */
    public void requestCamera(Context context, OnPermissionResult callback) {
        if (!isActivityAliveAndAvailable(context)) {
            return;
        }
        if (XXPermissions.isGranted(context, PERMISSION_CAMERA)) {
            callback.onGrand();
        } else {
            // Confirm runs requestPermission, which has no live-Activity check of its own, so the
            // check made before the dialog opened is the only one.
            showDialog(context, "", context.getString(R.string.permission_camera), () -> requestPermission(context, PERMISSION_CAMERA, callback));
        }
    }

    /**
     * Single-method callback invoked only on success; no method here reports a denial or a skipped
     * request through it.
     */
    public interface OnPermissionResult {
        void onGrand();
    }

    /**
     * 获取相机权限
     */
    public void requestCameraVideo(Context context, OnPermissionResult callback) {
        if (!isActivityAliveAndAvailable(context)) {
            return;
        }
        if (XXPermissions.isGranted(context, PERMISSION_CAMERA_VIDEO)) {
            callback.onGrand();
        } else {
            // Uses the 相机 label, which resolves to the same camera string as requestCamera. It
            // then calls requestPermissions, which repeats the live-Activity check at confirm
            // time, so closing the Activity while the dialog is open drops the request.
            showPermissionDialog(context, "相机", () -> requestPermissions(context, PERMISSION_CAMERA_VIDEO, callback));
        }
    }

    /**
     * 获取录音权限
     */
    public void requestMic(Context context, OnPermissionResult callback) {
        if (!isActivityAliveAndAvailable(context)) {
            return;
        }
        // For example, on first use RECORD_AUDIO is missing, so the dialog shows the inline 录音
        // text and confirm runs requestPermissions with PERMISSION_MIC.
        if (hasPermission(context, PERMISSION_MIC)) {
            callback.onGrand();
        } else {
            showPermissionDialog(context, "录音", () -> requestPermissions(context, PERMISSION_MIC, callback));
        }
    }

    /**
     * 请求权限
     */
    public void requestPermission(Context context, String[] permission, OnPermissionResult callback) {
        // Checks again before asking, since callers reach this from a dialog confirm that may run
        // later than their own check.
        if (XXPermissions.isGranted(context, permission)) {
            callback.onGrand();
        } else {
            XXPermissions.with(context)
                    .permission(permission)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            // A partial grant reports allGranted false and calls nothing, so the
                            // caller is notified neither of success nor of failure.
                            if (allGranted) {
                                callback.onGrand();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            // Only a permanent denial acts, and here the whole requested array is
                            // passed to the settings page, not just the denied entries; an
                            // ordinary denial ends silently.
                            if (doNotAskAgain) {
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(context, permission);
                            }
                        }
                    });
        }
    }

    /**
     * 请求权限，仅在上下文为存活的Activity时进行
     */
    public void requestPermissions(Context context, String[] permission, OnPermissionResult callback) {
        // Differs from requestPermission by this guard and by passing the denied list to the
        // settings page.
        if (!isActivityAliveAndAvailable(context)) {
            return;
        }
        if (XXPermissions.isGranted(context, permission)) {
            callback.onGrand();
        } else {
            XXPermissions.with(context)
                    .permission(permission)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            if (allGranted) {
                                callback.onGrand();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            // Here the denied list from the library, not the whole requested
                            // array, goes to the settings page.
                            if (doNotAskAgain) {
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(context, permissions);
                            }
                        }
                    });
        }
    }

    /**
     * 获取存储权限
     */
    public void requestStorage(Context context, OnPermissionResult callback) {
        if (!isActivityAliveAndAvailable(context)) {
            return;
        }
        // The branch picks both the permission set and the text. API 34 takes this branch with the
        // READ_MEDIA set and an inline album message, while API 32 falls to
        // READ/WRITE_EXTERNAL_STORAGE with the storage resource string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // 33
            if (XXPermissions.isGranted(context, PERMISSION_STORAGE_33)) {
                callback.onGrand();
            } else {
                showDialog(context, "", "为了您能自由选择并上传照片，我们需要访问您的相册。您随时可以在系统设置中修改权限。", () -> requestPermission(context, PERMISSION_STORAGE_33, callback));
            }
        } else {
            if (XXPermissions.isGranted(context, PERMISSION_STORAGE)) {
                callback.onGrand();
            } else {
                showDialog(context, "", context.getString(R.string.permission_storage), () -> requestPermission(context, PERMISSION_STORAGE, callback));
            }
        }
    }

    /**
     * 获取存储和相机权限
     */
    public void requestStorageCamera(Context context, OnPermissionResult callback) {
        if (!isActivityAliveAndAvailable(context)) {
            return;
        }
        // From API 33 the media-read set plus CAMERA is requested, below it the legacy storage
        // pair plus CAMERA, both under the camera explanation text.
        String[] permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU // 33
                ? new String[]{
                        "android.permission.READ_MEDIA_IMAGES",
                        "android.permission.READ_MEDIA_AUDIO",
                        "android.permission.READ_MEDIA_VIDEO",
                        "android.permission.CAMERA"}
                : PERMISSION_STORAGE_CAMERA;
        if (XXPermissions.isGranted(context, permission)) {
            callback.onGrand();
        } else {
            showDialog(context, "", context.getString(R.string.permission_camera), () -> requestPermission(context, permission, callback));
        }
    }

    /**
     * 获取视频和摄像头权限
     */
    public void requestVideo(Context context, OnPermissionResult callback) {
        if (!isActivityAliveAndAvailable(context)) {
            return;
        }
        // Covers CAMERA and RECORD_AUDIO together but shows only the camera explanation.
        if (XXPermissions.isGranted(context, PERMISSION_VIDEO)) {
            callback.onGrand();
        } else {
            showDialog(context, "", context.getString(R.string.permission_camera), () -> requestPermission(context, PERMISSION_VIDEO, callback));
        }
    }

    /**
     * 显示带有确认和取消按钮的对话框
     *
     * @param context         上下文
     * @param title           标题
     * @param content         内容
     * @param confirmCallback 确认按钮回调
     * @param cancelCallback  取消按钮回调
     */
    public void showDialog(Context context, String title, String content, OnConfirmListener confirmCallback, OnCancelListener cancelCallback) {
        // Public overload that also takes cancelCallback; the request flows in this class use the
        // private confirm-only overload.
        new XPopup.Builder(context).asConfirm(title, content, confirmCallback, cancelCallback).show();
    }

    /**
     * 多个权限检查结果回调
     */
    public interface PermissionCheckCallBack {
        // 已全部授权
        void onHasPermission();

        // 用户之前拒绝过(可再解释后申请)
        void onUserHasAlreadyTurnedDown(String... permission);

        // 第一次申请或用户拒绝并勾选了不再询问
        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    /**
     * 检查多个权限, 按未授权权限的状态回调
     */
    public static void checkMorePermissions(Context context, String[] permissions, PermissionCheckCallBack callBack) {
        String[] denied = getDeniedPermissions(context, permissions);
        if (denied.length == 0) {
            callBack.onHasPermission();
        } else if (isAnyShouldShowRationale(context, denied)) {
            callBack.onUserHasAlreadyTurnedDown(denied);
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(denied);
        }
    }

    /**
     * 申请多个权限, 结果回到 Activity 的 onRequestPermissionsResult
     */
    public static void requestMorePermissions(Context context, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
    }

    /**
     * 在 onRequestPermissionsResult 中调用, 判断申请结果
     */
    public static void onRequestMorePermissionsResult(Context context, String[] permissions, PermissionCheckCallBack callBack) {
        checkMorePermissions(context, permissions, callBack);
    }

    /**
     * 跳转到应用的系统设置页
     */
    public static void toAppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static String[] getDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    private static boolean isAnyShouldShowRationale(Context context, String[] permissions) {
        if (!(context instanceof Activity)) {
            return false;
        }
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                return true;
            }
        }
        return false;
    }

    public static final String[] PERMISSION_NOTIFICATION_13 = new String[]{
            "android.permission.POST_NOTIFICATIONS"
    };

    /**
     * Asked for on API 31 and above by requestBluetooth; both location permissions sit next to
     * SCAN and CONNECT, so onGrand needs all four granted.
     */
    public static final String[] PERMISSION_BLUETOOTH = new String[]{
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"

    };
    /**
     * Replaces SCAN with ADVERTISE but keeps CONNECT and both location permissions; requested by
     * requestBluetoothBroadcast.
     */
    public static final String[] PERMISSION_BLUETOOTH_BROADCAST = new String[]{
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.BLUETOOTH_CONNECT",
            "android.permission.BLUETOOTH_ADVERTISE"
    };
    /**
     * Requested by requestVideo, so onGrand there needs both camera and microphone granted.
     */
    public static final String[] PERMISSION_VIDEO = new String[]{
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO",
    };
    public static final String[] PERMISSION_CAMERA = new String[]{
            "android.permission.CAMERA",
    };
    /**
     * Legacy pair that requestStorage uses below API 33.
     */
    public static final String[] PERMISSION_STORAGE = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    /**
     * requestStorage's set from API 33 up; it covers images, audio and video although the dialog
     * text mentions only the album.
     */
    public static final String[] PERMISSION_STORAGE_33 = new String[]{
            "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_AUDIO",
            "android.permission.READ_MEDIA_VIDEO",
    };
    public static final String[] PERMISSION_STORAGE_CAMERA = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
    };
    /**
     * Requested in full by requestCameraVideo on every API level, mixing media-read permissions,
     * WRITE_EXTERNAL_STORAGE, CAMERA and RECORD_AUDIO, so its callback needs all six reported as
     * granted.
     */
    public static final String[] PERMISSION_CAMERA_VIDEO = new String[]{
            "android.permission.CAMERA",
            "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_AUDIO",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO",
    };
    /**
     * Single RECORD_AUDIO entry used by requestMic.
     */
    public static final String[] PERMISSION_MIC = new String[]{
            "android.permission.RECORD_AUDIO"
    };

}
