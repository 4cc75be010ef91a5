/*
 * Receives JPush's results for tag, alias and mobile-number operations. Only the alias result is
 * acted on: certain error codes trigger another alias request through JPushUtil. The other
 * callbacks only call the base class.
 */
package com.bit.communityProperty.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.utils.JPushUtil;

public class PropertyJPushMessageReceiver extends JPushMessageReceiver {


    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        Log.i("jpush_log", jPushMessage.toString());
        String userId = jPushMessage.getAlias();
        // An empty or null alias in the result is replaced by the logged-in user's id before any
        // retry.
        if (userId == null || TextUtils.isEmpty(userId)) {
            userId = BaseApplication.getUserLoginInfo().getId();
        }
        // Codes 6001, 6002 and 6014 retry setAlias at once, 6011 and 6022 retry with the extra
        // 5000L argument, and 6027 queries the alias info instead. Every other code does nothing.
        switch (jPushMessage.getErrorCode()) {
            case 6001:
                JPushUtil.getInstance().setAlias(userId);
                break;
            case 6002:
                JPushUtil.getInstance().setAlias(userId);
                break;
            case 6011:
                JPushUtil.getInstance().setAlias(userId, 5000L);
                break;
            case 6022:
                JPushUtil.getInstance().setAlias(userId, 5000L);
                break;
            case 6014:
                JPushUtil.getInstance().setAlias(userId);
                break;
            case 6027:
                JPushUtil.getInstance().getAliasInfo(userId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}
