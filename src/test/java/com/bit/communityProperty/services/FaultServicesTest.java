/*
 * Exercises fault declaration, elevator quick repair, fault management and repair work orders
 * through their screens as one signed-in user, and checks the backend records each flow writes.
 * Tests open an activity with Robolectric, find rows by visible text, follow started intents with
 * nextStarted and launch, and hand picker results back with shadowOf(...).receiveResult, since
 * Robolectric does not deliver activity results on its own. Stored records are then looked up with
 * backend().find, list or where and checked through BackendServer.num and str. fileElevatorRepair
 * holds the elevator-picking steps that two filings in one test share, and the second filing
 * relies on the first one's declare still being open.
 */
package com.bit.communityProperty.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.fault.declare.AddFaulureReportActivity;
import com.bit.communityProperty.activity.fault.declare.FastRepairActivity;
import com.bit.communityProperty.activity.fault.declare.FaultElevatorSelectActivity;
import com.bit.communityProperty.activity.fault.declare.FaulureTypeActivity;
import com.bit.communityProperty.activity.fault.declare.NoticeWeiBaoActivity;
import com.bit.communityProperty.activity.fault.declare.RepairRecordActivity;
import com.bit.communityProperty.activity.fault.declare.SubmitSuccessActivity;
import com.bit.communityProperty.activity.fault.manager.FaultManagementActivity;
import com.bit.communityProperty.activity.fault.manager.RejectFaultActivity;
import com.bit.communityProperty.activity.repairwork.RepairWorkListActivity;
import com.bit.communityProperty.activity.repairwork.fragment.WaitRepairOrderFragment;
import com.bit.communityProperty.view.wheelview.WheelView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Property services I: fault declaration, elevator repair, fault management, repair work orders.
 */
public class FaultServicesTest extends ServicesTestBase {

