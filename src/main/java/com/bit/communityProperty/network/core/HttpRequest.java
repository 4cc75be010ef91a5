/*
 * Sends asynchronous JSON GET and POST requests through one shared OkHttpClient and delivers the
 * parsed results to an HttpResponse on the main thread. Each call resolves the path against
 * baseUrl and adds headers built from NetworkConstant's session values. It logs the request with
 * the credential headers removed, then enqueues it. On reply, Gson parses the body into the type
 * argument of the callback's subclass, and onFinished followed by onSuccess or onError is posted
 * to the UI handler. An errorCode in the body is then checked against the token-expiry codes to
 * notify the listener. baseUrl, and the listener if needed, must be set on the singleton before
 * requests are made.
 */
package com.bit.communityProperty.network.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bit.communityProperty.network.constant.NetworkConstant;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 网络请求核心类
 */

public class HttpRequest {

    private static final String TAG = "HttpRequest";

    private static HttpRequest instance;
    /**
     * A Handler bound to the main Looper, so that every callback posted through it runs on the UI
     * thread rather than on OkHttp's worker thread.
     */
    private static Handler uiHandler = new Handler(Looper.getMainLooper());//UI线程的handler
    /**
     * The media type for POST bodies, which are always serialized as JSON.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private OkHttpClient client;
    private OnTokenExpiredListener onTokenExpiredListener;  //TOKEN失效监听
    /**
     * 服务器地址
     */
    private String baseUrl;
    /**
     * H5服务器地址
     */
    private String baseH5Url;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseH5Url() {
        return baseH5Url;
    }

    public void setBaseH5Url(String baseH5Url) {
        this.baseH5Url = baseH5Url;
    }

    /**
     * TOKEN失效监听事件
     *
     * @param onTokenExpiredListener
     */
    public void setOnTokenExpiredListener(OnTokenExpiredListener onTokenExpiredListener) {
        this.onTokenExpiredListener = onTokenExpiredListener;
    }

    /**
     * One client with OkHttp's default settings is reused for every request, so all calls share
     * its connection pool.
     */
    private HttpRequest() {
        client = new OkHttpClient.Builder().build();
    }

    /**
     * Creates the shared instance on the first call. baseUrl and the listener live on this one
     * object, so they stay set across callers.
     */
    public static HttpRequest getInstance() {
        if (instance == null) {
            instance = new HttpRequest();
        }
        return instance;
    }

