/*
 * Application that, at startup, initializes preferences, the network layers, xUtils, toasts and
 * the OSS upload manager, then points HTTP requests at the server_url resource. It then restores
 * the logged-in user and the selected community, which are saved as JSON in preferences. The
 * static holders userLoginInfo and selectCommunityInfo are copied into NetworkConstant, AppConfig
 * and OwerApp whenever they are set, and backToLogin clears them, so the setters keep those copies
 * in step. It also serves as the global network callback, building request headers from that state
 * and logging out locally on token-failure codes. It is also the OSS callback that fetches tokens
 * and chooses bucket and object names.
 */
package com.bit.communityProperty;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.bit.communityProperty.activity.login.LoginActivity;
import com.bit.communityProperty.bean.CommunityBean;
import com.bit.communityProperty.bean.LoginData;
import com.bit.communityProperty.config.AppConfig;
import com.bit.communityProperty.network.constant.NetworkConstant;
import com.bit.communityProperty.network.core.HttpRequest;
import com.bit.communityProperty.utils.ClearDateUtils;
import com.bit.lib.OwerApp;
import com.bit.lib.base.OssManager;
import com.bit.lib.bean.OssToken;
import com.bit.lib.net.BaseMap;
import com.bit.lib.net.BaseNetUtis;
import com.bit.lib.net.DateCallBack;
import com.bit.lib.net.OnOverallNetCallBackListener;
import com.bit.lib.util.ActivityUtils;
import com.bit.lib.util.AppUtil;
import com.bit.lib.util.SPUtils;
import com.google.gson.Gson;
import com.hjq.toast.Toaster;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 应用入口: 初始化网络、缓存、OSS, 保存登录用户与所选小区
 */
public class BaseApplication extends Application implements OnOverallNetCallBackListener, OssManager.OSSManagerCallBack {

    /**
     * Preference keys under which the login user and the selected community are stored as Gson
     * JSON; onCreate reads them back with the same keys.
     */
    private static final String KEY_LOGIN_INFO = "LOGINUSERINFO";
    private static final String KEY_COMMUNITY_INFO = "SELECTCOMMUNITYINFO";

    static {
        // 下拉刷新、上拉加载的默认头部和底部(布局里没有单独设置)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    /**
     * Set in onCreate; static helpers such as getBaseUrl and getApplicationId dereference it, so
     * they must not run before the Application is created.
     */
    private static BaseApplication instance;
    private static LoginData userLoginInfo;
    private static CommunityBean selectCommunityInfo;

    /**
     * 1 测试环境, 2 开发环境, 3 正式环境; 三者都指向 server_url 设置的服务器
     */
    public static int isFormalEnvironment = 3;
    public static boolean isInVisiableChangeEnvironment = false;
    public static boolean debugMode = false;
    public static String MUUID = "";
    public static String MTENANTCODE = "";

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SPUtils.init(this);
        OwerApp.getInstance().init(this).setOnOverallNetCallBackListener(this);
        // Reads the saved environment from the public preference file and falls back to 3;
        // getBuckName later picks the upload bucket from this value.
        isFormalEnvironment = SPUtils.getInstance("SPNAME_PUBLIC").getInt("environment", 3);
        x.Ext.init(this);
        Toaster.init(this);
        OssManager.getInstance().setOssManagerCallBack(this);
        BaseNetUtis.getInstance().refreshContent(this);

        NetworkConstant.APP_VERSION = AppUtil.getVersionName(this);
        NetworkConstant.OS_VERSION = Build.VERSION.RELEASE;
        NetworkConstant.DEVICE_TYPE = Build.MODEL;
        // The HTTP base and the H5 base end up as the same address, because getBaseH5Url delegates
        // to getBaseUrl(1).
        HttpRequest.getInstance().setBaseUrl(getBaseUrl(1));
        HttpRequest.getInstance().setBaseH5Url(getBaseH5Url());
        // The local logout runs only while a user is held in memory, so a token expiry that
        // arrives after logout does nothing.
        HttpRequest.getInstance().setOnTokenExpiredListener(() -> {
            if (getUserLoginInfo() != null) {
                ClearDateUtils.outLoginLocal(this);
            }
        });

        // When nothing usable is stored, Gson yields null and the restore is skipped. Restoring
        // goes through the setter, so the token and ids are pushed into NetworkConstant and
        // OwerApp again.
        LoginData loginData = new Gson().fromJson(SPUtils.getInstance().getString(KEY_LOGIN_INFO), LoginData.class);
        if (loginData != null) {
            setLocalUserLoginInfo(loginData);
        }
        CommunityBean communityBean = new Gson().fromJson(SPUtils.getInstance().getString(KEY_COMMUNITY_INFO), CommunityBean.class);
        if (communityBean != null) {
            setLocalSelectCommunityInfo(communityBean);
        }
    }

