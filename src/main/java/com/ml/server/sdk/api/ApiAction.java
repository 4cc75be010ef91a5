/*
 * Wraps each backend request of the client behind a static method that checks the caller's input,
 * builds a parameter map and hands the request to the ApiImpl singleton. On success, most wrappers
 * copy the result into the shared DataPool singleton before passing it to the caller's listener,
 * so other screens can read it later without a new request. Several calls depend on state an
 * earlier call left in DataPool. Registration and password reset need the tran_id stored by a
 * successful SMS code request. Fetching user info needs the token stored by login, and most user
 * and device methods need the cached user info with a positive id. When a check fails, the
 * listener gets a localized message from mContext through onFailure and no request is sent.
 */
package com.ml.server.sdk.api;

import com.bit.communityProperty.R;
import com.ml.server.sdk.Data.DataPool;
import com.ml.server.sdk.Data.RoleType;
import com.ml.server.sdk.Data.SmsType;
import com.ml.server.sdk.application.BaseApplication;
import com.ml.server.sdk.entity.BasicTradeEntity;
import com.ml.server.sdk.entity.BuildingEntity;
import com.ml.server.sdk.entity.CityEntity;
import com.ml.server.sdk.entity.CommunityEntity;
import com.ml.server.sdk.entity.CommunityServiceEntity;
import com.ml.server.sdk.entity.CommunityStructureEntity;
import com.ml.server.sdk.entity.LicenseEntity;
import com.ml.server.sdk.entity.NoticeEntity;
import com.ml.server.sdk.entity.PushEntity;
import com.ml.server.sdk.entity.RoomEntity;
import com.ml.server.sdk.entity.ServiceAbnormalDataEntity;
import com.ml.server.sdk.entity.ServiceDataEntity;
import com.ml.server.sdk.entity.ServiceEntity;
import com.ml.server.sdk.entity.UserInfoEntity;
import com.ml.server.sdk.entity.UserServiceEntity;
import com.ml.server.sdk.entity.UserTokenEntity;
import com.ml.server.sdk.entity.VersionEntity;
import com.ml.server.sdk.util.FileUtil;
import com.ml.server.sdk.util.JsonUtil;
import com.ml.server.sdk.util.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.mime.TypedFile;

/**
 * ApiAction
 * 1、接口数据的具体调用 ActionGet
 * 2、数据缓存 ActionSet
 *
 */
public class ApiAction extends BaseApplication {
    /*******************************************************************************/
    /****************************SYSTEM APP METHODS********************************/
    /*******************************************************************************/

