package com.bit.common.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * 事件总线入口: 即 greenrobot 的默认 EventBus, 订阅方法用 @Subscribe 标注
 */
public class EventBusHelper {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
