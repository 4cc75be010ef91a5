/*
 * Exercises the elevator maintenance screens for the property of community C001: the work-desk
 * tiles, the maintenance calendar and order details, signing an order, live elevator monitoring,
 * maintenance bills and payments, and part replacement approval. Each test signs in through
 * asPropertyOfC001 and opens its screen from an intent built here or taken from nextStarted. It
 * then waits for the backend's data to appear and checks both the screen and the JsonObject
 * records the backend holds. Records fetched with find are read again after the screen acts, so
 * the asserts see the changes the backend makes to status, arrearages and similar fields.
 */
package com.bit.elevatorProperty.maintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.MainActivity;
import com.bit.communityProperty.receiver.JPushReceiver;
import com.bit.communityProperty.view.calenderview.Calendar;
import com.bit.elevatorProperty.monitor.MonitorActivity;
import com.bit.elevatorProperty.monitor.MonitorDetailActivity;
import com.bit.elevatorProperty.paymanage.PaymentActivity;
import com.bit.elevatorProperty.paymanage.PaymentBillDetailsActivity;
import com.bit.elevatorProperty.paymanage.PaymentManagementActivity;
import com.bit.elevatorProperty.renewalpart.ExaminePartActivity;
import com.bit.elevatorProperty.renewalpart.ExaminePartDetailsActivity;
import com.bit.elevatorProperty.renewalpart.ExaminePartListActivity;
import com.bit.lib.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

/**
 * Elevator maintenance: orders and signing, monitoring, payment bills, part approval.
 */
public class ElevatorMaintainTest extends ElevatorTestBase {

