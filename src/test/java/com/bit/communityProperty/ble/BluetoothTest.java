/*
 * Drives the app's Bluetooth screens end to end under Robolectric. Each test logs in through
 * AppTestBase.logIn and launches a screen by Intent. It then plays the remote device's side
 * through the Bluetooth LE shadows: scan results are added to the scanner, services are offered
 * when a GATT link is made, and answers are pushed through the app's GATT callback. Finally it
 * checks the bytes the app wrote, the toasts and dialogs it showed, and the records the backend
 * stored. Every Activity the app starts is caught with nextStarted and then launched or answered
 * with receiveResult by hand, in the order the app would take them.
 */
package com.bit.communityProperty.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.AppTestBase;
import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.MainActivity;
import com.bit.communityProperty.activity.bleTest.BleListActivity;
import com.bit.communityProperty.activity.bleTest.BleSettingActivity;
import com.bit.communityProperty.activity.bleTest.BleTestActivity;
import com.bit.communityProperty.activity.bluetoothle.SelectBleDeviceActivity;
import com.bit.communityProperty.activity.bluetoothle.fragment.BleDeviceBeenFragment;
import com.bit.communityProperty.activity.bluetoothle.fragment.OpenFragment;
import com.bit.communityProperty.activity.btcardregister.BlueRegisterActivity;
import com.bit.communityProperty.activity.btcardregister.ChooseRoleOrHouseActivity;
import com.bit.communityProperty.activity.btcardregister.SelectRoomActivity;
import com.bit.communityProperty.activity.notouch.NoTouchActivity;
import com.bit.communityProperty.bean.bluetoothle.BleDeviceBean;
import com.bit.communityProperty.bean.btcardregister.RoomBean;
import com.bit.communityProperty.bean.propertyfee.BuildingListBean;
import com.bit.communityProperty.fragment.NoTouchChooseFloorFragment;
import com.bit.communityProperty.network.cache.ASimpleCacheUtil;
import com.bit.lib.util.SPUtils;
import com.bit.lib.util.StringUtils;
import com.google.gson.JsonObject;
import com.smarthome.bleself.sdk.IBluetoothApiInterface;
import com.smarthome.bleself.sdk.ble.BleDoorDataAnaly;
import com.smarthome.bleself.sdk.ble.BleSecurityTEA;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Bluetooth jobs (U002 in 阳光花园): property card issuing, the open tab of the main screen (KT doors and elevators
 * and a door lock's serial link nearby, played through Robolectric's Bluetooth LE shadows), the BLE test tools,
 * and the KT 4B54 frames the app writes to a device and advertises for a floor call.
 */
public class BluetoothTest extends AppTestBase {

