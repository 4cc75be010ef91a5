/*
 * Handles GeTui SDK callbacks. Transparent payloads are acknowledged to GeTui, decoded to a string
 * and passed to DongPushMsgManager.pushMessageChange. The client id is kept in the "dong_push"
 * preferences and published as DongPushMsgManager.mGeTuiInfoPush. Command results are only logged,
 * with tag-setting codes turned into readable text, and the remaining callbacks just log.
 */
package com.melsatra.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.gViewerX.util.LogUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

public class GTPushIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtils.d("GTPushIntentService.clazz--->>>onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appId = msg.getAppid();
        String taskId = msg.getTaskId();
        String messageId = msg.getMessageId();
        // The payload may be null; only a non-null one is dispatched.
        byte[] payload = msg.getPayload();
        String pkgName = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
        // The acknowledgement with action id 90001 is sent before the payload is inspected, so it
        // goes out even when the payload is null.
        LogUtils.e("GTPushIntentService.clazz--->>>call sendFeedbackMessage = " + (result ? "success" : "failed"));

        LogUtils.e("GTPushIntentService.clazz--->>>onReceiveMessageData -> appid = " + appId + "\ntaskid = " + taskId + "\nmessageid = " + messageId + "\npkg = " + pkgName
                + "\ncid = " + cid);
        LogUtils.e("GTPushIntentService.clazz--->>>call payload = " + payload);

        if (payload == null) {
            LogUtils.e("GTPushIntentService.clazz--->>>onReceiveMessageData ->receiver payload = null");
        } else {
            LogUtils.e("GTPushIntentService.clazz--->>>receiver payload != null  ");
            // Decoded with the platform's default charset. The resulting string must follow the
            // pipe-separated format that pushMessageChange parses.
            String data = new String(payload);
            LogUtils.e("GTPushIntentService.clazz--->>>receiver payload = " + data);
            DongPushMsgManager.pushMessageChange(context, data);
        }

        LogUtils.d("----------------------------------------------------------------------------------------------");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.e("GTPushIntentService.clazz--->>>onReceiveClientId->" + "clientid = " + clientid);
        SharedPreferences share = context.getSharedPreferences("dong_push", Context.MODE_PRIVATE);
        String cidValue = share.getString("getui_cid", "");
        // A stored id is reused only when the incoming one is empty. In every other case the
        // incoming id becomes the token and is written back, including an empty one when nothing
        // is stored. Type 4 matches the code getPushInfoList assigns to GeTui.
        if(TextUtils.isEmpty(clientid) && !TextUtils.isEmpty(cidValue)) {
            DongPushMsgManager.mGeTuiInfoPush = new InfoPush(0, 4,
                    PushInfo.getLanguageType(), cidValue);
        } else {
            DongPushMsgManager.mGeTuiInfoPush = new InfoPush(0, 4,
                    PushInfo.getLanguageType(), clientid);
            SharedPreferences.Editor editor = share.edit();
            editor.putString("getui_cid", clientid);
            editor.apply();
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.e("GTPushIntentService.clazz--->>>onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtils.e("GTPushIntentService.clazz--->>>onReceiveCommandResult -> " + cmdMessage);
        // The cast is chosen by action code, so each branch relies on the SDK sending the matching
        // message subclass; other codes are ignored.
        int cmd = cmdMessage.getAction();
        // 10009: 设置标签结果, 10006: 第三方回执结果
        if (cmd == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if (cmd == 10006) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    /**
     * Maps the SDK's result code to a log text, and codes not listed keep the generic-failure
     * default. A null or non-numeric code makes Integer.valueOf throw NumberFormatException out of
     * this method.
     */
    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        String text = "设置标签失败, 未知异常";
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            case 20003:
                text = "设置标签失败, 标签重复";
                break;

            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                text = "设置标签失败, 未知异常";
                break;

            case 20006:
                text = "设置标签失败, tag 为空";
                break;

            case 20008:
                text = "还未登陆成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "已存 tag 超过限制";
                break;

            default:
                break;
        }
        LogUtils.e("GTIntentService", "GTPushIntentService.clazz--->>>setTagResult result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    /**
     * Only logs the feedback outcome; nothing is stored or forwarded.
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appId = feedbackCmdMsg.getAppid();
        String taskId = feedbackCmdMsg.getTaskId();
        String actionId = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        LogUtils.e("GTPushIntentService.clazz--->>>onReceiveCommandResult -> " + "appid = " + appId + "\ntaskid = " + taskId + "\nactionid = " + actionId + "\nresult = " + result
                + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

}