    @Test
    public void workDeskTilesOpenTheElevatorScreens() {
        // The sign-in intent is launched to get the work desk. The tiles fill in after a load, so
        // the 物业服务 heading is awaited first.
        MainActivity main = launch(asPropertyOfC001());
        RecyclerView menu = main.findViewById(R.id.recycler_list);
        waitUntil(() -> texts(menu).contains("物业服务"));
        String[][] tiles = {{"日常保养", MaintainActivity.class.getName()}, {"电梯监控", MonitorActivity.class.getName()},
                {"付款管理", PaymentManagementActivity.class.getName()}, {"配件审批", ExaminePartListActivity.class.getName()}};
        for (String[] tile : tiles) {
            clickGuarded(tile(menu, tile[0]));
            // Each tile must start its own screen; the tile name is the assertion message, so a
            // failure names the tile.
            assertEquals(tile[0], tile[1], nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void maintenanceCalendarMarksTodayAndListsItsOrders() {
        asPropertyOfC001();
        MaintainActivity maintain = launch(new Intent(RuntimeEnvironment.getApplication(), MaintainActivity.class));
        RecyclerView list = maintain.findViewById(R.id.recyclerView);
        // The opened day lists three orders, checked row by row by their status text.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(texts(row(list, 0)), texts(row(list, 0)).startsWith("1栋1号梯|已完成|"));
        // A finished order's row ends with the 签名 action.
        assertTrue(texts(row(list, 0)), texts(row(list, 0)).endsWith("|签名|"));
        assertTrue(texts(row(list, 1)), texts(row(list, 1)).startsWith("1栋2号梯|物业签字|"));
        assertTrue(texts(row(list, 2)), texts(row(list, 2)).startsWith("2栋2号梯|未开始|"));
        // 今天有未开始的工单: 标记为未完成的颜色
        TextView today = find(maintain.findViewById(R.id.calendarView),
                String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH)));
        // Each day cell of the calendar carries its Calendar in its tag; the cell found by today's
        // day number must have the theme color as its scheme color.
        assertEquals(maintain.getResources().getColor(R.color.color_theme), ((Calendar) today.getTag()).getSchemeColor());

        click(row(list, 0));
        Intent detail = nextStarted();
        assertEquals(MaintainDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("MO001", detail.getStringExtra("RoutineMaintainActivity_Maintain_Order_ID"));
        // Opening row 0 passes the order id MO001 and its status 3, which the detail screen shows
        // as 已完成.
        assertEquals(3, detail.getIntExtra("RoutineMaintainActivity_Maintain_Order_Status", 0));
    }

    @Test
    public void finishedOrderShowsItsFaultsAndOpensTheRecordsFromMore() {
        asPropertyOfC001();
        // detailOf builds the same extras the list passes, here for the finished order.
        MaintainDetailActivity detail = launch(detailOf("MO001", 3));
        TextView status = detail.findViewById(R.id.tv_status);
        waitUntil(() -> status.getText().length() > 0);
        assertEquals("已完成", status.getText().toString());
        // The sign area is shown for this finished order and hidden for the signed order in the
        // next test.
        assertTrue(shown(detail.findViewById(R.id.ll_sign)));
        ListView errors = detail.findViewById(R.id.lv_error_list);
        assertEquals(1, errors.getAdapter().getCount());
        // The single fault row joins the part and the remark.
        assertEquals("轿门门锁触点|触点磨损，建议更换|", texts(errors.getAdapter().getView(0, null, errors)));

        // chooseFromMore opens the 更多 dialog, picks 保养记录 and returns the intent that choice
        // starts.
        Intent records = chooseFromMore(detail, "保养记录");
        assertEquals(MaintainContentActivity.class.getName(), records.getComponent().getClassName());
        Activity content = launch(records);
        ExpandableListView groups = content.findViewById(R.id.expandable_list_view);
        // There are three check groups: group 0 is 机房 with no fault, and group 1 is 轿厢, marked
        // 不正常.
        assertEquals(3, groups.getExpandableListAdapter().getGroupCount());
        assertEquals("轿厢|不正常|", texts(groups.getExpandableListAdapter().getGroupView(1, false, null, groups)));
        assertEquals("机房|正常|", texts(groups.getExpandableListAdapter().getGroupView(0, false, null, groups)));
    }

    @Test
    public void signedOrderShowsThePropertysComment() {
        asPropertyOfC001();
        // A controller is kept because the screen is recreated at the end of the test.
        ActivityController<MaintainDetailActivity> screen = Robolectric.buildActivity(MaintainDetailActivity.class, detailOf("MO002", 4)).setup();
        MaintainDetailActivity detail = screen.get();
        TextView status = detail.findViewById(R.id.tv_status);
        waitUntil(() -> status.getText().length() > 0);
        assertEquals("物业签字", status.getText().toString());
        assertFalse(shown(detail.findViewById(R.id.ll_sign)));
        // The 评价签名 choice opens the screen that shows the property's stored comment.
        Activity comment = launch(chooseFromMore(detail, "评价签名"));
        assertEquals("响应及时，态度热情", ((TextView) comment.findViewById(R.id.comment_details)).getText().toString());

        // the screen turns while 更多 is open: the menu closes instead of being rebuilt without its layout
        clickGuarded(detail.findViewById(R.id.rl_title_right));
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // idle runs the restore first; the new activity must then hold no fragment tagged
        // MaintainDetailActivity.
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("MaintainDetailActivity"));
    }

    @Test
    public void confirmingAMaintenanceNeedsASignatureThenUploadsItAndSignsTheOrder() {
        asPropertyOfC001();
        // order is the backend's own record, so its status can be read before and after signing.
        JsonObject order = backend().find("maintenanceOrders", "MO001");
        // the role names the community choice stored are sent as the signer's position
        waitUntil(() -> !SPUtils.getInstance().getString("UserRole").isEmpty());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaintenanceEvaluationActivity.class);
        intent.putExtra("maintenance_id", "MO001");
        MaintenanceEvaluationActivity evaluation = launch(intent);
        clickGuarded(evaluation.findViewById(R.id.rl_title_right));
        // Confirming without a signature is refused, and the order stays at status 3.
        assertEquals("请您签名！", toast());
        assertEquals(3, BackendServer.num(order, "status"));

        // The stored objects are counted first, so the signature image's upload shows as one more.
        int uploads = backend().list("ossObjects").size();
        sign(evaluation.findViewById(R.id.signature));
        clickGuarded(evaluation.findViewById(R.id.rl_title_right));
        // The screen finishes only after the upload and the order update have gone through. By
        // then the status has moved from 3 to 4, the position holds the stored role names, and the
        // result code handed back is 200.
        waitUntil(evaluation::isFinishing);
        assertEquals(uploads + 1, backend().list("ossObjects").size());
        assertEquals(4, BackendServer.num(order, "status"));
        assertEquals("企业管理员,物业经理", BackendServer.str(order, "position"));
        assertEquals(200, shadowOf(evaluation).getResultCode());
    }

