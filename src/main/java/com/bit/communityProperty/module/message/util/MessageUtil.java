/*
 * Stores alarm notifications as one JSON array in the key-value cache, under a key built from the
 * current user and community. Every change follows the same pattern: getList reads and parses the
 * whole array, the caller edits the list in memory, and save writes the whole list back as JSON.
 * New entries go in at index 0, so the stored order is newest first.
 */
package com.bit.communityProperty.module.message.util;

import android.content.Context;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.bean.message.MessageBean;
import com.bit.communityProperty.network.cache.ASimpleCacheUtil;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 报警通知的本地保存: 按用户和小区分开保存, 最新的在最前面, 记录是否已读
 */
public class MessageUtil {

    private static String getKey() {
        // The key changes when the user or the community changes, so each pair sees only its own
        // list.
        return BaseApplication.getUserId_2() + "_" + BaseApplication.getCommunityId() + "_message_alarm";
    }

    /**
     * 报警通知列表
     *
     * @param isRead 是否同时全部标记为已读(查看列表时)
     */
    public static List<MessageBean.MessageDetail> getList(Context context, boolean isRead) {
        String json = ASimpleCacheUtil.getInstance().get(context, getKey());
        List<MessageBean.MessageDetail> list = new ArrayList<>();
        // When nothing is stored yet, the result is an empty list, not null.
        if (json != null) {
            MessageBean.MessageDetail[] details = new Gson().fromJson(json, MessageBean.MessageDetail[].class);
            if (details != null) {
                list.addAll(Arrays.asList(details));
            }
        }
        if (isRead) {
            for (MessageBean.MessageDetail detail : list) {
                detail.setRead(true);
            }
            // Marking everything read is saved at once, so the flags are still set on the next
            // read.
            save(context, list);
        }
        return list;
    }

    /**
     * 收到新的报警通知
     */
    public static void addMessage(Context context, MessageBean.MessageDetail detail) {
        // Reads without marking, so adding one message does not mark the older ones as read.
        List<MessageBean.MessageDetail> list = getList(context, false);
        list.add(0, detail);
        save(context, list);
    }

    /**
     * 标记一条报警通知为已读
     */
    public static void updateRead(Context context, String readId) {
        List<MessageBean.MessageDetail> list = getList(context, false);
        for (MessageBean.MessageDetail detail : list) {
            // A null readId matches no entry, but the list is still saved unchanged.
            if (readId != null && readId.equals(detail.getReadId())) {
                detail.setRead(true);
            }
        }
        save(context, list);
    }

    /**
     * 全部已读
     */
    public static void clearRead(Context context) {
        // Reuses the mark-and-save path of getList and discards the list it returns.
        getList(context, true);
    }

    public static String getTimeFormat(long time) {
        // Formats as year-month-day hour:minute in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    private static void save(Context context, List<MessageBean.MessageDetail> list) {
        ASimpleCacheUtil.getInstance().put(context, getKey(), new Gson().toJson(list));
    }
}
