/*
 * Packages RTC event data into an ERTCEventDetail and hands it to EZDcLogPresenter for submission.
 * submitEvent serializes the stats object to JSON, then submitEventDetail stamps session, user and
 * room IDs read from EZDcLogManager's static fields at call time, so those fields must be set
 * first for the IDs to appear. Errors in serialization or submission are caught and logged, not
 * thrown.
 */
package com.ez.dclog;

import android.content.Context;

import com.ez.baselib.utils.GsonUtils;
import com.ez.baselib.utils.LogUtil;
import com.ez.dclog.params.event.ERTCEventDetail;

public class EZDcLogEventPresenter {

    private static EZDcLogEventPresenter dcLogEventPresenter;
    private static final String TAG = "EZDcLogEventPresenter";

    /**
     * The instance is created on the first call and the same one is returned afterwards.
     */
    public static EZDcLogEventPresenter getInstance() {
        if (dcLogEventPresenter == null) {
            dcLogEventPresenter = new EZDcLogEventPresenter();
        }
        return dcLogEventPresenter;
    }

    private void submitEventDetail(Context context, ERTCEventDetail ertcParams) {
        if (ertcParams == null) {
            LogUtil.d(TAG, "submit ertc_params = null");
            return;
        }
        ertcParams.sessionId = EZDcLogManager.sessionId;
        ertcParams.userId = EZDcLogManager.userId;
        String roomId = EZDcLogManager.roomUuid;
        // A null room ID keeps whatever roomUuid the detail already had, while sessionId and
        // userId are always overwritten, even with null.
        if (roomId != null) {
            ertcParams.roomUuid = roomId;
        }
        try {
            EZDcLogPresenter.getInstance().baseSubmit(context, ertcParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void submitEvent(Context context, String eventType, long elapseTime, String desc, Object rtcStats) {
        ERTCEventDetail ertcEventDetail = new ERTCEventDetail();
        ertcEventDetail.eventType = eventType;
        ertcEventDetail.elapseTime = elapseTime;
        try {
            ertcEventDetail.rtcStats = GsonUtils.toJson(rtcStats);
            // A null context throws here and is caught below, so no event is sent; the application
            // context is used from this point on.
            submitEventDetail(context.getApplicationContext(), ertcEventDetail);
        } catch (Exception e) {
            LogUtil.printErrStackTrace(TAG, e.fillInStackTrace());
        }
    }
}
