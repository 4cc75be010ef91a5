/*
 * Checks whether the app may post notifications and, if it may not, asks the user on the top
 * Activity whether to open the app's system detail settings. The check reads the
 * OP_POST_NOTIFICATION op code and calls checkOpNoThrow on AppOpsManager by reflection. When
 * reflection fails it falls back to NotificationManager.areNotificationsEnabled on API 24 and up.
 * Every context comes from the OwerApp application, so that must be set up before either method is
 * used.
 */
package com.bit.lib.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import com.bit.lib.OwerApp;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 检查和开关通知栏权限
 */
public class NotificationsUtils {
    /**
     * Returns a new instance on every call; the class keeps no fields, so any instance behaves the
     * same.
     */
    public static NotificationsUtils getInstance() {
        return new NotificationsUtils();
    }
    /**
     * Names of a hidden AppOpsManager method and constant, looked up by reflection below.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    /**
     * 检查是否开启消息通知
     * @return true 有权限   false 没有权限
     */
    @SuppressLint("NewApi")
    public boolean isNotificationEnabled() {

        AppOpsManager mAppOps = (AppOpsManager) OwerApp.getInstance().getApplication().getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = OwerApp.getInstance().getApplication().getApplicationInfo();
        String pkg = OwerApp.getInstance().getApplication().getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        //通过反射调用AppOpsManager判断是否开启消息通知
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The op code is a static field, so the object passed to get is ignored.
            int value = (int)opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; ignored, errored or default modes give false.
            return ((int)checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            e.printStackTrace();
            // Below API 24 there is no fallback, so a reflection failure ends in false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                NotificationManager nm = (NotificationManager) OwerApp.getInstance().getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
                return nm != null && nm.areNotificationsEnabled();
            }
        }
        return false;
    }
    /**
     * 去设置页开启通知
     */
    public void intentToSetinig(){

        // Does nothing when notifications are already enabled.
        if(isNotificationEnabled() == false){
            // The dialog is built on the top Activity, because a dialog window needs an Activity
            // context.
            AlertDialog.Builder dialog = new AlertDialog.Builder(ActivityUtils.getTopActivity());
            AlertDialog alertDialog = new AlertDialog.Builder(OwerApp.getInstance().getApplication()).create();
            dialog.setTitle("温馨提示");
            dialog.setMessage("检测到您没有打开通知权限，是否去打开？");
            dialog.setPositiveButton("确定",new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Intent localIntent = new Intent();
                    //跳转到应用详情设置页：
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The package: URI with this app's package name opens this app's own detail
                    // page.
                    localIntent.setData(Uri.fromParts("package", OwerApp.getInstance().getApplication().getPackageName(), null));

                    // Started from the Application context, which is why the NEW_TASK flag is
                    // added above.
                    OwerApp.getInstance().getApplication().startActivity(localIntent);
                }
            });
            // Cancel only closes the dialog.
            dialog.setNegativeButton("取消",new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dialog.show();
        }
    }

}
