/*
 * Ends a user session in two independent halves: outLoginLocal wipes local state and sends the app
 * back to the login screen, while logoutNetwork asks the server to sign out and never uses the
 * reply. The environment switch in CommonDialogUtils calls logoutNetwork first and then
 * outLoginLocal.
 */
package com.bit.communityProperty.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.activity.bluetoothle.tools.ProBleBoardCase;
import com.bit.communityProperty.activity.login.LoginActivity;
import com.bit.lib.OwerApp;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;
import com.bit.lib.util.SPUtils;
import com.syronor.sdk.SipService;

public class ClearDateUtils {
    /**
     * 清空本地信息
     */
    public static void outLoginLocal(Context context){
        //清空本地数据
        SPUtils.getInstance().clear();
        OwerApp.getInstance().ousign();
        /** 关闭蓝牙监听 */
        ProBleBoardCase.getInstance(context).closeBroadCaster();
        JPushInterface.stopPush(context.getApplicationContext());
        JPushUtil.getInstance().deleteAlias();
        Intent intent = new Intent(Intent.ACTION_MAIN).setClass(context, SipService.class);
        context.stopService(intent);
        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread that has one, normally the main thread. The caller's Activity is finished 2000
        // ms later, and only if it has not been destroyed by then.
        new Handler().postDelayed(()-> {

                if (context instanceof Activity && !((Activity) context).isDestroyed()) {
                    ((Activity) context).finish();
                }

        }, 2000);//毫秒为单位延迟


        Intent intentUP = new Intent(context, LoginActivity.class);
        // NEW_TASK is required when the context is not an Activity, for example an application
        // context.
        intentUP.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentUP);
        BaseApplication.backToLogin();
    }

    /**
     * 退出登录接口
     */
    public static void logoutNetwork(){
        // Sends a GET to the sign-out endpoint with the progress indicator off, so logout shows no
        // loading UI. Both callbacks only log, and the result has no effect on the local logout.
        BaseMap baseMap = new BaseMap(1);
        baseMap.setShowProgress(false);
        BaseNetUtis.getInstance().get("/v1/user/signOut", baseMap, new DateCallBack<String>(){
            @Override
            public void onSuccess(int tag, String data) {
                super.onSuccess(tag, data);
                if (tag == 2) {
                    LogManager.printErrorLog("backinfo", "退出登录返回数据：");
                }
            }

            @Override
            public void onFailure(int tag, ServiceException e) {
                super.onFailure(tag, e);
                LogManager.printErrorLog("backinfo", "退出登录返回数据：");

            }
        });

    }
}