    @Test
    public void monitorListsTheElevatorsFiltersByBuildingAndShowsLiveValues() {
        asPropertyOfC001();
        MonitorActivity monitor = launch(new Intent(RuntimeEnvironment.getApplication(), MonitorActivity.class));
        RecyclerView list = monitor.findViewById(R.id.recyclerView);
        later();
        // Four elevators are listed before any filter; rows 0 and 1 differ in connection, and row
        // 2 is out of service.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(texts(row(list, 0)), texts(row(list, 0)).startsWith("1栋1号梯|已连接|"));
        assertTrue(texts(row(list, 1)), texts(row(list, 1)).startsWith("1栋2号梯|未连接|"));
        assertTrue(texts(row(list, 2)), texts(row(list, 2)).contains("2栋2号梯|"));
        assertTrue(texts(row(list, 2)), texts(row(list, 2)).contains("|停用|"));

        click(monitor.findViewById(R.id.iv_filter));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView buildings = popup.getContentView().findViewById(R.id.lv_right);
        // The buildings load after the popup opens, so the three entries are awaited first. With
        // no building picked, confirming gives 1栋, which has two elevators, and puts its name on
        // the search label.
        waitUntil(() -> buildings.getAdapter().getCount() == 3);
        click(popup.getContentView().findViewById(R.id.tv_confirm));
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("1栋", ((TextView) monitor.findViewById(R.id.tv_search)).getText().toString());

        click(row(list, 0));
        Intent intent = nextStarted();
        assertEquals("E001", intent.getStringExtra("monitor_id"));
        // Device commands are counted before the detail opens, so the detail's requests show as
        // growth in the count.
        int commands = backend().list("deviceCommands").size();
        ActivityController<MonitorDetailActivity> shown = Robolectric.buildActivity(MonitorDetailActivity.class, intent).setup();
        MonitorDetailActivity detail = shown.get();
        waitUntil(() -> backend().list("deviceCommands").size() > commands);
        // The newest command is the real-time data request the detail sends when it opens.
        assertEquals("realTimeData", BackendServer.str(last(backend().list("deviceCommands")), "type"));
        assertEquals("广东省深圳市南山区", ((TextView) detail.findViewById(R.id.tv_area)).getText().toString());
        TextView floor = detail.findViewById(R.id.tv_floor);

        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        // The push is built in the shape the receiver reads, naming E001 and carrying floor 8 in
        // its data. It is fed straight to the receiver, and the open detail updates its floor and
        // connection status from it.
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"action\":\"999101\",\"terminalCode\":\"E001\","
                + "\"data\":\"{\\\"status\\\":\\\"0\\\",\\\"protocolType\\\":\\\"2\\\",\\\"floor\\\":\\\"8\\\",\\\"msgAt\\\":\\\"1\\\"}\"}");
        new JPushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        waitUntil(() -> "8".equals(floor.getText().toString()));
        assertEquals("正常", ((TextView) detail.findViewById(R.id.tv_connect_status)).getText().toString());

