package com.bit.communityProperty.network.core;

public abstract class HttpResponse<T> {
    /**
     * 网络请求成功回调
     *
     * @param data 返回数据
     */
    public abstract void onSuccess(T data);

    /**
     * 网络请求失败回调
     *
     * @param error 错误信息
     */
    public abstract void onError(String error);

    /**
     * 网络请求流程结束
     */
    public abstract void onFinished();
}