    /**
     * 服务器地址: 1 物业, 2 电梯, 3 监控
     */
    public static String getBaseUrl(int type) {
        // Returns the server_url string resource for every type, so getServerUrl, getApiUrl and
        // getBaseH5Url all resolve to this one address. It needs instance, which onCreate sets.
        return instance.getString(R.string.server_url);
    }

    public static String getServerUrl(int type) {
        return getBaseUrl(type);
    }

    public static String getApiUrl(int type) {
        return getBaseUrl(type);
    }

    public static String getBaseH5Url() {
        return getBaseUrl(1);
    }

    public static String getApplicationId() {
        return instance.getPackageName();
    }

    /**
     * 登录前初始化 (同意协议后)
     */
    public void appInit() {
        JPushInterface.init(this);
    }

    /**
     * 用户同意服务协议与隐私政策后才初始化第三方SDK
     */
    public void setUserAgreeAuth(boolean isAgree) {
        // Third-party SDKs start only after agreement; passing false leaves JPush uninitialized.
        if (isAgree) {
            appInit();
        }
    }

    public String getId() {
        return getUserId_2();
    }

    public static void setLocalUserLoginInfo(LoginData data) {
        // Stores the user in memory and persists it as JSON, then copies the token, uid and
        // company id into NetworkConstant and OwerApp. data must be non-null, because its getters
        // are called directly.
        userLoginInfo = data;
        SPUtils.getInstance().put(KEY_LOGIN_INFO, new Gson().toJson(data));
        NetworkConstant.BIT_TOKEN = data.getToken();
        NetworkConstant.BIT_UID = data.getId();
        NetworkConstant.COMPANY_ID = data.getCompanyId();
        OwerApp.setToken(data.getToken());
        OwerApp.getInstance().setCashUserIdNetKey(data.getId());
    }

    public static LoginData getUserLoginInfo() {
        return userLoginInfo;
    }

    public static LoginData getUserInfo() {
        return userLoginInfo;
    }

    public static LoginData getLoginUser() {
        return userLoginInfo;
    }

    public static LoginData getCurrentUser() {
        return userLoginInfo;
    }

    /**
     * Null-safe accessor that returns null, without throwing, when no user is logged in.
     */
    public static String getUserId_2() {
        return userLoginInfo == null ? null : userLoginInfo.getId();
    }

    /**
     * Persists the selected community and copies its id into AppConfig.COMMUNITYID,
     * NetworkConstant.BIT_CID and OwerApp's cache key. data must be non-null.
     */
    public static void setLocalSelectCommunityInfo(CommunityBean data) {
        selectCommunityInfo = data;
        SPUtils.getInstance().put(KEY_COMMUNITY_INFO, new Gson().toJson(data));
        AppConfig.COMMUNITYID = data.getId();
        NetworkConstant.BIT_CID = data.getId();
        OwerApp.getInstance().setCashKeyNetDetail(data.getId());
    }

    public static CommunityBean getSelectCommunityInfo() {
        return selectCommunityInfo;
    }

    public static CommunityBean getCommunity() {
        return selectCommunityInfo;
    }

    public static CommunityBean getCurrentCommunity() {
        return selectCommunityInfo;
    }

    public static String getCommunityId() {
        return selectCommunityInfo == null ? null : selectCommunityInfo.getId();
    }

    /**
     * 退出登录后清空内存中的用户与小区
     */
    public static void backToLogin() {
        // Only the memory copies and the mirrored fields are cleared here; the JSON under the two
        // preference keys is left as it is.
        userLoginInfo = null;
        selectCommunityInfo = null;
        NetworkConstant.BIT_TOKEN = null;
        NetworkConstant.BIT_UID = null;
        NetworkConstant.COMPANY_ID = null;
        NetworkConstant.BIT_CID = null;
        AppConfig.COMMUNITYID = "";
        // Iterates over a copy, so the loop is unaffected if finishing an activity changes
        // ActivityUtils' list. LoginActivity instances stay open.
        for (Activity activity : new ArrayList<>(ActivityUtils.getListActivity())) {
            if (!(activity instanceof LoginActivity)) {
                activity.finish();
            }
        }
    }

    public void exitApp() {
        for (Activity activity : new ArrayList<>(ActivityUtils.getListActivity())) {
            activity.finish();
        }
    }

