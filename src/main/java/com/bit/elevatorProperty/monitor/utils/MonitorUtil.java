/*
 * Caches one monitor record as Gson JSON under the key "monitor_entity_name" and reads it back
 * through a callback.
 */
package com.bit.elevatorProperty.monitor.utils;

import com.bit.elevatorProperty.bean.monitor.MonitorListBean;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.google.gson.Gson;

public class MonitorUtil {

    /**
     * 监控表信息
     * */
    public static void putMonitor(MonitorListBean.Record record){
        // This key must stay identical to the one getMonitor reads, or the saved record is never
        // found.
        BaseMap baseMap = new BaseMap(2,"monitor_entity_name",100000000L,10000000L);
        BaseNetUtis.saveCashJsonContent(baseMap, new Gson().toJson(record));
    }

    /**
     * 监控表信息
     * */
    public static void getMonitor(DateCallBack<MonitorListBean.Record> callBack){
        BaseNetUtis.getCashFromCashKey("monitor_entity_name",callBack);
    }

}
