/*
 * Tests the incoming elevator-call screen, the video call with its member count and maintenance
 * invitations, the door intercom's refusal when the licence is refused, and the SIP account the
 * work desk stores. Each test first reaches the work desk for C001. It then drives the app's
 * activities and checks both the screens and the backend's records in videoRooms, videoInvites and
 * alarms. The helpers build on one another. incomingCall opens the entry screen the way a push
 * does, acceptedCall clicks accept and launches the resulting call, inviteButton finds a worker's
 * row, toast reads the latest toast, and inRoom looks up room membership on the backend.
 */
package com.bit.communityProperty.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.MainActivity;
import com.bit.communityProperty.activity.videochat.VideoChatActivity;
import com.bit.communityProperty.activity.videochat.VideoChatEntryActivity;
import com.bit.communityProperty.module.remote.RemoteActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.smarthome.yunintercom.sdk.IntercomSDKProxy;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.BackendServer;

/**
 * The elevator-rescue video call (incoming call, the call and its invitations) and the door intercom's licence.
 */
public class VideoCallTest extends MediaTestBase {

    /** The incoming-call screen as the push receiver opens it. */
    private static VideoChatEntryActivity incomingCall(String locationId, long overNotificationAt) {
        // The fixed arguments are community C001, elevator E001, alarm AL001 and declare D001; the
        // last argument is the epoch-millisecond time after which the call counts as over.
        VideoChatEntryActivity.start(RuntimeEnvironment.getApplication(), locationId, "C001", "E001", "AL001", "D001",
                overNotificationAt);
        // start only records the Intent; launch builds and resumes the activity from it.
        return launch(nextStarted());
    }

    /** Accepts an incoming call for the location and opens the call it leads to. */
    private static VideoChatActivity acceptedCall(String locationId) {
        // A deadline one minute ahead keeps the entry screen from timing out before the accept
        // click.
        VideoChatEntryActivity entry = incomingCall(locationId, System.currentTimeMillis() + 60000);
        entry.findViewById(R.id.ll_accept).performClick();
        Intent call = nextStarted();
        assertEquals(VideoChatActivity.class.getName(), call.getComponent().getClassName());
        // The entry screen must close itself once it hands over to the call.
        assertTrue(entry.isFinishing());
        return launch(call);
    }