    /**
     * The all-faults page of the record list shows only faults the signed-in user declared; a new
     * public fault needs a type and an address, and is stored with faultItem 99, faultStatus 1 and
     * userId U001.
     */
    @Test
    public void aPublicFaultIsDeclaredFromTheRecordList() {
        signInC001();
        RepairRecordActivity records = Robolectric.buildActivity(RepairRecordActivity.class).setup().get();
        // The page is chosen by the fragment's position argument, 0 here, rather than by its
        // class.
        RecyclerView all = page(records, f -> f.getArguments().getInt("position") == 0).findViewById(R.id.lv_repair_record);
        // 我申报的故障: only the signed-in user's faults
        row(all, "2栋外墙瓷砖脱落");
        row(all, "3栋地下室水管渗水");
        assertFalse(lists(all, "2栋大堂门禁无法刷卡"));

        clickGuarded(records.findViewById(R.id.rl_title_right));
        AddFaulureReportActivity add = launch(nextStarted());
        clickGuarded(add.findViewById(R.id.rl_title_right));
        // Submitting before a type is chosen only raises the 请选择故障类型 toast.
        assertEquals("请选择故障类型", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.ll_fault_type).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        WheelView items = wheel.findViewById(R.id.wheel_view);
        // Choosing the wheel's third item and confirming sets the type text to 公共 其他故障.
        items.getChildAt(2).performClick();
        wheel.findViewById(R.id.tv_sure).performClick();
        assertEquals("公共 其他故障", ((TextView) add.findViewById(R.id.tv_fault_type)).getText().toString());

        add.findViewById(R.id.ll_fault_address).performClick();
        Intent pick = nextStarted();
        FaulureTypeActivity place = launch(pick);
        ListView places = place.findViewById(R.id.lv_list);
        // The place list fills after launch, so the test waits for more than one entry before
        // reading the first, which must show 公共区域.
        waitUntil(() -> places.getAdapter().getCount() > 1);
        View first = places.getAdapter().getView(0, null, places);
        assertTrue(texts(first).contains("公共区域"));
        places.performItemClick(first, 0, 0);
        // Without passing the picker's result code and intent to the form, tv_type_name_sec would
        // never show the chosen place.
        shadowOf(add).receiveResult(pick, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertEquals("公共区域", ((TextView) add.findViewById(R.id.tv_type_name_sec)).getText().toString());

        ((TextView) add.findViewById(R.id.et_input)).setText("中心广场路灯不亮");
        clickGuarded(add.findViewById(R.id.rl_title_right));
        // A successful submit starts SubmitSuccessActivity; the new fault is then found by its
        // content text, keeping the last match.
        assertEquals(SubmitSuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
        JsonObject stored = null;
        for (JsonObject o : backend().list("faults")) {
            if ("中心广场路灯不亮".equals(BackendServer.str(o, "faultContent"))) {
                stored = o;
            }
        }
        assertEquals("公共区域", BackendServer.str(stored, "faultAddress"));
        assertEquals(99, BackendServer.num(stored, "faultItem"));
        assertEquals(1, BackendServer.num(stored, "faultStatus"));
        assertEquals("U001", BackendServer.str(stored, "userId"));
    }

    /**
     * Filing a trapped-person repair for 3栋1号梯 (elevator E004) creates an open declare and a fault
     * with faultItem 10; filing the same elevator again shows a dialog containing 已存在急修单 and adds
     * a second declareItems entry under that declare.
     */
    @Test
    public void anElevatorRepairFilesADeclareAndAFaultAndASecondOneJoinsTheOpenDeclare() {
        signInC001();
        FastRepairActivity repair = Robolectric.buildActivity(FastRepairActivity.class).setup().get();
        clickGuarded(repair.findViewById(R.id.rl_title_right));
        // With no elevator chosen, submit only raises 请选择故障电梯.
        assertEquals("请选择故障电梯", ShadowToast.getTextOfLatestToast());

        fileElevatorRepair(repair, "3栋1号梯");
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject declare = null;
        for (JsonObject o : backend().where("declares", "elevatorId", "E004")) {
            // Only a declare with status below 8 counts as the open one; if several match, the
            // last is kept.
            if (BackendServer.num(o, "status") < 8) {
                declare = o;
            }
        }
        assertEquals("电梯困人了", BackendServer.str(declare, "faultDescription"));
        assertEquals(1, BackendServer.num(declare, "repairType"));
        boolean fault = false;
        for (JsonObject o : backend().where("faults", "deviceId", "E004")) {
            // The flag stays true once any E004 fault has faultItem 10 and the elevator's name as
            // its address.
            fault |= BackendServer.num(o, "faultItem") == 10 && "3栋1号梯".equals(BackendServer.str(o, "faultAddress"));
        }
        assertTrue(fault);

        // the same elevator again: the report joins the open declare
        FastRepairActivity again = Robolectric.buildActivity(FastRepairActivity.class).setup().get();
        fileElevatorRepair(again, "3栋1号梯");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && texts(dialog()).contains("已存在急修单"));
        // Two items under the first declare's id, one from each filing.
        assertEquals(2, backend().where("declareItems", "declareId", BackendServer.str(declare, "id")).size());
    }

    /**
     * Opening with position "1" starts the manager on the waiting tab, which lists waiting faults
     * only; rejecting F001 needs a reason, and a rejected fault gets faultStatus -1 with
     * rejectReason and leaves the list.
     */
    @Test
    public void theWaitingTabListsWaitingFaultsAndARejectNeedsAReason() {
        signInC001();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FaultManagementActivity.class);
        // The position extra is passed as a String; the pager is expected to start on item 1.
        open.putExtra("position", "1");
        FaultManagementActivity manage = launch(open);
        assertEquals(1, ((ViewPager) manage.findViewById(R.id.view_pager)).getCurrentItem());
        View waiting = page(manage, f -> f.getArguments().getInt("position") == 1);
        RecyclerView list = waiting.findViewById(R.id.lv_fault_management);
        row(list, "1栋2号梯关门时有异响");
        View f001 = row(list, "2栋大堂门禁无法刷卡");
        assertFalse(lists(list, "1栋消防通道指示灯不亮"));

        f001.findViewById(R.id.tv_bohui).performClick();
        Intent reject = nextStarted();
        RejectFaultActivity form = launch(reject);
        clickGuarded(form.findViewById(R.id.rl_title_right));
        assertEquals("请填写驳回原因", ShadowToast.getTextOfLatestToast());
        JsonObject stored = backend().find("faults", "F001");
        // A refused submit leaves F001 at faultStatus 1.
        assertEquals(1, BackendServer.num(stored, "faultStatus"));
        ((TextView) form.findViewById(R.id.et_reason)).setText("门禁由维保单位负责，请联系维保");
        clickGuarded(form.findViewById(R.id.rl_title_right));
        waitUntil(form::isFinishing);
        assertEquals(-1, BackendServer.num(stored, "faultStatus"));
        assertEquals("门禁由维保单位负责，请联系维保", BackendServer.str(stored, "rejectReason"));
        // The list is expected to drop the rejected row, so the form's result code is passed back
        // to the manager, with no data.
        shadowOf(manage).receiveResult(reject, shadowOf(form).getResultCode(), null);
        waitUntil(() -> !lists(list, "2栋大堂门禁无法刷卡"));
    }