        // closed while its next switch-on is on the way: the late answer turns nothing on again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        shown.pause().stop().destroy();
        // The count must reach three commands past the one taken before the detail opened, and
        // then stay there.
        waitUntil(() -> backend().list("deviceCommands").size() == commands + 3);
        long late = System.currentTimeMillis() + 500;
        // The wall-clock waits give a reply handled off the main looper time to land. After them,
        // a second 62-second advance must send no further command.
        waitUntil(() -> System.currentTimeMillis() > late);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        long after = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > after);
        assertEquals(commands + 3, backend().list("deviceCommands").size());

        // another building chosen: its elevators, and its name on the label
        click(monitor.findViewById(R.id.iv_filter));
        // The same popup is reused; picking row 1 and confirming switches to 2栋, which has one
        // elevator.
        buildings.performItemClick(buildings.getAdapter().getView(1, null, buildings), 1, 1);
        click(popup.getContentView().findViewById(R.id.tv_confirm));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(list, 0)), texts(row(list, 0)).startsWith("2栋2号梯|"));
        assertEquals("2栋", ((TextView) monitor.findViewById(R.id.tv_search)).getText().toString());
    }

    @Test
    public void billsListByStatusAndOpenTheirRecordsAndThePayment() {
        asPropertyOfC001();
        PaymentManagementActivity bills = launch(new Intent(RuntimeEnvironment.getApplication(), PaymentManagementActivity.class));
        // all collects every RecyclerView with this id under the window; index 0 and index 1 are
        // read as the two status tabs.
        List<RecyclerView> tabs = all(bills.getWindow().getDecorView(), R.id.rv_payment_manage_recyclerview);
        waitUntil(() -> tabs.get(0).getAdapter().getItemCount() == 2 && tabs.get(1).getAdapter().getItemCount() == 1);
        // Tab 0 holds the unpaid bills: row 0 is MB001, owing ¥1200.00, and row 1 is MB002, with
        // ¥500.00 outstanding. Tab 1 holds the settled bill.
        assertTrue(texts(row(tabs.get(0), 0)), texts(row(tabs.get(0), 0)).contains("待付款|未付金额：|¥1200.00|"));
        assertTrue(texts(row(tabs.get(0), 1)), texts(row(tabs.get(0), 1)).contains("未结清|未付金额：|¥500.00|"));
        assertTrue(texts(row(tabs.get(1), 0)), texts(row(tabs.get(1), 0)).contains("已结清|"));

        click(row(tabs.get(0), 1));
        Intent records = nextStarted();
        assertEquals(PaymentBillDetailsActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("MB002", records.getStringExtra("id"));
        PaymentBillDetailsActivity details = launch(records);
        RecyclerView logs = details.findViewById(R.id.rv_payment_details_recyclerview);
        // The bill's detail lists its two payment records.
        waitUntil(() -> logs.getAdapter().getItemCount() == 2);

        click(row(tabs.get(0), 0).findViewById(R.id.tv_payment_manage_btn));
        Intent pay = nextStarted();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("MB001", pay.getStringExtra("billId"));
        // The pay button on MB001 passes its id, its number and receivables of 12000000, the
        // stored amount behind the ¥1200.00 shown.
        assertEquals(12000000.0, pay.getDoubleExtra("receivables", 0), 0);
        assertEquals("WB202406001", pay.getStringExtra("billNum"));
        // paid meanwhile: the payment screen's result reloads the list
        backend().find("maintenanceBills", "MB001").addProperty("arrearages", 11000000);
        // The record is set to 11000000 before the result arrives, so the reloaded list shows
        // ¥1100.00. 101 is the result code the payment screen sets in the next test.
        shadowOf(bills).receiveResult(pay, 101, null);
        waitUntil(() -> texts(tabs.get(0)).contains("¥1100.00|"));
    }

    @Test
    public void aPaymentAboveWhatIsOwedIsRefusedAndOneWithinIsRecorded() {
        asPropertyOfC001();
        JsonObject bill = backend().find("maintenanceBills", "MB001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
        intent.putExtra("billId", "MB001");
        intent.putExtra("receivables", 12000000.0);
        intent.putExtra("billNum", "WB202406001");
        PaymentActivity pay = launch(intent);
        TextView money = pay.findViewById(R.id.et_payment_money);
        money.setText("2000");
        // The typed amount is in yuan, so 2000 is more than the ¥1200.00 owed; it is refused, and
        // no payment log is written.
        click(pay.findViewById(R.id.bt_payment_submit));
        assertEquals("超出应付额", toast());
        assertEquals(0, backend().where("maintenanceBillPaymentLogs", "billId", "MB001").size());

        money.setText("100");
        click(pay.findViewById(R.id.bt_payment_submit));
        // A confirm dialog comes up before the payment is sent, and 确认 sends it.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        waitUntil(pay::isFinishing);
        assertEquals(1, backend().where("maintenanceBillPaymentLogs", "billId", "MB001").size());
        // 100 is stored as 1000000, in the same units as receivables, which leaves 12000000 minus
        // 1000000, that is 11000000, owed.
        assertEquals(1000000, BackendServer.num(backend().where("maintenanceBillPaymentLogs", "billId", "MB001").get(0), "payments"));
        assertEquals(11000000, BackendServer.num(bill, "arrearages"));
        assertEquals(1, BackendServer.num(bill, "billStatus"));
        // The result code is the same 101 the bill list takes to reload.
        assertEquals(101, shadowOf(pay).getResultCode());
    }

    @Test
    public void partProposalsListByStatusAndOpenTheirPartsAndTheApproval() {
        asPropertyOfC001();
        ExaminePartListActivity parts = launch(new Intent(RuntimeEnvironment.getApplication(), ExaminePartListActivity.class));
        List<RecyclerView> tabs = all(parts.getWindow().getDecorView(), R.id.rv_examine_part_recyclerview);
        // Tab 0 lists three proposals and tab 1 lists one, the one waiting for approval.
        waitUntil(() -> tabs.get(0).getAdapter().getItemCount() == 3 && tabs.get(1).getAdapter().getItemCount() == 1);
        assertTrue(texts(row(tabs.get(0), 1)), texts(row(tabs.get(0), 1)).startsWith("3栋1号梯|审批同意|"));
        // An approved proposal has no approve button.
        assertFalse(shown(row(tabs.get(0), 1).findViewById(R.id.tv_examine)));
        View waiting = row(tabs.get(1), 0);
        assertTrue(texts(waiting), texts(waiting).startsWith("1栋1号梯|待审批|"));

        // The parts list nested in the waiting proposal's row opens that proposal's part details.
        click(row(waiting.findViewById(R.id.recyclerview), 0));
        Intent details = nextStarted();
        assertEquals(ExaminePartDetailsActivity.class.getName(), details.getComponent().getClassName());
        ExaminePartDetailsActivity detail = launch(details);
        TextView total = detail.findViewById(R.id.tv_total);
        waitUntil(() -> total.getText().length() > 0);
        assertEquals("共2件", total.getText().toString());
        // The details show two parts at a total of ¥70.00.
        assertEquals("总价：¥70.00", ((TextView) detail.findViewById(R.id.tv_total_price)).getText().toString());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        click(waiting.findViewById(R.id.tv_examine));
        Intent examine = nextStarted();
        assertEquals(ExaminePartActivity.class.getName(), examine.getComponent().getClassName());
        // The approve button passes the proposal's id, RP101.
        assertEquals("RP101", examine.getStringExtra("id"));
    }

    @Test
    public void refusingAPartNeedsARemarkAndAgreeingSignsIt() {
        asPropertyOfC001();
        grantStorage();
        JsonObject proposal = backend().find("unitReplaces", "RP101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExaminePartActivity.class);
        intent.putExtra("id", "RP101");
        ExaminePartActivity examine = launch(intent);
        ((RadioButton) examine.findViewById(R.id.rb_refuse)).setChecked(true);
        clickGuarded(examine.findViewById(R.id.rl_title_right));
        // Refusing without a remark is refused with 请输入备注！.
        assertEquals("请输入备注！", toast());

        ((RadioButton) examine.findViewById(R.id.rb_agree)).setChecked(true);
        // Agreeing needs a signature. After the screen finishes, the proposal's status and
        // proposeStatus are both 1.
        sign(examine.findViewById(R.id.signature));
        clickGuarded(examine.findViewById(R.id.rl_title_right));
        waitUntil(examine::isFinishing);
        assertEquals(1, BackendServer.num(proposal, "status"));
        assertEquals(1, BackendServer.num(proposal, "proposeStatus"));
    }

    // ------------------------------------------------------------------ helpers

    private static Intent detailOf(String id, int status) {
        // The extra keys are the ones the maintenance list puts on its intent, as the calendar
        // test asserts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaintainDetailActivity.class);
        intent.putExtra("RoutineMaintainActivity_Maintain_Order_ID", id);
        intent.putExtra("RoutineMaintainActivity_Maintain_Order_Status", status);
        return intent;
    }

    /** 更多 → the bottom dialog → one of its choices; returns the screen it opens. */
    private static Intent chooseFromMore(MaintainDetailActivity detail, String choice) {
        // Clicks 更多, then reads the choices from the latest dialog's list.
        clickGuarded(detail.findViewById(R.id.rl_title_right));
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_select_listview);
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            // Each choice view is built from the adapter and matched on its texts;
            // performItemClick passes the index as both position and id.
            View item = choices.getAdapter().getView(i, null, choices);
            if (texts(item).contains(choice)) {
                choices.performItemClick(item, i, i);
            }
        }
        // Returns the start that the chosen item queued.
        return nextStarted();
    }

    private static JsonObject last(List<JsonObject> list) {
        // The list must not be empty, since get(-1) throws.
        return list.get(list.size() - 1);
    }
}
