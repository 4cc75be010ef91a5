/*
 * Sends GET and POST requests through xUtils and routes the outcome to a DateCallBack. The BaseMap
 * that travels with each request supplies body values, toast rules, cache fallback and the
 * no-network layout. When no RequestParams are given, the OnOverallNetCallBackListener builds them
 * from the url and the map's appUrlType, so in that case both must be non-null. On success the raw
 * string goes to callBack.parse and the global listener is then told. On error the map chooses
 * between cached data, a failure callback and the no-network layout, and showShort filters the
 * toast.
 */
package com.bit.lib.net;

import android.text.TextUtils;
import android.util.Log;

import com.bit.lib.util.BitLogUtil;
import com.bit.lib.util.StringUtils;
import com.bit.lib.util.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.BaseParams;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @Description: 访问接口
 */
public class ApiRequester implements BaseState {
    private static final String TAG = ApiRequester.class.getSimpleName();

    /**
     * get
     *
     * @param params
     * @param callBack
     */
    public static <T> void get(final String url, final BaseMap params, RequestParams requestParams, final DateCallBack<T> callBack, final OnOverallNetCallBackListener onOverallNetCallBackListener, final DialogDissmiss dialogDissmiss) {
        // An empty or null url returns at once: no request is sent and no callback of any kind
        // fires.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (requestParams == null) {
            requestParams = onOverallNetCallBackListener.onCommonRequestParamsCallBack(url, params.getAppUrlType());
        }

