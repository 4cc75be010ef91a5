/*
 * Declares the client's REST calls for a Retrofit 1 RestAdapter: each method maps one HTTP verb
 * and relative path to a request, filling {placeholders} from @Path arguments, the query string
 * from @QueryMap entries and the body from a TypedString. The auth token, Accept value and
 * Content-Type are passed by the caller on every call. Every method returns void and takes a
 * trailing Callback<Object>, so calls run asynchronously and the result arrives untyped for the
 * caller to convert. IRequestListener is a separate typed success and failure pair.
 */
package com.ml.server.sdk.api;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public interface ApiInterface {

    /**
     * Sends push registration as a POST body; like most POSTs here it pairs the body with a
     * caller-built Content-Type header and a query map, where an empty map adds no parameters.
     */
    @POST("/MLock/1.1/basic/push")//注册推送信息
    void requestRegisterPush(@Header("Authorization") String token,
                                    @Header("Accept") String apiVersion,
                                    @Header("Content-Type") String contentType,
                                    @Body TypedString body,
                                    @QueryMap Map<String, Object> params,
                                    Callback<Object> response);

    /**
     * Posts the registration body to the collection path, which has no {user_id} placeholder,
     * unlike the per-user calls below.
     */
    @POST("/MLock/1.1/user")//用户注册
    void requestUserRegister(@Header("Authorization") String token,
                                  @Header("Accept") String apiVersion,
                                  @Header("Content-Type") String contentType,
                                  @Body TypedString body,
                                  @QueryMap Map<String, Object> params,
                                  Callback<Object> response);

    /**
     * Posts login data in the body to a fixed path; the signature still requires an Authorization
     * argument on this call.
     */
    @POST("/MLock/1.1/user/login")//用户登录
    void requestUserLogin(@Header("Authorization") String token,
                                @Header("Accept") String apiVersion,
                                @Header("Content-Type") String contentType,
                                @Body TypedString body,
                                @QueryMap Map<String, Object> params,
                                Callback<Object> response);

    /**
     * Declares neither a Content-Type header nor a body, so only the token, Accept value and query
     * map describe this POST.
     */
    @POST("/MLock/1.1/user/logout")//用户退出登录
    void requestUserLogout(@Header("Authorization") String token,
                                 @Header("Accept") String apiVersion,
                                 @QueryMap Map<String, Object> params,
                                 Callback<Object> response);

    /**
     * Password recovery also has no user id in the path; everything identifying the account must
     * be carried in the body or params.
     */
    @POST("/MLock/1.1/user/password")//用户忘记密码, 尝试找回密码
    void requestFoundUserPassword(@Header("Authorization") String token,
                                  @Header("Accept") String apiVersion,
                                  @Header("Content-Type") String contentType,
                                  @Body TypedString body,
                                  @QueryMap Map<String, Object> params,
                                  Callback<Object> response);

    /**
     * A GET carries no body, so the Content-Type argument describes nothing sent; any input must
     * go in params as query parameters.
     */
    @GET("/MLock/1.1/basic/version")//查询服务器APP版本号
    void requestQueryVersion(@Header("Authorization") String token,
                             @Header("Accept") String apiVersion,
                             @Header("Content-Type") String contentType,
                             @QueryMap Map<String, Object> params,
                             Callback<Object> response);

    /**
     * Has no body, so the phone number, code kind or any other input can only travel as query
     * parameters in params.
     */
    @GET("/MLock/1.1/basic/sms")//查询短信验证码
    void requestQuerySmsCode(@Header("Authorization") String token,
                                   @Header("Accept") String apiVersion,
                                   @Header("Content-Type") String contentType,
                                   @QueryMap Map<String, Object> params,
                                   Callback<Object> response);

    /**
     * The untyped result matches DataPool.setServiceList, which accepts a List<Object>.
     */
    @GET("/MLock/1.1/basic/service")//查询服务项目列表
    void requestQueryServiceList(@Header("Authorization") String token,
                                @Header("Accept") String apiVersion,
                                @Header("Content-Type") String contentType,
                                @QueryMap Map<String, Object> params,
                                Callback<Object> response);

    /**
     * The untyped result matches DataPool.setCityList, which likewise accepts a List<Object>.
     */
    @GET("/MLock/1.1/city")//查询城市列表
    void requestQueryCityList(@Header("Authorization") String token,
                                 @Header("Accept") String apiVersion,
                                 @Header("Content-Type") String contentType,
                                 @QueryMap Map<String, Object> params,
                                 Callback<Object> response);

    /**
     * userId fills {user_id} as its decimal string, e.g. 42 gives /MLock/1.1/user/42.
     */
    @GET("/MLock/1.1/user/{user_id}")//查询用户信息
    void requestInitUserInfo(@Header("Authorization") String token,
                             @Header("Accept") String apiVersion,
                             @Header("Content-Type") String contentType,
                             @Path("user_id") long userId,
                             @QueryMap Map<String, Object> params,
                             Callback<Object> response);

    /**
     * Same path as the read above, but PUT with a body, so the change is sent as the TypedString
     * content.
     */
    @PUT("/MLock/1.1/user/{user_id}")//更新用户信息
    void requestUserInfoModify(@Header("Authorization") String token,
                                        @Header("Accept") String apiVersion,
                                        @Header("Content-Type") String contentType,
                                        @Path("user_id") long userId,
                                        @Body TypedString body,
                                        @QueryMap Map<String, Object> params,
                                        Callback<Object> response);

    /**
     * Multipart upload: the file goes as the part named upload with TypedFile supplying its mime
     * type and bytes; there is no Content-Type argument because Retrofit writes the multipart
     * header with its boundary, and no query map.
     */
    @Multipart
    @POST("/MLock/1.1/user/{user_id}/photo")//上传头像图片
    void requestUploadUserPhoto(@Header("Authorization") String token,
                              @Header("Accept") String apiVersion,
                              @Path("user_id") long userId,
                              @Part("upload") TypedFile typedFile,
                              Callback<Object> response);

    /**
     * Lists communities with no id in the path; any selection criteria travel as query parameters.
     */
    @GET("/MLock/1.1/community")//查询小区列表
    void requestQueryCommunityList(@Header("Authorization") String token,
                                   @Header("Accept") String apiVersion,
                                   @Header("Content-Type") String contentType,
                                   @QueryMap Map<String, Object> params,
                                   Callback<Object> response);

    /**
     * One community by id; the same long value fills {community_id} in the notice, building and
     * room paths below.
     */
    @GET("/MLock/1.1/community/{community_id}")//查询小区详情
    void requestQueryCommunityDetail(@Header("Authorization") String token,
                                     @Header("Accept") String apiVersion,
                                     @Header("Content-Type") String contentType,
                                     @Path("community_id") long communityId,
                                     @QueryMap Map<String, Object> params,
                                     Callback<Object> response);

    /**
     * Notices are nested under the community, so a valid community id is needed before this call
     * makes sense.
     */
    @GET("/MLock/1.1/community/{community_id}/notice")//查询小区通知列表
    void requestQueryCommunityNoticeList(@Header("Authorization") String token,
                                          @Header("Accept") String apiVersion,
                                          @Header("Content-Type") String contentType,
                                          @Path("community_id") long communityId,
                                          @QueryMap Map<String, Object> params,
                                          Callback<Object> response);

    /**
     * Buildings of one community; DataPool.setBuildingList(communityId, list) attaches such a list
     * to the cached community with the same id.
     */
    @GET("/MLock/1.1/community/{community_id}/building")//查询楼栋列表
    void requestQueryCommunityBuildingList(@Header("Authorization") String token,
                                         @Header("Accept") String apiVersion,
                                         @Header("Content-Type") String contentType,
                                         @Path("community_id") long communityId,
                                         @QueryMap Map<String, Object> params,
                                         Callback<Object> response);

    /**
     * Takes both ids in the order community then building, mirroring DataPool.setRoomList, which
     * only finds a building that setBuildingList already attached.
     */
    @GET("/MLock/1.1/community/{community_id}/building/{building_id}/room")//查询房间列表
    void requestQueryCommunityRoomList(@Header("Authorization") String token,
                                         @Header("Accept") String apiVersion,
                                         @Header("Content-Type") String contentType,
                                         @Path("community_id") long communityId,
                                         @Path("building_id") long buildingId,
                                         @QueryMap Map<String, Object> params,
                                         Callback<Object> response);

    /**
     * Rooms bound to a user, keyed by user id rather than by community and building as in the call
     * above.
     */
    @GET("/MLock/1.1/user/{user_id}/room")//查询用户房间列表
    void requestQueryUserRoomList(@Header("Authorization") String token,
                                  @Header("Accept") String apiVersion,
                                  @Header("Content-Type") String contentType,
                                  @Path("user_id") long userId,
                                  @QueryMap Map<String, Object> params,
                                  Callback<Object> response);

    /**
     * Binds a room to the user; the room to add is described in the body, since the path carries
     * only the user id.
     */
    @POST("/MLock/1.1/user/{user_id}/room")//用户添加房间
    void requestAddUserRoom(@Header("Authorization") String token,
                            @Header("Accept") String apiVersion,
                            @Header("Content-Type") String contentType,
                            @Path("user_id") long userId,
                            @Body TypedString body,
                            @QueryMap Map<String, Object> params,
                            Callback<Object> response);

    /**
     * DELETE with no body and, unlike most calls, no query map; the room is identified solely by
     * {room_id} under the user.
     */
    @DELETE("/MLock/1.1/user/{user_id}/room/{room_id}")//用户删除房间
    void requestDeleteUserRoom(@Header("Authorization") String token,
                               @Header("Accept") String apiVersion,
                               @Header("Content-Type") String contentType,
                               @Path("user_id") long userId,
                               @Path("room_id") long roomId,
                               Callback<Object> callback);

    /**
     * Needs both the user and community ids in the path, so the same user can hold different
     * services per community.
     */
    @GET("/MLock/1.1/user/{user_id}/community/{community_id}/service")//查询用户签约的小区服务
    void requestQueryUserServiceForCommunity(@Header("Authorization") String token,
                                                   @Header("Accept") String apiVersion,
                                                   @Header("Content-Type") String contentType,
                                                   @Path("user_id") long userId,
                                                   @Path("community_id") long communityId,
                                                   @QueryMap Map<String, Object> params,
                                                   Callback<Object> response);

    /**
     * Personal services hang directly under the user, with no community id in the path.
     */
    @GET("/MLock/1.1/user/{user_id}/private_service")//查询用户签约的个人服务
    void requestQueryUserServiceForPrivate(@Header("Authorization") String token,
                                                 @Header("Accept") String apiVersion,
                                                 @Header("Content-Type") String contentType,
                                                 @Path("user_id") long userId,
                                                 @QueryMap Map<String, Object> params,
                                                 Callback<Object> response);

    /**
     * Only the user id is in the path, so which community service the data belongs to must be
     * stated in the body.
     */
    @POST("/MLock/1.1/user/{user_id}/service_data")//添加用户签约的小区服务数据
    void requestAddUserServiceDataForCommunity(@Header("Authorization") String token,
                                                     @Header("Accept") String apiVersion,
                                                     @Header("Content-Type") String contentType,
                                                     @Path("user_id") long userId,
                                                     @Body TypedString body,
                                                     @QueryMap Map<String, Object> params,
                                                     Callback<Object> response);

    /**
     * The personal-service counterpart of the call above; again the target service is named only
     * in the body.
     */
    @POST("/MLock/1.1/user/{user_id}/private_service_data")//添加用户签约的个人服务数据
    void requestAddUserServiceDataForPrivate(@Header("Authorization") String token,
                                                   @Header("Accept") String apiVersion,
                                                   @Header("Content-Type") String contentType,
                                                   @Path("user_id") long userId,
                                                   @Body TypedString body,
                                                   @QueryMap Map<String, Object> params,
                                                   Callback<Object> response);

    /**
     * Abnormal records for community services go to their own path, separate from the ordinary
     * data posted by requestAddUserServiceDataForCommunity.
     */
    @POST("/MLock/1.1/user/{user_id}/service_abnormal_data")//添加用户签约的小区服务的异常数据
    void requestAddUserServiceAbnormalDataForCommunity(@Header("Authorization") String token,
                                                             @Header("Accept") String apiVersion,
                                                             @Header("Content-Type") String contentType,
                                                             @Path("user_id") long userId,
                                                             @Body TypedString body,
                                                             @QueryMap Map<String, Object> params,
                                                             Callback<Object> response);

    /**
     * Abnormal records for personal services, separate from the ordinary data posted by
     * requestAddUserServiceDataForPrivate.
     */
    @POST("/MLock/1.1/user/{user_id}/private_service_abnormal_data")//添加用户签约的个人服务的异常数据
    void requestAddUserServiceAbnormalDataForPrivate(@Header("Authorization") String token,
                                                           @Header("Accept") String apiVersion,
                                                           @Header("Content-Type") String contentType,
                                                           @Path("user_id") long userId,
                                                           @Body TypedString body,
                                                           @QueryMap Map<String, Object> params,
                                                           Callback<Object> response);

    /**
     * POST to the same path that requestQueryUserServiceForCommunity reads with GET, with the new
     * service described in the body.
     */
    @POST("/MLock/1.1/user/{user_id}/community/{community_id}/service")//注册用户签约的小区服务
    void requestAddUserServiceForCommunity(@Header("Authorization") String token,
                                                 @Header("Accept") String apiVersion,
                                                 @Header("Content-Type") String contentType,
                                                 @Path("user_id") long userId,
                                                 @Path("community_id") long communityId,
                                                 @Body TypedString body,
                                                 @QueryMap Map<String, Object> params,
                                                 Callback<Object> response);

    /**
     * The deepest path here, with three ids in order user, community, service; the temporary
     * license details go in the body.
     */
    @POST("/MLock/1.1/user/{user_id}/community/{community_id}/service/{service_id}/temp_license")//添加用户签约的小区服务临时授权
    void requestAddUserServiceLicenseForCommunity(@Header("Authorization") String token,
                                                        @Header("Accept") String apiVersion,
                                                        @Header("Content-Type") String contentType,
                                                        @Path("user_id") long userId,
                                                        @Path("community_id") long communityId,
                                                        @Path("service_id") long serviceId,
                                                        @Body TypedString body,
                                                        @QueryMap Map<String, Object> params,
                                                        Callback<Object> response);

    /**
     * POST creates the binding between a personal service and an item described in the body; the
     * PUT and DELETE below then address it by {item_id}.
     */
    @POST("/MLock/1.1/user/{user_id}/private_service/{service_id}/item")//将用户签约的个人服务与具体项目进行绑定
    void requestAddUserServiceItemForPrivate(@Header("Authorization") String token,
                                                   @Header("Accept") String apiVersion,
                                                   @Header("Content-Type") String contentType,
                                                   @Path("user_id") long userId,
                                                   @Path("service_id") long serviceId,
                                                   @Body TypedString body,
                                                   @QueryMap Map<String, Object> params,
                                                   Callback<Object> response);

    /**
     * Personal-service temporary license, keyed by user and service only, with no community id.
     */
    @POST("/MLock/1.1/user/{user_id}/private_service/{service_id}/temp_license")//添加用户签约的个人服务临时授权
    void requestAddUserServiceLicenseForPrivate(@Header("Authorization") String token,
                                                     @Header("Accept") String apiVersion,
                                                     @Header("Content-Type") String contentType,
                                                     @Path("user_id") long userId,
                                                     @Path("service_id") long serviceId,
                                                     @Body TypedString body,
                                                     @QueryMap Map<String, Object> params,
                                                     Callback<Object> response);

    /**
     * Replaces an existing binding named by three ids in order user, service, item; the new target
     * goes in the body.
     */
    @PUT("/MLock/1.1/user/{user_id}/private_service/{service_id}/item/{item_id}")//更换用户签约的个人服务与具体项目的绑定关系
    void requestModifyUserServiceItemForPrivate(@Header("Authorization") String token,
                                                      @Header("Accept") String apiVersion,
                                                      @Header("Content-Type") String contentType,
                                                      @Path("user_id") long userId,
                                                      @Path("service_id") long serviceId,
                                                      @Path("item_id") long itemId,
                                                      @Body TypedString body,
                                                      @QueryMap Map<String, Object> params,
                                                      Callback<Object> response);

    /**
     * Removes the binding with no body and no query map, like requestDeleteUserRoom.
     */
    @DELETE("/MLock/1.1/user/{user_id}/private_service/{service_id}/item/{item_id}")//删除用户签约的个人服务与具体项目的绑定关系
    void requestDeleteUserServiceItemForPrivate(@Header("Authorization") String token,
                                                      @Header("Accept") String apiVersion,
                                                      @Header("Content-Type") String contentType,
                                                      @Path("user_id") long userId,
                                                      @Path("service_id") long serviceId,
                                                      @Path("item_id") long itemId,
                                                      Callback<Object> response);

    /**
     * Lists community-service licenses with only the user id in the path, unlike the
     * personal-service list below, which needs a service id.
     */
    @GET("/MLock/1.1/user/{user_id}/community_service_temp_license")//查询用户获得的小区服务授权列表
    void requestQueryUserServiceLicenseForCommunity(@Header("Authorization") String token,
                                                          @Header("Accept") String apiVersion,
                                                          @Header("Content-Type") String contentType,
                                                          @Path("user_id") long userId,
                                                          @QueryMap Map<String, Object> params,
                                                          Callback<Object> response);

    /**
     * Licenses for one personal service; both {user_id} and {service_id} must be filled.
     */
    @GET("/MLock/1.1/user/{user_id}/private_service/{service_id}/temp_license")//查询用户获得的个人服务授权列表
    void requestQueryUserServiceLicenseForPrivate(@Header("Authorization") String token,
                                                        @Header("Accept") String apiVersion,
                                                        @Header("Content-Type") String contentType,
                                                        @Path("user_id") long userId,
                                                        @Path("service_id") long serviceId,
                                                        @QueryMap Map<String, Object> params,
                                                        Callback<Object> response);

    /**
     * Generic listener pair: a typed result on success, or a message string on failure.
     */
    interface IRequestListener<T> {
        void onSuccess(T result);
        void onFailure(String message);
    }
}
