/*
 * Receives JPush SDK broadcasts and turns them into app actions: custom data messages, alarm
 * messages, notification arrival and notification taps. onReceive branches on the intent action,
 * parses the JSON extras into beans, and then posts an EventBus event, caches a message through
 * MessageUtil, shows a dialog on the top activity, posts a system notification through
 * setNotify/setNotifyO, or starts a screen. Whether any activity is alive decides the path: an
 * in-app dialog or the target screen, or else a local notification or the app's launcher intent.
 * mContext and random are reset on every onReceive, and pushNum counts the PendingIntent request
 * codes. Every failure is caught and printed, so one bad push never stops later ones.
 */
package com.bit.communityProperty.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.MainActivity;
import com.bit.communityProperty.activity.household.HouseholdManagementActivity;
import com.bit.communityProperty.activity.newsdetail.NewsDetailActivity;
import com.bit.communityProperty.activity.repairwork.RepairWorkDetailActivity;
import com.bit.communityProperty.activity.trade.activity.ShopServiceWebActivity;
import com.bit.communityProperty.activity.videochat.VideoChatEntryActivity;
import com.bit.communityProperty.bean.EventUpMainDate;
import com.bit.communityProperty.bean.receiver.ElevatorJPushBean;
import com.bit.communityProperty.bean.receiver.ElevatorSosBean;
import com.bit.communityProperty.bean.receiver.JPushBean;
import com.bit.communityProperty.bean.receiver.JingbaoBean;
import com.bit.communityProperty.bean.receiver.TemperaturePushBean;
import com.bit.communityProperty.module.alarm.AlarmActivity;
import com.bit.communityProperty.module.alarm.OnlineSafeWarningActivity;
import com.bit.communityProperty.module.alarm.SafeWarningDetailActivity;
import com.bit.communityProperty.bean.message.MessageBean;
import com.bit.communityProperty.module.message.util.MessageUtil;
import com.bit.communityProperty.utils.CommonDialogUtils;
import com.bit.communityProperty.utils.GetTaskUtil;
import com.bit.communityProperty.utils.GsonUtils;
import com.bit.elevatorProperty.bean.monitor.ElevatorRealTimeStatusBean;
import com.bit.elevatorProperty.bean.monitor.ElevatorRealTimeStatusEvent;
import com.bit.elevatorProperty.maintain.MaintainActivity;
import com.bit.elevatorProperty.repair.RepairDetailActivity;
import com.bit.lib.util.ActivityUtils;
import com.bit.lib.util.BitLogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.Iterator;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatch depends only on intent.getAction(); an action other than the five compared ones passes
 * every branch and produces nothing beyond the log line.
 */
public class JPushReceiver extends BroadcastReceiver {

