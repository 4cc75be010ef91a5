/*
 * Wraps five backend calls used when reviewing residents' room bindings: the pending-review list,
 * one audit's detail, a resident's file, and two audit submissions for owners and for members.
 * Each method builds a BaseMap of parameters, sends a GET or POST through the BaseNetUtis
 * singleton, and reports back through its own listener interface. The status integer passed to a
 * listener is 1 with data on success and 2 with null on failure. Only httpDefType 2 in onSuccess
 * leads to a success callback; any other type ends without calling the listener.
 */
package com.bit.communityProperty.activity.household.util;

import android.content.Context;
import android.text.TextUtils;

import com.bit.communityProperty.bean.household.AuditedUserBean;
import com.bit.communityProperty.bean.household.HouseholdAuditInfoBean;
import com.bit.communityProperty.bean.household.ResidentFileBean;
import com.bit.communityProperty.utils.GsonUtils;
import com.bit.communityProperty.utils.LogManager;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.ServiceException;

public class HouseholdUtil {

    private Context mContxt;

    public HouseholdUtil(Context context) {
        mContxt = context;
    }

    /**
     * Fetches one page of pending bindings for a community, filtered by relationship and audit
     * status. A null body on a successful response produces no callback at all, so the caller
     * hears nothing in that case.
     */
    public void getAuditingList(String communityId,int relationship, int auditStatus, int page, int size, final OnAuditingListCallBackListener callBackListener) {
        BaseMap additionMap = new BaseMap(1);
        additionMap.put("page", page);
        additionMap.put("size", size);
        additionMap.put("auditStatus", auditStatus);
        additionMap.put("communityId", communityId);
        additionMap.put("relationship", relationship);
        // Asks the network layer not to show its progress indicator, so the list can load quietly.
        additionMap.setShowProgress(false);

        // page and size are sent twice, once in the map and once in the query string; with page 1
        // and size 20 the path becomes "/v1/user/user-to-room/un-review/list?page=1&size=20".
        BaseNetUtis.getInstance().get("/v1/user/user-to-room/un-review/list" + "?page=" + page + "&size=" + size, additionMap, new DateCallBack<AuditedUserBean>() {

                    @Override
                    public void onSuccess(int httpDefType, AuditedUserBean data) {
                        super.onSuccess(httpDefType, data);

                        switch (httpDefType) {
                            case 2:
                                // Serializes the whole response with Gson and writes it through
                                // the error-level log under the tag "backinfo".
                                LogManager.printErrorLog("backinfo", GsonUtils.getInstance().toJson(data));
                                if (null != data) {

                                    callBackListener.onAuditingList(1, data);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int hHttpDefType, ServiceException se) {
                        super.onFailure(hHttpDefType, se);
                        // Any failure is reported as status 2 with null data, and the
                        // ServiceException is not passed on.
                        callBackListener.onAuditingList(2, null);
                    }
                }

        );
    }

    /**
     * The caller supplies the parameter map, including any progress or no-network settings.
     * userToRoomId is put into the path, so "abc" gives "/v1/user/proprietor/abc/audit-detail".
     */
    public void getAuditingInfo(BaseMap additionMap, String userToRoomId, final OnAuditingInfoCallBackListener callBack) {

        String url = String.format("/v1/user/proprietor/%s/audit-detail",userToRoomId);

        BaseNetUtis.getInstance().get(url, additionMap, new DateCallBack<HouseholdAuditInfoBean>() {

                    @Override
                    public void onSuccess(int httpDefType, HouseholdAuditInfoBean data) {
                        super.onSuccess(httpDefType, data);

                        switch (httpDefType) {
                            case 2:
                                if (null != data) {

                                    callBack.OnAuditingInfoCallBack(1, data);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int hHttpDefType, ServiceException se) {
                        super.onFailure(hHttpDefType, se);
                        callBack.OnAuditingInfoCallBack(2, null);
                    }
                }

        );
    }

    /**
     * Loads a resident's file by userToRoomId placed into "/v1/user/households/owner/%s". Unlike
     * the other getters, it forwards the data with status 1 even when the body is null.
     */
    public void getResidentgInfo(BaseMap additionMap, String userToRoomId, final OnUserResidentFileCallBackListener callBack) {

        String url = String.format("/v1/user/households/owner/%s",userToRoomId);
        BaseNetUtis.getInstance().get(url, additionMap, new DateCallBack<ResidentFileBean>() {

                    @Override
                    public void onSuccess(int httpDefType, ResidentFileBean data) {
                        super.onSuccess(httpDefType, data);

                        switch (httpDefType) {
                            case 2:

                                    callBack.OnUserResidentFileCallBack(1,data);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int hHttpDefType, ServiceException se) {
                        super.onFailure(hHttpDefType, se);
                        callBack.OnUserResidentFileCallBack(2,null);
                    }
                }

        );
    }
    /**
     * Submits an owner audit decision. The remark goes in only when TextUtils.isEmpty reports it
     * as neither null nor empty. Success (1) is reported only when the response string is
     * non-null.
     */
    public void auditingHouseUser(String id, int auditStatus, String remark, final OnAuditingHouseCallBackListener callBackListener) {
        BaseMap additionMap = new BaseMap(1);
        additionMap.put("id", id);
        additionMap.put("auditStatus", auditStatus);
        if(!TextUtils.isEmpty(remark)){
            additionMap.put("remark", remark);
        }

        BaseNetUtis.getInstance().post("/v1/user/property/audit", additionMap, new DateCallBack<String>() {

                    @Override
                    public void onSuccess(int httpDefType, String data) {
                        super.onSuccess(httpDefType, data);

                        switch (httpDefType) {
                            case 2:
                                if (null != data) {
                                    callBackListener.OnAuditingHouseCall(1);

                                }
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int hHttpDefType, ServiceException se) {
                        super.onFailure(hHttpDefType, se);

                        callBackListener.OnAuditingHouseCall( 2);
                    }
                }

        );
    }

    /**
     * Takes the same parameters and follows the same success and failure rules as
     * auditingHouseUser, but posts to the member audit endpoint.
     */
    public void auditingHouseUserTenants(String id, int auditStatus, String remark, final OnAuditingHouseCallBackListener callBackListener) {
        BaseMap additionMap = new BaseMap(1);
        additionMap.put("id", id);
        additionMap.put("auditStatus", auditStatus);
        if(!TextUtils.isEmpty(remark)){
            additionMap.put("remark", remark);
        }

        BaseNetUtis.getInstance().post("/v1/user/member/property-audit", additionMap, new DateCallBack<String>() {

                    @Override
                    public void onSuccess(int httpDefType, String data) {
                        super.onSuccess(httpDefType, data);

                        switch (httpDefType) {
                            case 2:
                                if (null != data) {
                                    callBackListener.OnAuditingHouseCall(1);

                                }
                                break;
                        }
                    }

                    @Override
                    public void onFailure(int hHttpDefType, ServiceException se) {
                        super.onFailure(hHttpDefType, se);

                        callBackListener.OnAuditingHouseCall( 2);
                    }
                }

        );
    }

    /**
     * In each of these callbacks, isOk is 1 for success and 2 for failure, in which case the data
     * argument is null.
     */
    public interface OnAuditingListCallBackListener {
        void onAuditingList(int isOk, AuditedUserBean data);
    }

    public interface OnAuditingInfoCallBackListener {
        void OnAuditingInfoCallBack(int isOk, HouseholdAuditInfoBean data);
    }
    public interface OnAuditingHouseCallBackListener {
        void OnAuditingHouseCall(int isOk);
    }
    public interface OnUserResidentFileCallBackListener {
        void OnUserResidentFileCallBack(int isOk, ResidentFileBean data);
    }
}
