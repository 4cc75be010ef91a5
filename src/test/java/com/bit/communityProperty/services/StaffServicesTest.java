/*
 * Drives the staff-side service screens end to end against the backend. Each test signs in as U001
 * with community C001 chosen, opens a screen, waits for its rows, acts on them and, where
 * something is saved, checks the stored record through backend(). Rows are found with row and
 * lists from the base class. The base class also sets the default time zone to Asia/Shanghai, so
 * every date built here with Calendar or SimpleDateFormat is a community day. Submissions are
 * checked in two steps: first the toast the screen shows for each refused case, then the count or
 * fields of the records the backend holds.
 */
package com.bit.communityProperty.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.MainActivity;
import com.bit.communityProperty.activity.OnlineActivity;
import com.bit.communityProperty.activity.cleanclock.CleanClockListActivity;
import com.bit.communityProperty.activity.securityclock.SecurityClockListActivity;
import com.bit.communityProperty.activity.statistics.StatisticsActivity;
import com.bit.communityProperty.activity.workplan.PersonalWorkActivity;
import com.bit.communityProperty.module.securityControl.SecurityControlActivity;
import com.bit.communityProperty.module.securityControl.read.ReadReportDetailActivity;
import com.bit.communityProperty.module.securityControl.read.ReadReportListFragment;
import com.bit.communityProperty.module.securityControl.write.AddRemarkActivity;
import com.bit.communityProperty.module.securityControl.write.AddSignatureActivity;
import com.bit.communityProperty.module.securityControl.write.WriteReportDetailActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import backend.BackendServer;

/**
 * Property services II: security control reports, statistics, work schedule, clock-ins, online consult.
 */
public class StaffServicesTest extends ServicesTestBase {

    @Test
    public void aDailyReportIsReadFromTheList() {
        signInC001();
        // The controller is kept so the same activity can be recreated below; setup takes it
        // through create, start and resume.
        ActivityController<SecurityControlActivity> controller = Robolectric.buildActivity(SecurityControlActivity.class).setup();
        SecurityControlActivity control = controller.get();
        ((CommonTabLayout) control.findViewById(R.id.tab_layout)).setCurrentTab(1);
        // page searches the screen's fragments and their child fragments, and returns the view of
        // the first ReadReportListFragment it meets.
        RecyclerView list = page(control, f -> f instanceof ReadReportListFragment).findViewById(R.id.recycler_view);
        row(list, "2024-06-03");
        // recreated, the report lists come back from saved state and load again
        controller.recreate();
        // After recreate the controller holds a new activity, so the tab is chosen again and every
        // view is looked up anew; the old references belong to the destroyed screen.
        control = controller.get();
        ((CommonTabLayout) control.findViewById(R.id.tab_layout)).setCurrentTab(1);
        list = page(control, f -> f instanceof ReadReportListFragment).findViewById(R.id.recycler_view);
        View cr001 = row(list, "2024-06-03");
        // As the expected string shows, the row's texts come joined with a bar after each, so the
        // label and value pairs must appear in this order.
        assertTrue(texts(cr001).contains("项目名称|阳光花园|填写人|张经理|"));
        // The click queues a start whose id extra is the report's id, CR001, and launch then opens
        // that intent.
        cr001.performClick();
        Intent open = nextStarted();
        assertEquals("CR001", open.getStringExtra("id"));
        ReadReportDetailActivity detail = launch(open);
        RecyclerView report = detail.findViewById(R.id.recycler_view);
        // row waits for the detail list to load; the head row is the one carrying 每日, and its
        // title time and company name are read from it.
        View head = row(report, "每日");
        assertEquals("2024-06-03", ((TextView) head.findViewById(R.id.tv_title_time)).getText().toString());
        assertEquals("安居物业服务有限公司", ((TextView) head.findViewById(R.id.tv_property_name)).getText().toString());
        // The remaining checks only need these texts to appear in some row of the report.
        row(report, "各电梯运行平稳，无异常。");
        row(report, "3栋1号梯对讲有杂音，已报修");
    }