        // Builds one "key  value" line per header only for the log; it does not change the
        // request.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < requestParams.getHeaders().size(); i++) {
            stringBuffer.append(((BaseParams.Header) requestParams.getHeaders().get(i)).key + "  " + ((BaseParams.Header) requestParams.getHeaders().get(i)).getValueStrOrEmpty() + "  \n");
        }
        BitLogUtil.e(TAG, "（get请求头）request header:" + stringBuffer);
        //添加请求体
        if (params != null) {
            // Only String values become body parameters. Numbers, lists, nulls and other objects
            // in the map are skipped, because instanceof is false for them.
            for (Object key : params.keySet()) {
                String keyStr = key.toString();
                if (params.get(keyStr) instanceof String) {
                    requestParams.addBodyParameter(keyStr, params.get(keyStr) == null ? "" : (String) params.get(keyStr));
                }
            }
        }
        BitLogUtil.e(TAG, "（get请求路径）request:" + requestParams.toString() + requestParams.getBodyContent());
        final String finalUrl = url;
        x.http().request(HttpMethod.GET, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                if (dialogDissmiss != null) {
                    dialogDissmiss.onDismiss(params);
                }
                callBack.onFailure(TYPE_CANCLE, new ServiceException("取消请求"));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The callback is settled first and the toast second. With caching on,
                // errorResGetCash may still answer with cached data. Otherwise the no-network
                // layout is shown if the map asked for it, and the callback gets failure code 1
                // with an empty message.
                BitLogUtil.e(TAG, "response:" + ex.toString() + " url=" + finalUrl);
                if (params != null) {
                    if (params.isNeedCash()) {
                        errorResGetCash(params, callBack);
                    } else {
                        if (params.isNeedShowNonetLayout()) {
                            params.setNoNetLayout();
                        }
                        callBack.onFailure(1, new ServiceException(""));
                    }
                } else {
                    callBack.onFailure(1, new ServiceException(""));
                    if (params != null) {
                        if (params.isNeedShowNonetLayout()) {
                            params.setNoNetLayout();
                        }
                    }
                }

                // ConnectException and UnknownHostException are IOException subtypes, so they are
                // tested before the IOException branch to get the connection message. A
                // SocketTimeoutException is not a SocketException, so it reaches the timeout
                // message, as does any other IOException.
                if ((ex instanceof ConnectException) || (ex instanceof SocketException) || (ex instanceof UnknownHostException)) {
                    showShort(params, "连接异常，请检查网络");
                } else if (ex instanceof SocketTimeoutException || ex instanceof IOException) {
                    showShort(params, "请求超时，请检查网络");
                }
                if (dialogDissmiss != null) {
                    dialogDissmiss.onDismiss(params);
                }
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after whichever of onSuccess, onError or onCancelled
                // ran, so onDismiss is reached a second time for the same request.
                if (dialogDissmiss != null) {
                    dialogDissmiss.onDismiss(params);
                }
            }

            @Override
            public void onSuccess(String result) {

                if (dialogDissmiss != null) {
                    dialogDissmiss.onDismiss(params);
                }
                try {
                    // The response is parsed here only to log it with a 4-space indent. A non-JSON
                    // body just prints a stack trace and still goes on to callBack.parse.
                    JSONObject responseJson = new JSONObject(result);
                    BitLogUtil.e(TAG, "response: url=" + finalUrl + "  \n 请求结果：" + responseJson.toString(4));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // Any Throwable from parse, including runtime errors in the caller's code,
                    // becomes failure code 1 carrying the exception message.
                    callBack.parse(params, result);
                } catch (Throwable e) {
                    e.printStackTrace();
                    callBack.onFailure(1, new ServiceException(e.getMessage()));
                }
                // The global listener is told after parse, whether parse succeeded or failed.
                if (onOverallNetCallBackListener != null) {
                    onOverallNetCallBackListener.OnOverallNetCallBack(callBack);
                }
            }

        });
    }

    /**
     * Receives the request's BaseMap so the caller can tell which request's progress dialog to
     * close. It is called from every callback path.
     */
    public interface DialogDissmiss {
        void onDismiss(BaseMap params);
    }

    /**
     * post请求
     *
     * @param params
     * @param callBack
     */
    public static <T> void post(final String url, final BaseMap params, RequestParams requestParams, final DateCallBack<T> callBack, final OnOverallNetCallBackListener onOverallNetCallBackListener, final DialogDissmiss dialogDissmiss) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Same setup as get, except that the header log uses a full-width colon and the body is
        // JSON instead of form parameters.
        if (requestParams == null) {
            requestParams = onOverallNetCallBackListener.onCommonRequestParamsCallBack(url, params.getAppUrlType());
        }

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < requestParams.getHeaders().size(); i++) {
            stringBuffer.append(((BaseParams.Header) requestParams.getHeaders().get(i)).key + "：" + ((BaseParams.Header) requestParams.getHeaders().get(i)).getValueStrOrEmpty() + "  \n");
        }
        BitLogUtil.e(TAG, "（post请求头）request header:" + stringBuffer);

        requestParams.setAsJsonContent(true);
        //添加请求体
        if (params != null) {
            // An object set with setT takes precedence over the map's own entries; for example,
            // after setT(user) and put("id","1"), only user's JSON is sent. With no object, the
            // entries are sent as a JSON object, and an empty map leaves the body unset.
            if (params.getT() != null) {
                requestParams.setBodyContent(new Gson().toJson(params.getT()));
            } else {
                if (params.size() > 0) {
                    requestParams.setBodyContent(new Gson().toJson(params));
                }
            }
        }
        BitLogUtil.e(TAG, "（post请求路径）request:" + requestParams.toString());
        final String finalUrl = url;
        x.http().request(HttpMethod.POST, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                if (dialogDissmiss != null) {
                    dialogDissmiss.onDismiss(params);
                }
                callBack.onFailure(TYPE_CANCLE, new ServiceException("取消请求"));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                BitLogUtil.e(TAG, "response:" + ex.getMessage() + " url=" + finalUrl);
                if (params != null) {
                    if (params.isNeedCash()) {
                        errorResGetCash(params, callBack);
                    } else {
                        if (params.isNeedShowNonetLayout()) {
                            params.setNoNetLayout();
                        }
                        callBack.onFailure(1, new ServiceException(""));
                    }
                } else {
                    callBack.onFailure(1, new ServiceException(""));
                    if (params != null && params.isNeedShowNonetLayout()) {
                        params.setNoNetLayout();
                    }
                }

                // ConnectException is not listed here, but it is a SocketException subclass and
                // still gets the connection message. Timeouts fall into the IOException branch.
                if ((ex instanceof SocketException) || (ex instanceof UnknownHostException)) {
                    showShort(params, "连接异常，请检查网络");
                } else if (ex instanceof IOException) {
                    showShort(params, "请求超时，请检查网络");
                }
                if (dialogDissmiss != null) {
                    dialogDissmiss.onDismiss(params);
                }
            }

            @Override
            public void onFinished() {
                if (dialogDissmiss != null) {
                    dialogDissmiss.onDismiss(params);
                }
            }

            @Override
            public void onSuccess(String result) {

                if (dialogDissmiss != null) {
                    dialogDissmiss.onDismiss(params);
                }
                try {
                    JSONObject responseJson = new JSONObject(result);
                    Log.e(TAG, "response: url=" + finalUrl + "  \n 请求结果：" + responseJson.toString(4));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    callBack.parse(params, result);
                } catch (Throwable e) {
                    e.printStackTrace();
                    callBack.onFailure(1, new ServiceException(e.getMessage()));
                }
                if (onOverallNetCallBackListener != null) {
                    onOverallNetCallBackListener.OnOverallNetCallBack(callBack);
                }
            }

        });
    }

    /**
     * 提示信息。
     *
     * @param params
     * @param str
     */
    public static void showShort(BaseMap params, String str) {
        // A null map always shows the message. Otherwise showToastType decides: 1 shows any
        // non-blank text, 2 shows nothing, 3 shows only texts containing 网络, and 4 shows only
        // texts without it. Any other value shows nothing; for example, with type 4, "请求超时，请检查网络"
        // is suppressed.
        if (params != null) {
            if (params.getShowToastType() == 1) {
                if (!StringUtils.isBlank(str)) {
                    ToastUtils.showShort(str);
                }
            } else if (params.getShowToastType() == 2) {
                // 不显示任何提示
            } else if (params.getShowToastType() == 4) {
                if (!str.contains("网络")) {
                    ToastUtils.showShort(str);
                }
            } else if (params.getShowToastType() == 3) {
                if (str.contains("网络")) {
                    ToastUtils.showShort(str);
                }
            }
        } else {
            ToastUtils.showShort(str);
        }
    }

    /**
     * 请求错误后获取缓存数据
     *
     * @param params
     * @param callBack
     * @param <T>
     */
    private static <T> void errorResGetCash(BaseMap params, DateCallBack<T> callBack) {
        // Reached from onError only when isNeedCash is true. If fallback is switched off, it ends
        // in failure code 1, as a normal error would.
        if (params != null && params.isNeedCash() && params.isErrorReponceGetCash()) {
            SaveResponceDate saveResponceDate = BaseNetUtis.getCash(params.getCashKey(), callBack);
            if (saveResponceDate != null) {
                // Expiry is checked against the cashKey, or against the class name of the object
                // callBack.getType() returns when the key is blank. An expired entry fails with
                // code 1, and a fresh one is replayed through parseTData as a TYPE_SUCCESS result.
                if (saveResponceDate.isTimeOut(StringUtils.isBlank(params.getCashKey()) ? callBack.getType().getClass().getName() : params.getCashKey())) {
                    if (params.isNeedShowNonetLayout()) {
                        params.setNoNetLayout();
                    }
                    callBack.onFailure(1, new ServiceException(""));
                } else {
                    callBack.onSuccess(TYPE_SUCCESS, callBack.parseTData(saveResponceDate.getT()));
                }
            } else {
                if (params.isNeedShowNonetLayout()) {
                    params.setNoNetLayout();
                }
                // When nothing is cached, this path reports TYPE_FAILURE with a null exception,
                // while the other failure paths pass a ServiceException.
                callBack.onFailure(TYPE_FAILURE, null);
            }
        } else {
            if (params != null && params.isNeedShowNonetLayout()) {
                params.setNoNetLayout();
            }
            callBack.onFailure(1, new ServiceException(""));
        }
    }

}
