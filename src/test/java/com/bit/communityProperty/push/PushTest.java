/*
 * Feeds JPush-shaped broadcasts to the app's manifest receivers and checks where each kind of push
 * leads: started activities, toasts, saved messages, EventBus events, dialogs, system
 * notifications and an alias retry. push wraps the extras JSON with a fixed notification id of 7,
 * a title and an alert text. It then idles the main looper so the receivers, and anything they
 * post, finish before the assertions run. freshProcess runs before each test and clears the cache
 * and JPush utility singletons, so none of them holds an earlier test's Application. Events
 * records the two event types it subscribes to, in arrival order, while it is registered.
 */
package com.bit.communityProperty.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.bit.communityProperty.AppTestBase;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.MainActivity;
import com.bit.communityProperty.activity.repairwork.RepairWorkDetailActivity;
import com.bit.communityProperty.activity.videochat.VideoChatEntryActivity;
import com.bit.communityProperty.bean.EventUpMainDate;
import com.bit.communityProperty.activity.household.HouseholdManagementActivity;
import com.bit.communityProperty.activity.newsdetail.NewsDetailActivity;
import com.bit.communityProperty.bean.message.MessageBean;
import com.bit.communityProperty.bean.receiver.JPushBean;
import com.bit.communityProperty.module.alarm.AlarmActivity;
import com.bit.communityProperty.module.alarm.OnlineSafeWarningActivity;
import com.bit.communityProperty.module.alarm.SafeWarningDetailActivity;
import com.bit.communityProperty.module.message.util.MessageUtil;
import com.bit.communityProperty.network.cache.ASimpleCache;
import com.bit.communityProperty.network.cache.ASimpleCacheUtil;
import com.bit.communityProperty.utils.JPushUtil;
import com.bit.elevatorProperty.bean.monitor.ElevatorRealTimeStatusBean;
import com.bit.elevatorProperty.bean.monitor.ElevatorRealTimeStatusEvent;
import com.bit.elevatorProperty.repair.RepairDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Push messages reach the app as the JPush broadcasts its manifest receivers take.
 */
public class PushTest extends AppTestBase {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Each test is a fresh process: no singletons holding an earlier test's app. */
    @Before
    public void freshProcess() throws Exception {
        // ASimpleCacheUtil exposes its instance field directly, while ASimpleCache and JPushUtil
        // keep theirs private, so those two are cleared by reflection.
        ASimpleCacheUtil.instance = null;
        Field cache = ASimpleCache.class.getDeclaredField("instance");
        cache.setAccessible(true);
        // For a static field, the first argument of set is ignored, so null is passed.
        cache.set(null, null);
        Field jPush = JPushUtil.class.getDeclaredField("jPushUtil");
        jPush.setAccessible(true);
        jPush.set(null, null);
    }

