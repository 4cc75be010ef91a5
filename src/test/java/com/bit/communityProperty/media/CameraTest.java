/*
 * Drives the camera list reached from the work desk and the player screens it starts, checking
 * started Intents, views, toasts and backend records. cameraList opens the list and waits for its
 * rows; open taps one row and returns the Intent it started, which most tests then launch. The
 * main looper is idled by hand after taps and touches, so posted work runs before anything is
 * checked. Permissions are granted before a player is launched. Timed hiding is checked by
 * advancing the looper clock, and timer cleanup by counting Timer- threads.
 */
package com.bit.communityProperty.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.communityProperty.R;
import com.bit.communityProperty.activity.videomonitor.HikVideoActivity;
import com.bit.communityProperty.activity.videomonitor.IjkPlayerActivity;
import com.bit.communityProperty.activity.videomonitor.MonitorListActivity;
import com.bit.communityProperty.activity.videomonitor.MonitorPlayerEZActivity;
import com.bit.communityProperty.activity.videomonitor.MonitorPlayerQNActivity;
import com.bit.communityProperty.activity.videomonitor.MonitorPlayerQNFullActivity;
import com.bit.communityProperty.activity.videomonitor.service.VideoScreenRecordService;
import com.bit.communityProperty.bean.MonitorBeanResponce;
import com.bit.communityProperty.bean.monitor.MonitorListBeanResponse;
import com.videogo.openapi.bean.EZCameraInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ConcurrentModificationException;

/**
 * Camera monitoring: the camera list from the work desk, the Qiniu live view (mute, snapshot, talk-back), full
 * screen, screen recording, and the EZVIZ / Hik / ijk players.
 */
public class CameraTest extends MediaTestBase {

    /** The work desk's 视频监控 tile opens the camera list; returns it once filled. */
    private static RecyclerView cameraList() {
        // openTile returns the Intent started by tapping the tile, which must name
        // MonitorListActivity.
        Intent next = openTile(workDeskOfSunnyGarden(), "视频监控");
        assertEquals(MonitorListActivity.class.getName(), next.getComponent().getClassName());
        RecyclerView list = launch(next).findViewById(R.id.rv_monitor);
        // Six cameras must be listed before the list is returned; the tests open rows 0 through 5.
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        return list;
    }

    /** Taps a camera row; returns what it started (null when nothing). */
    private static Intent open(RecyclerView list, int row) {
        // Scrolling and idling first binds a holder for rows below the first screen, so
        // findViewHolderForAdapterPosition finds one.
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the Intent it returns, so each call yields only what
        // this tap started, or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static int drawable(ImageView view) {
        // Compares drawables by the resource id they were created from, so assertions can use
        // R.drawable constants.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static boolean touch(View view, int action) {
        // One event at 0,0 with the given action; the return value tells whether the view consumed
        // it.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 0, 0, 0);
        boolean handled = view.dispatchTouchEvent(event);
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    private static int talkChunks(String deviceId) {
        // The count may be read while the talk thread is still adding records; -1 then never
        // exceeds a real count, so waitUntil simply polls again.
        try {
            return backend().where("cameraTalks", "deviceId", deviceId).size();
        } catch (ConcurrentModificationException e) {
            return -1;
        }
    }

    @Test
    public void theCameraListShowsTheCommunitysCamerasAndOpensThePlayerEachCallsFor() {
        RecyclerView list = cameraList();
        // Row 0 alone shows a name and a state cell.
        assertEquals("1栋1号梯轿厢|在线|", texts(list.findViewHolderForAdapterPosition(0).itemView));
        String rows = texts(list);
        assertTrue(rows, rows.startsWith("1栋1号梯轿厢|在线|南门出入口|在线|地下车库|在线|2栋大堂|在线|3栋电梯厅(待接入)|离线|"));

        // Rows 0 to 3 each start a different player with that player's own extras.
        Intent qiniu = open(list, 0);
        assertEquals(MonitorPlayerQNActivity.class.getName(), qiniu.getComponent().getClassName());
        assertEquals("DEV001", ((MonitorListBeanResponse.RecordsBean) qiniu.getParcelableExtra("data")).getDeviceId());
        Intent ezviz = open(list, 1);
        assertEquals(MonitorPlayerEZActivity.class.getName(), ezviz.getComponent().getClassName());
        assertEquals("http://127.0.0.1/hls/dev002_hd.m3u8", ezviz.getStringExtra("PLAY_URL"));
        assertEquals("南门出入口", ezviz.getStringExtra("TITLE_NAME"));
        Intent hik = open(list, 2);
        assertEquals(HikVideoActivity.class.getName(), hik.getComponent().getClassName());
        assertEquals("D12345678", ((EZCameraInfo) hik.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO")).getDeviceSerial());
        Intent ijk = open(list, 3);
        assertEquals(IjkPlayerActivity.class.getName(), ijk.getComponent().getClassName());
        assertEquals("rtsp://127.0.0.1:554/dev004",
                ((MonitorBeanResponce.RecordsBean) ijk.getSerializableExtra("recordsBean")).getCallURL());

        // A camera without any play address: nothing opens.
        assertNull(open(list, 4));
        // toast() reads ShadowToast's latest text, so this checks the toast from that tap.
        assertEquals("该摄像头暂无播放地址", toast());
    }

    @Test
    public void theQiniuPlayerPlaysMutesSavesASnapshotAndTalksBack() {
        Intent intent = open(cameraList(), 0);
        grant("android.permission.RECORD_AUDIO", "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VIDEO");
        MonitorPlayerQNActivity player = launch(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, player.findViewById(R.id.loading_view).getVisibility());
        assertEquals("1栋1号梯轿厢", ((TextView) player.findViewById(R.id.tv_title_center)).getText().toString());

        ImageView mute = player.findViewById(R.id.mute_button);
        // muteAudio is static and may still hold a value from an earlier test, so the expectation
        // is derived from the value before the click: false becomes true and shows
        // icon_video_audio_mute.
        boolean wasMuted = MonitorPlayerQNActivity.muteAudio;
        mute.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!wasMuted, MonitorPlayerQNActivity.muteAudio);
        assertEquals(wasMuted ? R.drawable.icon_video_audio_normal : R.drawable.icon_video_audio_mute, drawable(mute));

        player.findViewById(R.id.snapshot_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保存成功", toast());

        // Push-to-talk: the microphone delivers a buffer every 50 ms; each one goes to the talk address.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return sizeInShorts;
            }
        });
        ImageView talk = player.findViewById(R.id.talk_button);
        // Counted before pressing, so only chunks sent during this press count.
        int before = talkChunks("DEV001");
        // ACTION_DOWN must be consumed and switch the icon to open; the button is released only
        // once at least one chunk has reached the backend.
        assertTrue(touch(talk, MotionEvent.ACTION_DOWN));
        assertEquals(R.drawable.icon_video_chat_open, drawable(talk));
        waitUntil(() -> talkChunks("DEV001") > before);
        touch(talk, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.icon_video_chat_close, drawable(talk));
    }

