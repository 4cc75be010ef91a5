/*
 * Drives the alarm screens in Robolectric as a signed-in user and checks both the UI and the
 * records the backend keeps. Each test signs in first, builds AlarmActivity, picks the cabin or
 * online page, finds a row by its text, follows the intent the click started with nextStarted and
 * launch, then works the dialogs and buttons. After each action it waits for the expected toast or
 * status text and reads the alarm back with backend().find, comparing fields through
 * BackendServer.num and str. Cabin alarms are closed from their detail or finished from the list;
 * online alarms are taken and then cleared with a report.
 */
package com.bit.communityProperty.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bit.communityProperty.R;
import com.bit.communityProperty.module.alarm.AlarmActivity;
import com.bit.communityProperty.module.alarm.ElevatorAlarmActivity;
import com.bit.communityProperty.module.alarm.OnlineSafeWarningActivity;
import com.bit.communityProperty.module.alarm.SafeWarningListActivity;
import com.bit.communityProperty.module.alarm.SafeWarningReportActivity;
import com.bit.communityProperty.module.alarm.fragment.ElevatorAlarmFragment;
import com.bit.communityProperty.module.alarm.fragment.SafeWarningAlarmFragment;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Property services II: cabin alarms and online alarms.
 */
public class AlarmServicesTest extends ServicesTestBase {

    /**
     * A pending cabin alarm row opens its detail by id AL001; closing it with the 其他 reason needs
     * typed text, and a successful close finishes the detail and stores dealStatus 4 with that
     * reason.
     */
    @Test
    public void aCabinAlarmIsClosedWithAReason() {
        signInC001();
        AlarmActivity alarms = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        // The cabin page is the pager page whose fragment is an ElevatorAlarmFragment; its default
        // list shows 3栋1号梯 but not 1栋1号梯, which only the progress tag lists.
        RecyclerView list = page(alarms, f -> f instanceof ElevatorAlarmFragment).findViewById(R.id.recycler_list);
        View al001 = row(list, "3栋1号梯");
        assertTrue(texts(al001).contains("阳光花园3栋|"));
        assertTrue(texts(al001).contains("待处理"));
        assertFalse(lists(list, "1栋1号梯"));
        al001.performClick();
        Intent open = nextStarted();
        assertEquals("AL001", open.getStringExtra("id"));
        ElevatorAlarmActivity detail = launch(open);
        TextView status = detail.findViewById(R.id.tv_alarm_status);
        // The status text is awaited rather than asserted at once, because the detail shows it
        // only after its data arrives.
        waitUntil(() -> "待处理".equals(status.getText().toString()));

        detail.findViewById(R.id.tv_button_close).performClick();
        clickText(dialog(), "其他");
        clickText(dialog(), "提交");
        // Submitting 其他 with an empty reason only raises the 请输入内容 toast; the dialog stays open,
        // so the reason can be typed into it.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((TextView) dialog().findViewById(R.id.et_reason_content)).setText("设备调试");
        clickText(dialog(), "提交");
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.isFinishing());
        JsonObject stored = backend().find("alarms", "AL001");
        assertEquals(4, BackendServer.num(stored, "dealStatus"));
        assertEquals("设备调试", BackendServer.str(stored, "closeReason"));
    }

    /**
     * Under the progress tag the list swaps to alarms awaiting repair; finishing AL003 after
     * confirming stores dealStatus 3 and drops its row.
     */
    @Test
    public void aCabinAlarmUnderRepairIsFinishedFromTheList() {
        signInC001();
        AlarmActivity alarms = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        View cabin = page(alarms, f -> f instanceof ElevatorAlarmFragment);
        RecyclerView list = cabin.findViewById(R.id.recycler_list);
        row(list, "3栋1号梯");
        SmartRefreshLayout refresh = cabin.findViewById(R.id.refresh_layout);
        // The tag is clicked only after the first load has ended, so the list checked below comes
        // from the progress tag alone.
        waitUntil(() -> !refresh.isRefreshing());
        cabin.findViewById(R.id.tv_tag_progress).performClick();
        View al003 = row(list, "1栋1号梯");
        assertTrue(texts(al003).contains("待检修"));
        assertFalse(lists(list, "3栋1号梯"));
        al003.findViewById(R.id.tv_button_finish_repair).performClick();
        clickText(dialog(), "确定");
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, BackendServer.num(backend().find("alarms", "AL003"), "dealStatus"));
        assertFalse(lists(list, "1栋1号梯"));
    }

    @Test
    public void anOnlineAlarmIsTakenThenClearedWithAReport() {
        signInC001();
        AlarmActivity alarms = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        ((ViewPager) alarms.findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView list = page(alarms, f -> f instanceof SafeWarningAlarmFragment).findViewById(R.id.recycler_list);
        View al002 = row(list, "地下车库B区烟感");
        assertFalse(lists(list, "2栋配电房温湿度"));
        al002.performClick();
        OnlineSafeWarningActivity detail = launch(nextStarted());
        TextView status = detail.findViewById(R.id.tv_alarm_status);
        waitUntil(() -> "待接警".equals(status.getText().toString()));

        detail.findViewById(R.id.tv_button_action).performClick();
        waitUntil(() -> "待排查".equals(status.getText().toString()));
        // Taking the alarm records receiveStatus 2 and fills receiverName, besides the 接单成功 toast
        // and the 待排查 status.
        assertEquals("接单成功,请前往排查", ShadowToast.getTextOfLatestToast());
        JsonObject stored = backend().find("alarms", "AL002");
        assertEquals(2, BackendServer.num(stored, "receiveStatus"));
        assertEquals("张经理", BackendServer.str(stored, "receiverName"));

        detail.findViewById(R.id.tv_button_submit).performClick();
        SafeWarningReportActivity report = launch(nextStarted());
        report.findViewById(R.id.btn_commit).performClick();
        // An empty report is refused with the 请输入至少1个字符 toast.
        assertEquals("请输入至少1个字符", ShadowToast.getTextOfLatestToast());
        ((TextView) report.findViewById(R.id.et_content)).setText("烟感误报，已清洁探头");
        // a finished-alarm list closed before: the report's update reaches no closed page
        List<Throwable> errors = new ArrayList<>();
        // Rx errors that reach no subscriber are collected here instead of going to the default
        // handler, so the check below can require that none occurred while the report was posted.
        RxJavaPlugins.setErrorHandler(errors::add);
        // Building and then destroying SafeWarningListActivity leaves a page that existed and
        // closed before the report is committed.
        Robolectric.buildActivity(SafeWarningListActivity.class).setup().destroy();
        report.findViewById(R.id.btn_commit).performClick();
        waitUntil(() -> "警报解除".equals(ShadowToast.getTextOfLatestToast()));
        // The default Rx error handler is restored before asserting, so a failed assertion does
        // not leave the collecting handler set for later tests.
        RxJavaPlugins.reset();
        assertEquals(new ArrayList<>(), errors);
        // A committed report moves the alarm to receiveStatus 3, keeps the typed text as
        // troubleShootingReport and finishes the detail screen.
        assertEquals(3, BackendServer.num(stored, "receiveStatus"));
        assertEquals("烟感误报，已清洁探头", BackendServer.str(stored, "troubleShootingReport"));
        assertTrue(detail.isFinishing());
    }
}
