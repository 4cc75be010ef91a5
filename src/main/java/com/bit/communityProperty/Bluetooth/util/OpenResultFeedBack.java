/*
 * Turns a Bluetooth door-open result into a door record, filled from the current community, the
 * logged-in user and a stored key number. It wraps the record in a one-element request and posts
 * it to the door-record endpoint without a progress dialog. The shared instance is created on the
 * first getInstance call.
 */
package com.bit.communityProperty.Bluetooth.util;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.bean.DoorOpenHistoryRequst;
import com.bit.communityProperty.bean.bluetoothle.BleDeviceBean;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.util.SPUtils;
import com.bit.lib.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 开门结果反馈：生成开门记录并上报服务器
 */
public class OpenResultFeedBack {
    private static OpenResultFeedBack instance;

    public static OpenResultFeedBack getInstance() {
        if (instance == null) {
            instance = new OpenResultFeedBack();
        }
        return instance;
    }

    /**
     * 蓝牙开门后生成一条开门记录并上报
     */
    public void storeLocationDate(BleDeviceBean device, int resultcode) {
        // A null device records nothing.
        if (device == null) return;
        DoorOpenHistoryRequst.DoorOpenRecord record = new DoorOpenHistoryRequst.DoorOpenRecord();
        // Requires a selected community and a logged-in user, because both getters are
        // dereferenced directly.
        record.setCommunityId(BaseApplication.getSelectCommunityInfo().getId());
        record.setUserId(BaseApplication.getUserLoginInfo().getId() + "");
        // The key number is read under the per community-user key, with a twelve-zero default when
        // no card is stored.
        record.setKeyNo(SPUtils.getInstance().getString(StringUtils.getCommunityUserIdKey("user_key_no"), "000000000000"));
        record.setTime(System.currentTimeMillis() + "");
        // Only resultcode 1 counts as success; any other value, such as 0 or 2, is recorded as a
        // failure with result code 0.
        record.setResult(resultcode == 1 ? "开门成功" : "开门失败 ");
        record.setUseStyle("1");
        record.setResultCode(resultcode == 1 ? 1 : 0);
        record.setUserStatus("2");
        record.setDoorId(device.getId());
        upLoadOpenDoor(record);
    }

    /**
     * 上报一条开门记录
     */
    public void upLoadOpenDoor(DoorOpenHistoryRequst.DoorOpenRecord record) {
        List<DoorOpenHistoryRequst.DoorOpenRecord> records = new ArrayList<>();
        records.add(record);
        DoorOpenHistoryRequst requst = new DoorOpenHistoryRequst();
        requst.setRecords(records);
        BaseMap<DoorOpenHistoryRequst> map = new BaseMap<>(1);
        map.setT(requst);
        map.setShowProgress(false);
        map.setShowToastType(3);
        // The response is ignored through an empty callback.
        BaseNetUtis.getInstance().post("/v1/sys/door-record/add", map, new DateCallBack<String>() {
        });
    }
}