    /**
     * Passing fault F004 to maintenance copies its text into the notice, needs an urgency choice,
     * sets faultStatus 4 and creates a declare for elevator E002 with status 1 and the same
     * description.
     */
    @Test
    public void anElevatorFaultIsPassedToMaintenance() {
        signInC001();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FaultManagementActivity.class);
        open.putExtra("position", "1");
        FaultManagementActivity manage = launch(open);
        RecyclerView list = page(manage, f -> f.getArguments().getInt("position") == 1).findViewById(R.id.lv_fault_management);
        View item = row(list, "1栋2号梯关门时有异响");
        assertTrue(texts(item).contains("通知维保"));
        clickText(item, "通知维保");
        NoticeWeiBaoActivity notice = launch(nextStarted());
        assertEquals("1栋2号梯关门时有异响", ((TextView) notice.findViewById(R.id.et_content)).getText().toString());
        clickGuarded(notice.findViewById(R.id.rl_title_right));
        // With no urgency chosen, submit raises 请选择紧急程度; clicking ll_yiban then picks one.
        assertEquals("请选择紧急程度", ShadowToast.getTextOfLatestToast());
        notice.findViewById(R.id.ll_yiban).performClick();
        clickGuarded(notice.findViewById(R.id.rl_title_right));
        waitUntil(notice::isFinishing);
        assertEquals(4, BackendServer.num(backend().find("faults", "F004"), "faultStatus"));
        boolean declared = false;
        for (JsonObject o : backend().where("declares", "elevatorId", "E002")) {
            declared |= BackendServer.num(o, "status") == 1 && "1栋2号梯关门时有异响".equals(BackendServer.str(o, "faultDescription"));
        }
        assertTrue(declared);
    }

    /**
     * The waiting tab, page 1 of the pager, lists faults awaiting repair but not 3栋地下室水管渗水;
     * finishing F005 after confirming moves it to faultStatus 4 with a positive finishTime, then
     * drops its row.
     */
    @Test
    public void aRepairWorkOrderIsFinishedFromTheWaitingTab() {
        signInC001();
        RepairWorkListActivity orders = Robolectric.buildActivity(RepairWorkListActivity.class).setup().get();
        ((ViewPager) orders.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView list = page(orders, f -> f instanceof WaitRepairOrderFragment).findViewById(R.id.recyclerview);
        row(list, "1栋消防通道指示灯不亮");
        View f005 = row(list, "2栋外墙瓷砖脱落");
        assertFalse(lists(list, "3栋地下室水管渗水"));

        f005.findViewById(R.id.btn_finish).performClick();
        clickText(dialog(), "确认");
        JsonObject stored = backend().find("faults", "F005");
        // The stored status is awaited before finishTime is read, so both are checked only after
        // the finish has been written.
        waitUntil(() -> BackendServer.num(stored, "faultStatus") == 4);
        assertTrue(BackendServer.num(stored, "finishTime") > 0);
        waitUntil(() -> !lists(list, "2栋外墙瓷砖脱落"));
    }

    /** Picks the elevator, 困人 and the 电梯困人了 tag, then submits. */
    private static void fileElevatorRepair(FastRepairActivity repair, String elevator) {
        repair.findViewById(R.id.ll_fault_address).performClick();
        Intent pick = nextStarted();
        FaultElevatorSelectActivity select = launch(pick);
        RecyclerView list = select.findViewById(R.id.recycler_view);
        row(list, elevator).performClick();
        // The selected elevator reaches the repair form only through this result; the assertion
        // then checks that its name is shown in tv_fault_address.
        shadowOf(repair).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(elevator, ((TextView) repair.findViewById(R.id.tv_fault_address)).getText().toString());
        // The tag at index 2 of tag_flow_layout is chosen by position, so a change in tag order
        // would file a description other than the 电梯困人了 the first test expects.
        repair.findViewById(R.id.tv_trapped).performClick();
        ((ViewGroup) repair.findViewById(R.id.tag_flow_layout)).getChildAt(2).performClick();
        clickGuarded(repair.findViewById(R.id.rl_title_right));
    }
}