    /**
     * Assigned at the start of each onReceive and read by setNotify and setNotifyO, so those
     * helpers work only after onReceive has set it.
     */
    private Context mContext;
    /**
     * Replaced on every onReceive; its only use is choosing ids for local notifications posted
     * while no activity is alive.
     */
    private Random random;
    /**
     * Request code for each PendingIntent built in setNotify/setNotifyO. Extras are not part of
     * PendingIntent matching, so with FLAG_UPDATE_CURRENT a repeated code would overwrite the
     * extras of an earlier alarm's intent; incrementing keeps them apart, e.g. the first alarm
     * gets 0 and the next gets 1.
     */
    private int pushNum;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Everything sits inside one try: a JSON error, a missing key or a null bean ends the
        // handling of this broadcast, and the only trace is the printed stack trace.
        try {
            mContext = context;
            Bundle bundle = intent.getExtras();
            random = new Random();
            // The log line is built before dispatch, so the full extras are logged even when the
            // parsing below fails.
            BitLogUtil.e("JPushReceiver", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                // A non-empty EXTRA_EXTRA carries an elevator or terminal data message keyed by
                // "action". When it is empty, the payload is read from EXTRA_MESSAGE in the else
                // branch instead.
                String messageData = bundle.getString(JPushInterface.EXTRA_EXTRA);
                if (!TextUtils.isEmpty(messageData)) {
                    // 自定义消息内容
                    JSONObject jsonObject = new JSONObject(messageData);
                    // Messages without an "action" key, and any action value other than the two
                    // cases, are dropped without notice.
                    if (jsonObject.has("action")) {
                        String action = jsonObject.getString("action");
                        switch (action) {
                            // There is no break here, so "999101" falls through into the "999201"
                            // code and both actions are parsed and posted the same way.
                            case "999101":
                                //终端实时数据推送
                            case "999201":
                                //电梯监控推送
                                String dataStr = jsonObject.getString("data");
                                // 转bean
                                ElevatorRealTimeStatusBean dataBean1 = GsonUtils.getInstance().fromJson(dataStr, ElevatorRealTimeStatusBean.class);
                                // 是否有数据字段
                                JsonObject object = new Gson().fromJson(dataStr, JsonObject.class);
                                // The typed bean cannot tell a missing key from a default value,
                                // so key presence is read from the raw JSON tree and stored as
                                // flags. For example, data {"temperature":0} sets hasTemperature
                                // but not hasHumidity.
                                if (object.has("temperature")) {
                                    dataBean1.setHasTemperature(true);
                                }
                                if (object.has("humidity")) {
                                    dataBean1.setHasHumidity(true);
                                }
                                // terminalCode is a field of the outer message, not of data, so it
                                // is copied from jsonObject.
                                if (jsonObject.has("terminalCode")) {
                                    dataBean1.setTerminalCode(jsonObject.getString("terminalCode"));
                                }
                                // The bean goes only to EventBus subscribers; nothing is cached or
                                // shown here.
                                EventBus.getDefault().post(new ElevatorRealTimeStatusEvent(dataBean1));
                                break;
                        }
                    }
                } else {
                    // 系统消息内容
                    String messageContent = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                    JPushBean bean = GsonUtils.getInstance().fromJson(messageContent, JPushBean.class);
                    // Only action 100301 is handled for plain messages; any other action is parsed
                    // and then ignored. A dialog needs a live activity to host it, so a non-empty
                    // activity list picks the dialog and an empty one picks a local notification.
                    if (bean.getAction() == 100301) {
                        // 实时安全
                        if (!ActivityUtils.getListActivity().isEmpty()) {

                            // Closes any open dialog first, so a newer alarm replaces the previous
                            // dialog instead of stacking on top of it.
                            CommonDialogUtils.dissmiss();
                            CommonDialogUtils.showTipDialog(ActivityUtils.getTopActivityOrApp(), R.mipmap.ic_jb_baojing,
                                    bean.getTitle(), "取消", "接警", true, v -> {
                                        // When the top activity is already the warning or alarm
                                        // screen, the confirm button opens nothing and leaves the
                                        // read state unchanged; it only closes the dialog.
                                        if (!(ActivityUtils.getTopActivityOrApp() instanceof OnlineSafeWarningActivity) && !(ActivityUtils.getTopActivityOrApp() instanceof AlarmActivity)) {
                                            Intent intent1 = new Intent(ActivityUtils.getTopActivityOrApp(), OnlineSafeWarningActivity.class);
                                            intent1.putExtra("id", bean.getPolice_id());
                                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            ActivityUtils.getTopActivityOrApp().startActivity(intent1);
                                            MessageUtil.updateRead(context, bean.getPolice_id());
                                        }
                                        CommonDialogUtils.dissmiss();


                                    });

                        } else {
                            // 在后台未启动
                            // 开启通知栏消息
                            JPushLocalNotification ln = new JPushLocalNotification();
                            ln.setBuilderId(0);
                            ln.setContent(bean.getAddress());
                            ln.setTitle(bean.getTitle());
                            // random.nextInt() spans the whole int range, negatives included; a
                            // fresh id for each alarm keeps several alarms visible at once. The
                            // raw message is passed as the notification's extras.
                            ln.setNotificationId(random.nextInt());
                            ln.setExtras(messageContent);
                            JPushInterface.addLocalNotification(BaseApplication.getInstance(), ln);
                        }
                    }
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                //收到通知
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

                BitLogUtil.e("JPushReceiver", extras + "通知");

                // The extras are parsed twice: once as JPushBean only to choose the branch by
                // action, and again as the bean specific to that action.
                JPushBean bean = GsonUtils.getInstance().fromJson(extras, JPushBean.class);
                // Actions other than the listed ones cache nothing and show nothing here.
                switch (bean.getAction()) {
                    case 100301://异常报警 实时监测
                        JingbaoBean recordsBeanonline = new Gson().fromJson(extras, JingbaoBean.class);
                        // The alarm is turned into the app's message form and cached before any UI
                        // decision, so it is stored whether or not a dialog appears.
                        MessageBean.MessageDetail messageDetail1 = PushMessageUtil.getInstance().getJingBaoBean(recordsBeanonline);
                        // 缓存消息
                        MessageUtil.addMessage(context, messageDetail1);

                        // An in-app dialog appears only when MainActivity is in the foreground; in
                        // every other state the alarm goes to setNotify as a system notification.
                        if (GetTaskUtil.isForeground(mContext, "com.bit.communityProperty.activity.MainActivity")) {
                            CommonDialogUtils.dissmiss();
                            // The dialog text uses the address from JPushBean, while the started
                            // screen gets the police id from the JingbaoBean parsed from the same
                            // extras.
                            CommonDialogUtils.showTipDialog(ActivityUtils.getTopActivityOrApp(), R.mipmap.ic_jb_baojinga, bean.getAddress() + "发生警报，请尽快前往巡检", "取消", "接警", true, v -> {
                                Intent intent1 = new Intent(context, OnlineSafeWarningActivity.class);
                                intent1.putExtra("id", recordsBeanonline.getPolice_id());
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // The receiver's context is not an Activity, so
                                // FLAG_ACTIVITY_NEW_TASK is needed for this start.
                                context.startActivity(intent1);
                                MessageUtil.updateRead(context, recordsBeanonline.getPolice_id());
                                CommonDialogUtils.dissmiss();

                            });
                        } else {
                            // 在后台，
                            setNotify(bean, extras, bundle);
                        }

                        break;
                    // 100302 falls through into the 100303 rescue handling.
                    case 100302:
                    case 100303://电梯救援告警
                        // The current time is compared directly with overNotificationAt on the
                        // same scale as Date.getTime(). For example, with now = 1,000 and
                        // overNotificationAt = 1,500 the call screen opens; with
                        // overNotificationAt = 900 only the timeout toast appears.
                        long currentTime = new Date().getTime();
                        ElevatorSosBean bean0 = GsonUtils.getInstance().fromJson(extras, ElevatorSosBean.class);
                        MessageBean.MessageDetail messageDetail = PushMessageUtil.getInstance().getSosPushBean(bean0, bean);
                        // 缓存消息
                        MessageUtil.addMessage(context, messageDetail);

                        if (currentTime <= bean0.getOverNotificationAt()) {
                            // On arrival, the call screen is started straight from the receiver
                            // whether or not any activity is alive.
                            VideoChatEntryActivity.start(context, bean0.getLocationId(), bean0.getCommunityId(), bean0.getElevatorId(), bean0.getFaultId(), bean0.getDeclareId(), bean0.getOverNotificationAt());
                        } else {
                            Toast.makeText(context, "通话已超时", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 100400://温度告警
                        TemperaturePushBean recordsBean1 = new Gson().fromJson(extras, TemperaturePushBean.class);
                        MessageBean.MessageDetail messageDetail2 = PushMessageUtil.getInstance().getTemperatureBean(recordsBean1);
                        // A null detail is not cached, and nothing is shown in-app for temperature
                        // alarms.
                        if (messageDetail2 != null) {
                            MessageUtil.addMessage(context, messageDetail2);
                        }
                        break;
                    case 100101://新闻推送
                        // A news push only tells subscribers, through the event "gonggao", that
                        // announcements changed.
                        EventUpMainDate eventUpMainDate = new EventUpMainDate();
                        eventUpMainDate.setEvent("gonggao");
                        EventBus.getDefault().post(eventUpMainDate);

                        break;
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                //通知点击
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                //点击事件  跳转到详情界面
                BitLogUtil.e("JPushReceiver", extras + "点击");
                // Empty extras, and extras containing neither "action" nor "pointType", both open
                // MainActivity.
                if (!TextUtils.isEmpty(extras)) {
                    // This is a plain substring test on the raw JSON text, so "action" anywhere in
                    // it, even inside a value, selects this branch before "pointType" is checked.
                    if (extras.contains("action")) {
                        JPushBean bean = GsonUtils.getInstance().fromJson(extras, JPushBean.class);
                        // Each case opens its target screen when some activity is alive. Otherwise
                        // it starts the app's launcher intent; except for 100301, the JPushBean
                        // goes along in the "jpushbean" entry of "EXTRA_BUNDLE".
                        switch (bean.getAction()) {
                            case 100301://异常报警 实时监测
                                JingbaoBean recordsBean = new Gson().fromJson(extras, JingbaoBean.class);

                                if (!ActivityUtils.getListActivity().isEmpty()) {
                                    Intent intent1 = new Intent(context, AlarmActivity.class);
                                    intent1.putExtra("position", 1);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent1);
                                } else {
                                    PackageManager packageManager = context.getPackageManager();
                                    // For 100301 the launch bundle stays empty, so nothing from
                                    // the push is handed to the launched activity.
                                    Intent launchIntent = packageManager.getLaunchIntentForPackage("com.bit.communityProperty");
                                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    Bundle extraBundle = new Bundle();
                                    launchIntent.putExtra("EXTRA_BUNDLE", extraBundle);
                                    context.startActivity(launchIntent);
                                }
                                // The alarm is marked read on both paths, the cold-start one
                                // included.
                                MessageUtil.updateRead(context, recordsBean.getPolice_id());

                                break;
                            case 100302:
                            case 100303://电梯救援告警
                                ElevatorSosBean bean0 = new Gson().fromJson(extras, ElevatorSosBean.class);
                                // Unlike the arrival branch, a tap opens the call screen only when
                                // an activity is alive, and the expiry check against
                                // overNotificationAt still applies.
                                if (!ActivityUtils.getListActivity().isEmpty()) {
                                    long currentTime = new Date().getTime();
                                    if (currentTime <= bean0.getOverNotificationAt()) {
                                        VideoChatEntryActivity.start(context, bean0.getLocationId(), bean0.getCommunityId(), bean0.getElevatorId(), bean0.getFaultId(), bean0.getDeclareId(), bean0.getOverNotificationAt());
                                    } else {
                                        Toast.makeText(context, "通话已超时", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // 在应用启动前进行点击，默认跳转到首页
                                    PackageManager packageManager = context.getPackageManager();
                                    Intent launchIntent = packageManager.getLaunchIntentForPackage("com.bit.communityProperty");
                                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    Bundle extraBundle = new Bundle();
                                    extraBundle.putSerializable("jpushbean", bean);
                                    launchIntent.putExtra("EXTRA_BUNDLE", extraBundle);
                                    context.startActivity(launchIntent);
                                }
                                // The read key is faultId when it is non-null; otherwise it is
                                // elevatorId combined with notificationAt through the + operator.
                                MessageUtil.updateRead(context, bean0.getFaultId() != null ? bean0.getFaultId() : bean0.getElevatorId() + bean0.getNotificationAt());
                                break;
                            // Both 100401 and 100402 open the household screen for the bean's
                            // communityId.
                            case 100401:
                            case 100402:
                                if (!ActivityUtils.getListActivity().isEmpty()) {
                                    Intent intent1 = new Intent(context, HouseholdManagementActivity.class);
                                    intent1.putExtra("id", bean.getCommunityId());
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent1);
                                } else {
                                    PackageManager packageManager = context.getPackageManager();
                                    Intent launchIntent = packageManager.getLaunchIntentForPackage("com.bit.communityProperty");
                                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    Bundle extraBundle = new Bundle();
                                    extraBundle.putSerializable("jpushbean", bean);
                                    launchIntent.putExtra("EXTRA_BUNDLE", extraBundle);
                                    context.startActivity(launchIntent);
                                }
                                break;
                            case 100403://报修催单
                                if (!ActivityUtils.getListActivity().isEmpty()) {
                                    // The intent is built on the top activity but started through
                                    // the receiver context, which is why NEW_TASK is set.
                                    Intent intent1 = new Intent(ActivityUtils.getTopActivityOrApp(), RepairWorkDetailActivity.class);
                                    intent1.putExtra("id", bean.getApply_id());
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent1);
                                } else {
                                    PackageManager packageManager = context.getPackageManager();
                                    Intent launchIntent = packageManager.getLaunchIntentForPackage("com.bit.communityProperty");
                                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    Bundle extraBundle = new Bundle();
                                    extraBundle.putSerializable("jpushbean", bean);
                                    launchIntent.putExtra("EXTRA_BUNDLE", extraBundle);
                                    context.startActivity(launchIntent);
                                }

                                break;
                            case 100101://新闻推送
                                //公告通知
                                if (!ActivityUtils.getListActivity().isEmpty()) {
                                    // Type 2 opens the pushed url in the web screen; any other
                                    // type opens the notice detail by notice_id.
                                    if (bean.getType() == 2) {
                                        Intent intent1 = new Intent(context, ShopServiceWebActivity.class);
                                        intent1.putExtra("url", bean.getUrl());
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent1);
                                    } else {
                                        Intent intent1 = new Intent(context, NewsDetailActivity.class);
                                        intent1.putExtra("id", bean.getNotice_id());
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent1);
                                    }

                                } else {

                                    PackageManager packageManager = context.getPackageManager();
                                    Intent launchIntent = packageManager.getLaunchIntentForPackage("com.bit.communityProperty");
                                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                    Bundle extraBundle = new Bundle();
                                    extraBundle.putSerializable("jpushbean", bean);
                                    launchIntent.putExtra("EXTRA_BUNDLE", extraBundle);
                                    context.startActivity(launchIntent);
                                }


                                break;
                            // JSON that contains "action" but has an unlisted value lands on
                            // MainActivity, even when no activity is alive.
                            default:
                                //ERROR 当前消息无法处理，去主页
                                Intent openIntent = new Intent(context, MainActivity.class);
                                openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(openIntent);
                                break;
                        }
                    } else if (extras.contains("pointType")) {
                        // 电梯事件处理
                        ElevatorJPushBean bean = GsonUtils.getInstance().fromJson(extras, ElevatorJPushBean.class);
                        Intent elevatorIntent = new Intent();
                        if (bean == null) {
                            elevatorIntent.setClass(context, MainActivity.class);
                        } else {

                            // Types 1 and 2 open the notice detail by id, and type 3 lets
                            // workRemind choose the class; any other type sets no class.
                            switch (bean.getType()) {
                                case 1:
                                case 2:
                                    elevatorIntent.setClass(context, NewsDetailActivity.class);
                                    elevatorIntent.putExtra("id", bean.getId());

                                    break;

                                case 3:
                                    workRemind(context, bean, elevatorIntent);
                                    break;

                            }
                        }
                        // Catches every path that left the intent without a component, e.g. type 3
                        // with pointType 9999, or type 4. Such taps open MainActivity.
                        if (elevatorIntent.getComponent() == null) {
                            elevatorIntent.setClass(context, MainActivity.class);
                        }
                        // setFlags replaces any earlier flags, so only these two remain.
                        elevatorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(elevatorIntent);
                    } else {
                        // 点击到首页
                        Intent openIntent = new Intent(context, MainActivity.class);
                        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(openIntent);
                    }
                } else {
                    // 点击到首页
                    Intent openIntent = new Intent(context, MainActivity.class);
                    openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(openIntent);
                }

            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                //富文本回调
                String messageData = bundle.getString(JPushInterface.EXTRA_EXTRA);
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                //链接改变
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one log line for each bundle key. The notification id and the connection state
        // are read with their own typed getters, because getString would yield null for an int or
        // boolean value.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty EXTRA_EXTRA adds nothing to the output, only an info log.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    BitLogUtil.i("JPushReceiver", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each JSON key gets its own line, e.g. {"action":100301} gives
                        // key:<EXTRA_EXTRA key>, value: [action - 100301].
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed JSON skips only this key; the other keys are still printed.
                    BitLogUtil.e("JPushReceiver", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 工单提醒-跳转
     */
    private void workRemind(Context context, ElevatorJPushBean elevatorJPushBean, Intent elevatorIntent) {
        // Sets the class on the caller's intent only for the listed point types; any other value
        // leaves the component unset, so onReceive falls back to MainActivity. 2011 and 2016 open
        // MaintainActivity with no extras, and 2020 to 2022 choose MainActivity explicitly.
        switch (elevatorJPushBean.getPointType()) {
            case 2012:
            case 2015:
            case 2017:
                elevatorIntent.setClass(context, RepairDetailActivity.class);
                // The push id is passed as "repair_id" to the repair detail screen.
                elevatorIntent.putExtra("repair_id", elevatorJPushBean.getId());

                break;
            case 2011:
            case 2016:
                elevatorIntent.setClass(context, MaintainActivity.class);

                break;
            case 2020:
            case 2021:
            case 2022:
                elevatorIntent.setClass(context, MainActivity.class);

                break;

        }
    }

    /**
     * 报警推送展示
     * @param jPushBean
     * @param extras
     * @param bundle
     */
    private void setNotify(JPushBean jPushBean, String extras, Bundle bundle) {
        // Only action 100301 produces a notification; any other action returns without posting
        // anything.
        if (jPushBean.getAction() == 100301) {

            // API 26 and later need a notification channel, so that path is in setNotifyO; older
            // versions use the channel-less Notification.Builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setNotifyO(jPushBean, extras, bundle);
            } else {
                JingbaoBean bean = new Gson().fromJson(extras, JingbaoBean.class);

                NotificationManager mNManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // 2.创建对象
                Notification.Builder builder = new Notification.Builder(mContext);
                // 3.设置属性
                builder.setSmallIcon(R.mipmap.ic_launcher)  //小图标
                        .setContentTitle(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE))   //设置大标题
                        .setContentText(bundle.getString(JPushInterface.EXTRA_ALERT))   //设置内容
                        .setAutoCancel(true);   //设置点击后取消Notification

                // A tap opens SafeWarningDetailActivity with both beans and position 1 as extras.
                Intent intent = new Intent(mContext, SafeWarningDetailActivity.class);
                intent.putExtra("jpushbean", jPushBean);
                intent.putExtra("recordsBean", bean);
                intent.putExtra("position", 1);

                PendingIntent pendingIntent = PendingIntent.getActivity(mContext, pushNum++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
                // 4.创建通知
                Notification notification = builder.build();
                // Reuses the notification id that JPush put in the bundle, so a notification of
                // this app already posted under that id is replaced, not duplicated.
                mNManager.notify(bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID), notification);

            }
        }
    }

    /**
     * 报警推送展示--- 8.0 版本
     * @param jPushBean
     * @param extras
     * @param bundle
     */
    private void setNotifyO(JPushBean jPushBean, String extras, Bundle bundle) {
        JingbaoBean bean = new Gson().fromJson(extras, JingbaoBean.class);

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not change its importance or
            // behaviour. High importance, vibration and the DND bypass are therefore fixed by the
            // first creation, and changing them needs a new channel id.
            NotificationChannel channel = new NotificationChannel("PUSH_NOTIFY_ID", "PUSH_NOTIFY_NAME", NotificationManager.IMPORTANCE_HIGH);
            // 是否允许震动
            channel.enableVibration(true);
            // 绕过免打扰
            channel.setBypassDnd(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }

        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "PUSH_NOTIFY_ID");
        Intent notificationIntent = new Intent(mContext, SafeWarningDetailActivity.class);
        notificationIntent.putExtra("jpushbean", jPushBean);
        notificationIntent.putExtra("recordsBean", bean);
        notificationIntent.putExtra("position", 1);
        // CLEAR_TOP together with SINGLE_TOP delivers the tap to an existing
        // SafeWarningDetailActivity in the task through onNewIntent, instead of creating another
        // instance.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Recent Android versions require an explicit mutability flag on PendingIntents, hence
        // FLAG_IMMUTABLE here.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, pushNum++, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentTitle(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE))
                .setContentText(bundle.getString(JPushInterface.EXTRA_ALERT))
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setChannelId("PUSH_NOTIFY_ID");

        Notification notification = builder.build();
        // Auto-cancel is set on the built notification's flags, so a tap removes it from the
        // shade.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (notificationManager != null) {
            notificationManager.notify(bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID), notification);
        }
    }
}