    @Test
    public void aDailyReportIsWrittenWithADateAndEveryCheck() {
        signInC001();
        SecurityControlActivity control = Robolectric.buildActivity(SecurityControlActivity.class).setup().get();
        View day = control.findViewById(R.id.card_day_control);
        // An early click may start nothing, so the click is repeated inside the wait until a
        // started activity is queued.
        waitUntil(() -> {
            day.performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent open = nextStarted();
        assertEquals("CT001", open.getStringExtra("data_id"));
        WriteReportDetailActivity write = launch(open);
        RecyclerView form = write.findViewById(R.id.recycler_view);

        // The submit button sits in a row of the form, so the row is found first and clickText
        // climbs to the nearest clickable view. With no date chosen, the date is the first thing
        // refused.
        clickText(row(form, "提交"), "提交");
        assertEquals("未选择时间", ShadowToast.getTextOfLatestToast());
        // Tapping the date row opens a picker dialog; confirming it unchanged sets a date, which
        // passes the first check.
        row(form, "检查日期").performClick();
        clickText(dialog(), "确定");
        ((TextView) row(form, "检查情况").findViewById(R.id.et_report_content)).setText("三台电梯运行正常");
        clickText(row(form, "提交"), "提交");
        // Date and content are now set, so the refusal moves on to the unanswered check items.
        assertEquals("有检查项未完成", ShadowToast.getTextOfLatestToast());

        // The check items are a list nested in a row of the form; rowNow skips the resizing for
        // nested lists and only reads their laid-out children.
        RecyclerView checks = row(form, "检查项目").findViewById(R.id.check_item_recycler_view);
        for (String item : new String[]{"电梯运行是否正常", "轿厢照明及通风是否正常", "紧急报警装置是否有效"}) {
            // Each of the three items gets its true choice, which clears the 有检查项未完成 refusal.
            row(checks, item).findViewById(R.id.tv_item_check_true).performClick();
        }
        // a remark on the last check
        row(checks, "紧急报警装置是否有效").findViewById(R.id.tv_remark_button).performClick();
        // remarkOpen is kept because receiveResult matches the result to the intent that started
        // the remark screen.
        Intent remarkOpen = nextStarted();
        AddRemarkActivity remark = launch(remarkOpen);
        // An empty remark is refused before anything is returned.
        tap(remark.findViewById(R.id.tv_button_submit));
        assertEquals("请输入备注内容", ShadowToast.getTextOfLatestToast());
        ((TextView) remark.findViewById(R.id.et_remark_content)).setText("对讲音量偏小");
        tap(remark.findViewById(R.id.tv_button_submit));
        // The two activities were launched separately, so the remark screen's result code and
        // intent are handed to the form by hand; the form then shows the remark in its row.
        shadowOf(write).receiveResult(remarkOpen, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        row(form, "对讲音量偏小");
        // the signature is optional, and an empty pad is refused
        row(form, "安全员签名").findViewById(R.id.ll_content_layout).performClick();
        // Submitting the empty pad gives 尚未签名. The pad is then left unsigned, and the report still
        // goes through below.
        AddSignatureActivity signature = launch(nextStarted());
        tap(signature.findViewById(R.id.tv_button_submit));
        assertEquals("尚未签名", ShadowToast.getTextOfLatestToast());

        // The stored reports are counted first, so once the count has grown by one, the new report
        // is the one at index before.
        int before = backend().list("controlReports").size();
        clickText(row(form, "提交"), "提交");
        // Saving goes through the backend, so the test waits for the success toast instead of
        // reading it at once.
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, backend().list("controlReports").size());
        JsonObject stored = backend().list("controlReports").get(before);
        assertEquals("C001", BackendServer.str(stored, "communityId"));
        assertEquals("CT001", BackendServer.str(stored, "templateId"));
        String content = stored.get("content").toString();
        // The content is checked as serialized JSON text, so the typed check result and the remark
        // must both be in it, whatever its structure.
        assertTrue(content, content.contains("三台电梯运行正常") && content.contains("对讲音量偏小"));
    }

    @Test
    public void theStatisticsShowTheCommunitysOpenCounts() {
        signInC001();
        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        TextView alarms = statistics.findViewById(R.id.tv_message_num);
        // The counts fill in after a load; once the alarm count has appeared, the other three are
        // read.
        waitUntil(() -> alarms.getText().length() > 0);
        // 报警待处理 AL001 AL002, 报修待受理 F001 F004, 待确认保养 MO001, 年检待确认
        assertEquals("2", alarms.getText().toString());
        assertEquals("2", ((TextView) statistics.findViewById(R.id.tv_unconfirm_declare)).getText().toString());
        assertEquals("1", ((TextView) statistics.findViewById(R.id.tv_unconfirm_maintenance)).getText().toString());
        assertEquals("1", ((TextView) statistics.findViewById(R.id.tv_unconfirm_annual_examine)).getText().toString());
    }

    @Test
    public void theWorkScheduleListsThisWeeksShifts() {
        signInC001();
        PersonalWorkActivity work = Robolectric.buildActivity(PersonalWorkActivity.class).setup().get();
        RecyclerView list = work.findViewById(R.id.recycler_list);
        // With Monday as the first day, setting DAY_OF_WEEK to MONDAY gives this week's Monday
        // even on a Sunday. With a Sunday-first week, a Sunday would move forward to the next day
        // instead.
        Calendar monday = Calendar.getInstance();
        monday.setFirstDayOfWeek(Calendar.MONDAY);
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // There is one entry per day from Monday to Friday. The null is Thursday, a day with no
        // shift, whose date must have no row.
        String[] shifts = {"早班|08:00-17:00", "早班|08:00-17:00", "中班|12:00-21:00", null, "早班|08:00-17:00"};
        for (int i = 0; i < shifts.length; i++) {
            String date = day.format(monday.getTime());
            if (shifts[i] != null) {
                View shift = row(list, date);
                // Shift name and time are joined with a bar to compare with the table entry, for
                // example 早班|08:00-17:00 on Monday.
                assertEquals(shifts[i], ((TextView) shift.findViewById(R.id.tv_work_shift)).getText() + "|"
                        + ((TextView) shift.findViewById(R.id.tv_work_time)).getText());
            } else {
                assertFalse(lists(list, date));
            }
            // add rolls over month ends, so a week that spans two months still gives consecutive
            // dates.
            monday.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Four rows, one for each non-null entry, so no other day of the week is listed.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void aPatrolPointIsClockedOnceADay() {
        signInC001();
        SecurityClockListActivity clock = Robolectric.buildActivity(SecurityClockListActivity.class).setup().get();
        RecyclerView list = clock.findViewById(R.id.recycler_list);
        assertTrue(texts(row(list, "东门岗亭")).contains("未打卡"));
        row(list, "地下车库B区");
        row(list, "3栋消防通道");
        // Only patrol points are listed here: 1栋大堂 belongs to the cleaning list in the next test.
        assertFalse(lists(list, "1栋大堂"));

        row(list, "东门岗亭").findViewById(R.id.tv_button_clock).performClick();
        // The clock-in is saved through the backend, so the success toast is awaited before the
        // stored records are read.
        waitUntil(() -> "打卡成功".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> records = backend().where("clockRecords", "pointId", "CP001");
        assertEquals(1, records.size());
        assertEquals("U001", BackendServer.str(records.get(0), "userId"));
        // The stored clockTime is formatted as HH:mm in the Shanghai default; a record made at
        // 09:05 gives the expected text 已打卡 09:05.
        String at = new SimpleDateFormat("HH:mm").format(new Date(BackendServer.num(records.get(0), "clockTime")));
        // The row changes only after the list refreshes, so the wait repeats the lookup until the
        // new text is there.
        waitUntil(() -> texts(row(list, "东门岗亭")).contains("已打卡 " + at));

        row(list, "东门岗亭").findViewById(R.id.tv_button_clock).performClick();
        // A second clock-in on the same day is refused at once by the screen, and the backend
        // still holds one record for CP001.
        assertEquals("该点位今日已打卡", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend().where("clockRecords", "pointId", "CP001").size());
    }

    @Test
    public void cleaningClockInListsTheCleaningPoints() {
        signInC001();
        CleanClockListActivity clock = Robolectric.buildActivity(CleanClockListActivity.class).setup().get();
        RecyclerView list = clock.findViewById(R.id.recycler_list);
        row(list, "1栋大堂");
        row(list, "中心广场");
        // The cleaning list holds cleaning points only, so the patrol point 东门岗亭 is absent.
        assertFalse(lists(list, "东门岗亭"));
    }

    @Test
    public void theConsultScreenOpensAfterThePermissionsAndSendsAMessage() {
        MainActivity main = launch(signInC001());
        RecyclerView desk = main.findViewById(R.id.recycler_list);
        waitUntil(() -> texts(desk).contains("物业服务"));
        // The desk scrolls 500 pixels at a time until the tile text is laid out or the list
        // reaches its end; idle lets each scroll settle before texts is read again.
        while (!texts(desk).contains("在线咨询") && desk.canScrollVertically(1)) {
            desk.scrollBy(0, 500);
            shadowOf(Looper.getMainLooper()).idle();
        }
        clickText(desk, "在线咨询");
        // the tile asks for the camera and the microphone; granted, the work desk opens the consult screen
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(6, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The callback is given request code 6 with a result of 0, PERMISSION_GRANTED, for each of
        // the two permissions asked, as if the user allowed both.
        main.onRequestPermissionsResult(6, asked, new int[]{0, 0});
        Intent open = nextStarted();
        assertEquals(OnlineActivity.class.getName(), open.getComponent().getClassName());
        OnlineActivity consult = launch(open);
        RecyclerView list = consult.findViewById(R.id.recycler_list);
        // The seeded conversation loads before any sending is tried.
        row(list, "你好，请问本周六停水几点恢复？");
        row(list, "您好，预计下午17:00前恢复供水。");

        tap(consult.findViewById(R.id.tv_send));
        // Sending with an empty input is refused by the screen.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((TextView) consult.findViewById(R.id.et_content)).setText("明天上午物业办公室几点开门？");
        tap(consult.findViewById(R.id.tv_send));
        // The new message's row carries the sender's name, 张经理, the same name U001's report rows
        // show.
        assertTrue(texts(row(list, "明天上午物业办公室几点开门？")).contains("张经理"));
        // The input is cleared after a successful send.
        assertEquals("", ((TextView) consult.findViewById(R.id.et_content)).getText().toString());
        List<JsonObject> mine = backend().where("consultMessages", "content", "明天上午物业办公室几点开门？");
        // The stored message carries the signed-in user and the chosen community.
        assertEquals("U001", BackendServer.str(mine.get(0), "userId"));
        assertEquals("C001", BackendServer.str(mine.get(0), "communityId"));
    }
}