    /**
     * 【版本更新】 - 提交当前客户端信息返回版本数据
     *
     * @param listener
     */
    public static void actionGetVersion(final ApiInterface.IRequestListener<Object> listener) {
        // The request carries the installed version name and package name from DataPool, plus the
        // fixed client_type 3 that push registration and user registration in this class also
        // send.
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("version", DataPool.getInstance().getVersionName());
        reqParams.put("client_type", 3);
        reqParams.put("package", DataPool.getInstance().getPackageName());//包名

        // The caller's listener is wrapped so the result can be cached first: failures are passed
        // on unchanged, and success stores the entity as the new version before forwarding it.
        ApiImpl.getInstance().getVersion(reqParams, new ApiInterface.IRequestListener<Object>() {

            @Override
            public void onFailure(String retMsg) {
                // A null listener is allowed here; the request still runs and its result is still
                // cached, it just isn't reported to anyone.
                if (listener != null) {
                    listener.onFailure(retMsg);
                }
            }

            @Override
            public void onSuccess(Object suObj) {
                // The cast assumes ApiImpl delivers a VersionEntity for this call; any other type
                // would throw ClassCastException inside the callback before anything is cached.
                VersionEntity data = (VersionEntity) suObj;
                DataPool.getInstance().setNewVersion(data);

                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     * 【注册推送】 - 提交注册推送所获得的参数至业务服务器
     *
     * @param pushData
     * @param listener
     */
    public static void actionRegisterAppPush(PushEntity pushData, final ApiInterface.IRequestListener<Object> listener) {
        // pushData must not be null, since its getters are called directly with no check; the imei
        // is taken from DataPool rather than from pushData.
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("app_id", pushData.getApp_id());
        reqParams.put("user_id", pushData.getUser_id());
        reqParams.put("channel_id", pushData.getChannel_id());
        reqParams.put("request_id", pushData.getRequest_id());
        reqParams.put("client_type", 3);
        reqParams.put("imei", DataPool.getInstance().getImei());   //设备ID

        // The caller's listener goes straight to ApiImpl, so nothing is cached in DataPool for
        // push registration.
        ApiImpl.getInstance().registerPush(reqParams, listener);
    }


    /*******************************************************************************/
    /****************************USER APP METHODS**********************************/
    /*******************************************************************************/

    /**
     * 【获取短信验证码】 - 发送短信验证至指定手机号
     *
     * @param smsType       验证类型
     * @param phoneNum      手机号
     * @param listener
     */
    public static void actionGetSmsCode(final SmsType smsType, String phoneNum, final ApiInterface.IRequestListener<Object> listener) {
        // An empty retMsg means the input passed; the checks run in order, so only the first
        // failure is reported, e.g. an empty phone gives user_phone_empty even when smsType is
        // also null.
        String retMsg = "";
        if (StringUtils.isEmpty(phoneNum)) {
            retMsg = mContext.getResources().getString(R.string.user_phone_empty);
        } else if (!StringUtils.isPhoneNumber(phoneNum)) {
            retMsg = mContext.getResources().getString(R.string.user_phone_error);
        } else if (smsType == null) {
            retMsg = mContext.getResources().getString(R.string.data_error);
        }

        // When any check set a message, the caller hears it through onFailure and the method
        // returns before a parameter map or request is built.
        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("phone", phoneNum);
        // smsType is known to be non-null here because the last validation branch rejects null.
        reqParams.put("type", smsType.getId());

        ApiImpl.getInstance().getSmsCode(reqParams, new ApiInterface.IRequestListener<Object>() {

            @Override
            public void onFailure(String retMsg) {
                if (listener != null) {
                    listener.onFailure(retMsg);
                }
            }

            @Override
            public void onSuccess(Object suObj) {
                // The stored BasicTradeEntity holds the tran_id that actionUserRegister and
                // actionFoundUserPassword read later, so this request must succeed before either
                // can pass validation; a newer SMS request replaces the stored one.
                BasicTradeEntity data = (BasicTradeEntity) suObj;
                DataPool.getInstance().setBasicTrade(data);

                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }



    /**
     * 【获取服务列表】 - 获取当前业务系统所支持的智能设站类型列表
     *
     * @param listener
     */
    public static void actionGetServiceList(final ApiInterface.IRequestListener<Object> listener) {
        // No query parameters are sent; the full service list returned replaces whatever list
        // DataPool held.
        ApiImpl.getInstance().getServiceList(null, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(String retMsg) {
                if (listener != null) {
                    listener.onFailure(retMsg);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                // Unchecked cast: the callback trusts ApiImpl to deliver a List of ServiceEntity
                // and caches that same list object.
                List<ServiceEntity> data = (List<ServiceEntity>) obj;
                DataPool.getInstance().setServiceList(data);
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     * 【获取城市列表】
     *
     * @param listener
     */
    public static void actionGetCityList(final ApiInterface.IRequestListener<Object> listener) {
        // Like the service list, the city list is fetched without parameters and cached whole on
        // success.
        ApiImpl.getInstance().getCityList(null, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(String retMsg) {
                if (listener != null) {
                    listener.onFailure(retMsg);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                List<CityEntity> data = (List<CityEntity>) obj;
                // The raw List cast passes the same list to setCityList with no element type
                // check.
                DataPool.getInstance().setCityList((List) data);
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     * 【获取社区列表】 - 按位置、名称或区域编码筛选社区
     *
     * @param location
     * @param name
     * @param areaCode
     * @param listener
     */
    public static void actionGetCommunityList(String location, String name, String areaCode, final ApiInterface.IRequestListener<Object> listener) {
        // Each filter is added only when non-empty, so with all three empty the map is empty and
        // the request carries no filter.
        Map<String, Object> reqParams = new HashMap<String, Object>();
        if (!StringUtils.isEmpty(location)) {
            reqParams.put("location", location);
        }
        if (!StringUtils.isEmpty(name)) {
            reqParams.put("name", name);
        }
        if (!StringUtils.isEmpty(areaCode)) {
            reqParams.put("area_code", areaCode);
        }

        ApiImpl.getInstance().getCommunityList(reqParams, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(String retMsg) {
                if (listener != null) {
                    listener.onFailure(retMsg);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                List<CommunityEntity> data = (List<CommunityEntity>) obj;
                // The cached list is what actionSetCurrentCommunity searches, so it must be loaded
                // before a community can be picked from it locally.
                DataPool.getInstance().setCommunityList(data);
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     * 【获取社区基本信息】 - 获取后设为当前社区
     *
     * @param communityId
     * @param listener
     */
    public static void actionGetCommunityBasic(long communityId, final ApiInterface.IRequestListener<Object> listener) {
        // Ids below 1 are rejected before any request; with id 0 the caller gets data_error from
        // onFailure.
        String retMsg = "";
        if (communityId < 1) {
            retMsg = mContext.getResources().getString(R.string.data_error);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        // The id goes to ApiImpl as its own argument; no extra parameters are sent.
        ApiImpl.getInstance().getCommunityBasic(communityId, null, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(String retMsg) {
                if (listener != null) {
                    listener.onFailure(retMsg);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                CommunityEntity data = (CommunityEntity) obj;
                // The fetched community becomes DataPool's current community, which
                // actionGetCommunityNoticeList requires to be non-null.
                DataPool.getInstance().setCurrentCommunity(data);
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     * 【获取社区楼宇列表】
     *
     * @param communityId
     * @param listener
     */
    public static void actionGetCommunityBuildingList(final long communityId, final ApiInterface.IRequestListener<Object> listener) {
        // communityId is final because the success callback uses it to key the cached building
        // list.
        String retMsg = "";
        if (communityId < 1) {
            retMsg = mContext.getResources().getString(R.string.data_error);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        ApiImpl.getInstance().getCommunityBuildingList(communityId, null, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(String retMsg) {
                if (listener != null) {
                    listener.onFailure(retMsg);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                List<BuildingEntity> data = (List<BuildingEntity>) obj;
                // Buildings are stored per community id, so lists for different communities do not
                // overwrite each other.
                DataPool.getInstance().setBuildingList(communityId, data);
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     * 【获取社区房间列表】 - 获取指定楼宇下的房间
     *
     * @param communityId
     * @param buildingId
     * @param listener
     */
    public static void actionGetCommunityRoomList(final long communityId, final long buildingId, final ApiInterface.IRequestListener<Object> listener) {
        // Only communityId is checked; buildingId is passed to ApiImpl and used as a cache key
        // exactly as given.
        String retMsg = "";
        if (communityId < 1) {
            retMsg = mContext.getResources().getString(R.string.data_error);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        ApiImpl.getInstance().getCommunityRoomList(communityId, buildingId, null, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(String retMsg) {
                if (listener != null) {
                    listener.onFailure(retMsg);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                List<RoomEntity> data = (List<RoomEntity>) obj;
                // The room list is keyed by both ids, e.g. community 5 and building 2 hold their
                // own list.
                DataPool.getInstance().setRoomList(communityId, buildingId, (List) data);
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     * 【设置当前社区】 - 从已缓存的社区列表中选出指定社区
     *
     * @param communityId
     * @param listener
     */
    public static void actionSetCurrentCommunity(long communityId, final ApiInterface.IRequestListener<Object> listener) {
        // No request is sent by this method; it only selects an entry from the community list
        // already cached by actionGetCommunityList.
        String retMsg = "";
        if (communityId < 1) {
            retMsg = mContext.getResources().getString(R.string.data_error);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        // When no list has been loaded, the failure carries the still-empty retMsg rather than a
        // localized message.
        if (DataPool.getInstance().getCommunityList() == null) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        // A linear search: the first non-null entry whose id equals communityId becomes the
        // current community.
        if (DataPool.getInstance().getCommunityList() != null && DataPool.getInstance().getCommunityList().size() > 0) {
            for (CommunityEntity tempCommunity : DataPool.getInstance().getCommunityList()) {
                if (tempCommunity != null && tempCommunity.getId() == communityId) {
                    DataPool.getInstance().setCurrentCommunity(tempCommunity);
                    if (listener != null) {
                        // Success carries the empty retMsg string, not the community; callers read
                        // the selection back from DataPool.
                        listener.onSuccess(retMsg);
                        return;
                    }
                }
            }
        }

        // Reached when the list is empty or no entry matched the id, and reported as data_error.
        if (listener != null) {
            listener.onFailure(mContext.getResources().getString(R.string.data_error));
        }
    }

    /**
     * 【获取社区公告列表】 - 可按日期范围和页码筛选
     *
     * @param communityId
     * @param startDate
     * @param endDate
     * @param page
     * @param listener
     */
    public static void actionGetCommunityNoticeList(final int communityId, String startDate, String endDate, int page, final ApiInterface.IRequestListener<Object> listener) {
        // communityId is an int here, unlike the long ids elsewhere, and the same value is
        // compared with the current community's id in the callback.
        String retMsg = "";
        if (communityId < 1) {
            retMsg = mContext.getResources().getString(R.string.data_error);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        // Date filters are sent only when non-empty, and page only when positive, so page 0 or a
        // negative page is left out.
        Map<String, Object> reqParams = new HashMap<String, Object>();
        if (!StringUtils.isEmpty(startDate)) {
            reqParams.put("start_date", startDate);
        }
        if (!StringUtils.isEmpty(endDate)) {
            reqParams.put("end_date", endDate);
        }
        if (page > 0) {
            reqParams.put("page", page);
        }

        // A current community must already be set through actionGetCommunityBasic or
        // actionSetCurrentCommunity; without one the caller gets onFailure with an empty message
        // and no request is made.
        if (DataPool.getInstance().getCurrentCommunity() == null) {
            if (listener != null) {
                listener.onFailure("");
            }
        } else {
            ApiImpl.getInstance().getCommunityNoticeList(communityId, reqParams, new ApiInterface.IRequestListener<Object>() {
                @Override
                public void onFailure(String retMsg) {
                    if (listener != null) {
                        listener.onFailure(retMsg);
                    }
                }

                @Override
                public void onSuccess(Object obj) {
                    List<NoticeEntity> data = (List<NoticeEntity>) obj;
                    // Checked again when the response arrives because the current community may
                    // have changed while the request was running; the notices are attached only if
                    // it still has the requested id, but they are forwarded to the caller either
                    // way.
                    if (DataPool.getInstance().getCurrentCommunity() != null && DataPool.getInstance().getCurrentCommunity().getId() == communityId) {
                        DataPool.getInstance().getCurrentCommunity().setNoticeList((List) data);
                    }
                    if (listener != null) {
                        listener.onSuccess(data);
                    }
                }
            });
        }
    }

    /**
     * 【用户登陆】
     *
     * @param accountName
     * @param password
     * @param lng
     * @param lat
     * @param listener
     */
    public static void actionUserLogin(String accountName, String password, String lng, String lat, final ApiInterface.IRequestListener<Object> listener) {

        // Login needs a non-empty account and a password that StringUtils.isPassword accepts; the
        // account format itself is not checked here.
        String retMsg = "";
        if (StringUtils.isEmpty(accountName)) {
            retMsg = mContext.getResources().getString(R.string.user_name_empty);
        } else if (!StringUtils.isPassword(password)) {
            retMsg = mContext.getResources().getString(R.string.user_pwd_error);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("account", accountName);
        // Only the StringUtils.passwordMD5 result is sent, never the plain password; registration
        // and password reset put the same form of it in their requests.
        reqParams.put("password", StringUtils.passwordMD5(password));
        // Coordinates are sent only as a pair; if either one is empty, both are omitted.
        if (!StringUtils.isEmpty(lng) && !StringUtils.isEmpty(lat)) {
            reqParams.put("lng", lng);
            reqParams.put("lat", lat);
        }

        // The old token is cleared before the request, so after a failed login DataPool holds no
        // token and actionGetUserInitInfo will reject calls.
        DataPool.getInstance().setUserToken(null);

        ApiImpl.getInstance().getUserLogin(reqParams, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(String retMsg) {
                if (listener != null) {
                    listener.onFailure(retMsg);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                UserTokenEntity data = (UserTokenEntity) obj;
                // The stored token's id is what actionGetUserInitInfo uses to fetch the user's
                // info.
                DataPool.getInstance().setUserToken(data);

                if (listener != null) {
                    // The raw result object is forwarded, which is the same object just stored as
                    // the token.
                    listener.onSuccess(obj);
                }
            }
        });
    }

    /**
     * 【用户登出】
     *
     * @param listener
     */
    public static void actionUserLogout(final ApiInterface.IRequestListener<Object> listener) {
        // No parameters are sent, and DataPool is not changed here: the token and user info remain
        // as they were after logout.
        ApiImpl.getInstance().getUserLogout(null, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(String retMsg) {
                if (listener != null) {
                    listener.onFailure(retMsg);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                if (listener != null) {
                    listener.onSuccess(obj);
                }
            }
        });
    }


    /**
     * 【用户注册】
     *
     * @param userName
     * @param verifyCode
     * @param password
     * @param nickName
     * @param listener
     */
    public static void actionUserRegister(String userName, String verifyCode, String password, String nickName, final ApiInterface.IRequestListener<Object> listener) {

        // Checks run in order: a non-empty account in phone number form, a tran_id from an earlier
        // successful actionGetSmsCode, a non-empty verification code, then a valid password.
        String retMsg = "";
        if (StringUtils.isEmpty(userName)) {
            retMsg = mContext.getResources().getString(R.string.user_name_empty);
        } else if (!StringUtils.isPhoneNumber(userName)) {
            retMsg = mContext.getResources().getString(R.string.user_phone_null);
        } else if (DataPool.getInstance().getBasicTrade() == null || StringUtils.isEmpty(DataPool.getInstance().getBasicTrade().getTran_id())) {
            retMsg = mContext.getResources().getString(R.string.not_getSmsCode);
        } else if (StringUtils.isEmpty(verifyCode)) {
            retMsg = mContext.getResources().getString(R.string.user_sms_empty);
        } else if (!StringUtils.isPassword(password)) {
            retMsg = mContext.getResources().getString(R.string.user_pwd_error);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("account", userName);
        reqParams.put("tran_id", DataPool.getInstance().getBasicTrade().getTran_id()); //从DataPool中读取获取验证码后返回的tran_id
        reqParams.put("verify_code", verifyCode);
        reqParams.put("password", StringUtils.passwordMD5(password));
        // The same fixed client_type 3 is sent as in the version and push requests.
        reqParams.put("client_type", 3);
        // The nickname is optional and is left out entirely when empty.
        if (!StringUtils.isEmpty(nickName)) {
            reqParams.put("nickname", nickName); //选填
        }

        ApiImpl.getInstance().getUserRegister(reqParams, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(String retMsg) {
                if (listener != null) {
                    listener.onFailure(retMsg);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                UserInfoEntity data = (UserInfoEntity) obj;
                // The registered user's info becomes the cached user, which most later user
                // methods require to have a positive id.
                DataPool.getInstance().setUserInfo(data);
                DataPool.getInstance().setBasicTrade(null); //获取SmsCode验证码时设置了dataPool中的BasicTrade，验证完成重置
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     * 【获取用户信息】
     *
     * @param listener
     */
    public static void actionGetUserInitInfo(final ApiInterface.IRequestListener<Object> listener) {
        // userId stays 0 when no token is stored, e.g. before login or after a failed login, and
        // that case is rejected as data_error.
        String retMsg = "";
        long userId = 0;
        if (DataPool.getInstance().getUserToken() != null) {
            userId = DataPool.getInstance().getUserToken().getId();
        }
        if (userId <= 0) {
            retMsg = mContext.getResources().getString(R.string.data_error);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        // The returned info replaces the cached user info whose id later user methods send.
        ApiImpl.getInstance().getUserInitInfo(userId, null, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(String retMsg) {
                if (listener != null) {
                    listener.onFailure(retMsg);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                UserInfoEntity data = (UserInfoEntity) obj;
                DataPool.getInstance().setUserInfo(data);
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     * 【用户资料修改】
     *
     * @param nickName
     * @param realName
     * @param sex
     * @param listener
     */
    public static void actionModifyUserInfo(String nickName, String realName, String sex, final ApiInterface.IRequestListener<Object> listener) {
        // A cached user with a positive id is required; otherwise the caller gets user_is_error.
        String retMsg = "";
        UserInfoEntity userInfo = DataPool.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getId() <= 0) {
            retMsg = mContext.getResources().getString(R.string.user_is_error);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        //处理文字转换成utf-8格式
        String tNickName = "";
        // Null arguments leave these as the empty string, which keeps the field out of the request
        // and leaves the cached value unchanged.
        String tRealName = "";
        try {
            if(nickName != null){
                // The bytes from getBytes() in the platform default charset are decoded as UTF-8;
                // this converted string, not the raw argument, is what gets sent and later written
                // to the cached user.
                tNickName = new String(nickName.getBytes(),"UTF-8");
            }
            if(realName != null){
                tRealName = new String(realName.getBytes(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            // UnsupportedEncodingException is declared by the String constructor; if it were
            // thrown, the fields not yet converted would stay empty and be left out.
            e.printStackTrace();
        }

        // Only non-empty fields go into the request, so an empty argument leaves that field out.
        Map<String, Object> reqParams = new HashMap<String, Object>();
        if (!StringUtils.isEmpty(tNickName)) {
            reqParams.put("nickname", tNickName);
        }

        if (!StringUtils.isEmpty(tRealName)) {
            reqParams.put("realname", tRealName);
        }

        if (!StringUtils.isEmpty(sex)) {
            reqParams.put("sex", sex);
        }

        // Final copies let the callback patch the same cached UserInfoEntity with the values that
        // were sent.
        final UserInfoEntity finalUserInfo = userInfo;
        final String finalNickName = tNickName;
        final String finalRealName = tRealName;
        final String finalSex = sex;
        ApiImpl.getInstance().modifyUserInfo(DataPool.getInstance().getUserInfo().getId(), reqParams, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(String retMsg) {
                if (listener != null) {
                    listener.onFailure(retMsg);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                // On success the cached entity is updated locally with the same non-empty values
                // instead of being fetched again; the raw result is forwarded unchanged.
                if (!StringUtils.isEmpty(finalNickName)) {
                    finalUserInfo.setNickname(finalNickName);
                }
                if (!StringUtils.isEmpty(finalRealName)) {
                    finalUserInfo.setRealname(finalRealName);
                }
                if (!StringUtils.isEmpty(finalSex)) {
                    finalUserInfo.setSex(finalSex);
                }
                if (listener != null) {
                    listener.onSuccess(obj);
                }
            }
        });
    }

    /**
     * 【用户头像修改】
     *
     * @param mFilePath
     * @param listener
     */
    public static void actionModifyUserPhoto(String mFilePath, final ApiInterface.IRequestListener<Object> listener) {
        // An empty path fails with data_error before the file system is touched.
        if (StringUtils.isEmpty(mFilePath)) {
            if (listener != null) {
                listener.onFailure(mContext.getResources().getString(R.string.data_error));
            }
            return;
        }

        // A null mime type from FileUtil.getMimeType makes the next check reject the file.
        final String mimeType = FileUtil.getMimeType(mFilePath);
        File filePhoto = new File(mFilePath);
        // The path must name an existing regular file, so a directory or a missing file fails with
        // data_error.
        if (!filePhoto.isFile() || !filePhoto.exists() || mimeType == null) {
            if (listener != null) {
                listener.onFailure(mContext.getResources().getString(R.string.data_error));
            }
            return;
        }

        // Retrofit's TypedFile pairs the file with its mime type so it can be sent as the request
        // body part.
        TypedFile requestFile = new TypedFile(mimeType, filePhoto);

        // The user id comes from the cached user info, and the listener is passed straight
        // through, so the cached user is not updated with the new photo.
        ApiImpl.getInstance().modifyUserPhoto(DataPool.getInstance().getUserInfo().getId(), requestFile,null, listener);
    }

    /**
     * 【密码找回】
     *
     * @param userName
     * @param verifyCode
     * @param password
     * @param listener
     */
    public static void actionFoundUserPassword(String userName, String verifyCode, String password, final ApiInterface.IRequestListener<Object> listener) {

        // The same ordered checks as registration, including the need for a tran_id from a prior
        // SMS code request.
        String retMsg = "";
        if (StringUtils.isEmpty(userName)) {
            retMsg = mContext.getResources().getString(R.string.user_name_empty);
        } else if (!StringUtils.isPhoneNumber(userName)) {
            retMsg = mContext.getResources().getString(R.string.user_phone_null);
        } else if (DataPool.getInstance().getBasicTrade() == null || StringUtils.isEmpty(DataPool.getInstance().getBasicTrade().getTran_id())) {
            retMsg = mContext.getResources().getString(R.string.not_getSmsCode);
        } else if (StringUtils.isEmpty(verifyCode)) {
            retMsg = mContext.getResources().getString(R.string.user_sms_empty);
        } else if (!StringUtils.isPassword(password)) {
            retMsg = mContext.getResources().getString(R.string.user_pwd_error);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("account", userName);
        reqParams.put("password", StringUtils.passwordMD5(password));
        // The tran_id comes from the BasicTradeEntity stored by actionGetSmsCode, the same way
        // registration gets it.
        reqParams.put("tran_id", DataPool.getInstance().getBasicTrade().getTran_id());
        reqParams.put("verify_code", verifyCode);

        ApiImpl.getInstance().foundUserPassword(reqParams, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(String retMsg) {
                if (listener != null) {
                    listener.onFailure(retMsg);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                // Clearing the trade after success means a new SMS code is needed for the next
                // registration or reset; after a failure it is kept, so the same tran_id can be
                // tried again.
                DataPool.getInstance().setBasicTrade(null);
                if (listener != null) {
                    listener.onSuccess(obj);
                }
            }
        });
    }


    /**
     * 【添加用户房屋】 - 为指定用户的指定房屋添加屋主或成员身份
     *
     * @param communityId
     * @param roomId
     * @param typeId
     * @param realName
     * @param identityNumber
     * @param listener
     */
    public static void actionAddUserRoom(long communityId, long roomId, RoleType typeId, String realName, String identityNumber, final ApiInterface.IRequestListener<Object> listener) {
        // Checks run in order: the cached user, positive community and room ids, a non-empty real
        // name and id number, then a non-null role type.
        String retMsg = "";
        UserInfoEntity userInfo = DataPool.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getId() <= 0) {
            retMsg = mContext.getResources().getString(R.string.user_is_error);
        } else if (communityId <= 0 || roomId <= 0) {
            retMsg = mContext.getResources().getString(R.string.room_id_error);
        } else if (StringUtils.isEmpty(realName)) {
            retMsg = mContext.getResources().getString(R.string.room_realName_empty);
        } else if (StringUtils.isEmpty(identityNumber)) {
            retMsg = mContext.getResources().getString(R.string.room_identity_number_empty);
        } else if (typeId == null) {
            retMsg = mContext.getResources().getString(R.string.room_type_error);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("community_id", communityId);
        // typeId.getId() is reached only after the null check above; the role is sent as that id.
        reqParams.put("role_type", typeId.getId());
        reqParams.put("room_id", roomId);
        reqParams.put("realname", realName);
        reqParams.put("id_number", identityNumber);

        // The listener is passed straight through, so DataPool's room list is not updated by this
        // call.
        ApiImpl.getInstance().addUserRoom(userInfo.getId(), reqParams,listener);
    }

    /**
     * 【获取用户房屋列表】 - 获取用户的房屋信息，包含村居、楼宇、楼层和房间号信息
     *
     * @param listener
     */
    public static void actionGetUserRoomList(final long communityId, final ApiInterface.IRequestListener<Object> listener) {
        // communityId is not checked here; it is only used to filter the response.
        String retMsg = "";
        UserInfoEntity userInfo = DataPool.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getId() <= 0) {
            retMsg = mContext.getResources().getString(R.string.user_is_error);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        // The request is scoped by the user alone, so the response holds the user's rooms for all
        // communities.
        ApiImpl.getInstance().getUserRoomList(userInfo.getId(), null, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(String retMsg) {
                if (listener != null) {
                    listener.onFailure(retMsg);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                // The full list is cached on the user info before any filtering.
                DataPool.getInstance().getUserInfo().setUserRoomList((List<CommunityStructureEntity>) obj);
                List<CommunityStructureEntity> temp = null;
                // With a positive communityId the caller gets only that community's rooms; with 0
                // or a negative id temp stays null, so the listener gets null even though the full
                // list was cached.
                if (communityId > 0) {
                    temp = DataPool.getInstance().getUserInfo().getUserRoomListByCommunityId(communityId);
                }

                if (listener != null) {
                    listener.onSuccess(temp);
                }
            }
        });
    }

    /**
     * 【删除用户房屋】 - 删除用户关联的指定房屋身份
     *
     * @param listener
     */
    public static void actionDeleteUserRoom(long roomId, final ApiInterface.IRequestListener<Object> listener) {
        // Needs the cached user and a positive roomId, checked in that order.
        String retMsg = "";
        UserInfoEntity userInfo = DataPool.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getId() <= 0) {
            retMsg = mContext.getResources().getString(R.string.user_is_error);
        } else if (roomId <= 0) {
            retMsg = mContext.getResources().getString(R.string.room_id_error);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        // The listener goes straight to ApiImpl, so the cached room list still holds the deleted
        // room until it is fetched again.
        ApiImpl.getInstance().deleteUserRoom(userInfo.getId(), roomId, null, listener);
    }

    /**
     * 【添加用户社区服务】 - 为指定用户添加社区（公共）服务至设备列表中
     *
     * @param listener
     */
    public static void actionAddUserServiceForCommunity(long communityId, long serviceId, final ApiInterface.IRequestListener<Object> listener) {
        // Community and service ids must both be positive; the community id is passed as its own
        // argument and only the service id goes into the map.
        String retMsg = "";
        UserInfoEntity userInfo = DataPool.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getId() <= 0) {
            retMsg = mContext.getResources().getString(R.string.user_is_error);
        } else if (communityId <= 0 || serviceId <= 0) {
            retMsg = mContext.getResources().getString(R.string.data_error);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("service_id", serviceId);

        // Passed through with no caching, so the cached community service list is not refreshed by
        // this call.
        ApiImpl.getInstance().addUserServiceForCommunity(userInfo.getId(), communityId, reqParams, listener);
    }

    /**
     * 【获取用户社区服务】 - 获取用户所关联的社区（公共）服务列表
     *
     * @param listener
     */
    public static void actionGetUserServiceForCommunity(long communityId, final ApiInterface.IRequestListener<Object> listener) {
        // A positive community id is required here because the result is cached under it.
        String retMsg = "";
        UserInfoEntity userInfo = DataPool.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getId() <= 0) {
            retMsg = mContext.getResources().getString(R.string.user_is_error);
        } else if (communityId <= 0) {
            retMsg = mContext.getResources().getString(R.string.data_error);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        // Captured so the callback stores the list under the community it was requested for.
        final long finalCommunityId = communityId;
        ApiImpl.getInstance().getUserServiceForCommunity(userInfo.getId(), communityId, null, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onFailure(String retMsg) {
                if (listener != null) {
                    listener.onFailure(retMsg);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                // The cast trusts ApiImpl to deliver a List of UserServiceEntity for this call.
                DataPool.getInstance().getUserInfo().setUserCommunityService(finalCommunityId, (List<UserServiceEntity>) obj);
                if (listener != null) {
                    listener.onSuccess(obj);
                }
            }
        });
    }

    /**
     * 【获取用户社区设备授权】 - 获取指定用户的社区服务授权列表
     *
     * @param listener
     */
    public static void actionGetUserServiceLicenseForCommunity(long communityId, final ApiInterface.IRequestListener<Object> listener) {
        // Only the cached user is checked; communityId can be 0, which means no filtering is done
        // in the callback.
        String retMsg = "";

        UserInfoEntity userInfo = DataPool.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getId() <= 0) {
            retMsg = mContext.getResources().getString(R.string.user_is_error);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        final long finalCommunityId = communityId;
        // The request is scoped by the user alone, so it returns licenses for all communities.
        ApiImpl.getInstance().getUserServiceLicenseForCommunity(userInfo.getId(), null, new ApiInterface.IRequestListener<Object>() {

            @Override
            public void onFailure(String retMsg) {
                if (listener != null) {
                    listener.onFailure(retMsg);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                // A non-null result is cached whole and then filtered by community, giving the
                // caller null when finalCommunityId is not positive; a null result leaves the
                // cache untouched and is forwarded as null.
                if (obj != null) {
                    DataPool.getInstance().getUserInfo().setCommunityServiceLicense((List<CommunityServiceEntity>) obj);
                    List<CommunityServiceEntity> temp = null;
                    if (finalCommunityId > 0) {
                        temp = DataPool.getInstance().getUserInfo().getCommunityServiceLicenseByCommunityId(finalCommunityId);
                    }

                    if (listener != null) {
                        listener.onSuccess(temp);
                    }
                } else {
                    if (listener != null) {
                        listener.onSuccess(obj);
                    }
                }

            }
        });
    }

    /**
     * 【分配社区设备授权】 - 向指定用户的指定服务发放设备授权
     *
     * @param listener
     * @param isItem         请求的服务是否拓展型
     * @param serviceItemId  服务拓展类型
     * @param userAccount    添加授权时的指定授权目标用户账号
     * @param licenseMin     授权的时限
     * @param isShare        是否共享授权
     */
    public static void actionAddUserServiceLicenseForCommunity(long communityId, long serviceId, boolean isItem, long serviceItemId, String userAccount, int licenseMin, boolean isShare, final ApiInterface.IRequestListener<Object> listener) {
        // Checks run in order: the cached user, positive community and service ids, then a
        // positive serviceItemId when isItem is true.
        String retMsg = "";
        UserInfoEntity userInfo = DataPool.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getId() <= 0) {
            retMsg = mContext.getResources().getString(R.string.user_is_error);
        } else if (communityId <= 0 || serviceId <= 0) {
            retMsg = mContext.getResources().getString(R.string.data_error);
        } else if (isItem && serviceItemId <= 0) {
            retMsg = mContext.getResources().getString(R.string.service_item_id_error);
        }
        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        Map<String, Object> reqParams = new HashMap<String, Object>();
        // Booleans are sent as 1 or 0, e.g. isItem true with serviceItemId 7 sends is_item 1 and
        // service_item_id 7.
        reqParams.put("is_item", isItem ? 1 : 0);
        if (isItem) {
            reqParams.put("service_item_id", serviceItemId);
        }
        // When no target account is given, the field is left out of the request.
        if (!StringUtils.isEmpty(userAccount)) {
            reqParams.put("user_account", userAccount);
        }
        // Only a positive license duration is sent; 0 or a negative value leaves min out.
        if (licenseMin > 0) {
            reqParams.put("min", licenseMin);
        }
        reqParams.put("is_share", isShare ? 1 : 0);

        ApiImpl.getInstance().addUserServiceLicenseForCommunity(userInfo.getId(), communityId, serviceId, reqParams, new ApiInterface.IRequestListener<Object>() {

            @Override
            public void onFailure(String retMsg) {
                if (listener != null) {
                    listener.onFailure(retMsg);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                LicenseEntity data = (LicenseEntity) obj;
                // The new license overwrites the single last-license slot in DataPool, which the
                // private-device variant writes as well.
                DataPool.getInstance().setLastLicense(data);

                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }


    /**
     * 【添加用户个人设备】 - 为指定用户添加个人设备至设备列表中
     *
     * @param listener
     */
    public static void actionAddUserServiceItemForPrivate(long serviceId, String serialNo, String pin, long itemTypeId, String itemName, final ApiInterface.IRequestListener<Object> listener) {
        // Checks run in order on the user, serviceId, serial number, pin and name; itemTypeId is
        // not checked and is sent as given.
        String retMsg = "";
        UserInfoEntity userInfo = DataPool.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getId() <= 0) {
            retMsg = mContext.getResources().getString(R.string.user_is_error);
        } else if (serviceId <= 0) {
            retMsg = mContext.getResources().getString(R.string.service_id_error);
        } else if (StringUtils.isEmpty(serialNo)) {
            retMsg = mContext.getResources().getString(R.string.service_serial_no_empty);
        } else if (StringUtils.isEmpty(pin)) {
            retMsg = mContext.getResources().getString(R.string.service_pin_empty);
        } else if (StringUtils.isEmpty(itemName)) {
            retMsg = mContext.getResources().getString(R.string.service_item_name_empty);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("serial_no", serialNo);
        reqParams.put("pin", pin);
        reqParams.put("name", itemName);
        reqParams.put("item_type_id", itemTypeId);

        // Passed through with no caching, so the cached private service list is not updated.
        ApiImpl.getInstance().addUserServiceItemForPrivate(userInfo.getId(), serviceId, reqParams, listener);
    }


    /**
     * 【修改用户个人设备】 - 修改指定用户个人设备的名称
     *
     * @param listener
     */
    public static void actionModifyUserServiceItemForPrivate(long serviceId, long itemId, String itemName, final ApiInterface.IRequestListener<Object> listener) {
        // Needs the cached user and positive service and item ids.
        String retMsg = "";
        UserInfoEntity userInfo = DataPool.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getId() <= 0) {
            retMsg = mContext.getResources().getString(R.string.user_is_error);
        } else if (serviceId <= 0 || itemId <= 0) {
            retMsg = mContext.getResources().getString(R.string.data_error);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        //处理文字转换成utf-8格式
        String tItemName = "";
        try {
            if(itemName != null){
                // The name is encoded to UTF-8 and decoded back; a null itemName leaves it as the
                // empty string.
                tItemName = new String(itemName.getBytes("UTF-8"), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Map<String, Object> reqParams = new HashMap<String, Object>();
        // Unlike the user info change, the name is always put in the request, even when it is
        // empty.
        reqParams.put("name", tItemName);

        // The same ApiImpl method serves the pin change in
        // actionModifyUserServiceItemPinForPrivate, which sends pin instead of name.
        ApiImpl.getInstance().modifyUserServiceItemForPrivate(userInfo.getId(), serviceId, itemId, reqParams, listener);
    }


    /**
     * 【删除用户个人设备】 - 删除指定用户的个人设备(智能设站)
     *
     * @param listener
     * @param serviceId 设备所属服务ID
     * @param itemId    设备ID
     */
    public static void actionDeleteUserServiceItemForPrivate(final long serviceId, final long itemId, final ApiInterface.IRequestListener<Object> listener) {
        // Both ids must be positive after the cached user check.
        String retMsg = "";
        UserInfoEntity userInfo = DataPool.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getId() <= 0) {
            retMsg = mContext.getResources().getString(R.string.user_is_error);
        } else if (serviceId <= 0 || itemId <= 0) {
            retMsg = mContext.getResources().getString(R.string.data_error);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        // No cache is updated, so the cached private service list keeps the item until it is
        // fetched again.
        ApiImpl.getInstance().deleteUserServiceItemForPrivate(userInfo.getId(), serviceId, itemId, null, listener);
    }

    /**
     * 【获取用户个人设备列表】 - 获取用户智能设备拓展服务所含设备(类型)列表
     *
     * @param listener
     */
    public static void actionGetUserServiceForPrivate(final ApiInterface.IRequestListener<Object> listener) {
        // Only a cached user with a positive id is needed for this list.
        String retMsg = "";
        UserInfoEntity userInfo = DataPool.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getId() <= 0) {
            retMsg = mContext.getResources().getString(R.string.user_is_error);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        ApiImpl.getInstance().getUserServiceForPrivate(userInfo.getId(), null, new ApiInterface.IRequestListener<Object>() {

            @Override
            public void onFailure(String retMsg) {
                if (listener != null) {
                    listener.onFailure(retMsg);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                // The returned list replaces the user's cached private services; the cast trusts
                // ApiImpl's result type.
                DataPool.getInstance().getUserInfo().setUserPrivateService((List<UserServiceEntity>) obj);
                if (listener != null) {
                    listener.onSuccess(obj);
                }
            }
        });
    }


    /**
     * 【分配个人智能设备拓展服务授权】 - 向指定用户的指定服务发放设备授权
     *
     * @param listener
     * @param isItem         请求的服务是否拓展型
     * @param serviceItemId  服务拓展类型
     * @param userAccount    添加授权时的指定授权目标用户账号
     * @param licenseMin     授权的时限
     * @param isShare        是否共享授权
     */
    public static void actionAddUserServiceLicenseForPrivate(long serviceId, boolean isItem, long serviceItemId, String userAccount, int licenseMin, boolean isShare, final ApiInterface.IRequestListener<Object> listener) {

        // The same rules as the community license variant, but with no community id and a
        // service_id_error message for a bad serviceId.
        String retMsg = "";
        UserInfoEntity userInfo = DataPool.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getId() <= 0) {
            retMsg = mContext.getResources().getString(R.string.user_is_error);
        } else if (serviceId <= 0) {
            retMsg = mContext.getResources().getString(R.string.service_id_error);
        } else if (isItem && serviceItemId <= 0) {
            retMsg = mContext.getResources().getString(R.string.service_item_id_error);
        }
        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        // Built the same way as the community variant: 1 or 0 flags, the item id only for item
        // licenses, and optional account and duration.
        Map<String, Object> reqParams = new HashMap<String, Object>();
        reqParams.put("is_item", isItem ? 1 : 0);
        if (isItem) {
            reqParams.put("service_item_id", serviceItemId);
        }
        if (!StringUtils.isEmpty(userAccount)) {
            reqParams.put("user_account", userAccount);
        }
        if (licenseMin > 0) {
            reqParams.put("min", licenseMin);
        }
        reqParams.put("is_share", isShare ? 1 : 0);

        ApiImpl.getInstance().addUserServiceLicenseForPrivate(userInfo.getId(), serviceId, reqParams, new ApiInterface.IRequestListener<Object>() {

            @Override
            public void onFailure(String retMsg) {
                if (listener != null) {
                    listener.onFailure(retMsg);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                LicenseEntity data = (LicenseEntity) obj;
                // Shares DataPool's last-license slot with the community variant, so whichever
                // succeeded most recently is kept.
                DataPool.getInstance().setLastLicense(data);

                if (listener != null) {
                    listener.onSuccess(data);
                }
            }
        });
    }

    /**
     * 【获取用户智能设备指定拓展服务的授权列表】 - 获取指定用户的指定服务发放设备授权
     *
     * @param listener
     */
    public static void actionGetUserServiceLicenseForPrivate(final long serviceId, final ApiInterface.IRequestListener<Object> listener) {
        // serviceId must be positive because the result is cached under it.
        String retMsg = "";

        UserInfoEntity userInfo = DataPool.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getId() <= 0) {
            retMsg = mContext.getResources().getString(R.string.user_is_error);
        } else if (serviceId <= 0) {
            retMsg = mContext.getResources().getString(R.string.service_id_error);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        ApiImpl.getInstance().getUserServiceLicenseForPrivate(userInfo.getId(), serviceId, null, new ApiInterface.IRequestListener<Object>() {

            @Override
            public void onFailure(String retMsg) {
                if (listener != null) {
                    listener.onFailure(retMsg);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                // Licenses are stored per service id on the cached user, e.g. service 3's list
                // does not replace service 4's.
                DataPool.getInstance().getUserInfo().setPrivateServiceLicense(serviceId, (List<UserServiceEntity>) obj);
                if (listener != null) {
                    listener.onSuccess(obj);
                }
            }
        });
    }

    /**
     * 【修改密码】 - 修改指定的智能设备拓展服务的用户密码
     *
     * @param listener
     * @param serviceId 设备所属服务ID
     * @param itemId    设备ID
     * @param pwd       设备密码
     */
    public static void actionModifyUserServiceItemPinForPrivate(long serviceId, long itemId, String pwd, final ApiInterface.IRequestListener<Object> listener) {

        // Checks run in order: the cached user, positive ids, then a non-empty pin.
        String retMsg = "";
        UserInfoEntity userInfo = DataPool.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getId() <= 0) {
            retMsg = mContext.getResources().getString(R.string.user_is_error);
        } else if (serviceId <= 0 || itemId <= 0) {
            retMsg = mContext.getResources().getString(R.string.data_error);
        } else if (StringUtils.isEmpty(pwd)) {
            retMsg = mContext.getResources().getString(R.string.service_pin_empty);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        Map<String, Object> reqParams = new HashMap<String, Object>();
        // Only the pin is sent, so the item's name is not part of this request.
        reqParams.put("pin", pwd);

        ApiImpl.getInstance().modifyUserServiceItemForPrivate(userInfo.getId(), serviceId, itemId, reqParams, listener);
    }


    /*******************************************************************************/
    /****************************DEVICE APP METHODS********************************/
    /*******************************************************************************/

    /**
     * 【提交个人智能设备数据】 - 指定用户的个人智能设备数据
     *
     * @param listener
     */
    public static void actionAddUserServiceDataForPrivate(final ServiceDataEntity serviceData, final ApiInterface.IRequestListener<Object> listener) {
        // The entity must carry non-empty time, service_id and status; other fields are not
        // checked.
        String retMsg = "";
        UserInfoEntity userInfo = DataPool.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getId() <= 0) {
            retMsg = mContext.getResources().getString(R.string.user_is_error);
        } else if (serviceData == null ||
                StringUtils.isEmpty(serviceData.getTime()) ||
                StringUtils.isEmpty(serviceData.getService_id()) ||
                StringUtils.isEmpty(serviceData.getStatus())) {
            retMsg = mContext.getResources().getString(R.string.data_error);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        // Created first so that, if toMap throws, the request still gets a non-null map.
        Map<String, Object> reqParams = new HashMap<String, Object>();
        try {
            // JsonUtil.toMap turns all of the entity's fields into request parameters, so
            // unchecked fields are sent too.
            reqParams = JsonUtil.toMap(serviceData, ServiceDataEntity.class);
        } catch (Exception e) {
            // 转换失败时提交空参数
        }

        // The user id is passed separately from the map, and no cache is updated.
        ApiImpl.getInstance().addUserServiceDataForPrivate(userInfo.getId(), reqParams, listener);
    }


    /**
     * 【提交社区智能设备数据】 - 指定用户的社区智能设备数据
     *
     * @param listener
     */
    public static void actionAddUserServiceDataForCommunity(final ServiceDataEntity serviceData, final ApiInterface.IRequestListener<Object> listener) {
        // The community variant also requires a non-empty community_id on top of the fields the
        // private variant checks.
        String retMsg = "";
        UserInfoEntity userInfo = DataPool.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getId() <= 0) {
            retMsg = mContext.getResources().getString(R.string.user_is_error);
        } else if (serviceData == null ||
                StringUtils.isEmpty(serviceData.getTime()) ||
                StringUtils.isEmpty(serviceData.getCommunity_id()) ||
                StringUtils.isEmpty(serviceData.getService_id()) ||
                StringUtils.isEmpty(serviceData.getStatus())) {
            retMsg = mContext.getResources().getString(R.string.data_error);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        Map<String, Object> reqParams = new HashMap<String, Object>();
        try {
            // Conversion works the same way as the private variant, with the whole entity becoming
            // the parameter map.
            reqParams = JsonUtil.toMap(serviceData, ServiceDataEntity.class);
        } catch (Exception e) {
            // 转换失败时提交空参数
        }

        ApiImpl.getInstance().addUserServiceDataForCommunity(userInfo.getId(), reqParams, listener);
    }

    /**
     * 【传递个人智能设备异常数据】 - 指定用户的个人智能设备的异常数据
     *
     * @param listener
     */
    public static void actionAddUserServiceAbnormalDataForPrivate(final ServiceAbnormalDataEntity serviceData, final ApiInterface.IRequestListener<Object> listener) {
        // Abnormal data needs only non-empty time and service_id; there is no status check here.
        String retMsg = "";
        UserInfoEntity userInfo = DataPool.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getId() <= 0) {
            retMsg = mContext.getResources().getString(R.string.user_is_error);
        } else if (serviceData == null ||
                StringUtils.isEmpty(serviceData.getTime()) ||
                StringUtils.isEmpty(serviceData.getService_id())) {
            retMsg = mContext.getResources().getString(R.string.data_error);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        Map<String, Object> reqParams = new HashMap<String, Object>();
        try {
            // Converted with ServiceAbnormalDataEntity as the type, so that class's fields become
            // the parameters.
            reqParams = JsonUtil.toMap(serviceData, ServiceAbnormalDataEntity.class);
        } catch (Exception e) {
            // 转换失败时提交空参数
        }

        ApiImpl.getInstance().addUserServiceAbnormalDataForPrivate(userInfo.getId(), reqParams, listener);
    }

    /**
     * 【传递社区智能设备异常数据】 - 指定用户的社区智能设备的异常数据
     *
     * @param listener
     */
    public static void actionAddUserServiceAbnormalDataForCommunity(final ServiceAbnormalDataEntity serviceData, final ApiInterface.IRequestListener<Object> listener) {
        // The same rules as the private abnormal data variant; no community id is checked here.
        String retMsg = "";
        UserInfoEntity userInfo = DataPool.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getId() <= 0) {
            retMsg = mContext.getResources().getString(R.string.user_is_error);
        } else if (serviceData == null ||
                StringUtils.isEmpty(serviceData.getTime()) ||
                StringUtils.isEmpty(serviceData.getService_id())) {
            retMsg = mContext.getResources().getString(R.string.data_error);
        }

        if (!StringUtils.isEmpty(retMsg)) {
            if (listener != null) {
                listener.onFailure(retMsg);
            }
            return;
        }

        Map<String, Object> reqParams = new HashMap<String, Object>();
        try {
            reqParams = JsonUtil.toMap(serviceData, ServiceAbnormalDataEntity.class);
        } catch (Exception e) {
            // 转换失败时提交空参数
        }

        // Sent under the cached user's id and passed through with no caching.
        ApiImpl.getInstance().addUserServiceAbnormalDataForCommunity(userInfo.getId(), reqParams, listener);
    }

}
