/*
 * Turns three kinds of alarm push payload into message details for the alarm notification list.
 * Each result has message type 3, an alarm subtype, a title and a text, and starts unread; nothing
 * is stored here.
 */
package com.bit.communityProperty.receiver;

import android.text.TextUtils;

import com.bit.communityProperty.bean.message.MessageBean;
import com.bit.communityProperty.bean.receiver.ElevatorSosBean;
import com.bit.communityProperty.bean.receiver.JPushBean;
import com.bit.communityProperty.bean.receiver.JingbaoBean;
import com.bit.communityProperty.bean.receiver.TemperaturePushBean;

/**
 * 把报警推送转成消息中心保存的报警通知
 * alarmType: 1 轿厢报警, 2 住户报警, 3 电梯视频对讲邀请, 4 设备提醒(分段内容)
 */
public class PushMessageUtil {
    // 消息分类: 报警通知
    private static final int TYPE_ALARM = 3;

    /**
     * Lazily created single instance; the methods use no instance fields.
     */
    private static PushMessageUtil instance;

    public static synchronized PushMessageUtil getInstance() {
        if (instance == null) {
            instance = new PushMessageUtil();
        }
        return instance;
    }

    /**
     * 住户在线报警
     */
    public MessageBean.MessageDetail getJingBaoBean(JingbaoBean bean) {
        // Resident alarm: subtype 2, the police id as alarm id, the address as location, and the
        // time of conversion as its time.
        MessageBean.MessageDetail detail = new MessageBean.MessageDetail();
        detail.setType(TYPE_ALARM);
        detail.setAlarmType(2);
        detail.setTitle(bean.getTitle());
        detail.setDesc("发出在线报警求援");
        detail.setAlarmId(bean.getPolice_id());
        detail.setCommunityId(bean.getCommunityId());
        detail.setLocation(bean.getAddress());
        detail.setTime(System.currentTimeMillis());
        detail.setRead(false);
        return detail;
    }

    /**
     * 电梯救援告警: 100303 为视频对讲邀请, 其余为轿厢报警
     */
    public MessageBean.MessageDetail getSosPushBean(ElevatorSosBean bean, JPushBean jPushBean) {
        MessageBean.MessageDetail detail = new MessageBean.MessageDetail();
        detail.setType(TYPE_ALARM);
        // Action 100303 gives subtype 3 with the video invitation text; any other action gives
        // subtype 1, the car alarm.
        detail.setAlarmType(jPushBean.getAction() == 100303 ? 3 : 1);
        detail.setTitle(jPushBean.getTitle());
        detail.setDesc(jPushBean.getAction() == 100303 ? "邀请您参与视频指导救援" : "触发轿厢报警");
        // The fault id becomes the alarm id, the time comes from the payload's notification time,
        // not the time of receipt, and the whole SOS payload is kept on the detail too.
        detail.setAlarmId(bean.getFaultId());
        detail.setElevatorId(bean.getElevatorId());
        detail.setCommunityId(bean.getCommunityId());
        detail.setLocation(jPushBean.getAddress());
        // 已读标记用 faultId, 没有时用 elevatorId + 告警时间
        detail.setTime(bean.getNotificationAt());
        detail.setSosBean(bean);
        detail.setRead(false);
        return detail;
    }

    /**
     * 设备提醒: 没有分段内容时不保存
     */
    public MessageBean.MessageDetail getTemperatureBean(TemperaturePushBean bean) {
        // Returns null when the payload, its data or its segment list is missing or empty, so
        // callers must check the result before saving it.
        if (bean == null || bean.getData() == null || bean.getData().getSegments() == null
                || bean.getData().getSegments().isEmpty()) {
            return null;
        }
        MessageBean.MessageDetail detail = new MessageBean.MessageDetail();
        detail.setType(TYPE_ALARM);
        detail.setAlarmType(4);
        // A missing or empty title falls back to the default reminder text.
        detail.setTitle(TextUtils.isEmpty(bean.getTitle()) ? "设备提醒" : bean.getTitle());
        // The segments are stored as given; no location or alarm id is set.
        detail.setSegmentsDTOList(bean.getData().getSegments());
        detail.setTime(System.currentTimeMillis());
        detail.setRead(false);
        return detail;
    }
}
