/*
 * Adapts the server SDK's ApiAction calls to IServerApiCallback. Each wrapper passes its arguments
 * straight to the matching ApiAction method, together with an anonymous IRequestListener that
 * forwards onSuccess data and onFailure text unchanged. Nothing is validated, cached or shared
 * between calls here. Results are typed Object, so callers must cast to whatever the library
 * delivers. The one local computation is serverActionGetTwoDimensionalCode, which parses a scanned
 * key=value string into a TwoDimensionalCodeEntity without calling ApiAction.
 */
package com.smarthome.bleself.sdk;

import com.ml.server.sdk.Data.RoleType;
import com.ml.server.sdk.Data.SmsType;
import com.ml.server.sdk.api.ApiAction;
import com.ml.server.sdk.api.ApiInterface;
import com.ml.server.sdk.entity.PushEntity;
import com.ml.server.sdk.entity.ServiceAbnormalDataEntity;
import com.ml.server.sdk.entity.ServiceDataEntity;
import com.smarthome.bleself.sdk.entity.TwoDimensionalCodeEntity;

public class ServerApiAction {
    /**
     * Takes no arguments, and the outcome arrives through callback, not a return value. A null
     * callback only throws NullPointerException when the library invokes the listener, not at this
     * call.
     */
    public static void serverActionGetVersion(final IServerApiInterface.IServerApiCallback<Object> callback) {
        // The anonymous listener adds nothing of its own, and every wrapper below repeats this
        // pattern. Success payloads and error strings are exactly those produced by ApiAction, and
        // callback runs on whatever thread the library invokes the listener from.
        ApiAction.actionGetVersion(new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * The PushEntity is handed to ApiAction as given, and nothing here fills or inspects it.
     */
    public static void serverActionRegisterAppPush(PushEntity data, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionRegisterAppPush(data, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * type and phone are forwarded without any format or null check. Any rejection comes back only
     * as ApiAction's error text.
     */
    public static void serverActionGetSmsCode(SmsType type, String phone, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionGetSmsCode(type, phone, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * Takes no input; the list arrives as an untyped Object, which the caller must cast to the
     * type ApiAction actually delivers.
     */
    public static void serverActionGetServiceList(final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionGetServiceList(new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * Same shape as the service list wrapper: no parameters, and the reply is forwarded as is.
     */
    public static void serverActionGetCityList(final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionGetCityList(new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * location, name and areaCode are all Strings passed by position, so swapping two of them
     * compiles without warning. None is checked for null or empty here.
     */
    public static void serverActionGetCommunityList(String location, String name, String areaCode, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionGetCommunityList(location, name, areaCode, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * communityId is passed as a long without range checks, so zero or negative values reach
     * ApiAction as given.
     */
    public static void serverActionGetCommunityBasic(long communityId, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionGetCommunityBasic(communityId, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * Forwards only communityId, and the building data comes back through callback.onSuccess
     * exactly as ApiAction hands it over.
     */
    public static void serverActionGetCommunityBuildingList(long communityId, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionGetCommunityBuildingList(communityId, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * communityId and buildingId are both long, so the compiler cannot catch them being passed in
     * the wrong order.
     */
    public static void serverActionGetCommunityRoomList(long communityId, long buildingId, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionGetCommunityRoomList(communityId, buildingId, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * Unlike the other community wrappers, communityId is an int here, so a caller holding a long
     * id must narrow it first. startDate, endDate and page go through untouched, with no
     * date-format or page-range check.
     */
    public static void serverActionGetCommunityNoticeList(int communityId, String startDate, String endDate, int page, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionGetCommunityNoticeList(communityId, startDate, endDate, page, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * Forwards communityId only. This class keeps no record of the current community, so any such
     * state lives in ApiAction.
     */
    public static void serverActionSetCurrentCommunity(long communityId, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionSetCurrentCommunity(communityId, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * account, password, lng and lat are four Strings in a fixed order that must match
     * ApiAction's. The password is forwarded exactly as supplied, and the coordinates are not
     * parsed.
     */
    public static void serverActionUserLogin(String account, String password, String lng, String lat, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionUserLogin(account, password, lng, lat, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * No arguments. This class holds no session state, so logout has nothing local to clear.
     */
    public static void serverActionUserLogout(final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionUserLogout(new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * account, verifyCode, password and nickName are four Strings again, so a swapped pair still
     * compiles. Keep the order aligned with ApiAction.
     */
    public static void serverActionUserRegister(String account, String verifyCode, String password, String nickName, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionUserRegister(account, verifyCode, password, nickName, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * No arguments, and the init info reply is passed on as an untyped Object.
     */
    public static void serverActionGetUserInitInfo(final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionGetUserInitInfo(new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * nickName, realName and sex are all Strings, so sex takes whatever text the caller supplies;
     * no set of allowed values is enforced here.
     */
    public static void serverActionModifyUserInfo(String nickName, String realName, String sex, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionModifyUserInfo(nickName, realName, sex, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * photoPath is forwarded as a plain String. Whether it must name a readable file is left to
     * ApiAction and is not checked here.
     */
    public static void serverActionModifyUserPhoto(String photoPath, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionModifyUserPhoto(photoPath, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * account, verifyCode and password go through in this order, all Strings, so a swap is not
     * caught at compile time.
     */
    public static void serverActionFoundUserPassword(String account, String verifyCode, String password, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionFoundUserPassword(account, verifyCode, password, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * communityId and roomId are both long, and realName and idNumber are both String, so either
     * pair can be swapped without a compile error. roleType is the library's RoleType value,
     * passed as is.
     */
    public static void serverActionAddUserRoom(long communityId, long roomId, RoleType roleType, String realName, String idNumber, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionAddUserRoom(communityId, roomId, roleType, realName, idNumber, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * Takes only communityId, and the room list comes back as the library delivers it.
     */
    public static void serverActionGetUserRoomList(long communityId, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionGetUserRoomList(communityId, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * Identifies the room by roomId alone, with no community id, and passes it unchecked.
     */
    public static void serverActionDeleteUserRoom(long roomId, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionDeleteUserRoom(roomId, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * communityId and serviceId are both long and order-sensitive, and neither is checked to be
     * positive.
     */
    public static void serverActionAddUserServiceForCommunity(long communityId, long serviceId, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionAddUserServiceForCommunity(communityId, serviceId, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * Reads by communityId only, and the result is forwarded untouched.
     */
    public static void serverActionGetUserServiceForCommunity(long communityId, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionGetUserServiceForCommunity(communityId, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * Seven positional arguments are forwarded in the same order: three longs (communityId,
     * serviceId, serviceItemId), two booleans (isItem, isShare), the String userAccount and the
     * int licenseMin. A swap among same-typed values compiles silently.
     */
    public static void serverActionAddUserServiceLicenseForCommunity(long communityId, long serviceId, boolean isItem, long serviceItemId, String userAccount, int licenseMin, boolean isShare, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionAddUserServiceLicenseForCommunity(communityId, serviceId, isItem, serviceItemId, userAccount, licenseMin, isShare, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * communityId only; the license list passes through as an untyped Object.
     */
    public static void serverActionGetUserServiceLicenseForCommunity(long communityId, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionGetUserServiceLicenseForCommunity(communityId, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * serialNo, pin and itemName are Strings, and serviceId and itemTypeId are longs, all
     * forwarded as supplied. The pin is not inspected or altered here.
     */
    public static void serverActionAddUserServiceItemForPrivate(long serviceId, String serialNo, String pin, long itemTypeId, String itemName, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionAddUserServiceItemForPrivate(serviceId, serialNo, pin, itemTypeId, itemName, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * serviceId and itemId together pick the item, and itemName is forwarded without checking for
     * null or empty.
     */
    public static void serverActionModifyUserServiceItemForPrivate(long serviceId, long itemId, String itemName, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionModifyUserServiceItemForPrivate(serviceId, itemId, itemName, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * Needs both serviceId and itemId; both are long, so their order matters and is not
     * type-checked.
     */
    public static void serverActionDeleteUserServiceItemForPrivate(long serviceId, long itemId, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionDeleteUserServiceItemForPrivate(serviceId, itemId, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * No arguments; the private counterpart of the community service read, forwarded the same way.
     */
    public static void serverActionGetUserServiceForPrivate(final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionGetUserServiceForPrivate(new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * The pin String is forwarded exactly as given, after serviceId and itemId.
     */
    public static void serverActionModifyUserServiceItemPinForPrivate(long serviceId, long itemId, String pin, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionModifyUserServiceItemPinForPrivate(serviceId, itemId, pin, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * Same argument list as the community license wrapper minus communityId: serviceId, isItem,
     * serviceItemId, userAccount, licenseMin, isShare, in that order.
     */
    public static void serverActionAddUserServiceLicenseForPrivate(long serviceId, boolean isItem, long serviceItemId, String userAccount, int licenseMin, boolean isShare, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionAddUserServiceLicenseForPrivate(serviceId, isItem, serviceItemId, userAccount, licenseMin, isShare, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * Reads licenses for one serviceId, and the reply is forwarded unchanged.
     */
    public static void serverActionGetUserServiceLicenseForPrivate(long serviceId, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionGetUserServiceLicenseForPrivate(serviceId, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * The ServiceDataEntity is handed to ApiAction as given; this class neither fills nor checks
     * it.
     */
    public static void serverActionAddUserServiceDataForPrivate(ServiceDataEntity entity, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionAddUserServiceDataForPrivate(entity, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * Community form of the data upload, with the same pass-through of the entity.
     */
    public static void serverActionAddUserServiceDataForCommunity(ServiceDataEntity entity, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionAddUserServiceDataForCommunity(entity, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * Passes the ServiceAbnormalDataEntity straight through; nothing here inspects its fields.
     */
    public static void serverActionAddUserServiceAbnormalDataForPrivate(ServiceAbnormalDataEntity entity, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionAddUserServiceAbnormalDataForPrivate(entity, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * Community form of the abnormal-data upload, otherwise the same as the private one.
     */
    public static void serverActionAddUserServiceAbnormalDataForCommunity(ServiceAbnormalDataEntity entity, final IServerApiInterface.IServerApiCallback<Object> callback) {
        ApiAction.actionAddUserServiceAbnormalDataForCommunity(entity, new ApiInterface.IRequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String error_message) {
                callback.onFailure(error_message);
            }
        });
    }

    /**
     * Works entirely locally and reports synchronously on the calling thread. A null strParams
     * throws NullPointerException at the first indexOf, before any callback runs. Every rejection
     * sends the same message text, so callers cannot tell which check failed.
     */
    public static void serverActionGetTwoDimensionalCode(String strParams, final IServerApiInterface.IServerApiCallback<Object> callback) {
        // A string without any ampersand holds at most one field, so it is rejected at once.
        if (strParams.indexOf("&") < 0) {
            callback.onFailure("非法的设备信息");
        } else {
            // Each presence check is a plain substring search over the whole string, so key order
            // does not matter and a key matches anywhere; for example, xmac= satisfies the mac=
            // check. In this chain, only the first missing key triggers the single onFailure.
            if (strParams.indexOf("vender=") >= 0) {
                if (strParams.indexOf("type=") >= 0) {
                    if (strParams.indexOf("model=") >= 0) {
                        if (strParams.indexOf("comm=") >= 0) {
                            if (strParams.indexOf("mac=") >= 0) {
                                // Beyond presence, the string must contain these exact substrings;
                                // since it is still a substring test, vender=mlx would also pass.
                                if ((strParams.indexOf("vender=ml") >= 0) && (strParams.indexOf("type=02C301") >= 0)) {
                                    // Splitting on ampersands yields key=value segments. Empty
                                    // segments from a doubled ampersand simply match nothing
                                    // below.
                                    String[] strAData = strParams.split("&");

                                    TwoDimensionalCodeEntity entity = new TwoDimensionalCodeEntity();

                                    // Every segment is visited, and each one containing mac=
                                    // produces its own callback, success or failure. A string with
                                    // two such segments therefore reports twice, both times with
                                    // this one entity.
                                    for (int i = 0; i < strAData.length; i++) {
                                        if (strAData[i].indexOf("mac=") >= 0) {
                                            // The value starts after the first mac= in the segment
                                            // and runs to the segment's end, so mac=AABBCCDDEEFF
                                            // yields 12 characters.
                                            int nIndex = strAData[i].indexOf("mac=") + "mac=".length();
                                            String mac = strAData[i].substring(nIndex, strAData[i].length());
                                            // Only the length is checked, not the characters. A
                                            // 12-character value is stored as-is in mac1, and a
                                            // colon-separated copy goes to mac2.
                                            if (mac.length() == 12) {
                                                entity.setMac1(mac);
                                                StringBuffer sbMac = new StringBuffer(mac);
                                                // Colons go in from right to left (j = 10, 8, 6, 4,
                                                // 2), so earlier insert positions are not shifted.
                                                // AABBCCDDEEFF becomes AABBCCDDEE:FF, then
                                                // AABBCCDD:EE:FF, and finally AA:BB:CC:DD:EE:FF, 17
                                                // characters.
                                                for (int j = 10; j > 0; j -= 2) {
                                                    sbMac.insert(j, ":");
                                                }
                                                entity.setMac2(sbMac.toString());
                                            } else if (mac.length() == 17) {
                                                entity.setMac2(mac);
                                                entity.setMac1(mac.replace(":", ""));
                                            } else {
                                                // Any other length fails this segment, and continue
                                                // skips the success call while the loop goes on to
                                                // later segments.
                                                callback.onFailure("非法的设备信息");
                                                continue;
                                            }
                                            // Only mac1 and mac2 are set on the entity; model,
                                            // comm and the other fields of the string are not
                                            // copied into it.
                                            callback.onSuccess(entity);
                                        }
                                    }
                                } else {
                                    callback.onFailure("非法的设备信息");
                                }
                            } else {
                                callback.onFailure("非法的设备信息");
                            }
                        } else {
                            callback.onFailure("非法的设备信息");
                        }
                    } else {
                        callback.onFailure("非法的设备信息");
                    }
                } else {
                    callback.onFailure("非法的设备信息");
                }
            } else {
                callback.onFailure("非法的设备信息");
            }
        }
    }
}
