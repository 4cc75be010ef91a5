/*
 * Drives the door and elevator screens under Robolectric, signing in before each test, then checks
 * both what the screens show and what reached the local backend. Each test launches a screen from
 * an Intent built by open, then waits with await for list rows, dialogs or toasts while the main
 * looper's clock advances. It taps views directly and follows each started activity through
 * nextStarted. Backend state is read from BackendServer collections such as deviceCommands,
 * doorRecords and users. Several tests count records before an action and expect exactly one more
 * afterwards, so they still hold whatever records earlier tests left behind.
 */
package com.bit.communityProperty.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.AppTestBase;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.DeviceSearchActivity;
import com.bit.communityProperty.activity.IntelligenceDoorActivity;
import com.bit.communityProperty.activity.IntelligenceElevaterActivity;
import com.bit.communityProperty.activity.VehicleBrakeActivity;
import com.bit.communityProperty.activity.devicemanagement.CarRecordActivity;
import com.bit.communityProperty.activity.devicemanagement.DeviceInfoActivity;
import com.bit.communityProperty.activity.devicemanagement.DeviceManagementActivity;
import com.bit.communityProperty.activity.devicemanagement.DoorControlRecordActivity;
import com.bit.communityProperty.activity.devicemanagement.ElevatorDetailsActivity;
import com.bit.communityProperty.activity.devicemanagement.InsuranceRecordsActivity;
import com.bit.communityProperty.activity.devicemanagement.fragment.CarFragment;
import com.bit.communityProperty.activity.devicemanagement.fragment.DoorControlFragment;
import com.bit.communityProperty.activity.devicemanagement.fragment.ElevatorFragment;
import com.bit.communityProperty.activity.elevatorban.ElevatorControlDetailActivity;
import com.bit.communityProperty.activity.elevatorban.ElevatorControlListActivity;
import com.bit.communityProperty.activity.elevatorban.ElevatorControlWeekActivity;
import com.bit.communityProperty.activity.notouch.CallElevatorActivity;
import com.bit.communityProperty.activity.notouch.NoTouchActivity;
import com.bit.communityProperty.fragment.NoTouchChooseFloorFragment;
import com.bit.communityProperty.fragment.OutCallElevatorFragment;
import com.bit.communityProperty.bean.propertyfee.BuildingListBean;
import com.bit.communityProperty.module.elevatorban.ElevatorBanActivity;
import com.bit.communityProperty.module.elevatorban.ElevatorBanSetActivity;
import com.bit.communityProperty.module.remote.RemoteActivity;
import com.bit.communityProperty.module.remote.adapter.ItemDragAdapter;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Doors and elevators from the work desk (U002 in 阳光花园): smart doors, smart elevators and device search,
 * elevator control schedule, elevator ban, no-touch call, remote open, vehicle gates and device management.
 */
public class DoorAndElevatorTest extends AppTestBase {

    /**
     * Runs before every test, so each test begins signed in; the login activity that launch
     * returns is not kept.
     */
    @Before
    public void signIn() {
        launch(logIn("13800000002", "123456"));
    }

    @Test
    public void smartDoorsListAndOpenTodaysRecordsOfADoor() {
        IntelligenceDoorActivity doors = launch(open(IntelligenceDoorActivity.class));
        RecyclerView list = doors.findViewById(R.id.recycler_list);
        // The list fills asynchronously from the backend, so the row count is awaited before any
        // text is read; rows counts data items only, so an empty-view row never satisfies this
        // wait.
        await(() -> rows(list) == 3);
        // Each door gives four cells, each followed by |: type, name, building and online state,
        // so three doors give twelve cells.
        assertEquals("门禁|1栋大堂门禁|1栋|在线|门禁|2栋大堂门禁|2栋|在线|门禁|小区北门门禁|3栋|离线|", texts(list));

        // Tapping a row only records the started Intent; the record screen is created by launching
        // that Intent.
        clickRow(list, 0);
        DoorControlRecordActivity records = launch(nextStarted());
        View shown = records.findViewById(R.id.recyclerview);
        await(() -> texts(shown).contains("赵先生"));
        // Today's date is formatted in the same pattern the record rows show, so the expectation
        // holds whatever day the test runs on.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(texts(shown), texts(shown).contains("王女士  13900000011|" + today));
        // The 19:02:41 entry is the earlier-day record, so its absence shows the record screen
        // keeps only today's entries.
        assertFalse("yesterday's record is left out: " + texts(shown), texts(shown).contains("19:02:41"));
    }