    /**
     * UUIDs of the KT service and its two characteristics, as ktService builds them. Frames the
     * app sends are written to WRITE, and the device's answers are pushed on NOTIFY.
     */
    private static final UUID SERVICE = UUID.fromString("00001000-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("00001001-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("00001002-0000-1000-8000-00805f9b34fb");
    /**
     * The door lock's serial service. The lock test gives SERIAL_RX notify and SERIAL_TX
     * write-without-response, and lockSays pushes the lock's frames on SERIAL_RX.
     */
    private static final UUID SERIAL = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID SERIAL_TX = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID SERIAL_RX = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    @Before
    public void bluetoothOn() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_SCAN);
    }

    /**
     * The save is tried three times. With no room chosen it stops at the house check. With the
     * 6-character number it stops at the format check. Only the 8-hex-character number reaches the
     * backend, and the stored card is then found by keyNo to check the fields the app filled in.
     */
    @Test
    public void icCardIsCheckedThenIssuedForTheChosenRoom() {
        launch(logIn("13800000002", "123456"));
        BlueRegisterActivity register = launch(open(BlueRegisterActivity.class));
        RecyclerView gates = register.findViewById(R.id.rv_community_door);
        // Waiting for three gate rows makes sure the community's doors have loaded before any
        // save, which the non-empty cardProductAddRequestList check further down relies on.
        await(() -> gates.getAdapter().getItemCount() == 3);
        clickGuarded(register.findViewById(R.id.rl_title_right));
        assertTrue(toast(), toasted("请选择住房"));

        chooseRoom(register);
        ((TextView) register.findViewById(R.id.edt_ic_card)).setText("AABBCC");
        // The time and count choices are found by their tag text and clicked directly, without the
        // click guard, since they are plain selections.
        register.findViewById(R.id.view_time).findViewWithTag("不限期").performClick();
        register.findViewById(R.id.view_time_number).findViewWithTag("不限次").performClick();
        clickGuarded(register.findViewById(R.id.rl_title_right));
        assertTrue(toast(), toasted("IC卡号格式不正确，应为8位十六进制字符"));

        ((TextView) register.findViewById(R.id.edt_ic_card)).setText("AABBCCDD");
        clickGuarded(register.findViewById(R.id.rl_title_right));
        await(() -> toasted("添加成功"));
        // A successful save finishes the register screen.
        assertTrue(register.isFinishing());
        // where returns the records in a collection whose field equals the value, and get(0) takes
        // the one this save made.
        JsonObject card = backend().where("cards", "keyNo", "AABBCCDD").get(0);
        assertEquals(4, card.get("keyType").getAsInt());
        assertEquals(1000, card.get("clientType").getAsInt());
        assertEquals("C001", card.get("communityId").getAsString());
        assertEquals(600, card.get("monthOption").getAsInt());
        assertTrue(card.get("cardProductAddRequestList").getAsJsonArray().size() > 0);
    }

    /**
     * The same card number is saved from two fresh register screens. The first save succeeds and
     * closes its screen. The second gets the already-issued toast, its screen stays open, and the
     * backend keeps exactly one record for the number.
     */
    @Test
    public void aCardNumberIsIssuedOnlyOnce() {
        launch(logIn("13800000002", "123456"));
        for (int i = 0; i < 2; i++) {
            BlueRegisterActivity register = launch(open(BlueRegisterActivity.class));
            RecyclerView gates = register.findViewById(R.id.rv_community_door);
            await(() -> gates.getAdapter().getItemCount() == 3);
            chooseRoom(register);
            ((TextView) register.findViewById(R.id.edt_ic_card)).setText("11223344");
            register.findViewById(R.id.view_time).findViewWithTag("不限期").performClick();
            register.findViewById(R.id.view_time_number).findViewWithTag("不限次").performClick();
            clickGuarded(register.findViewById(R.id.rl_title_right));
            // Round 0 expects the success toast and round 1 the duplicate-card toast. The same
            // index then decides whether the screen must be finishing.
            String expected = i == 0 ? "添加成功" : "该卡号已发放，请勿重复发卡";
            await(() -> toasted(expected));
            assertEquals(i == 0, register.isFinishing());
        }
        assertEquals(1, backend().where("cards", "keyNo", "11223344").size());
    }

    /**
     * Switching to the employee tab turns the house picker into a job picker. The role picked
     * there comes back through the activity result. Saving without an employee still stops with a
     * toast.
     */
    @Test
    public void anEmployeeCardChoosesTheJobFromTheCompanysRoles() {
        launch(logIn("13800000002", "123456"));
        BlueRegisterActivity register = launch(open(BlueRegisterActivity.class));
        register.findViewById(R.id.ll_select_yuangong).performClick();
        // await(() -> true) runs a single poll, advancing the main looper and app clock by 100 ms,
        // so the tab switch settles before the next click.
        await(() -> true);
        register.findViewById(R.id.ll_house_or_job).performClick();
        // The picker is opened with type "job". It lists four roles, and clicking index 2 returns
        // code 400 with the role's name and, under "extra", its id.
        Intent pick = nextStarted();
        assertEquals("job", pick.getStringExtra("type"));
        ChooseRoleOrHouseActivity jobs = launch(pick);
        RecyclerView list = jobs.findViewById(R.id.rv_list);
        await(() -> list.getAdapter().getItemCount() == 4);
        clickRow(list, 2);
        assertEquals(400, shadowOf(jobs).getResultCode());
        Intent result = shadowOf(jobs).getResultIntent();
        assertEquals("保安", result.getStringExtra("name"));
        assertEquals("R0002", result.getStringExtra("extra"));

        // The result is handed back by hand, as the system would on return, and the register
        // screen then shows the job's name.
        shadowOf(register).receiveResult(pick, 400, result);
        assertEquals("保安", ((TextView) register.findViewById(R.id.tv_hint_house_or_job)).getText().toString());
        clickGuarded(register.findViewById(R.id.rl_title_right));
        assertTrue(toast(), toasted("请选择员工"));
    }

    /**
     * The open tab is walked through four cases: no key stored, no device nearby, two KT doors at
     * different signal strengths, then a door and an elevator matched by their MACs from the
     * server's lists.
     */
    @Test
    public void openTabNeedsADoorCardThenOpensTheDoorOrElevatorNearbyWithTheUsersKey() {
        MainActivity main = launch(logIn("13800000002", "123456"));
        // Turns DOOR_BROAD_CAST off before the tab is shown. This is the same state the floor-call
        // test shows the app saving after its auto-sensing dialog is confirmed.
        SPUtils.getInstance().put("DOOR_BROAD_CAST", false);
        main.findViewById(R.id.tv_tab_open).performClick();
        View page = fragment(main, OpenFragment.class).getView();
        TextView name = page.findViewById(R.id.tv_name);
        assertEquals("开门/开梯", name.getText().toString());
        // With no key number stored for this community and user, tapping the open button only
        // toasts that there is no door card.
        page.findViewById(R.id.loading_view).performClick();
        assertTrue(toast(), toasted("您在当前小区还没有门卡"));

        // 小区北门门禁 has no MAC in the seed: choosing it makes the app scan for a door nearby.
        SPUtils.getInstance().put(StringUtils.getCommunityUserIdKey("user_key_no"), "000000000001");
        // The door list is cached under community id + user id + "door". Waiting for that entry
        // means the picker has its rows before the first choice is made.
        String doors = BaseApplication.getSelectCommunityInfo().getId() + BaseApplication.getUserLoginInfo().getId() + "door";
        await(() -> ASimpleCacheUtil.getInstance().get(main, doors) != null);
        // Row 2 of the door tab must be 小区北门门禁. With nothing in the scanner yet, the tab's name
        // changes to 未发现可连接设备.
        chooseDevice(main, page, 0, 2, "小区北门门禁");
        await(() -> "未发现可连接设备".equals(name.getText().toString()));

        // Two KT doors nearby; the stronger one offers the KT service and takes the open command.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // far (-80) is added to the scanner before near (-55), and only near offers the KT
        // service. The later checks show near was connected and far never was, so the order of the
        // scan results does not pick the device.
        BluetoothDevice near = adapter.getRemoteDevice("C8:FD:19:00:00:03");
        BluetoothDevice far = adapter.getRemoteDevice("C8:FD:19:00:00:04");
        shadowOf(near).setName("KT000003");
        shadowOf(far).setName("KT000004");
        offerKtService(near);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(far, null, -80, 0L));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(near, null, -55, 0L));
        // records is the count before this open. Each successful open is then checked as exactly
        // one more doorRecords entry.
        int records = backend().list("doorRecords").size();
        chooseDevice(main, page, 0, 2, "小区北门门禁");
        await(() -> backend().list("doorRecords").size() == records + 1);

        // After the fixed frame is written, the link is closed. The success dialog carries the
        // animation view, and the tab's title goes back to 开门/开梯.
        BluetoothGatt gatt = shadowOf(near).getBluetoothGatts().get(0);
        assertEquals("4B540A0000000000010BFE", hex(shadowOf(gatt).getLatestWrittenBytes()));
        assertTrue(shadowOf(gatt).isClosed());
        assertTrue(shadowOf(far).getBluetoothGatts().isEmpty());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.iv_anim) != null);
        assertEquals("开门/开梯", name.getText().toString());
        // The record sits at index records, the first one added in this test, and carries the
        // user's key number and the success text.
        JsonObject record = backend().list("doorRecords").get(records);
        assertEquals("000000000001", record.get("keyNo").getAsString());
        assertEquals("开门成功", record.get("result").getAsString());

        // 1栋大堂门禁 nearby too: found by the MAC the server's list gives it, it is the door opened (it is not
        // online: the offline command), and the success and the record name it, not the door opened before.
        BluetoothDevice lobby = adapter.getRemoteDevice("C8:FD:19:00:00:01");
        // The lobby device's MAC is the one the server's door list gives 1栋大堂门禁. Choosing the
        // north door again therefore ends at the lobby device, which gets a frame starting
        // 4B551208 instead of the frame near got.
        shadowOf(lobby).setName("MJ0001");
        offerKtService(lobby);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(lobby, null, -70, 0L));
        chooseDevice(main, page, 0, 2, "小区北门门禁");
        await(() -> backend().list("doorRecords").size() == records + 2);
        assertTrue(hex(shadowOf(shadowOf(lobby).getBluetoothGatts().get(0)).getLatestWrittenBytes()).startsWith("4B551208"));
        assertEquals("1栋大堂门禁", openedName());
        assertEquals("1栋大堂门禁", BackendServer.str(backend().list("doorRecords").get(records + 1), "doorName"));

        // The elevator tab lists the community's elevators; 1栋1号梯梯禁 nearby takes the user's key number.
        BluetoothDevice lift = adapter.getRemoteDevice("C8:FD:19:00:12:34");
        // Tab 1, row 0 is the elevator list. The lift gets the same frame as near did, and the
        // success dialog names the elevator.
        offerKtService(lift);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(lift, null, -60, 0L));
        chooseDevice(main, page, 1, 0, "1栋1号梯梯禁");
        await(() -> backend().list("doorRecords").size() == records + 3);
        assertEquals("4B540A0000000000010BFE", hex(shadowOf(shadowOf(lift).getBluetoothGatts().get(0)).getLatestWrittenBytes()));
        assertEquals("1栋1号梯梯禁", openedName());
    }

    /**
     * Three rounds run against the same lock, each starting from a new choice and a new GATT link.
     * In round 0 the lock refuses the pin. In round 1 it never answers. In round 2 it accepts,
     * takes the unlock frame, answers, and the app records the open and disconnects.
     */
    @Test
    public void aDoorChosenFromTheListLogsInWithItsPinThenSendsTheUnlockFrame() {
        MainActivity main = launch(logIn("13800000002", "123456"));
        SPUtils.getInstance().put("DOOR_BROAD_CAST", false);
        SPUtils.getInstance().put(StringUtils.getCommunityUserIdKey("user_key_no"), "000000000001");
        main.findViewById(R.id.tv_tab_open).performClick();
        View page = fragment(main, OpenFragment.class).getView();
        TextView name = page.findViewById(R.id.tv_name);
        String doors = BaseApplication.getSelectCommunityInfo().getId() + BaseApplication.getUserLoginInfo().getId() + "door";
        await(() -> ASimpleCacheUtil.getInstance().get(main, doors) != null);

        // 2栋大堂门禁's lock nearby, a serial service (write + notify); it asks for its pin (13572468) with a
        // challenge frame, TEA-encrypted with the key the pin makes.
        BluetoothDevice lock = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C8:FD:19:00:00:02");
        // The interceptor runs on each connect. It gives the link the serial service, with a
        // notify characteristic the app may subscribe to and a write-without-response one.
        shadowOf(lock).setGattConnectionInterceptor(gatt -> {
            BluetoothGattService service = new BluetoothGattService(SERIAL, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(new BluetoothGattCharacteristic(SERIAL_RX,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ));
            service.addCharacteristic(new BluetoothGattCharacteristic(SERIAL_TX,
                    BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(service.getCharacteristic(SERIAL_RX));
        });
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner())
                .addScanResult(new ScanResult(lock, null, -60, 0L));
        // The challenge is built as the lock would send it: 13 bytes with 0xAA first, 11 in byte
        // 1, 0 in byte 2, 0x13 in byte 3, the 8 encrypted random bytes in bytes 4 to 11, and in
        // byte 12 the byte sum of bytes 1 to 11.
        byte[] random = "R246810X".getBytes();
        byte[] sealed = new BleSecurityTEA().encrypt(random, "1357KEY_2468HERE".getBytes());
        byte[] challenge = new byte[13];
        challenge[0] = (byte) 0xAA;
        challenge[1] = 11;
        challenge[3] = 0x13;
        System.arraycopy(sealed, 0, challenge, 4, 8);
        challenge[12] = sum(challenge, 1, 12);
        // sum returns a signed byte, so & 0xFF keeps the value in 0..255. %02X then prints exactly
        // two digits; a negative int would print eight. The expected login ends with those two
        // digits inside the brackets.
        int pinSum = sum("13572468R246810X".getBytes(), 0, 16) & 0xFF;
        String login = "AT+PWD[246810" + String.format("%02X", pinSum) + "]";
        int records = backend().list("doorRecords").size();

        for (int attempt = 0; attempt < 3; attempt++) {
            chooseDevice(main, page, 0, 1, "2栋大堂门禁");
            // tries is the number of links expected so far. Each round waits for its own new GATT
            // to be connected before the lock speaks on it.
            int tries = attempt + 1;
            waitUntil(() -> shadowOf(lock).getBluetoothGatts().size() == tries
                    && shadowOf(shadowOf(lock).getBluetoothGatts().get(tries - 1)).isConnected());
            BluetoothGatt gatt = shadowOf(lock).getBluetoothGatts().get(tries - 1);
            lockSays(gatt, challenge);
            // written() turns "nothing written yet" into empty bytes, so this check stays false
            // instead of failing until the login arrives.
            waitUntil(() -> login.equals(new String(written(gatt))));
            // This round uses await rather than waitUntil because only await moves the app's
            // clock, and the reply time-out needs it to fire. No record may be added.
            if (attempt == 1) {
                // the lock never answers the pin: after the reply time-out the link closes and the open fails
                await(() -> "未找到设备".equals(name.getText().toString()) && shadowOf(gatt).isClosed());
                assertEquals(records, backend().list("doorRecords").size());
                continue;
            }
            // Round 0 answers N and round 2 answers Y. Each answer is ASCII ending in a newline.
            lockSays(gatt, (attempt == 0 ? "OK+PWD:N\n" : "OK+PWD:Y\n").getBytes());
            if (attempt == 0) {
                // a refused pin: the link closes and the open fails, nothing unlocked
                waitUntil(() -> "未找到设备".equals(name.getText().toString()));
                assertTrue(shadowOf(gatt).isClosed());
                assertEquals(records, backend().list("doorRecords").size());
                continue;
            }
            // logged in: the unlock frame (lock 1, user 0001, type 8, the time) and the lock's answer
            waitUntil(() -> hex(written(gatt)).startsWith("AA0D000101000108"));
            assertEquals(15, shadowOf(gatt).getLatestWrittenBytes().length);
            // The lock's answer is 0xAA, length 4, 0, the command with bit 7 set (0x81), status 0,
            // and in byte 5 the sum of bytes 1 to 4: 4 + 0x81 = 0x85.
            byte[] unlocked = {(byte) 0xAA, 4, 0, (byte) 0x81, 0, 0};
            unlocked[5] = sum(unlocked, 1, 5);
            lockSays(gatt, unlocked);
            waitUntil(() -> backend().list("doorRecords").size() == records + 1);
            assertEquals("2栋大堂门禁", openedName());
            // doorId DR002 ties the stored record to the chosen door, not just its name.
            assertEquals("DR002", BackendServer.str(backend().list("doorRecords").get(records), "doorId"));
            waitUntil(() -> shadowOf(gatt).isClosed());
            // After the open, the app's last write is AT+DISC, and the link is then closed.
            assertEquals("AT+DISC", new String(shadowOf(gatt).getLatestWrittenBytes()));
        }
    }

    /**
     * For each of the four commands, answers that differ only in the status byte must give these
     * result strings. For example, 0x88 is 0x08 with bit 7 set and gives 1004 instead of 2024.
     */
    @Test
    public void theLocksAnswerStatusBitsGiveTheirResultCodes() {
        // unlock, set pin, reset and set duration read one status byte: bit 7 a failure, then bits 3..0
        for (byte command : new byte[]{1, 35, 36, 39}) {
            assertEquals("2024", lockResult(command, 0x08));
            assertEquals("2023", lockResult(command, 0x04));
            assertEquals("1022", lockResult(command, 0x02));
            assertEquals("1021", lockResult(command, 0x01));
            assertEquals("1004", lockResult(command, 0x88));
            assertEquals("1001", lockResult(command, 0x81));
        }
    }

    /**
     * Builds a six-byte answer whose command byte has bit 7 flipped (1 becomes 0x81, 35 becomes
     * 0xA3) and whose last byte is 0. It passes the answer to rev_Trans_Dis_Datas and returns
     * whichever string reached the callback, success data or error alike. It stays null if no
     * callback ran during the call.
     */
    private static String lockResult(byte command, int status) {
        ArrayList<byte[]> answer = new ArrayList<>();
        answer.add(new byte[]{(byte) 0xAA, 4, 0, (byte) (command ^ 0x80), (byte) status, 0});
        String[] result = new String[1];
        new BleDoorDataAnaly().rev_Trans_Dis_Datas(command, answer, new IBluetoothApiInterface.IBluetoothApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                result[0] = (String) data;
            }

            @Override
            public void onFailure(String error) {
                result[0] = error;
            }
        });
        return result[0];
    }

    /**
     * A first read with the adapter off only toasts. The device is then chosen in BleListActivity,
     * and a read over the KT service must write the read frame and show the device's answer on the
     * tool.
     */
    @Test
    public void bleToolReadsTheDeviceSettingsThroughA4B54Frame() {
        launch(logIn("13800000002", "123456"));
        BleTestActivity tool = launch(open(BleTestActivity.class));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        tool.findViewById(R.id.bt_read).performClick();
        assertTrue(toast(), toasted("请打开蓝牙"));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        tool.findViewById(R.id.btn_choose_ble).performClick();
        Intent scan = nextStarted();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C8:FD:19:00:00:01");
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, null, -50, 0L));
        // Built through a controller so its lifecycle can be run down to destroy once its result
        // has been taken, before the tool goes on.
        ActivityController<BleListActivity> list = Robolectric.buildActivity(BleListActivity.class, scan).setup();
        BleListActivity devices = list.get();
        RecyclerView found = devices.findViewById(R.id.recyclerView);
        await(() -> found.getAdapter().getItemCount() == 1);
        clickRow(found, 0);
        assertEquals(200, shadowOf(devices).getResultCode());
        list.pause().stop().destroy();
        shadowOf(tool).receiveResult(scan, 200, shadowOf(devices).getResultIntent());
        assertEquals("C8:FD:19:00:00:01", tool.tv_title_center.getText().toString());

        // Reading opens a GATT to the chosen device. The test then offers the KT service and
        // reports the connection itself with notifyConnection, after which the app writes the read
        // frame.
        tool.findViewById(R.id.bt_read).performClick();
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = ktService();
        BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        shadowOf(gatt).notifyConnection("C8:FD:19:00:00:01");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4B541A0000000000001AFE", hex(shadowOf(gatt).getLatestWrittenBytes()));

        // The device's answer is pushed as a notification. The tool shows two of its values as
        // 0x10 and 0x14 and turns the rest into the power and light-mode texts checked below.
        notify.setValue(hexBytes("4B541A101214002024A8FE"));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0x10", ((TextView) tool.findViewById(R.id.tv_android_rssi)).getText().toString());
        assertEquals("0x14", ((TextView) tool.findViewById(R.id.tv_card_rssi)).getText().toString());
        assertEquals("高灵敏度", ((TextView) tool.findViewById(R.id.tv_broadcast_power)).getText().toString());
        assertEquals("对焦灯为感应模式，", ((TextView) tool.findViewById(R.id.tv_led_type1)).getText().toString());
        assertEquals("补光灯为常开模式", ((TextView) tool.findViewById(R.id.tv_led_type2)).getText().toString());
    }

    /**
     * The setting screen commits its defaults first. On a fresh launch it commits again with rb3
     * and rb6 chosen. Each commit returns code 201 and the whole frame as hex under hexData, and
     * the tool then shows that frame and its send button.
     */
    @Test
    public void bleSettingFramesTheChosenLightsIntoA4B54Frame() {
        launch(logIn("13800000002", "123456"));
        BleTestActivity tool = launch(open(BleTestActivity.class));
        tool.findViewById(R.id.bt_set).performClick();
        Intent settingIntent = nextStarted();
        BleSettingActivity setting = launch(settingIntent);
        setting.findViewById(R.id.tv_commit).performClick();
        assertEquals(201, shadowOf(setting).getResultCode());
        assertEquals("4B542A1010100000106AFE", shadowOf(setting).getResultIntent().getStringExtra("hexData"));

        BleSettingActivity again = launch(settingIntent);
        again.findViewById(R.id.rb3).performClick();
        again.findViewById(R.id.rb6).performClick();
        again.findViewById(R.id.tv_commit).performClick();
        Intent result = shadowOf(again).getResultIntent();
        assertEquals("4B542A10101000002882FE", result.getStringExtra("hexData"));
        shadowOf(tool).receiveResult(settingIntent, 201, result);
        assertEquals("4B542A10101000002882FE", ((TextView) tool.findViewById(R.id.tv_set)).getText().toString());
        assertTrue(shown(tool.findViewById(R.id.bt_send)));
    }

    /**
     * Without a key, the blue button only toasts. With a key and building B001 chosen, the button
     * asks to turn off auto-sensing, and confirming stores DOOR_BROAD_CAST false and shows the
     * floor panel. Tapping floor 3 sets the adapter's name to the floor frame, and a dialog
     * reports the send.
     */
    @Test
    public void bluetoothFloorCallNeedsAKeyAndAdvertisesTheFloorFrame() {
        launch(logIn("13800000002", "123456"));
        NoTouchActivity noTouch = launch(open(NoTouchActivity.class));
        noTouch.findViewById(R.id.ll_select_floor).performClick();
        View page = fragment(noTouch, NoTouchChooseFloorFragment.class).getView();
        page.findViewById(R.id.tv_blue).performClick();
        assertTrue(toast(), toasted("暂无权限"));

        SPUtils.getInstance().put(StringUtils.getCommunityUserIdKey("user_key_no"), "000000000001");
        page.findViewById(R.id.ll_elevator).performClick();
        Intent pick = nextStarted();
        BuildingListBean building = new BuildingListBean();
        building.setId("B001");
        building.setName("1栋");
        shadowOf(noTouch).receiveResult(pick, 300, new Intent().putExtra("buildBean", building));
        page.findViewById(R.id.tv_blue).performClick();
        // The prompt is found by text in the latest dialog's decor view. The confirm button is
        // then located the same way, by its label.
        await(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("需要关闭自动感应才能使用该功能！"));
        textChild((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认关闭").performClick();
        assertFalse(SPUtils.getInstance().getBoolean("DOOR_BROAD_CAST", true));
        assertTrue(shown(page.findViewById(R.id.ll_left1)));

        ViewGroup grid = page.findViewById(R.id.grid_floor);
        // Floor buttons appear only after loading, so the grid is searched for "3" on every poll.
        await(() -> textChild(grid, "3") != null);
        textChild(grid, "3").performClick();
        assertEquals("4B540B000000000001C3CF", BluetoothAdapter.getDefaultAdapter().getName());
        await(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("3层-发送成功"));
    }

    // ------------------------------------------------------------------ helpers

    /** Chooses the device at this row of the open tab's door (tab 0) or elevator (tab 1) list. */
    private static void chooseDevice(MainActivity main, View page, int tab, int row, String device) {
        // The change button opens the picker. The row's result must be RESULT_OK with a
        // BleDeviceBean of the expected name, and handing that result to MainActivity is what
        // starts the open.
        page.findViewById(R.id.rl_change_gate).performClick();
        Intent choose = nextStarted();
        SelectBleDeviceActivity select = launch(choose);
        RecyclerView[] list = new RecyclerView[1];
        // deviceList returns null until the tab's fragment has a view, so it is looked up again on
        // every poll.
        await(() -> (list[0] = deviceList(select, tab)) != null && list[0].getAdapter().getItemCount() == 3);
        clickRow(list[0], row);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals(device, result.<BleDeviceBean>getParcelableExtra("selectDevice").getName());
        shadowOf(main).receiveResult(choose, Activity.RESULT_OK, result);
    }

    /**
     * Counts BleDeviceBeenFragment instances with a view, in the fragment manager's order, and
     * returns the list of the tab-th one. Because && short-circuits, seen++ only runs for
     * fragments that pass the first two checks, so a fragment without a view is not counted.
     */
    private static RecyclerView deviceList(SelectBleDeviceActivity select, int tab) {
        int seen = 0;
        for (Fragment f : select.getSupportFragmentManager().getFragments()) {
            if (f instanceof BleDeviceBeenFragment && f.getView() != null && seen++ == tab) {
                return f.getView().findViewById(R.id.list);
            }
        }
        return null;
    }

    /** The name the open success shows. */
    private static String openedName() {
        // Reads the latest dialog, so it must be called after the open's success dialog has
        // appeared.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_device_name)).getText().toString();
    }

    /** The KT device's side: once connected, it offers the KT service and lets 00001002 notify. */
    private static void offerKtService(BluetoothDevice device) {
        // The interceptor runs when the app connects to this device, so the service and its notify
        // permission are in place when the app discovers services.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            BluetoothGattService service = ktService();
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(service.getCharacteristic(NOTIFY));
        });
    }

    /** The door lock notifies these bytes on its serial service. */
    private static void lockSays(BluetoothGatt gatt, byte[] bytes) {
        // Sets the notify characteristic's value and calls the app's GATT callback directly, as a
        // notification would. gatt must already carry the serial service, or getService returns
        // null.
        BluetoothGattCharacteristic rx = gatt.getService(SERIAL).getCharacteristic(SERIAL_RX);
        rx.setValue(bytes);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, rx);
    }

    /** What the app wrote last to this device (nothing yet: no bytes). */
    private static byte[] written(BluetoothGatt gatt) {
        // The shadow gives null before any write, so callers can compare the result without a null
        // check.
        byte[] bytes = shadowOf(gatt).getLatestWrittenBytes();
        return bytes == null ? new byte[0] : bytes;
    }

    /**
     * Adds bytes from index from up to, but not including, to. The sum wraps in a byte, so it
     * holds the low 8 bits, signed: 4 + 0x81 gives 0x85, held as -123.
     */
    private static byte sum(byte[] bytes, int from, int to) {
        byte sum = 0;
        for (int i = from; i < to; i++) {
            sum += bytes[i];
        }
        return sum;
    }

    /** Feeds back what SelectRoomActivity returns for 1栋 1单元1201 without householders. */
    private static void chooseRoom(BlueRegisterActivity register) {
        // Checks that the house picker would open SelectRoomActivity, then skips that screen by
        // returning building B001 and room R0101, with an empty householder list, under code 300.
        register.findViewById(R.id.ll_house_or_job).performClick();
        Intent pick = nextStarted();
        assertEquals(SelectRoomActivity.class.getName(), pick.getComponent().getClassName());
        BuildingListBean building = new BuildingListBean();
        building.setId("B001");
        building.setName("1栋");
        RoomBean room = new RoomBean();
        room.setId("R0101");
        room.setName("1单元1201");
        shadowOf(register).receiveResult(pick, 300, new Intent().putExtra("buildBean", building)
                .putExtra("roomBean", room).putExtra("householderList", new ArrayList<>()));
        await(() -> true);
    }

    /** The KT device's GATT service: 00001001 takes the frames written, 00001002 notifies. */
    private static BluetoothGattService ktService() {
        // ktService returns a new service object on every call. The read test keeps its NOTIFY
        // characteristic so it can push values on the same object the GATT holds.
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ));
        return service;
    }

    private static BackendServer backend() {
        // Returns the server on the same port AppTestBase starts it on. The tests read its
        // collections through it.
        return BackendServer.start(8089);
    }

    private static Intent open(Class<?> screen) {
        // Names the screen's class explicitly, so launch can load it from the component.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Like waitUntil, but lets the app's clock run too (delayed posts and animations). */
    private static void await(BooleanSupplier condition) {
        // Each poll first moves the main looper 100 ms of app time, so delayed posts and time-outs
        // fire. Between polls, waitUntil sleeps 10 ms of real time, and its 10-second limit bounds
        // the wait.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * Whether a toast with this text was shown during the test (a toast that an earlier test left pending may come
     * later); utilcode's ToastUtils shows its text in a view of its own.
     */
    private static boolean toasted(String text) {
        // ShadowToast finds a plain text toast. A toast with its own view is matched on the joined
        // text of its visible TextViews, which texts() ends with '|'.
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
        // Uses ShadowToast's text when there is no toast, when the toast has text of its own, or
        // when it has no view. Otherwise it reads the view's texts and drops the trailing '|'.
        if (toast == null || ShadowToast.getTextOfLatestToast() != null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        String text = texts(toast.getView());
        return text.substring(0, text.length() - 1);
    }

    private static void clickRow(RecyclerView list, int position) {
        // A row that has not been laid out has no holder. The list is measured and laid out at
        // 1080 by 1920 so holders are made for the rows that fit, and the lookup is tried again.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        // Idling the main looper lets the click's handlers finish, such as setting the result,
        // before the caller checks.
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text, or
     * null. Unlike texts(), it also looks inside hidden views.
     */
    private static TextView textChild(ViewGroup group, String text) {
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

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the given type in the activity's fragment manager, or null
        // when there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            // & 0xFF turns the signed byte into 0..255 so %02X prints two digits: -123 prints 85.
            out.append(String.format("%02X", b & 0xFF));
        }
        return out.toString();
    }

    private static byte[] hexBytes(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Each pair of digits becomes one byte; "FE" parses to 254, which the cast stores as
            // -2. The length is halved with rounding down, so an odd final digit is ignored.
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }
}
