/*
 * Central hub for several push providers. It starts each provider's SDK, keeps one static InfoPush
 * per provider that the receivers fill in, and builds the token list reported to the caller,
 * falling back to ids saved in the "dong_push" preferences. Incoming payloads from the receivers
 * reach pushMessageChange, which parses them, drops quick repeats and forwards them by reflection
 * to a handler class looked up by name at run time. init must run before getPushInfoList, and the
 * dedup state is static and shared by every caller.
 */
package com.melsatra.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.melsatra.dongsdk.DongMessage;
import com.melsatra.dongsdk.PushMsgBean;
import com.melsatra.jnisdk.InfoPush;
import com.gViewerX.util.LogUtils;
import com.igexin.sdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DongPushMsgManager {

    /**
     * Provider codes. PUSH_TYPE_BAIDU is the only one getPushInfoList reports unchanged; the
     * others are offset there.
     */
    public static final int PUSH_TYPE_GETUI = 1;
    public static final int PUSH_TYPE_BAIDU = 2;
    public static final int PUSH_TYPE_HW = 3;
    public static final int PUSH_TYPE_XM = 4;
    public static final int PUSH_TYPE_JG = 5;
    public static final int PUSH_TYPE_MZ = 6;
    public static final int PUSH_TYPE_ALL = 21;

    /**
     * Set by the provider receivers when they obtain a token. While one is null, getPushInfoList
     * reads that provider's persisted value instead.
     */
    public static InfoPush mGeTuiInfoPush;
    public static InfoPush mBaiDuInfoPush;
    public static InfoPush mHuaWeiInfoPush;
    public static InfoPush mXiaoMiInfoPush;
    public static InfoPush mJiGuangInfoPush;
    public static InfoPush mMeiZuInfoPush;

    private Context mContext;

    /**
     * Key (device id plus push time) and time of the last dispatched message, used by
     * pushMessageChange to drop repeats.
     */
    private static String mHistoryMessage = "";
    private static long mLastTime = 0;

    private static DongPushMsgManager mInstance;

    private DongPushMsgManager() {

    }

    /**
     * Lazily creates the single instance, checking again inside the class lock so two racing
     * callers do not both construct one.
     */
    public static DongPushMsgManager getInstance() {
        if (mInstance == null) {
            synchronized (DongPushMsgManager.class) {
                if(mInstance == null) {
                    mInstance = new DongPushMsgManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Must be called before getPushInfoList, which throws a RuntimeException while mContext is
     * null.
     */
    public void init(Context context) {
        mContext = context;
    }

    public void initializeGTPush(Context c) {
        // The GeTui SDK is given the application context rather than the context passed in.
        Context context = c.getApplicationContext();
        PushManager.getInstance().initialize(context, GTPushService.class);
        PushManager.getInstance().registerPushIntentService(context, GTPushIntentService.class);
        LogUtils.i("DongPushMsgManager.clazz--->>>initializeGTPush!!!");
    }

    public void initializeBDPush(Context context, String apikey) {
        com.baidu.android.pushservice.PushManager.startWork(context, 0, apikey);
    }

    public void initializeHWPush(Context context) {
        HWPushManager.getInstance().initialize(context);
    }

    public void initializeXMPush(Context context, String appId, String appKey) {
        MiPushClient.registerPush(context, appId, appKey);
    }

    public void initializeJGPush(Context context) {
        JPushInterface.init(context);
    }

    public void initializeMZPush(Context context, String appId, String appKey) {
        com.meizu.cloud.pushsdk.PushManager.register(context, appId, appKey);
    }

    /**
     * Builds one InfoPush per provider that has either a live token or a persisted one, with
     * language 0; the live token wins. The type codes written here are derived: GeTui 1+3=4, Baidu
     * 2, JiGuang 5+2=7, XiaoMi 4+4=8, HuaWei 3+6=9, MeiZu 6+4=10. The list is empty when no
     * provider has registered yet.
     */
    public List<InfoPush> getPushInfoList() {
        if(mContext == null) {
            throw new RuntimeException("DongPushMsgManager.clazz--->>>please invoke init!!!");
        }
        List<InfoPush> infoPushList = new ArrayList<>();
        SharedPreferences share = mContext.getSharedPreferences("dong_push", Context.MODE_PRIVATE);
        String getuiClientId = share.getString("getui_cid", "");
        if(mGeTuiInfoPush != null || !TextUtils.isEmpty(getuiClientId)) {
            infoPushList.add(new InfoPush(0, PUSH_TYPE_GETUI + 3, 0,
                    mGeTuiInfoPush != null ? mGeTuiInfoPush.token : getuiClientId));
        }
        String baiDuChannelId = share.getString("baidu_channelid", "");
        if(mBaiDuInfoPush != null || !TextUtils.isEmpty(baiDuChannelId)) {
            infoPushList.add(new InfoPush(0, PUSH_TYPE_BAIDU, 0,
                    mBaiDuInfoPush != null ? mBaiDuInfoPush.token : baiDuChannelId));
        }
        String jgTokenId = share.getString("jiguang_regid", "");
        if(mJiGuangInfoPush != null || !TextUtils.isEmpty(jgTokenId)) {
            infoPushList.add(new InfoPush(0, PUSH_TYPE_JG + 2, 0,
                    mJiGuangInfoPush != null ? mJiGuangInfoPush.token : jgTokenId));
        }
        String xmTokenId = share.getString("xiaomi_regid", "");
        if(mXiaoMiInfoPush != null || !TextUtils.isEmpty(xmTokenId)) {
            infoPushList.add(new InfoPush(0, PUSH_TYPE_XM + 4, 0,
                    mXiaoMiInfoPush != null ? mXiaoMiInfoPush.token : xmTokenId));
        }
        String hwTokenId = share.getString("huawei_token", "");
        if(mHuaWeiInfoPush != null || !TextUtils.isEmpty(hwTokenId)) {
            infoPushList.add(new InfoPush(0, PUSH_TYPE_HW + 6, 0,
                    mHuaWeiInfoPush != null ? mHuaWeiInfoPush.token : hwTokenId));
        }
        String mzTokenId = share.getString("meizu_pushid", "");
        if(mMeiZuInfoPush != null || !TextUtils.isEmpty(mzTokenId)) {
            infoPushList.add(new InfoPush(0, PUSH_TYPE_MZ + 4, 0,
                    mMeiZuInfoPush != null ? mMeiZuInfoPush.token : mzTokenId));
        }
        return infoPushList;
    }

    /**
     * Forwards a notification to ProcessPushMsgProxy.processPushMsg(Context, String, String) by
     * reflection. If the class or method is absent or the call throws, the stack trace is printed
     * and nothing else happens.
     */
    public static void pushNotifyMessage(Context context, String title, String content) {
        try {
            Class<?> processPushMsgProxy = Class.forName("com.push.message.ProcessPushMsgProxy");
            Method method = processPushMsgProxy.getMethod("processPushMsg", Context.class, String.class, String.class);
            method.invoke(null, context, title, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pushMessageChange(Context context, String message) {
        if (TextUtils.isEmpty(message)) {
            LogUtils.i("DongPushMsgManager.clazz--->>>pushMessageChange message is null!!!");
            return;
        }
        LogUtils.i("DongPushMsgManager.clazz--->>>pushMessageChange message:" + message);
        // Expected form is data|state|deviceId, split on the literal pipe; for "hello|1|dev42" the
        // fields are "hello", 1 and "dev42".
        String tt[] = message.split("[|]");
        try {
            // The class is looked up before the fields are parsed, so a missing
            // ProcessPushMsgProxy surfaces as ClassNotFoundException even for a malformed message;
            // the PushMessageCallBack fallback then parses the fields itself.
            Class<?> processPushMsgProxy = Class.forName("com.push.message.ProcessPushMsgProxy");
            // Fewer than three fields or a non-numeric state throws here and lands in the generic
            // catch, which dispatches the raw message instead.
            String dataContent = tt[0];
            int pushState = Integer.parseInt(tt[1]);
            String deviceId = tt[2];
            String pushTime = "";
            // The push time is the text between the third '<' and the next '>'. For "x<a<b<T9>z"
            // the segments are "x", "a", "b" and "T9>z", so pushTime is "T9". Without three '<' it
            // stays empty.
            String timeData[] = message.split("[<]");
            if (timeData.length > 3) {
                String strs[] = timeData[3].split("[>]");
                if (strs.length > 0) {
                    pushTime = strs[0];
                }
            }
            String msg = deviceId + pushTime;
            boolean msgEquals = mHistoryMessage.equals(msg);
            // Math.abs keeps the window working if the clock moved backwards. A message with the
            // same device id and push time within 5000 ms of the last dispatched one is dropped.
            boolean tFlag = (Math.abs(mLastTime - System.currentTimeMillis()) < 5000);
            LogUtils.i("DongPushMsgManager.clazz--->>>pushMessageChange newMsg:" + msg + ",mHistoryMessage:"
                    + mHistoryMessage + ",timeLimit:" + tFlag + ",msgEquals:" + msgEquals);
            if (msgEquals && tFlag) {
                return;
            }
            // The history is recorded before dispatch, so a repeat inside the window is suppressed
            // however the first dispatch ended.
            mHistoryMessage = msg;
            mLastTime = System.currentTimeMillis();
            PushMsgBean pushMsgBean = new PushMsgBean();
            pushMsgBean.setDeviceId(deviceId);
            pushMsgBean.setMessage(dataContent);
            pushMsgBean.setPushState(pushState);
            pushMsgBean.setPushTime(pushTime);
            // Failures of the method lookup or the invocation are caught here, so they never reach
            // the outer fallbacks.
            try {
                Method method = processPushMsgProxy.getMethod("processPushMsg"
                        , Context.class, PushMsgBean.class);
                method.invoke(null, context, pushMsgBean);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.i("DongPushMsgManager.clazz--->>>11111processPushMsgProxy e:" + e.toString());
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            LogUtils.i("DongPushMsgManager.clazz--->>>22222ClassNotFoundException e:" + e.toString());
            try {
                // Fallback handler taking a DongMessage built from deviceId, data and state. A
                // parse failure here is caught by the inner catch and only logged.
                Class<?> pushMsgCallback = Class.forName("com.push.message.PushMessageCallBack");
                try {
                    Method method = pushMsgCallback.getMethod("pushMessageReceiver",
                            Context.class, DongMessage.class);
                    method.invoke(null, context, new DongMessage(tt[2],
                            tt[0], Integer.parseInt(tt[1])));
                } catch (Exception methodE) {
                    methodE.printStackTrace();
                    LogUtils.i("DongPushMsgManager.clazz--->>>33333ClassNotFoundException methodE:" + methodE);
                }
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
                LogUtils.i("DongPushMsgManager.clazz--->>>44444ClassNotFoundException e1:" + e1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("DongPushMsgManager.clazz--->>>55555ClassNotFoundException e:" + e);
            try {
                // Raw-message path. It tries ProcessPushMsgProxy.processPushMsg(Context, String)
                // first, then PushMessageCallBack.pushMessageReceiver(Context, String) if that
                // class is missing; each failure is only logged.
                Class<?> processPushMsgProxy = Class.forName("com.push.message.ProcessPushMsgProxy");
                try {
                    Method method = processPushMsgProxy.getMethod("processPushMsg"
                            , Context.class, String.class);
                    method.invoke(null, context, message);
                } catch (Exception methodE) {
                    methodE.printStackTrace();
                    LogUtils.i("DongPushMsgManager.clazz--->>>66666ClassNotFoundException methodE:" + methodE);
                }
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
                LogUtils.i("DongPushMsgManager.clazz--->>>7777ClassNotFoundException e1:" + e1);
                try {
                    Class<?> pushMsgCallback = Class.forName("com.push.message.PushMessageCallBack");
                    try {
                        Method method = pushMsgCallback.getMethod("pushMessageReceiver"
                                , Context.class, String.class);
                        method.invoke(null, context, message);
                    } catch (Exception methodE) {
                        methodE.printStackTrace();
                        LogUtils.i("DongPushMsgManager.clazz--->>>88888ClassNotFoundException methodE:" + methodE);
                    }
                } catch (ClassNotFoundException pushMsgCallbackE) {
                    pushMsgCallbackE.printStackTrace();
                    LogUtils.i("DongPushMsgManager.clazz--->>>99999ClassNotFoundException pushMsgCallbackE:" + pushMsgCallbackE);
                }
            }
        }
    }

}
