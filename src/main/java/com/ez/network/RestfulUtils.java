/*
 * Sends get and post requests through one shared z_2 instance, built with two 30000-millisecond
 * settings, and turns each response body into an object through a caller-supplied BaseResponse.
 * init must run once with a Context before getInstance returns anything but null, because relative
 * paths are prefixed with the host that AppSpUtils reads for that Context. Parameters arrive as
 * NameValuePair lists, maps, or objects flattened by ReflectionUtils into name/value pairs. Every
 * request path then follows the same steps: execute, log the body, parse when r() is true, and map
 * any failure to a numeric BaseException code.
 */
package com.ez.network;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ez.baselib.utils.AppSpUtils;
import com.ez.baselib.utils.LogUtil;

import ie.b0_2;
import ie.d0_2;
import ie.s_2;
import ie.u_2;
import ie.v_2;
import ie.z_2;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

public class RestfulUtils {
    public static final String TAG = "EZRTC";

    /**
     * 30 * 1000 with TimeUnit.MILLISECONDS gives 30000 ms, that is 30 seconds.
     */
    private static final int CONNECT_TIMEOUT = 30 * 1000;
    private static final int RESPONSE_TIMEOUT = 30 * 1000;

    @SuppressLint("StaticFieldLeak")
    private static RestfulUtils mHttpUtils = null;
    private z_2 mCurrentHttpClient;
    private Context mContext;

    /**
     * No lazy creation here: returns null until init has been called.
     */
    public static RestfulUtils getInstance() {
        return mHttpUtils;
    }

    private RestfulUtils(Context context) {
        mContext = context;
        mCurrentHttpClient = getClient();
    }

