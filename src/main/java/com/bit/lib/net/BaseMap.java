/*
 * Extends a raw HashMap so that a request's parameters and its options travel together into
 * ApiRequester. The entries become the body, while the fields choose toast filtering, cache
 * fallback, a typed JSON body and the no-network layout. The one-argument constructor runs the
 * init hook. The two caching constructors skip it and switch isNeedCash on, and the (refreshTime,
 * failureTime) one leaves appUrlType at 0 and cashKey empty.
 */
package com.bit.lib.net;

import com.bit.lib.util.nonet.ClickProxy;

import java.util.HashMap;

public class BaseMap<T> extends HashMap {
    private boolean showProgress = true;
    private String progressDesc;// 提示信息
    private long refreshTime;// 数据缓存过期时间
    private long failureTime;// 数据缓存失效时间
    private boolean isNeedCash = false;
    private String cashKey = "";// 缓存的key
    private boolean isErrorReponceGetCash = true;// 请求错误后是否是从缓存里面获取数据
    private String tag;
    private T t;
    private int showToastType = 1;// 1:网络与错误都显示,2:网络与错误都不显示，3:显示网络不显示错误，4：显示错误不显示网络
    private boolean isNeedShowNonetLayout = false;//是否显示无网络布局
    private int appUrlType;
    private ClickProxy onNetLayoutShowCallBack;

    public BaseMap(int appUrlType) {
        this.appUrlType = appUrlType;
        init();
    }

    public BaseMap(int appUrlType, String cashKey, long refreshTime, long failureTime) {
        isNeedCash = true;
        this.appUrlType = appUrlType;
        this.cashKey = cashKey;
        this.refreshTime = refreshTime;
        this.failureTime = failureTime;
    }

    public BaseMap(long refreshTime, long failureTime) {
        isNeedCash = true;
        this.refreshTime = refreshTime;
        this.failureTime = failureTime;
    }

    public boolean isNeedShowNonetLayout() {
        return isNeedShowNonetLayout;
    }

    public int getAppUrlType() {
        return appUrlType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    @Override
    public BaseMap put(Object key, Object value) {
        // Returns the map itself instead of the previous value, so puts can be chained, but
        // callers cannot learn which value was replaced.
        super.put(key, value);
        return this;
    }

    public int getShowToastType() {
        return showToastType;
    }

    public BaseMap setShowToastType(int showToastType) {
        this.showToastType = showToastType;
        return this;
    }

    public boolean isErrorReponceGetCash() {
        return isErrorReponceGetCash;
    }

    public BaseMap setErrorReponceGetCash(boolean isErrorReponceGetCash) {
        this.isErrorReponceGetCash = isErrorReponceGetCash;
        return this;
    }

    public void setCashKey(String cashKey) {
        this.cashKey = cashKey;
    }

    public T getT() {
        return t;
    }

    public BaseMap setT(T t) {
        this.t = t;
        return this;
    }

    /**
     * Empty here. Only the appUrlType-only constructor calls it, so an override that sets defaults
     * does not run for caching maps.
     */
    public void init() {

    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public long getFailureTime() {
        return failureTime;
    }

    public boolean isNeedCash() {
        return isNeedCash;
    }

    public String getCashKey() {
        return cashKey;
    }

    public String getProgressDesc() {
        return progressDesc;
    }

    public BaseMap setProgressDesc(String progressDesc) {
        this.progressDesc = progressDesc;
        return this;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public BaseMap setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public void setNoNetParames(ClickProxy onNetLayoutShowCallBack) {
        // The only place that turns isNeedShowNonetLayout on; ApiRequester checks that flag before
        // calling setNoNetLayout.
        isNeedShowNonetLayout = true;
        this.onNetLayoutShowCallBack = onNetLayoutShowCallBack;
    }

    public void setNoNetLayout() {
        // Does nothing when setNoNetParames was never called or was given null.
        if (onNetLayoutShowCallBack == null) return;
        onNetLayoutShowCallBack.setNoNetView();
    }
}