    @Test
    public void theQiniuPlayerRefusesTalkToAnOfflineCameraAndOpensWithoutACamera() {
        // Row 5's talk address request fails because its camera is offline.
        Intent offline = open(cameraList(), 5);
        grant("android.permission.RECORD_AUDIO");
        MonitorPlayerQNActivity player = launch(offline);
        touch(player.findViewById(R.id.talk_button), MotionEvent.ACTION_DOWN);
        // String.valueOf turns a missing toast into the text null, so startsWith is safe while
        // waiting.
        waitUntil(() -> String.valueOf(toast()).startsWith("获取发送地址失败"));
        assertEquals("获取发送地址失败:摄像头不在线", toast());
        touch(player.findViewById(R.id.talk_button), MotionEvent.ACTION_UP);

        // Built with no extras at all, the player must report missing camera info with a toast.
        Robolectric.buildActivity(MonitorPlayerQNActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MonitorPlayerQNActivity.class)).setup();
        assertEquals("没有摄像头信息", toast());
    }

    @Test
    public void fullScreenHidesItsBarsAfterTenSecondsAndATapBringsThemBack() {
        MonitorPlayerQNActivity player = launch(open(cameraList(), 0));
        player.findViewById(R.id.full_screen_button).performClick();
        Intent intent = nextStarted();
        assertEquals(MonitorPlayerQNFullActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("DEV001", ((MonitorListBeanResponse.RecordsBean) intent.getParcelableExtra("data")).getDeviceId());
        // The default passed to getBooleanExtra is the opposite of the current value, so the check
        // fails if the extra is missing.
        assertEquals(MonitorPlayerQNActivity.muteAudio, intent.getBooleanExtra("muteAudio", !MonitorPlayerQNActivity.muteAudio));

        MonitorPlayerQNFullActivity full = launch(intent);
        View titleBar = full.findViewById(R.id.layout_title_bar);
        View controlBar = full.findViewById(R.id.layout_control_bar);
        // At 9 s both bars still show; one more second, reaching 10 s, hides both.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(shown(titleBar) && shown(controlBar));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shown(titleBar) || shown(controlBar));

        full.findViewById(R.id.video_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(titleBar) && shown(controlBar));

        // recording when closed: the service's later stop broadcast no longer reaches the closed screen
        grant("android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO");
        // A second full-screen instance is built with a controller so it can be destroyed while
        // recording.
        ActivityController<MonitorPlayerQNFullActivity> closing = Robolectric.buildActivity(MonitorPlayerQNFullActivity.class, intent).setup();
        ImageView record = closing.get().findViewById(R.id.iv_record);
        record.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The consent screen's result is delivered by hand with RESULT_OK, as if the user had
        // agreed.
        shadowOf(closing.get()).receiveResult(shadowOf(closing.get()).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent());
        assertEquals(R.drawable.icon_video_recording, drawable(record));
        closing.pause().stop().destroy();
        // The stop broadcast is sent only after destroy, so the destroyed screen's icon must stay
        // at recording.
        LocalBroadcastManager.getInstance(full).sendBroadcast(new Intent("com.screenrecord.ACTION_RECORD_STOP"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.icon_video_recording, drawable(record));
    }

    @Test
    public void screenRecordingStartsTheServiceAfterConsentAndEndsOnItsStopBroadcast() {
        Intent intent = open(cameraList(), 0);
        grant("android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO");
        MonitorPlayerQNActivity player = launch(intent);
        TextView recordText = player.findViewById(R.id.record_text);
        assertEquals("录屏", recordText.getText().toString());

        player.findViewById(R.id.record_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult consent =
                shadowOf(player).getNextStartedActivityForResult();
        // The consent request must use request code 1001.
        assertEquals(1001, consent.requestCode);
        shadowOf(player).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        // Consent must start VideoScreenRecordService with RESULT_OK passed on as result_code, and
        // the label switches to 录屏中.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(VideoScreenRecordService.class.getName(), service.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, service.getIntExtra("result_code", 0));
        assertEquals("录屏中", recordText.getText().toString());

        // The stop broadcast returns the label to 录屏.
        LocalBroadcastManager.getInstance(player).sendBroadcast(new Intent("com.screenrecord.ACTION_RECORD_STOP"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("录屏", recordText.getText().toString());
    }

    @Test
    public void theEzvizPlayerRecordsAndShowsOfflineWithoutAStreamAddress() {
        // Timer- threads are counted first; with players open the count must be higher, and
        // closing a player must bring it back down.
        long timers = timerThreads();
        Intent ezviz = open(cameraList(), 1);
        MonitorPlayerEZActivity player = launch(ezviz);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, player.findViewById(R.id.rl_pb).getVisibility());
        View record = player.findViewById(R.id.record_btn);
        assertTrue(record.isEnabled());
        // The first tap starts recording and shows the recording layout; the second stops it with
        // the 录制成功 toast and hides the layout.
        record.performClick();
        assertTrue(shown(player.findViewById(R.id.realplay_record_ly)));
        record.performClick();
        assertEquals("录制成功", toast());
        assertFalse(shown(player.findViewById(R.id.realplay_record_ly)));

        // Without a PLAY_URL extra the player shows the offline tip instead of playing.
        MonitorPlayerEZActivity noUrl = Robolectric.buildActivity(MonitorPlayerEZActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MonitorPlayerEZActivity.class)).setup().get();
        TextView tip = noUrl.findViewById(R.id.realplay_tip_tv);
        assertTrue(shown(tip));
        assertEquals("设备不在线", tip.getText().toString());

        // played again after being away, then closed: no clock timer outlives the screen
        long withPlayer = timerThreads();
        assertTrue(withPlayer > timers);
        ActivityController<MonitorPlayerEZActivity> again = Robolectric.buildActivity(MonitorPlayerEZActivity.class, ezviz).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // A pause, stop and restart must play the stream again, leaving the loading view hidden.
        again.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, again.get().findViewById(R.id.rl_pb).getVisibility());
        again.pause().stop().destroy();
        // Thread ends are not immediate, so the count is polled until it falls back to what it was
        // before this instance.
        waitUntil(() -> timerThreads() <= withPlayer);
    }

    private static long timerThreads() {
        // java.util.Timer names its thread Timer- followed by a number by default, so these are
        // the live timers.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void theHikAndIjkPlayersPlayTheirCamerasAndIjkTellsWhenThereIsNoAddress() {
        RecyclerView list = cameraList();
        HikVideoActivity hik = launch(open(list, 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("地下车库", ((TextView) hik.findViewById(R.id.tv_name)).getText().toString());
        // The player reaches playing state once the main looper is idled, so the progress layout
        // is already gone.
        assertEquals(View.GONE, hik.findViewById(R.id.rl_pb).getVisibility());

        IjkPlayerActivity ijk = launch(open(list, 3));
        // The ijk player starts asynchronously, so the wait runs until its loading view is hidden.
        waitUntil(() -> !shown(ijk.findViewById(R.id.rl_loading)));

        // A bean with an empty callURL, launched directly, must show the loading tips view rather
        // than play.
        MonitorBeanResponce.RecordsBean noAddress = new MonitorBeanResponce.RecordsBean();
        noAddress.setName("2栋大堂");
        noAddress.setCallURL("");
        IjkPlayerActivity empty = launch(new Intent(RuntimeEnvironment.getApplication(), IjkPlayerActivity.class)
                .putExtra("recordsBean", noAddress));
        waitUntil(() -> shown(empty.findViewById(R.id.tv_loading_tips)));
    }
}
