/*
 * Keeps the device's JPush alias in step with a given account alias, reached through a lazily
 * created single instance. The setAlias and deleteAlias methods only post messages (what 1001 or
 * 1002) to mHandler, whose handleMessage makes the JPushInterface calls on the looper of the
 * thread that constructed the instance. getAliasInfo first asks a REST endpoint which registration
 * ids already hold the alias. If any do, clearAliasInfo asks the server to unbind them before the
 * alias is set. A failure of either request still ends in setAlias, so the local binding is
 * attempted anyway.
 */
package com.bit.communityProperty.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.bean.JPushRESTBean;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.network.core.HttpResponse;
import com.bit.lib.util.BitLogUtil;

import java.util.HashMap;
import java.util.Map;

public class JPushUtil {
    /**
     * Taken from BaseApplication.getInstance() in the constructor and used for every
     * JPushInterface call.
     */
    private Context context = null;
    private static JPushUtil jPushUtil;

    public JPushUtil() {
        context = BaseApplication.getInstance();
    }

    public static JPushUtil getInstance() {
        if (jPushUtil == null) {
            synchronized (JPushUtil.class) {
                if (jPushUtil == null) {
                    jPushUtil = new JPushUtil();
                }
            }
        }
        return jPushUtil;
    }

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The same value 1001 is both the message code and the sequence number passed to
                // JPushInterface.setAlias.
                case 1001:
                    BitLogUtil.e("JPushUstils", "调用JPush接口来设置别名");
                    // 调用JPush API设置Alias
                    JPushInterface.setAlias(context, 1001, (String) msg.obj);
                    break;
            case 1002:
                BitLogUtil.e("JPushUstils", "调用JPush接口来删除别名");
                // 调用JPush API删除别名
                JPushInterface.deleteAlias(context, 1002);
                break;
            default:
                BitLogUtil.i("======", "Unhandled msg - " + msg.what);
            }
        }
    };

    public void setAlias(String alias) {

        if (alias == null || TextUtils.isEmpty(alias)) {
            return;
        }
        // A stopped push service is resumed first, so the posted alias request has a running
        // service to act on.
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);
        }
        //调用JPush API设置Alias
        mHandler.sendMessage(mHandler.obtainMessage(1001, alias));
    }

    /**
     * Same checks as setAlias(String), but the message is handled after delayTime milliseconds,
     * e.g. 2000 gives a two-second wait.
     */
    public void setAlias(String alias,long delayTime) {

        if (alias == null || TextUtils.isEmpty(alias)) {
            return;
        }
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);
        }
        //调用JPush API设置Alias
        mHandler.sendMessageDelayed(mHandler.obtainMessage(1001, alias), delayTime);
    }

    public void deleteAlias() {
        //调用JPush API删除别名
        mHandler.sendMessage(mHandler.obtainMessage(1002));
    }

    public void getAliasInfo(final String alias){
        // The query asks for registration ids bound to the alias on both Android and iOS.
        String url = BaseApplication.getBaseUrl(1) + "/v3/aliases/"+alias+"?platform=android,ios";
        HttpRequest.getInstance().get(url, new HttpResponse<JPushRESTBean.GetAliasBean>() {
            @Override
            public void onSuccess(JPushRESTBean.GetAliasBean res) {
                // For example, a response listing two ids leads to clearAliasInfo removing both
                // and then setting the alias. A null or empty list sets the alias at once.
                if (res.getRegistration_ids() != null && res.getRegistration_ids().size()>0){
                    clearAliasInfo(alias,res);
                }else {
                    setAlias(alias);
                }
            }
            @Override
            public void onError(String message) {
                BitLogUtil.e("JPushUstils", "查询别名失败: " + message);
                setAlias(alias);

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Posts the ids found by getAliasInfo, wrapped in a RemoveBean under "registration_ids", to
     * the alias endpoint so they stop holding the alias.
     */
    public void clearAliasInfo(final String alias,JPushRESTBean.GetAliasBean bean){
        String url = BaseApplication.getBaseUrl(1) + "/v3/aliases/"+alias;
        Map<String,Object> param = new HashMap<>();
        JPushRESTBean.RemoveBean removeBean = new JPushRESTBean.RemoveBean();
        removeBean.setRemove(bean.getRegistration_ids());
        param.put("registration_ids",removeBean);
        HttpRequest.getInstance().post(url, param, new HttpResponse<JPushRESTBean.ResultBean>() {
            @Override
            public void onSuccess(JPushRESTBean.ResultBean res) {
                // A reply that carries an error object ends here without setting the alias, while
                // a transport failure in onError still sets it.
                if (res.getError() == null){
                    setAlias(alias);
                }
            }
            @Override
            public void onError(String message) {
                BitLogUtil.e("JPushUstils", "清除别名失败: " + message);
                setAlias(alias);

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