    /**
     * 带公共请求头的请求参数
     */
    public static RequestParams createRequestParams(String url, int type, String communityId, String propertyId) {
        // A relative path gets the base URL prepended, so "/v1/x" becomes server_url + "/v1/x"; a
        // url already starting with http is used unchanged.
        RequestParams params = new RequestParams(url.startsWith("http") ? url : getBaseUrl(type) + url);
        params.addHeader("APP-ID", NetworkConstant.APP_ID);
        params.addHeader("OS", "2");
        params.addHeader("OS-VERSION", NetworkConstant.OS_VERSION);
        params.addHeader("APP-VERSION", NetworkConstant.APP_VERSION);
        params.addHeader("DEVICE-TYPE", NetworkConstant.DEVICE_TYPE);
        // BIT-TOKEN and BIT-UID are sent only while a token is set, so requests made after
        // backToLogin go out without them.
        if (!TextUtils.isEmpty(NetworkConstant.BIT_TOKEN)) {
            params.addHeader("BIT-TOKEN", NetworkConstant.BIT_TOKEN);
            params.addHeader("BIT-UID", NetworkConstant.BIT_UID);
        }
        if (!TextUtils.isEmpty(communityId)) {
            params.addHeader("BIT-CID", communityId);
        }
        if (!TextUtils.isEmpty(propertyId)) {
            params.addHeader("PROPERTY-ID", propertyId);
        }
        return params;
    }

    @Override
    public RequestParams onCommonRequestParamsCallBack(String url, int type) {
        // Passes the selected community's id and property id for each common request. When no
        // community is selected, both are null, which drops the BIT-CID and PROPERTY-ID headers.
        return createRequestParams(url, type, getCommunityId(), selectCommunityInfo == null ? null : selectCommunityInfo.getPropertyId());
    }

    @Override
    public void OnOverallNetCallBack(DateCallBack dateCallBack) {
        // Four token or login failure codes share one branch; any other code is ignored here.
        switch (dateCallBack.getCode()) {
            case NetworkConstant.CODE_TOKEN_LOSE_EFFICACY:
            case NetworkConstant.CODE_TOKEN_PAR_LOSE:
            case NetworkConstant.CODE_TOKEN_INVALID:
            case NetworkConstant.CODE_LOGIN_LOSE:
                if (getUserLoginInfo() != null) {
                    ClearDateUtils.outLoginLocal(this);
                }
                break;
        }
    }

    @Override
    public void getOssTokenWithNetWork(OssManager.GetOssTokenCallBack getOssTokenCallBack, boolean isLoading) {
        BaseMap baseMap = new BaseMap(1);
        baseMap.setShowProgress(isLoading);
        BaseNetUtis.getInstance().get("/v1/oss/token", baseMap, new DateCallBack<OssToken>() {
            @Override
            public void onSuccess(int type, OssToken data) {
                super.onSuccess(type, data);
                // Only a callback type of 2 passes the token on to the OSS manager; other types
                // deliver nothing.
                if (type == 2) {
                    getOssTokenCallBack.getOssTokenResult(data);
                }
            }
        });
    }

    @Override
    public boolean isTimeOut(OssToken ossToken) {
        // Compares against the current millisecond clock, so the expiration must be in epoch
        // milliseconds. An expiration exactly equal to now is not yet timed out.
        return ossToken.getExpiration() < System.currentTimeMillis();
    }

    @Override
    public int getDefaultDrawableId() {
        return R.mipmap.ic_launcher;
    }

    @Override
    public long getMaxImageSize() {
        // 500 * 1024 = 512000 bytes.
        return 500 * 1024;
    }

    @Override
    public String getBuckName() {
        // Any environment other than 3 uploads to the test bucket.
        return isFormalEnvironment != 3 ? "bit-test" : "bit-ev-img";
    }

    @Override
    public String getUploadName(String buckName) {
        // The object name is "property/" followed by the current millisecond count, so two uploads
        // within the same millisecond get the same name.
        return "property/" + System.currentTimeMillis();
    }

    @Override
    public void saveString2Location(String key, String value) {
        // OSS values are kept in their own preference file, separate from the default file that
        // holds the login state.
        SPUtils.getInstance("SPNAME_OSS").put(key, value);
    }

    @Override
    public String getStringFromLocation(String key) {
        return SPUtils.getInstance("SPNAME_OSS").getString(key);
    }

    @Override
    public boolean isResumeRequestToken() {
        // Token requests resume only while a user is logged in.
        return getUserLoginInfo() != null;
    }
}