    /** The invite button in the maintenance list's row of the named worker. */
    private static Button inviteButton(VideoChatActivity call, String name) {
        RecyclerView list = call.findViewById(R.id.rv_maintain_member);
        // The rows come from the backend, so the scan waits until the name is bound.
        waitUntil(() -> texts(list).contains(name));
        // Only the child views that are bound are scanned, so the row must be laid out; if it is
        // not, the AssertionError carries the missing name.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i).findViewById(R.id.btn_invite);
            }
        }
        throw new AssertionError(name);
    }

    private static String toast() {
        // valueOf turns a missing toast into the text "null", so the equals checks inside
        // waitUntil never throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static boolean inRoom(String locationId, String userId) {
        // Takes the first room stored for the location; at least one room must exist for it.
        JsonArray members = backend().where("videoRooms", "locationId", locationId).get(0).getAsJsonArray("members");
        for (JsonElement m : members) {
            if (userId.equals(BackendServer.str(m.getAsJsonObject(), "userId"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anIncomingCallIsAcceptedRejectedOrTimesOut() {
        workDeskOfSunnyGarden();
        // A deadline one minute ahead keeps this call valid while it is accepted.
        VideoChatEntryActivity entry = incomingCall("E001", System.currentTimeMillis() + 60000);
        entry.findViewById(R.id.ll_accept).performClick();
        Intent call = nextStarted();
        assertEquals(VideoChatActivity.class.getName(), call.getComponent().getClassName());
        // The call's channel name is the location id after the prefix elevator_.
        assertEquals("elevator_E001", call.getStringExtra("channelName"));
        assertEquals("D001", call.getStringExtra("declareId"));
        // Accepting adds the logged-in user U001 to the backend room for E001.
        assertTrue(inRoom("E001", "U001"));

        VideoChatEntryActivity rejected = incomingCall("E001", System.currentTimeMillis() + 60000);
        rejected.findViewById(R.id.ll_reject).performClick();
        assertTrue(rejected.isFinishing());

        // A deadline one second in the past makes the entry screen finish by itself and show the
        // timeout toast.
        VideoChatEntryActivity late = incomingCall("E001", System.currentTimeMillis() - 1000);
        waitUntil(late::isFinishing);
        assertEquals("通话已超时", toast());

        // No call is open at that location any more.
        VideoChatEntryActivity over = incomingCall("E009", System.currentTimeMillis() + 60000);
        over.findViewById(R.id.ll_accept).performClick();
        // No room exists for E009, so accepting only shows the call-ended toast and starts no
        // activity.
        waitUntil(() -> toast().equals("通话已结束"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theCallShowsItsMembersInvitesAMaintenanceWorkerAndHangsUp() {
        workDeskOfSunnyGarden();
        VideoChatActivity call = acceptedCall("E001");
        TextView count = call.findViewById(R.id.tv_current_member_count);
        // The label shows the room's members over a cap of six; after this user joins, two are
        // expected.
        waitUntil(() -> count.getText().toString().equals("当前通话(2/6)"));

        // The invite count is taken before the click, so the check holds whatever invites earlier
        // tests left.
        int before = backend().list("videoInvites").size();
        inviteButton(call, "陈师傅").performClick();
        // While an invitation is pending, the button's label begins with 邀请中( and the button is
        // disabled.
        waitUntil(() -> inviteButton(call, "陈师傅").getText().toString().startsWith("邀请中("));
        assertFalse(inviteButton(call, "陈师傅").isEnabled());
        List<JsonObject> invites = backend().list("videoInvites");
        assertEquals(before + 1, invites.size());
        // The newest invite is the last entry in the list; it is stored with the maintenance kind,
        // the call's declare D001 and the worker's user id W001.
        JsonObject stored = invites.get(invites.size() - 1);
        assertEquals("maintenance", BackendServer.str(stored, "kind"));
        assertEquals("D001", BackendServer.str(stored, "declareId"));
        assertEquals("W001", BackendServer.str(stored, "userId"));

        call.findViewById(R.id.iv_hang_up).performClick();
        waitUntil(call::isFinishing);

        // the alarm's call with no declare yet: inviting makes one and keeps it on the alarm for the next call
        VideoChatEntryActivity.start(RuntimeEnvironment.getApplication(), "E001", "C001", "E001", "AL001", "",
                System.currentTimeMillis() + 60000);
        // The declare id passed in is empty, so the call runs without a declare.
        launch(nextStarted()).findViewById(R.id.ll_accept).performClick();
        VideoChatActivity alarmCall = launch(nextStarted());
        inviteButton(alarmCall, "陈师傅").performClick();
        waitUntil(() -> inviteButton(alarmCall, "陈师傅").getText().toString().startsWith("邀请中("));
        JsonObject invited = backend().list("videoInvites").get(backend().list("videoInvites").size() - 1);
        // The declare id created for this invite must be the one now stored on alarm AL001.
        assertEquals(BackendServer.str(invited, "declareId"), BackendServer.str(backend().find("alarms", "AL001"), "declareId"));
    }

    @Test
    public void aFullCallInvitesNobodyMore() {
        // A call room of our own with the elevator and four people already in it.
        if (backend().where("videoRooms", "locationId", "E_FULL").isEmpty()) {
            JsonObject room = new JsonObject();
            room.addProperty("id", "ROOM_E_FULL");
            room.addProperty("locationId", "E_FULL");
            room.addProperty("elevatorId", "E001");
            room.addProperty("communityId", "C001");
            room.addProperty("channelName", "elevator_E_FULL");
            JsonArray members = new JsonArray();
            // Builds five members: index 0 is the elevator with client 1, and indexes 1 to 4 are
            // people with client 2, with uids 910000 to 910004.
            for (int i = 0; i < 5; i++) {
                JsonObject m = new JsonObject();
                m.addProperty("uid", 910000 + i);
                m.addProperty("userId", i == 0 ? "E001" : "P00" + i);
                m.addProperty("userName", i == 0 ? "1栋1号梯" : "救援人员" + i);
                m.addProperty("headImg", "");
                m.addProperty("client", i == 0 ? 1 : 2);
                members.add(m);
            }
            room.add("members", members);
            backend().list("videoRooms").add(room);
        }
        workDeskOfSunnyGarden();
        // Joining makes six members, which equals the cap.
        VideoChatActivity call = acceptedCall("E_FULL");
        TextView count = call.findViewById(R.id.tv_current_member_count);
        waitUntil(() -> count.getText().toString().equals("当前通话(6/6)"));

        int before = backend().list("videoInvites").size();
        inviteButton(call, "陈师傅").performClick();
        // Idling lets the refusal toast post before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已达到最大可通话人数", toast());
        // The button keeps its plain 邀请 label, and no invite reaches the backend.
        assertEquals("邀请", inviteButton(call, "陈师傅").getText().toString());
        assertEquals(before, backend().list("videoInvites").size());
        call.findViewById(R.id.iv_hang_up).performClick();
        waitUntil(call::isFinishing);
    }

    @Test
    public void theIntercomRefusesItsDoorsWhenTheLicenceIsRefused() {
        MainActivity main = workDeskOfSunnyGarden();
        // The licence is checked at login; the account itself lives in the native library, absent here.
        try {
            IntercomSDKProxy.login("13800000001", "abc123456");
        } catch (NullPointerException noNativeAccount) {
            // DongSDKProxy has no account without initIntercomAccount, which needs libMobClientSDK.
        }

        Intent next = openTile(main, "远程开门");
        assertEquals(RemoteActivity.class.getName(), next.getComponent().getClassName());
        // Grants storage, camera, phone and audio permissions so that permission checks pass when
        // the remote-door screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                "android.permission.CALL_PHONE", "android.permission.RECORD_AUDIO");
        RemoteActivity remote = launch(next);
        RecyclerView doors = remote.findViewById(R.id.rv_list);
        // The list refreshes itself after 500 ms.
        waitUntil(() -> {
            // Each poll moves the main looper's clock on by 100 ms, so the delayed refresh runs
            // within a few polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return texts(doors).contains("2栋大堂门禁");
        });
        clickText(doors, "2栋大堂门禁");
        // With the licence refused the intercom knows no device, so tapping a door only shows a
        // toast and starts nothing.
        assertEquals("没有发现该设备", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The proxy reports an empty device cache, and requestUnlock returns 0 for an arbitrary
        // device id.
        assertTrue(IntercomSDKProxy.requestGetDeviceListFromCache(remote).isEmpty());
        assertEquals(0, IntercomSDKProxy.requestUnlock(10086));
    }

    @Test
    public void theWorkDeskFetchesTheUsersSipAccount() {
        workDeskOfSunnyGarden();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The desk stores the SIP account in default preferences asynchronously; UserName becoming
        // U001 is taken as the sign that it is written.
        waitUntil(() -> "U001".equals(prefs.getString("UserName", null)));
        // One account is stored at index 0, with username 8001 and server 127.0.0.1.
        assertEquals(1, prefs.getInt("pref_account_count_key", 0));
        assertEquals("8001", prefs.getString("pref_account_username0", null));
        assertEquals("127.0.0.1", prefs.getString("pref_account_sip_server_ip0", null));
    }
}