    /**
     * Once mCurrentHttpClient is set it is reused, so every request shares one instance. The
     * builder path runs only from the constructor, while the field is still null.
     */
    private z_2 getClient() {
        if (mCurrentHttpClient != null) {
            return mCurrentHttpClient;
        }
        z_2.a_2 builder = new z_2.a_2();
        builder.d(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .O(RESPONSE_TIMEOUT, TimeUnit.MILLISECONDS);
        return builder.b();
    }

    /**
     * Only the first call's Context is kept, and later calls are ignored. Synchronizing keeps two
     * concurrent first calls from creating two instances.
     */
    public synchronized static void init(Context context) {
        if (mHttpUtils == null) {
            mHttpUtils = new RestfulUtils(context);
        }
    }

    /**
     * A JSONException from BaseResponse.parse becomes BaseException 200001; unchecked exceptions
     * pass through unchanged.
     */
    public static Object parse(String strBuffer, BaseResponse responseInfo) throws BaseException {
        Object obj;
        try {
            obj = responseInfo.parse(strBuffer);
        } catch (JSONException e) {
            throw new BaseException(200001);
        }
        return obj;
    }

    public Object postData(List<NameValuePair> reqParams, String url, BaseResponse responseObject)
            throws BaseException {
        // false makes url relative to the stored host, while postDataDirectUrl passes true to use
        // url as given.
        return postData(reqParams, url, responseObject, false);
    }

    public Object postDataDirectUrl(List<NameValuePair> reqParams, String url,
                                    BaseResponse responseObject) throws BaseException {
        return postData(reqParams, url, responseObject, true);
    }

    private Object postData(List<NameValuePair> reqParams, String url, BaseResponse responseObject
            , boolean isUrl) throws BaseException {
        // A repeated name keeps only its last value. The header map is null, so no headers are
        // added.
        Map<String, Object> reqParamMap = new HashMap<String, Object>();
        for (NameValuePair nameValuePair : reqParams) {
            reqParamMap.put(nameValuePair.getName(), nameValuePair.getValue());
        }
        return post(null, reqParamMap, url, responseObject, isUrl);
    }

    public Object get(String url, BaseResponse responseInfo, boolean isCompleteUrl)
            throws BaseException {
        z_2 client = getClient();
        String urlLoc = isCompleteUrl ? url : AppSpUtils.getHost(mContext) + url;

        try {
            b0_2 request = new b0_2.a_2().t(urlLoc).f().b();

            d0_2 response = client.y(request).execute();
            String resultStr = response.b() != null ? response.b().string()
                    : "fail to get response from server!";
            LogUtil.i(TAG, "Response <<<  " + urlLoc + "\n" + resultStr);
            if (response.r()) {
                return parse(resultStr, responseInfo);
            } else {
                // The thrown code is 200000 plus k(); for example, a k() of 404 yields 200404.
                throw new BaseException(200000 + response.k());
            }
        } catch (BaseException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions are mapped in this order: SSLHandshakeException to 300010,
            // UnknownHostException to 300011, SocketTimeoutException to 300012, anything else to
            // 300009. The original exception is only printed, not passed on.
            if (e instanceof SSLHandshakeException) {
                throw new BaseException(300010);
            } else if (e instanceof UnknownHostException) {
                throw new BaseException(300011);
            } else if (e instanceof SocketTimeoutException) {
                throw new BaseException(300012);
            }
            throw new BaseException(300009);
        }
    }

    public Object get(String uri, HeaderInfo header, BaseInfo reqParams,
                      BaseResponse responseInfo) throws BaseException {
        z_2 client = getClient();
        String url = AppSpUtils.getHost(mContext) + uri;
        {
            try {
                b0_2.a_2 builder = new b0_2.a_2();
                // Each flattened field of reqParams is given to httpBuilder as its name and its
                // String.valueOf text, so a null field value becomes the text "null".
                v_2.a_2 httpBuilder = v_2.l(url).j();

                if (reqParams != null) {
                    List<ReflectionUtils.NameObjectParam> params = ReflectionUtils.convObjectToParams(reqParams);
                    for (ReflectionUtils.NameObjectParam nameObjectParam : params) {
                        httpBuilder.a(nameObjectParam.name
                                , String.valueOf(nameObjectParam.object));
                    }
                }
                v_2 httpUrl = httpBuilder.b();
                builder.s(httpUrl).f();

                // Header fields go through the same flattening and String.valueOf conversion; with
                // a null header nothing is added before headerBuilder is applied.
                u_2.a_2 headerBuilder = new u_2.a_2();
                if (header != null) {
                    List<ReflectionUtils.NameObjectParam> headerList = ReflectionUtils.convObjectToParams(header);
                    for (ReflectionUtils.NameObjectParam nameObjectParam : headerList) {
                        headerBuilder.a(nameObjectParam.name
                                , String.valueOf(nameObjectParam.object));
                    }
                }

                builder.j(headerBuilder.e());

                LogUtil.i(TAG, "Request  >>>  " + httpBuilder.b());
                b0_2 request = builder.b();

                d0_2 response = client.y(request).execute();
                String resultStr = response.b() != null ? response.b().string()
                        : "fail to get response from server!";
                LogUtil.i(TAG, "Response <<<  " + url + "\n" + resultStr);
                if (response.r()) {
                    return parse(resultStr, responseInfo);
                } else {
                    throw new BaseException(200000 + response.k());
                }
            } catch (BaseException e) {
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
                if (e instanceof SSLHandshakeException) {
                    throw new BaseException(300010);
                } else if (e instanceof UnknownHostException) {
                    throw new BaseException(300011);
                } else if (e instanceof SocketTimeoutException) {
                    throw new BaseException(300012);
                }
                throw new BaseException(300009);
            }
        }
    }

    public Object post(BaseInfo reqParams, String uri, BaseResponse responseInfo) throws BaseException {
        return post(null, reqParams, uri, responseInfo, false);
    }

    public Object post(HeaderInfo header, BaseInfo reqParams, String uri,
                       BaseResponse responseInfo, boolean isCompleteUrl) throws BaseException {
        // Header and body objects are flattened into maps keyed by field name, and when two fields
        // share a name the later one wins.
        Map<String, Object> headerParam = new HashMap<String, Object>();
        if (header != null) {
            List<ReflectionUtils.NameObjectParam> headerList = ReflectionUtils.convObjectToParams(header);
            for (ReflectionUtils.NameObjectParam param : headerList) {
                headerParam.put(param.name, param.object);
            }
        }

        List<ReflectionUtils.NameObjectParam> params = ReflectionUtils.convObjectToParams(reqParams);
        Map<String, Object> requestParam = new HashMap<String, Object>();
        for (ReflectionUtils.NameObjectParam param : params) {
            requestParam.put(param.name, param.object);
        }

        return post(headerParam, requestParam, uri, responseInfo, isCompleteUrl);
    }

    public Object post(Map<String, Object> headerMap, Map<String, Object> reqParamMap, String uri,
                       BaseResponse responseInfo, boolean isCompleteUrl) throws BaseException {
        z_2 client = getClient();
        String url = "";
        // Example: with isCompleteUrl false, a uri of "/a" becomes the stored host followed by
        // "/a"; with true, "/a" is used as is.
        if (isCompleteUrl) {
            url = uri;
        } else {
            url = AppSpUtils.getHost(mContext) + uri;
        }
        try {
            LogUtil.i(TAG, "Request  >>>  " + url + "\n" + "headerMap:" + headerMap + "\n" + "paramMap:" + reqParamMap);
            b0_2.a_2 builder = new b0_2.a_2().t(url);
            if (headerMap != null) {
                // Header values, like the form values below, go through String.valueOf, so a null
                // map value is sent as "null".
                for (String key : headerMap.keySet()) {
                    builder.i(key, String.valueOf(headerMap.get(key)));
                }
            }
            s_2.a_2 formBuilder = new s_2.a_2();
            // A null reqParamMap throws NullPointerException here, and the catch below maps it to
            // 300009.
            for (String key : reqParamMap.keySet()) {
                formBuilder.a(key, String.valueOf(reqParamMap.get(key)));
            }

            s_2 formBody = formBuilder.b();

            builder.l(formBody);
            b0_2 request = builder.b();
            d0_2 response = client.y(request).execute();
            String resultStr = response.b() != null ? response.b().string()
                    : "fail to get response from server!";
            LogUtil.i(TAG, "Response <<<  " + url + "\n" + resultStr);
            if (response.r()) {
                return parse(resultStr, responseInfo);
            } else {
                throw new BaseException(200000 + response.k());
            }

        } catch (OutOfMemoryError | RuntimeException | IOException e) {
            e.printStackTrace();
            if (e instanceof SSLHandshakeException) {
                throw new BaseException(300010);
            } else if (e instanceof UnknownHostException) {
                throw new BaseException(300011);
            } else if (e instanceof SocketTimeoutException) {
                throw new BaseException(300012);
            }
            throw new BaseException(300009);
        }
    }
}