    /** Delivers a push as JPush does: a broadcast to the app's package with the extras JSON. */
    private static void push(String action, String extras) {
        Intent intent = new Intent(action);
        // The package name is both a category and the target package, so only this app's receivers
        // get the broadcast.
        intent.addCategory(app().getPackageName());
        intent.setPackage(app().getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString(JPushInterface.EXTRA_EXTRA, extras);
        // Id 7 is the id the background-alarm test later looks up in the notification manager.
        bundle.putInt(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        bundle.putString(JPushInterface.EXTRA_NOTIFICATION_TITLE, "报警");
        bundle.putString(JPushInterface.EXTRA_ALERT, "1栋1单元发生警报");
        intent.putExtras(bundle);
        app().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds an elevator SOS payload for location and elevator E001, fault AL001 and community
     * C001. The action chooses the kind of push, notificationAt is the current time and overAt is
     * the expiry in epoch milliseconds.
     */
    private static String sos(int action, long overAt) {
        long now = System.currentTimeMillis();
        return "{\"action\":" + action + ",\"title\":\"电梯困人\",\"address\":\"1栋1号梯\",\"locationId\":\"E001\","
                + "\"communityId\":\"C001\",\"elevatorId\":\"E001\",\"faultId\":\"AL001\","
                + "\"notificationAt\":" + now + ",\"overNotificationAt\":" + overAt + "}";
    }

    private static Intent started() {
        // Each call takes the next started activity off the queue, and returns null when none is
        // left.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Collects what the receivers post on EventBus. */
    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(EventUpMainDate event) {
            got.add(event);
        }

        @Subscribe
        public void on(ElevatorRealTimeStatusEvent event) {
            got.add(event);
        }
    }

    @Test
    public void elevatorSosCallOpensTheVideoCallUntilItExpires() {
        // Action 100302 with a future expiry starts the incoming-call screen, carrying the
        // payload's elevator and fault ids.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, sos(100302, System.currentTimeMillis() + 60000));
        Intent call = started();
        assertEquals(VideoChatEntryActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("E001", call.getStringExtra("elevatorId"));
        assertEquals("AL001", call.getStringExtra("faultId"));

        // The same action past its expiry starts nothing and shows the timeout toast instead.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, sos(100302, System.currentTimeMillis() - 1000));
        assertNull(started());
        assertEquals("通话已超时", ShadowToast.getTextOfLatestToast());

        // Action 100500 starts no screen; after the three pushes, two messages are saved and the
        // first one in the list has the description 触发轿厢报警.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, sos(100500, System.currentTimeMillis() + 60000));
        assertNull(started());
        List<MessageBean.MessageDetail> saved = MessageUtil.getList(app(), false);
        assertEquals(2, saved.size());
        assertEquals("触发轿厢报警", saved.get(0).getDesc());
    }

    @Test
    public void temperatureReminderIsKeptOnlyWithItsSegments() {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"action\":100400,\"title\":\"温度过高\","
                + "\"data\":{\"segments\":[{\"key\":\"温度\",\"value\":\"41℃\"}]}}");
        // The second reminder has an empty segments array and is not saved, so only the first one
        // is kept.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"action\":100400,\"data\":{\"segments\":[]}}");
        List<MessageBean.MessageDetail> saved = MessageUtil.getList(app(), false);
        assertEquals(1, saved.size());
        assertEquals("温度过高", saved.get(0).getTitle());
        assertEquals("41℃", saved.get(0).getSegmentsDTOList().get(0).getValue());
    }

    @Test
    public void noticeAndLiveElevatorStatusReachTheirSubscribers() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // A notification with action 100101 posts an EventUpMainDate whose event is gonggao.
            push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"action\":100101,\"notice_id\":\"N001\"}");
            // A custom message whose action is the string 999101 posts the live status; the
            // temperature being present sets hasTemperature, and the absent humidity leaves
            // hasHumidity false.
            push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"action\":\"999101\",\"terminalCode\":\"T001\","
                    + "\"data\":{\"floor\":\"5\",\"temperature\":26.5}}");
        } finally {
            // Unregistering in finally keeps this collector from receiving posts after the test,
            // even if a push throws.
            EventBus.getDefault().unregister(events);
        }
        // Exactly two events means each push posted only its own kind of event.
        assertEquals(2, events.got.size());
        assertEquals("gonggao", ((EventUpMainDate) events.got.get(0)).getEvent());
        ElevatorRealTimeStatusBean status = ((ElevatorRealTimeStatusEvent) events.got.get(1)).getRealTimeStatusBean();
        assertEquals("5", status.getFloor());
        assertEquals("T001", status.getTerminalCode());
        assertTrue(status.isHasTemperature());
        assertFalse(status.isHasHumidity());
    }

    @Test
    public void openedNotificationGoesToTheScreenOfItsAction() {
        // Logging in and launching leaves a screen open; clearing drops what was started along the
        // way, so started() returns only what each tap opens.
        launch(logIn("13800000002", "123456"));
        shadowOf(app()).clearNextStartedActivities();

        // Action 100403 opens the repair work detail, with the id taken from apply_id.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"action\":100403,\"apply_id\":\"R1\"}");
        Intent next = started();
        assertEquals(RepairWorkDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("R1", next.getStringExtra("id"));

        // pointType 2012 chooses its screen by type: 3 opens the elevator repair detail with
        // repair_id, and 1 opens the news detail with id.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"pointType\":2012,\"type\":3,\"id\":\"D001\"}");
        next = started();
        assertEquals(RepairDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("D001", next.getStringExtra("repair_id"));

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"pointType\":2012,\"type\":1,\"id\":\"N002\"}");
        next = started();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("N002", next.getStringExtra("id"));

        // Action 100401 opens household management, with the community id passed as id.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"action\":100401,\"communityId\":\"C001\"}");
        next = started();
        assertEquals(HouseholdManagementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C001", next.getStringExtra("id"));

        // Action 1 matches none of the cases above and falls back to the work desk.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"action\":1}");
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void openedNotificationWithNoScreenOpenStartsTheAppWithTheMessage() {
        // With no login and no screen open, the receiver starts the launch activity and passes the
        // parsed push along as a JPushBean inside the EXTRA_BUNDLE bundle.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"action\":100403,\"apply_id\":\"R1\"}");
        Intent launcher = started();
        Intent expected = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(expected.getComponent(), launcher.getComponent());
        JPushBean bean = (JPushBean) launcher.getBundleExtra("EXTRA_BUNDLE").getSerializable("jpushbean");
        assertEquals("R1", bean.getApply_id());
    }

    @Test
    public void alarmShowsADialogOnTheWorkDeskElseANotification() throws Exception {
        String alarm = "{\"action\":100301,\"title\":\"住户报警\",\"address\":\"1栋1单元\",\"communityId\":\"C001\","
                + "\"police_id\":\"AL100\"}";
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // a custom message with no screen open becomes a local notification, which opens the alarms when tapped
        Intent custom = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app().getPackageName());
        custom.putExtra(JPushInterface.EXTRA_MESSAGE, alarm);
        app().sendBroadcast(custom);
        shadowOf(Looper.getMainLooper()).idle();
        // The local notification is the first one posted; its PendingIntent is only fired after
        // login, so a screen is open when it runs.
        Notification local = shadowOf(manager).getAllNotifications().get(0);
        launch(logIn("13800000002", "123456"));
        shadowOf(app()).clearNextStartedActivities();
        local.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent alarms = started();
        assertEquals(AlarmActivity.class.getName(), alarms.getComponent().getClassName());
        // The alarms screen is started with position 1.
        assertEquals(1, alarms.getIntExtra("position", 0));

        // With a screen now open, the same alarm sent as a notification shows a dialog instead.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, alarm);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("1栋1单元发生警报，请尽快前往巡检", ((TextView) dialog.findViewById(R.id.tv_dialog_msg)).getText().toString());
        // The saved alarm stays unread until the dialog's right button opens the online warning
        // for AL100, and that press marks it read.
        assertFalse(MessageUtil.getList(app(), false).get(0).isRead());
        dialog.findViewById(R.id.btn_dia_right).performClick();
        Intent next = started();
        assertEquals(OnlineSafeWarningActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AL100", next.getStringExtra("id"));
        assertTrue(MessageUtil.getList(app(), false).get(0).isRead());

        // the app goes to the background
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app().getPackageName(), 1, null);
        // Marking the only process as cached makes the app count as in the background, so the
        // alarm becomes notification 7, whose content intent opens SafeWarningDetailActivity.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, alarm);
        Notification shown = shadowOf(manager).getNotification(7);
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SafeWarningDetailActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void failedAliasIsSetAgain() {
        // The alias result for U001 carries code 6002, which the receiver treats as a failure and
        // retries; the retry shows up as alias U001 in a private preferences file.
        Intent intent = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.addCategory(app().getPackageName());
        intent.setPackage(app().getPackageName());
        intent.putExtra(JPushMessageReceiver.EXTRA_ALIAS_RESULT, new JPushMessage(1, "U001", 6002));
        app().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("U001", app().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getString("alias", null));
    }
}
