/*
 * Wraps the NERtc engine in one shared instance that receives the engine's callbacks itself, keeps
 * the list of people in the call in UsersCache, and passes each event on to the AVChatCallBack
 * given to init. init must come first: it stores the callback, empties the participant list and
 * starts the engine. joinChannel records the local uid in Const and sends the request. Join and
 * leave callbacks change the list by building a new one and putting it in the cache, then hand a
 * copy to the callback. Leaving, disconnecting and release all reset the list to empty.
 */
package com.bit.talkielibrary20;

import android.content.Context;

import com.bit.talkielibrary20.IF.AVChatCallBack;
import com.bit.talkielibrary20.box.UsersCache;
import com.bit.talkielibrary20.info.UserInfo;
import com.bit.talkielibrary20.util.TalkieLibraryUtil;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcEx;

import java.util.ArrayList;
import java.util.List;

/*
 * 音视频通话入口: 封装 NERtc 的初始化、加入/离开房间, 维护通话中人员 (UsersCache),
 * 并把事件转给 AVChatCallBack
 * */
public class AVChatVeda implements NERtcCallback {
    private static final String TAG = "AVChatVeda";
    /**
     * Created eagerly at class load; every caller of g() gets this same instance.
     */
    private static final AVChatVeda INSTANCE = new AVChatVeda();

    /**
     * Stays null until init; every forwarding path checks it, so events that arrive before init
     * only change the cache.
     */
    private AVChatCallBack avChatCallBack;

    private AVChatVeda() {
    }

    public static AVChatVeda g() {
        return INSTANCE;
    }

    public AVChatCallBack getAVChatCallBack() {
        return avChatCallBack;
    }

    /*
     * 初始化引擎, 成功返回 true
     * */
    public boolean init(Context context, String appKey, AVChatCallBack callBack) {
        avChatCallBack = callBack;
        // The list is emptied before the engine starts, so a second init starts with no
        // participants even if init then fails.
        UsersCache.setUserInfos(new ArrayList<>());
        try {
            // The engine receives the application context and this object as its callback; any
            // exception is logged and turned into false, but the callback set above is kept either
            // way.
            NERtcEx.getInstance().init(context.getApplicationContext(), appKey, this, null);
            return true;
        } catch (Exception e) {
            TalkieLibraryUtil.e(TAG, "init failed: " + e.getMessage());
            return false;
        }
    }

    /*
     * 加入房间, 返回 0 表示请求已发出
     * */
    public int joinChannel(String token, String channelName, long uid) {
        // The uid is stored before the request and stays set even if the request returns an error
        // code.
        Const.nativeUID = uid;
        // Returns the engine's code unchanged; 0 only means the request was sent, and the outcome
        // comes later through onJoinChannel.
        return NERtcEx.getInstance().joinChannel(token, channelName, uid);
    }

    public int leaveChannel() {
        return NERtcEx.getInstance().leaveChannel();
    }

    public int enableLocalAudio(boolean enable) {
        return NERtcEx.getInstance().enableLocalAudio(enable);
    }

    public void release() {
        NERtcEx.getInstance().release();
        // 回调保留: 画面容器延时任务结束后仍会回调 onVisible
        UsersCache.setUserInfos(new ArrayList<>());
    }

    private void addUser(long uid) {
        // A uid already in the list is ignored, so repeated join events never add the same person
        // twice.
        for (UserInfo u : UsersCache.getUserInfos()) {
            if (u.getUid() == uid) {
                return;
            }
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(uid);
        // Every added person gets role 1 and a start time taken at the moment the join event is
        // handled.
        userInfo.setRole(1);
        userInfo.setStartTime(System.currentTimeMillis());
        // A new list is built and stored in the cache; the list object that was cached before is
        // not changed here.
        List<UserInfo> list = new ArrayList<>(UsersCache.getUserInfos());
        list.add(userInfo);
        UsersCache.setUserInfos(list);
    }

    private void removeUser(long uid) {
        // Removes by copying everyone except the uid; an unknown uid gives a list with the same
        // people, which is still stored.
        List<UserInfo> list = new ArrayList<>();
        for (UserInfo u : UsersCache.getUserInfos()) {
            if (u.getUid() != uid) {
                list.add(u);
            }
        }
        UsersCache.setUserInfos(list);
    }

    private void usersChanged() {
        if (avChatCallBack != null) {
            // The callback receives a copy, so changes it makes never reach the cache.
            avChatCallBack.onReturnUsersListReadyToView(new ArrayList<>(UsersCache.getUserInfos()));
        }
    }

    @Override
    public void onJoinChannel(int result, long channelId, long elapsed, long uid) {
        TalkieLibraryUtil.i(TAG, "onJoinChannel result=" + result + " uid=" + uid);
        // The local user is added only when the join succeeded, and before the callback runs, so a
        // callback that reads UsersCache already sees itself in it.
        if (result == 0) {
            addUser(uid);
        }
        if (avChatCallBack != null) {
            avChatCallBack.onJoinChannel(result, channelId, uid);
        }
        // The list update is sent after onJoinChannel, so the receiver learns of the join before
        // it gets the list.
        if (result == 0) {
            usersChanged();
        }
    }

    @Override
    public void onLeaveChannel(int result) {
        // The list is cleared before the callback runs, so the receiver sees an empty cache.
        UsersCache.setUserInfos(new ArrayList<>());
        if (avChatCallBack != null) {
            avChatCallBack.onLeaveChannel(result);
        }
    }

    @Override
    public void onUserJoined(long uid) {
        // Unlike the local join there is no result code here; the remote user is always added and
        // the list always resent.
        addUser(uid);
        if (avChatCallBack != null) {
            avChatCallBack.onUserJoined(uid);
        }
        usersChanged();
    }

    @Override
    public void onUserLeave(long uid, int reason) {
        removeUser(uid);
        if (avChatCallBack != null) {
            avChatCallBack.onUserLeave(uid, reason);
        }
        usersChanged();
    }

    @Override
    public void onDisconnect(int reason) {
        TalkieLibraryUtil.e(TAG, "onDisconnect reason=" + reason);
        // A disconnect is passed on as onLeaveChannel with the disconnect reason as the result, so
        // the callback cannot tell it from a normal leave by the method alone.
        UsersCache.setUserInfos(new ArrayList<>());
        if (avChatCallBack != null) {
            avChatCallBack.onLeaveChannel(reason);
        }
    }
}
