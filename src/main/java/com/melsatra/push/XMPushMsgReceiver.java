/*
 * Handles Xiaomi push callbacks. A successful "register" result stores the first command argument
 * in mRegId. Whenever mRegId is non-empty, it is wrapped in an InfoPush with second argument 8,
 * published through DongPushMsgManager.mXiaoMiInfoPush and saved under "xiaomi_regid" in the
 * "dong_push" preferences. Pass-through content goes to pushMessageChange, and arrived
 * notifications go to pushNotifyMessage.
 */
package com.melsatra.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.gViewerX.util.LogUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XMPushMsgReceiver extends PushMessageReceiver {
    /**
     * Static, so it keeps the last ID that succeeded. A later failed register result leaves it
     * unchanged, and the persistence step below still republishes that earlier ID.
     */
    public static String mRegId;

    /**
    * 反馈注册结果
    * MiPushCommandMessage message
            返回的消息类
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first command argument, or null when the list is missing or empty.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // Only a result code of 0 counts as success; any other code leaves mRegId as it was.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                LogUtils.e("XMPushMsgReceiver.clazz-->>regId:"+mRegId);
            } else {
                LogUtils.e("XMPushMsgReceiver.clazz-->>initXMPush fail");
            }
        } else {
            LogUtils.e("XMPushMsgReceiver.clazz-->>initXMPush fail  reason:" + message.getReason());
        }

        if (context != null && !TextUtils.isEmpty(mRegId)) {
            SharedPreferences share = context.getSharedPreferences("dong_push", Context.MODE_PRIVATE);
            String regid = share.getString("xiaomi_regid", "");

            // A matching stored ID is reused without a write. Otherwise the new ID is saved: with
            // "" stored and "x1" in mRegId, the else branch writes "x1".
            if (!TextUtils.isEmpty(regid) && regid.equals(mRegId)){
                DongPushMsgManager.mXiaoMiInfoPush = new InfoPush(0, 8, PushInfo.getLanguageType(), regid);
            }else {
                DongPushMsgManager.mXiaoMiInfoPush = new InfoPush(0, 8, PushInfo.getLanguageType(), mRegId);

                SharedPreferences.Editor editor = share.edit();
                editor.putString("xiaomi_regid",mRegId);
                editor.apply();
            }
        }
    }

    /**
    * 接收通知栏（可点击的）消息
    * MiPushMessage message
            返回的消息类
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        // Title and content go straight to pushNotifyMessage, without the null or empty checks the
        // pass-through path applies.
        DongPushMsgManager.pushNotifyMessage(context, miPushMessage.getTitle(), miPushMessage.getContent());
    }

    /**
    * 接收透传消息
    * Context context
            注意这个不是APP对应的Context，而是Receiver对应的Context
    * MiPushMessage message
            返回的消息类
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        String message = miPushMessage.getContent();
        LogUtils.e("XMPushMsgReceiver.clazz--->>>onReceivePassThroughMessage message:" + message);

        // Empty content is dropped, so only non-empty payloads reach pushMessageChange.
        if (context != null && !TextUtils.isEmpty(message)) {
            DongPushMsgManager.pushMessageChange(context, message);
        }
    }

    /**
     * 接收到一条命令结果（setAlias，setAccount，subscribe，setAcceptTime等调用后的返回结果全在这里）
     * Context context
     注意这个不是APP对应的Context，而是Receiver对应的Context

     * MiPushCommandMessage message
     返回的消息类
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {

    }

}