    /**
     * get请求
     *
     * @param relativeUrl 相对路径
     * @param resp        响应回调
     */
    public <T> void get(String relativeUrl, HttpResponse<T> resp) {
        String fullUrl = getFullUrl(relativeUrl);
        Log.i(TAG, "GET-" + fullUrl);

        // Headers are rebuilt from the current NetworkConstant values on every call, so a new
        // token takes effect on the next request.
        Request request = getRequestBuilder().url(fullUrl).build();

        // 日志中隐去凭据
        Log.i(TAG, "HEADER==\n" + request.headers().newBuilder()
                .removeAll("BIT-TOKEN").removeAll("Authorization").build());

        // enqueue returns at once. The callbacks below run on an OkHttp worker thread, which is
        // why every result is handed to uiHandler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp reports only transport failures here. Replies with an HTTP error status
                // still arrive in onResponse and go through JSON parsing.
                e.printStackTrace();

                if (resp != null) {
                    uiHandler.post(() -> {
                        // onFinished is always posted before onSuccess or onError, in every branch
                        // of both get and post.
                        resp.onFinished();
                        resp.onError(e.getLocalizedMessage());
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) {

                String body = "";
                try {
                    if (response.body() != null) {
                        // string() reads the whole body and can be called only once. An absent
                        // body leaves body as "", and the JSONObject constructor below rejects
                        // that, so it ends in the parse-failure branch.
                        body = response.body().string();
                    }

                    Log.i(TAG, "Response: \n" + fullUrl + "\n" + body);

                    if (resp != null) {
                        // Any body that is not a JSON object, or whose errorCode is not an
                        // integer, throws here. The catch below then reports "数据解析失败" instead of a
                        // result.
                        JSONObject jsonObject = new JSONObject(body);
                        if (jsonObject.has(NetworkConstant.ELEMENT_ERROR_CODE)) {
                            final int code = jsonObject.getInt(NetworkConstant.ELEMENT_ERROR_CODE);
                            // onSuccess receives the parsed object even when errorCode marks a
                            // failure, so callers must check it themselves, for example with
                            // ApiRes.isSuccess.
                            T res = new Gson().fromJson(body, getResponseType(resp));
                            uiHandler.post(() -> {
                                resp.onFinished();
                                resp.onSuccess(res);
                            });

                            // This runs on the worker thread right after posting, so the listener
                            // fires off the UI thread and may run before onSuccess has been
                            // delivered.
                            tokenExpired(code); // 处理token过期
                        } else {
                            T res = new Gson().fromJson(body, getResponseType(resp));
                            uiHandler.post(() -> {
                                resp.onFinished();
                                resp.onSuccess(res);
                            });
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (resp != null) {
                        uiHandler.post(() -> {
                            resp.onFinished();
                            resp.onError("数据解析失败");
                        });
                    }
                }
            }
        });
    }

    /**
     * post请求
     *
     * @param relativeUrl 相对路径
     * @param params      参数
     * @param resp        响应回调
     */
    public <T> void post(String relativeUrl, Object params, HttpResponse<T> resp) {
        String fullUrl = getFullUrl(relativeUrl);
        // A null params object is sent as an empty JSON object.
        String paramsJson = "{}";
        if (params != null) {
            paramsJson = new Gson().toJson(params);
        }

        Log.i(TAG, "POST-" + fullUrl);
        Log.i(TAG, paramsJson);

        Request request = getRequestBuilder().url(fullUrl)
                .post(RequestBody.create(JSON, paramsJson))
                .build();

        // 日志中隐去凭据
        Log.i(TAG, "HEADER==\n" + request.headers().newBuilder()
                .removeAll("BIT-TOKEN").removeAll("Authorization").build());

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                if (resp != null) {
                    uiHandler.post(() -> {
                        resp.onFinished();
                        resp.onError(e.getLocalizedMessage());
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = "";
                try {
                    if (response.body() != null) {
                        body = response.body().string();
                    }
                    Log.i(TAG, "Response: \n" + fullUrl + "\n" + body);

                    if (resp != null) {
                        // The reply is handled exactly as in get: parse, post onFinished then
                        // onSuccess, and check the token codes after posting.
                        JSONObject jsonObject = new JSONObject(body);
                        if (jsonObject.has(NetworkConstant.ELEMENT_ERROR_CODE)) {
                            final int code = jsonObject.getInt(NetworkConstant.ELEMENT_ERROR_CODE);
                            T res = new Gson().fromJson(body, getResponseType(resp));
                            uiHandler.post(() -> {
                                resp.onFinished();
                                resp.onSuccess(res);
                            });
                            tokenExpired(code);
                        } else {
                            T res = new Gson().fromJson(body, getResponseType(resp));
                            uiHandler.post(() -> {
                                resp.onFinished();
                                resp.onSuccess(res);
                            });
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (resp != null) {
                        uiHandler.post(() -> {
                            resp.onFinished();
                            resp.onError("数据解析失败");
                        });
                    }
                }
            }
        });
    }

    private String getFullUrl(String relativeUrl) {
        String fullUrl;
        // The scheme check ignores case, so the host-qualified community constants in Url bypass
        // baseUrl unchanged.
        if (relativeUrl.toLowerCase().startsWith("http://") || relativeUrl.toLowerCase().startsWith("https://")) {
            fullUrl = relativeUrl;
        } else {
            // With baseUrl "B", both "/v1/x" and "v1/x" become "B/v1/x". A baseUrl ending in a
            // slash would produce a double slash for paths that start with "/".
            if (relativeUrl.startsWith("/")) {
                fullUrl = getBaseUrl() + relativeUrl;
            } else {
                fullUrl = getBaseUrl() + "/" + relativeUrl;
            }
        }
        return fullUrl;
    }

    private Request.Builder getRequestBuilder() {
        Request.Builder builder = new Request.Builder();
        // OkHttp rejects null header values, so NetworkConstant.DEVICE_TYPE, OS_VERSION and
        // APP_VERSION must be set before any request is built.
        builder.addHeader("APP-ID", NetworkConstant.APP_ID)
                .addHeader("DEVICE-ID", "DEVICE-ID")
                .addHeader("DEVICE-TYPE", NetworkConstant.DEVICE_TYPE)
                .addHeader("OS", "2")
                .addHeader("OS-VERSION", NetworkConstant.OS_VERSION)
                .addHeader("APP-VERSION", NetworkConstant.APP_VERSION)
                .addHeader("Content-Type", "application/json");

        // Each session header is sent only when its value is non-null and non-empty, so requests
        // made before these values are set go out without BIT-TOKEN, BIT-UID and the like.
        String token = NetworkConstant.BIT_TOKEN;
        if (token != null && !TextUtils.isEmpty(token)) {
            builder.addHeader("BIT-TOKEN", NetworkConstant.BIT_TOKEN);
        }
        String uid = NetworkConstant.BIT_UID;
        if (uid != null && !TextUtils.isEmpty(uid)) {
            builder.addHeader("BIT-UID", NetworkConstant.BIT_UID);
        }
        String companyId = NetworkConstant.COMPANY_ID;
        if (companyId != null && !TextUtils.isEmpty(companyId)) {
            builder.addHeader("COMPANY-ID", NetworkConstant.COMPANY_ID);
        }
        String pushId = NetworkConstant.PUSH_ID;
        if (pushId != null && !TextUtils.isEmpty(pushId)) {
            builder.addHeader("PUSH-ID", NetworkConstant.PUSH_ID);
        }
        String cid = NetworkConstant.BIT_CID;
        if (cid != null && !TextUtils.isEmpty(cid)) {
            builder.addHeader("BIT-CID", NetworkConstant.BIT_CID);
        }
        // Adds a Basic Authorization header built from this fixed value. Both get and post remove
        // it, together with BIT-TOKEN, from the header copy they log.
        String value = "YOUR_BASIC_AUTH_CREDENTIALS";
        if (!TextUtils.isEmpty(value)) {
            builder.addHeader("Authorization", "Basic "+value);
        }
        return builder;
    }

    private <T> Type getResponseType(HttpResponse<T> response) {
        // Reads the type argument that the callback's own class supplies to HttpResponse. For
        // example, new HttpResponse<ApiListRes<X>>(){...} yields ApiListRes<X>, which Gson needs
        // to rebuild the generics. A callback class that does not directly extend a parameterized
        // HttpResponse fails the cast, and the reply ends in the parse-failure branch.
        return ((ParameterizedType) response.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    private void tokenExpired(int code) {
        if (onTokenExpiredListener != null) {
            // Only the five codes listed notify the listener, once per reply. Any other code,
            // including CODE_SUCCESS 0, is ignored, and nothing happens when no listener is set.
            switch (code) {
                case NetworkConstant.CODE_NETWORK_ERROR:
                case NetworkConstant.CODE_TOKEN_LOSE_EFFICACY:
                case NetworkConstant.CODE_LOGIN_LOSE:
                case NetworkConstant.CODE_TOKEN_PAR_LOSE:
                case NetworkConstant.CODE_TOKEN_INVALID:
                    onTokenExpiredListener.onTokenExpired();
                break;
            }
        }
    }

    /**
     * Implementations are called on OkHttp's worker thread, so any UI work they do must be moved
     * to the main thread.
     */
    public interface OnTokenExpiredListener {
        void onTokenExpired();
    }
}
