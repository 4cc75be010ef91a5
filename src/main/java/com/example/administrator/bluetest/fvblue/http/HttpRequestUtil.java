/*
 * Sends GET requests with a bearer token through a shared OkHttpClient and delivers the outcome to
 * an HttpRequestCallback on the main thread. getRequest builds the request, tags it with the
 * calling context's class name, and enqueues it. getCallback calls onStart at once, then wraps
 * each network-thread result in an HttpResult and posts an HttpHandler to the main-looper Handler.
 * That runnable always calls onFinish first. It then calls onResponse with the body and the
 * caller's data map, or onFailure with an HttpException whose action comes from the map's action
 * entry.
 */
package com.example.administrator.bluetest.fvblue.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Map;

public class HttpRequestUtil {
    private static HttpRequestUtil instance;
    /**
     * Static and shared, but every constructor call replaces it with a new client.
     */
    private static OkHttpClient okHttpClient;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread.
     */
    private Handler httpHandler;

    public HttpRequestUtil() {
        okHttpClient = new OkHttpClient();
        httpHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The whole check runs under the class lock, so concurrent first calls all receive the same
     * instance.
     */
    public static HttpRequestUtil getInstance() {
        synchronized (HttpRequestUtil.class) {
            if (instance == null) {
                synchronized (HttpRequestUtil.class) {
                    instance = new HttpRequestUtil();
                }
            }
            return instance;
        }
    }

    private String getTagByContext(Context context) {
        return context.getClass().getName();
    }

    /**
     * The context must be non-null because its class supplies the tag. The data map is not sent;
     * it is only handed back to the callback.
     */
    public void getRequest(final Context context, String url, String accessToken, final HttpRequestCallback callback, Map<String, String> data) {
        Request request = new Request.Builder()
                .tag(getTagByContext(context))
                .url(url)
                .addHeader("Authorization", "Bearer " + accessToken)
                .get()
                .build();
        okHttpClient.newCall(request).enqueue(getCallback(context, callback, data));
    }


    private Callback getCallback(final Context context, final HttpRequestCallback callback, final Map<String, String> data) {
        // Runs on the calling thread when the callback is built, before the request is enqueued.
        if (callback != null)
            callback.onStart();

        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    HttpResult result = new HttpResult(HttpHandler.HTTP_FAILURE);
                    result.callback = callback;
                    result.exception = new HttpException(e);
                    result.call = call;
                    httpHandler.post(new HttpHandler(result, context, data));
                }
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                if (callback != null) {
                    // Only status 200 counts as success. Any other status, for example 201 or 404,
                    // takes the failure path, with the code and body stored on the exception.
                    if (response.code() == 200) {
                        HttpResult result = new HttpResult(HttpHandler.HTTP_SUCCESS);
                        result.callback = callback;
                        // The body is read here on the network thread, so the posted runnable only
                        // receives a string.
                        result.response = response.body().string();
                        result.call = call;
                        httpHandler.post(new HttpHandler(result, context, data));
                    } else {
                        HttpResult result = new HttpResult(HttpHandler.HTTP_FAILURE);
                        result.callback = callback;
                        result.call = call;

                        result.exception = new HttpException(response.code());
                        result.exception.setBody(response.body().string());
                        httpHandler.post(new HttpHandler(result, context, data));
                    }
                } else {
                    response.close();
                }
            }
        };
    }

    class HttpResult {
        private int what;
        private HttpException exception;
        private String response;
        private Call call;
        private HttpRequestCallback callback;
        private Message msg = new Message();

        public HttpResult(int what) {
            this.what = what;
        }

        public Message getMessage() {
            msg.what = what;
            msg.obj = this;
            return msg;
        }

    }


    class HttpHandler implements Runnable {

        public final static int HTTP_SUCCESS = 1;
        public final static int HTTP_FAILURE = 2;

        private HttpResult httpResult;

        private Map<String, String> data;

        private Context context;

        public HttpHandler(HttpResult httpResult, Context context, Map<String, String> data) {
            this.data = data;
            this.context = context;
            this.httpResult = httpResult;
        }

        @Override
        public void run() {
            httpResult.callback.onFinish();
            if (httpResult.what == HTTP_SUCCESS) {
                httpResult.callback.onResponse(httpResult.response, data);
            } else {
                HttpException exception = httpResult.exception;
                exception.setAction(data.get("action"));
                httpResult.callback.onFailure(httpResult.call, exception);
            }
        }
    }
}
