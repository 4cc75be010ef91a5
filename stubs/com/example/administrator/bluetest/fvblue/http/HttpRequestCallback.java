// Stand-in for the fvblue door SDK's request callback (com.example.administrator.bluetest.fvblue.http), not served by
// any registry: the four calls its HttpRequestUtil makes.
package com.example.administrator.bluetest.fvblue.http;

import java.util.Map;

import okhttp3.Call;

public interface HttpRequestCallback<T> {
    void onStart();

    void onFinish();

    void onResponse(T result, Map<String, String> data);

    void onFailure(Call call, HttpException exception);
}