    @Test
    public void smartDoorsOfflineFilterLeavesTheOfflineDoor() {
        IntelligenceDoorActivity doors = launch(open(IntelligenceDoorActivity.class));
        RecyclerView list = doors.findViewById(R.id.recycler_list);
        await(() -> rows(list) == 3);
        // The state filter opens a dialog with its own recycler_list; entry 2 is the one that
        // leaves only offline doors, as the label and single row checked below confirm.
        doors.findViewById(R.id.ll_sec_state).performClick();
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_list), 2);
        await(() -> rows(list) == 1);
        assertEquals("离线", ((TextView) doors.findViewById(R.id.tv_sec_state)).getText().toString());
        assertEquals("门禁|小区北门门禁|3栋|离线|", texts(list));
    }

    @Test
    public void deviceSearchAsksForTextThenFindsDoorsByName() {
        // The from extra tells the search screen which device kind to look up: doors here,
        // elevators in the next test.
        DeviceSearchActivity search = launch(open(DeviceSearchActivity.class).putExtra("from", "IntelligenceDoorActivity"));
        clickGuarded(search.findViewById(R.id.rl_title_right));
        // toast() is passed as the failure message, so a mismatch reports what was actually shown.
        assertTrue(toast(), toasted("请输入搜索内容"));

        ((TextView) search.findViewById(R.id.et_search)).setText("北门");
        clickGuarded(search.findViewById(R.id.rl_title_right));
        RecyclerView list = search.findViewById(R.id.recycler_list);
        await(() -> rows(list) == 1);
        assertEquals("门禁|小区北门门禁|3栋|离线|", texts(list));
    }

    @Test
    public void elevatorSearchWithoutAMatchSaysSo() {
        DeviceSearchActivity search = launch(open(DeviceSearchActivity.class).putExtra("from", "IntelligenceElevaterActivity"));
        ((TextView) search.findViewById(R.id.et_search)).setText("不存在");
        clickGuarded(search.findViewById(R.id.rl_title_right));
        // A search without a match is reported only by a toast, so the test waits for that toast
        // rather than checking the list.
        await(() -> toasted("没有找到相关设备"));
    }

    @Test
    public void smartElevatorOpensItsInfoInsuranceAndDetails() {
        IntelligenceElevaterActivity elevators = launch(open(IntelligenceElevaterActivity.class));
        RecyclerView list = elevators.findViewById(R.id.recycler_list);
        await(() -> rows(list) == 4);
        assertTrue(texts(list), texts(list).contains("1栋1号梯"));
        clickRow(list, 0);
        Intent next = nextStarted();
        // The first row is 1栋1号梯, and its id E001 must be handed to the info screen as elevatorId.
        assertEquals("E001", next.getStringExtra("elevatorId"));
        DeviceInfoActivity info = launch(next);
        TextView name = info.findViewById(R.id.tv_elevator_name);
        await(() -> "1栋1号梯".equals(name.getText().toString()));
        assertTrue(texts(info.findViewById(R.id.magic_indicator)).contains("维保记录"));

        // The title-bar button opens a list dialog whose entry menuItem finds by label; the same
        // button is pressed again later to reach the second entry.
        clickGuarded(info.findViewById(R.id.rl_title_right));
        menuItem("保险记录").performClick();
        InsuranceRecordsActivity insurance = launch(nextStarted());
        RecyclerView policies = insurance.findViewById(R.id.recycler_list);
        await(() -> rows(policies) == 2);
        assertTrue(texts(policies).contains("PDZA202444030000001234"));

        clickGuarded(info.findViewById(R.id.rl_title_right));
        menuItem("电梯详情").performClick();
        ElevatorDetailsActivity details = launch(nextStarted());
        assertEquals("31104403002018001234", ((TextView) details.findViewById(R.id.tv_elevator_register)).getText().toString());
    }

    @Test
    public void elevatorControlScheduleIsShownAndSwitchedOff() {
        // The control object is taken before the screen loads and read again after saving, so the
        // assertions expect this same object to carry the saved values, and E001's deviceCommands
        // to grow by exactly one.
        JsonObject control = backend().find("elevators", "E001").getAsJsonObject("elevatorControl");
        int commands = backend().where("deviceCommands", "deviceId", "E001").size();
        ElevatorControlDetailActivity detail = launch(open(ElevatorControlDetailActivity.class).putExtra("id", "E001"));
        TextView online = detail.findViewById(R.id.tv_online_status);
        await(() -> "在线".equals(online.getText().toString()));
        CompoundButton sw = detail.findViewById(R.id.sw_control_switch);
        assertTrue(sw.isChecked());
        assertEquals("按时开启", ((TextView) detail.findViewById(R.id.tv_control_time)).getText().toString());

        // Switching off and saving must store open=false with a 00:00 start time and send one
        // command to the device.
        sw.setChecked(false);
        clickGuarded(detail.findViewById(R.id.rl_title_right));
        await(() -> toasted("梯控设置成功"));
        assertFalse(control.get("open").getAsBoolean());
        assertEquals("00:00", control.get("startTime").getAsString());
        assertEquals(commands + 1, backend().where("deviceCommands", "deviceId", "E001").size());
    }

    @Test
    public void elevatorControlWeekDaysChosenFromTheListAreSavedInOrder() {
        JsonObject elevator = backend().find("elevators", "E001");
        ElevatorControlListActivity elevators = launch(open(ElevatorControlListActivity.class));
        RecyclerView list = elevators.findViewById(R.id.recycler_list);
        await(() -> rows(list) == 4);
        // The row is located by its name, not by a fixed position.
        clickRow(list, indexOf(list, "1栋1号梯"));
        ElevatorControlDetailActivity detail = launch(nextStarted());
        TextView online = detail.findViewById(R.id.tv_online_status);
        await(() -> "在线".equals(online.getText().toString()));

        detail.findViewById(R.id.ll_control_week).performClick();
        Intent pick = nextStarted();
        // The week screen receives the days saved so far as a comma list.
        assertEquals("1,2,3,4,5", pick.getStringExtra("week"));
        ElevatorControlWeekActivity week = launch(pick);
        // Tapping day 7 adds it and tapping day 1 removes it, so 1,2,3,4,5 becomes 2,3,4,5,7, kept
        // in ascending order although 7 was tapped first.
        week.findViewById(R.id.ll_week_7).performClick();
        week.findViewById(R.id.ll_week_1).performClick();
        clickGuarded(week.findViewById(R.id.rl_title_right));
        assertEquals("2,3,4,5,7", shadowOf(week).getResultIntent().getStringExtra("week"));
        // Robolectric does not pass a finished activity's result back on its own, so the week
        // screen's result is delivered to the detail screen against the pick Intent.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(week).getResultIntent());

        clickGuarded(detail.findViewById(R.id.rl_title_right));
        await(() -> toasted("梯控设置成功"));
        // Only weeks changes in this save; open stays true and the start time stays 07:00.
        JsonObject control = elevator.getAsJsonObject("elevatorControl");
        assertEquals("2,3,4,5,7", control.get("weeks").getAsString());
        assertTrue(control.get("open").getAsBoolean());
        assertEquals("07:00", control.get("startTime").getAsString());
    }

    @Test
    public void elevatorControlIsRefusedOfflineAndWhereTheDeviceLacksIt() {
        // E002 is offline: the hint replaces the switch layout. E003 lacks the control feature and
        // gets its own hint.
        ElevatorControlDetailActivity offline = launch(open(ElevatorControlDetailActivity.class).putExtra("id", "E002"));
        TextView hint = offline.findViewById(R.id.tv_control_hint);
        await(() -> shown(hint));
        assertEquals("离线状态下无法进行梯控设置", hint.getText().toString());
        assertFalse(shown(offline.findViewById(R.id.ll_control_switch_layout)));

        ElevatorControlDetailActivity lacking = launch(open(ElevatorControlDetailActivity.class).putExtra("id", "E003"));
        TextView hint2 = lacking.findViewById(R.id.tv_control_hint);
        await(() -> shown(hint2));
        assertEquals("当前设备不支持梯控设置功能", hint2.getText().toString());
    }

    @Test
    public void elevatorBanListsDevicesAndTheSetScreenNeedsBluetooth() {
        ElevatorBanActivity ban = launch(open(ElevatorBanActivity.class));
        RecyclerView list = ban.findViewById(R.id.recycler_list);
        await(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(texts(list), texts(list).contains("1栋1号梯梯禁"));

        // Bluetooth is turned off before the set screen opens, so the screen must warn with a
        // toast while still showing the device's title and address.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        clickRow(list, 0);
        ElevatorBanSetActivity set = launch(nextStarted());
        assertEquals("1栋1号梯梯禁", ((TextView) set.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("C8:FD:19:00:12:34", ((TextView) set.findViewById(R.id.tv_address)).getText().toString());
        assertTrue(toast(), toasted("当前蓝牙不可用，请检查蓝牙是否打开！"));
    }

    @Test
    public void hallCallNeedsABuildingThenCallsFromTheChosenFloor() {
        NoTouchActivity noTouch = launch(open(NoTouchActivity.class));
        OutCallElevatorFragment hall = fragment(noTouch, OutCallElevatorFragment.class);
        View page = hall.getView();
        // Calling before a building is chosen is refused with a toast.
        page.findViewById(R.id.tv_go_up).performClick();
        assertTrue(toast(), toasted("请选择楼栋！"));

        page.findViewById(R.id.ll_elevator).performClick();
        Intent pick = nextStarted();
        // The building picker is never run; its result, code 300 with a buildBean extra, is
        // delivered straight to the activity as if the picker had returned it.
        shadowOf(noTouch).receiveResult(pick, 300, new Intent().putExtra("buildBean", building("B001", "1栋")));
        page.findViewById(R.id.ll_floor).performClick();
        // Waits until a dialog is actually showing before the floor wheel is read from it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog floors = ShadowDialog.getLatestDialog();
        ViewGroup wheel = floors.findViewById(R.id.wheel_view);
        // The floor is picked by its visible label inside the wheel, then confirmed with tv_sure.
        textChild(wheel, "3").performClick();
        floors.findViewById(R.id.tv_sure).performClick();
        assertEquals("3", ((TextView) page.findViewById(R.id.tv_floor)).getText().toString());

        // hallCall commands are counted first, so any calls left by other tests do not matter.
        int calls = backend().where("deviceCommands", "type", "hallCall").size();
        page.findViewById(R.id.tv_go_up).performClick();
        await(() -> backend().where("deviceCommands", "type", "hallCall").size() == calls + 1);
        // The success message appears in a dialog, not a toast, so the latest dialog's decor view
        // is searched.
        await(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("呼梯成功"));
        JsonObject call = last(backend().where("deviceCommands", "type", "hallCall"));
        assertEquals("B001", call.get("deviceId").getAsString());
        // Going up is sent as direction 1 from the chosen floor 3, addressed to building B001.
        assertEquals(1, call.get("hallCallDirection").getAsInt());
        assertEquals(3, call.get("currentFloor").getAsInt());
    }

    @Test
    public void carCallThroughTheChosenElevatorOfTheBuilding() {
        NoTouchActivity noTouch = launch(open(NoTouchActivity.class));
        // Selecting floor choice adds NoTouchChooseFloorFragment, so the fragment is looked up
        // only after this click.
        noTouch.findViewById(R.id.ll_select_floor).performClick();
        NoTouchChooseFloorFragment car = fragment(noTouch, NoTouchChooseFloorFragment.class);
        View page = car.getView();
        page.findViewById(R.id.ll_elevator).performClick();
        Intent pick = nextStarted();
        shadowOf(noTouch).receiveResult(pick, 300, new Intent().putExtra("buildBean", building("B001", "1栋")));

        // tv_net opens CallElevatorActivity, which lists the chosen building's elevators.
        page.findViewById(R.id.tv_net).performClick();
        Intent choose = nextStarted();
        assertEquals(CallElevatorActivity.class.getName(), choose.getComponent().getClassName());
        CallElevatorActivity elevators = launch(choose);
        RecyclerView list = elevators.findViewById(R.id.rv_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        clickRow(list, 0);
        // Choosing a row finishes the list with a result, which the test passes back with code 10
        // as the system would.
        assertTrue(elevators.isFinishing());
        shadowOf(noTouch).receiveResult(choose, 10, shadowOf(elevators).getResultIntent());

        ViewGroup grid = page.findViewById(R.id.grid_floor);
        // Floor buttons appear only after the chosen elevator's floors are loaded and ll_main is
        // shown.
        await(() -> grid.getChildCount() > 0 && shown(page.findViewById(R.id.ll_main)));
        int calls = backend().where("deviceCommands", "type", "carCall").size();
        textChild(grid, "3").performClick();
        await(() -> backend().where("deviceCommands", "type", "carCall").size() == calls + 1);
        JsonObject call = last(backend().where("deviceCommands", "type", "carCall"));
        assertEquals("EQ001", call.get("deviceId").getAsString());
        // The car call goes to elevator EQ001 with floor id B001-F3: the building id joined to
        // floor 3.
        assertEquals("B001-F3", call.get("floorId").getAsString());
    }

    @Test
    public void remoteOpenRecordsTheCommandAndTheOpening() {
        RemoteActivity remote = launch(open(RemoteActivity.class));
        RecyclerView list = remote.findViewById(R.id.rv_list);
        await(() -> rows(list) == 3);
        assertTrue(texts(list), texts(list).contains("1栋大堂门禁|"));
        // Both openDoor commands and DR001 records are counted before the tap; a successful open
        // must add exactly one of each.
        int commands = backend().where("deviceCommands", "type", "openDoor").size();
        int records = backend().where("doorRecords", "doorId", "DR001").size();

        clickRow(list, indexOf(list, "1栋大堂门禁"));
        await(() -> backend().where("doorRecords", "doorId", "DR001").size() == records + 1);
        assertEquals(commands + 1, backend().where("deviceCommands", "type", "openDoor").size());
        JsonObject record = last(backend().where("doorRecords", "doorId", "DR001"));
        assertEquals("开门成功", record.get("result").getAsString());
        // useStyle is stored as the string 2 for this remote open.
        assertEquals("2", record.get("useStyle").getAsString());
    }

    @Test
    public void remoteOpenOfAnOfflineDoorFailsWithoutARecord() {
        RemoteActivity remote = launch(open(RemoteActivity.class));
        RecyclerView list = remote.findViewById(R.id.rv_list);
        await(() -> rows(list) == 3);
        int records = backend().where("doorRecords", "doorId", "DR003").size();
        clickRow(list, indexOf(list, "小区北门门禁"));
        await(() -> toasted("门禁设备离线，开门失败"));
        // An offline door produces the failure toast and leaves the record count unchanged.
        assertEquals(records, backend().where("doorRecords", "doorId", "DR003").size());
    }

    @Test
    public void remoteDoorOrderAfterADragIsSavedAndKept() {
        JsonObject user = backend().find("users", "U002");
        // The first screen is built with a controller instead of launch so it can be paused and
        // stopped; the order is expected to be saved by then, which the wait on the user's attach
        // string checks.
        ActivityController<RemoteActivity> first = Robolectric.buildActivity(RemoteActivity.class, open(RemoteActivity.class)).setup();
        RecyclerView list = first.get().findViewById(R.id.rv_list);
        await(() -> rows(list) == 3);
        ItemDragAdapter doors = (ItemDragAdapter) list.getAdapter();
        String moved = doors.getItem(0).getId();
        // dataMove(0, 2) moves the first door to the last of three positions; its id is kept so
        // the reopened list can be checked at position 2.
        doors.dataMove(0, 2);
        first.pause().stop();
        await(() -> user.get("attach").getAsString().contains("doorSortArray"));
        // The attach string must still hold loginCommunity, so saving the order must keep the
        // other settings stored in that JSON.
        assertTrue(user.get("attach").getAsString(), user.get("attach").getAsString().contains("\"loginCommunity\":\"C001\""));

        RemoteActivity again = launch(open(RemoteActivity.class));
        RecyclerView list2 = again.findViewById(R.id.rv_list);
        await(() -> rows(list2) == 3);
        assertEquals(moved, ((ItemDragAdapter) list2.getAdapter()).getItem(2).getId());
    }

    @Test
    public void vehicleGatesOpenTodaysCarsOfTheEntrance() {
        VehicleBrakeActivity gates = launch(open(VehicleBrakeActivity.class));
        RecyclerView list = gates.findViewById(R.id.recycler_list);
        await(() -> rows(list) == 2);
        assertTrue(texts(list), texts(list).contains("南门入口道闸") && texts(list).contains("南门出口道闸"));
        clickRow(list, indexOf(list, "南门入口道闸"));
        CarRecordActivity cars = launch(nextStarted());
        View shown = cars.findViewById(R.id.recyclerview);
        await(() -> texts(shown).contains("粤B12345"));
        String text = texts(shown);
        // Entry order matters: 粤B6A789 must be listed before 粤B12345.
        assertTrue(text, text.indexOf("粤B6A789") < text.indexOf("粤B12345"));
        assertFalse("yesterday's car is left out: " + text, text.contains("粤B88888"));
    }

    @Test
    public void deviceManagementTabsListTheCommunitysDevices() {
        DeviceManagementActivity management = launch(open(DeviceManagementActivity.class));
        TabLayout tabs = management.findViewById(R.id.tabs);
        // The elevator and door tabs are awaited without being selected, but the car fragment
        // exists only once tab 3 is selected, so its wait also checks for null.
        assertEquals("电梯", tabs.getTabAt(0).getText().toString());
        await(() -> rows(list(fragment(management, ElevatorFragment.class))) == 4);
        await(() -> rows(list(fragment(management, DoorControlFragment.class))) == 3);
        tabs.getTabAt(3).select();
        await(() -> fragment(management, CarFragment.class) != null
                && rows(list(fragment(management, CarFragment.class))) == 2);
    }

    // ------------------------------------------------------------------ helpers

    private static BackendServer backend() {
        // Every call goes through BackendServer.start on port 8089; the tests then read its stored
        // records through find and where.
        return BackendServer.start(8089);
    }

    /**
     * Whether a toast with this text was shown during the test (a toast that an earlier test left pending may come
     * later); utilcode's ToastUtils shows its text in a view of its own.
     */
    private static boolean toasted(String text) {
        // Plain-text toasts are found by ShadowToast; otherwise each shown toast's own view is
        // searched, matching the text plus the trailing | that texts appends.
        if (ShadowToast.showedToast(text)) {
            return true;
        }
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && texts(toast.getView()).equals(text + "|")) {
                return true;
            }
        }
        return false;
    }

    /** The latest toast's text, also when it shows a view of its own (utilcode's ToastUtils). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // ShadowToast's text is returned when there is no toast, when the toast has plain text, or
        // when it has no view; otherwise the view's joined text loses its final |, so a view
        // reading abc gives abc| and then abc.
        if (toast == null || ShadowToast.getTextOfLatestToast() != null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        String text = texts(toast.getView());
        return text.substring(0, text.length() - 1);
    }

    private static Intent open(Class<?> screen) {
        // Explicit Intent against the application context, ready for launch or extra putExtra
        // calls.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static BuildingListBean building(String id, String name) {
        // Only id and name are set; tests pass this bean as the buildBean extra of a picker
        // result.
        BuildingListBean bean = new BuildingListBean();
        bean.setId(id);
        bean.setName(name);
        return bean;
    }

    /** Like waitUntil, but lets the app's clock run too (pull-to-refresh and popups animate). */
    private static void await(BooleanSupplier condition) {
        waitUntil(() -> {
            // Each poll first advances the main looper's clock by 100 ms, so delayed posts and
            // animations run between checks; waitUntil decides how long to keep polling.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Items an adapter holds (an empty-view row is not counted). */
    private static int rows(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // For BaseQuickAdapter, getItems counts data only, so an empty view shown while loading
        // reads as 0; other adapters fall back to getItemCount, and no adapter counts as 0.
        if (adapter instanceof BaseQuickAdapter) {
            return ((BaseQuickAdapter<?, ?>) adapter).getItems().size();
        }
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static int indexOf(RecyclerView list, String name) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < adapter.getItems().size(); i++) {
            // Scrolling first lets holder bind rows beyond the first screen; name plus | must end
            // a cell, so 1栋 does not match 1栋大堂门禁|.
            list.scrollToPosition(i);
            RecyclerView.ViewHolder holder = holder(list, i);
            if (texts(holder.itemView).contains(name + "|")) {
                return i;
            }
        }
        // The failure message carries the whole list's text, showing which rows there were.
        throw new AssertionError(name + " not in " + texts(list));
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A list never laid out in the test has no holders; measuring and laying it out at
        // 1080x1920 binds the visible rows before the lookup is retried.
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder;
    }

    /** Taps a list row as a finger would. */
    private static void clickRow(RecyclerView list, int position) {
        holder(list, position).itemView.performClick();
        // Idling the main looper runs what the click posted, such as starting the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView textChild(ViewGroup group, String text) {
        // Depth-first search: the first TextView whose text equals the label wins, and null comes
        // back when none does.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = textChild((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An entry of the list dialog CommonDialogUtils.showListDilog shows. */
    private static TextView menuItem(String text) {
        // The latest dialog must be that list dialog; its entries sit under ll_dialog.
        return textChild((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog), text);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the type, or null when none is added yet, which the car
        // tab's wait relies on.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    private static RecyclerView list(Fragment fragment) {
        // Each device tab fragment keeps its list under recycler_list, read from the fragment's
        // view.
        return fragment.getView().findViewById(R.id.recycler_list);
    }

    private static JsonObject last(java.util.List<JsonObject> records) {
        // Tests treat the last element as the command or record just added.
        return records.get(records.size() - 1);
    }
}
