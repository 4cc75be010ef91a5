/*
 * Runs GET and POST requests through ApiRequester behind one shared loading dialog, with an
 * optional response cache stored through SPUtils. post and get first show the dialog if the params
 * ask for it. When caching is on, they read the stored SaveResponceDate and either answer the
 * callback from it or fall through to postDate/getDate. Those methods tag the request so that
 * finishing it hides the dialog only if no later request has taken the dialog over. The dialog and
 * the Activity context are shared state, so refreshContent must be given the current Activity
 * before any dialog work.
 */
package com.bit.lib.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.bit.lib.util.AppUtil;
import com.bit.lib.util.BitLogUtil;
import com.bit.lib.util.NetUtils;
import com.bit.lib.util.SPUtils;
import com.bit.lib.util.StringUtils;
import com.bit.lib.widge.LoadingView;
import com.google.gson.Gson;

import java.util.Date;

import org.xutils.http.RequestParams;

/**
 * Process-wide singleton; the cache helpers are static and work without an instance.
 */
public class BaseNetUtis implements BaseState {
    /**
     * Shared by every request and Activity; it is replaced when the Activity it was built with no
     * longer exists.
     */
    public static LoadingView loadingDialog;//全局唯一实例
    private static volatile BaseNetUtis singleton;
    /**
     * Dialog methods act only when this is an Activity that is not destroyed, so it has to point
     * at the foreground Activity.
     */
    private Context context;
    private OnOverallNetCallBackListener onOverallNetCallBackListener;

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static BaseNetUtis getInstance() {
        if (singleton == null) {
            synchronized (BaseNetUtis.class) {
                if (singleton == null) {
                    singleton = new BaseNetUtis();
                }
            }
        }
        return singleton;
    }

    private BaseNetUtis() {

    }

    /**
     * 更新当前上下文
     */
    public void refreshContent(Context context) {
        this.context = context;
    }

    public void setOnOverallNetCallBackListener(OnOverallNetCallBackListener onOverallNetCallBackListener) {
        this.onOverallNetCallBackListener = onOverallNetCallBackListener;
    }

    /**
     * Decides between answering from cache and calling postDate. With caching on, a blank cache
     * key is first filled from the URL, so the later save in DateCallBack.parse writes under the
     * same key.
     */
    public <T> void post(String url, BaseMap params, final DateCallBack<T> dateCallBack) {
        if (params != null) {
            if (params.isShowProgress()) {
                showProgressDilog();//显示菊花
                if (!StringUtils.isBlank(params.getProgressDesc())) {
                    setLoadingDialogTvRemark(params.getProgressDesc());
                }
            }
            if (params.isNeedCash()) {
                if (StringUtils.isBlank(params.getCashKey())) {
                    params.setCashKey(StringUtils.getCommunityUserIdKey(url));
                }
                // Null when nothing, or an empty string, is stored under the key.
                SaveResponceDate saveResponceDate = getCash(params.getCashKey(), dateCallBack);
                if (saveResponceDate != null) {
                    // The windows come from this request, not from the stored entry, so new
                    // refreshTime or failureTime values apply to existing cached data at once.
                    saveResponceDate.setRefreshTime(params.getRefreshTime());
                    saveResponceDate.setFailureTime(params.getFailureTime());
                    // Past createTime + failureTime, isTimeOut also blanks the stored entry and a
                    // network call is made.
                    if (!saveResponceDate.isTimeOut(StringUtils.isBlank(params.getCashKey()) ? dateCallBack.getType().getClass().getName() : params.getCashKey())) {//未过失效时间
                        if (!saveResponceDate.isNeedRefresh()) {//不需要刷新
                            // Fresh cache: no network call is made; when offline the user is still
                            // warned, but the cached data is delivered as a success.
                            if (!NetUtils.isNetworkAvailable(context)) {
                                ApiRequester.showShort(params, "连接异常，请检查网络");
                            }
                            if (params.isShowProgress()) {
                                // The dialog was shown above and no request will finish to hide
                                // it, so it is hidden here.
                                dismissDialog();
                            }
                            dateCallBack.onSuccess(TYPE_SUCCESS, dateCallBack.parseTData(saveResponceDate.getT()));
                        } else { //需要刷新
                            // Cache is old but still valid: offline it is served as a success,
                            // online a fresh request replaces it.
                            if (!NetUtils.isNetworkAvailable(context)) {//网络不可用
                                ApiRequester.showShort(params, "连接异常，请检查网络");
                                if (params.isShowProgress())
                                    dismissDialog();
                                dateCallBack.onSuccess(TYPE_SUCCESS, dateCallBack.parseTData(saveResponceDate.getT()));
                            } else {//网络可用
                                postDate(url, params, dateCallBack);
                            }
                        }
                    } else {//已过失效时间
                        postDate(url, params, dateCallBack);
                    }
                } else {//无缓存内容
                    postDate(url, params, dateCallBack);
                }
            } else {
                postDate(url, params, dateCallBack);
            }
        } else {
            // Without params the dialog is always shown, and the dismiss hook in postDate hides it
            // without a tag check.
            showProgressDilog();//显示菊花
            postDate(url, params, dateCallBack);
        }

    }

    /**
     * Same cache decisions as post, ending in getDate; it also logs the cached JSON and the type
     * when serving fresh cache.
     */
    public <T> void get(String url, BaseMap params, final DateCallBack<T> dateCallBack) {
        if (params != null) {
            if (params.isShowProgress()) {
                showProgressDilog();//显示菊花
                if (!StringUtils.isBlank(params.getProgressDesc())) {
                    setLoadingDialogTvRemark(params.getProgressDesc());
                }
            }
            if (params.isNeedCash()) {
                if (StringUtils.isBlank(params.getCashKey())) {
                    params.setCashKey(StringUtils.getCommunityUserIdKey(url));
                }
                SaveResponceDate saveResponceDate = getCash(params.getCashKey(), dateCallBack);
                if (saveResponceDate != null) {
                    saveResponceDate.setRefreshTime(params.getRefreshTime());
                    saveResponceDate.setFailureTime(params.getFailureTime());
                    if (!saveResponceDate.isTimeOut(StringUtils.isBlank(params.getCashKey()) ? dateCallBack.getType().getClass().getName() : params.getCashKey())) {//未过失效时间
                        if (!saveResponceDate.isNeedRefresh()) {//不需要刷新
                            if (!NetUtils.isNetworkAvailable(context)) {
                                ApiRequester.showShort(params, "连接异常，请检查网络");
                            }
                            if (params.isShowProgress())
                                dismissDialog();
                            BitLogUtil.e("gCashKey", "json=" + saveResponceDate.getT());
                            BitLogUtil.e("gCashKey", "name=" + dateCallBack.getType());
                            dateCallBack.onSuccess(TYPE_SUCCESS, dateCallBack.parseTData(saveResponceDate.getT()));
                        } else { //需要刷新
                            if (!NetUtils.isNetworkAvailable(context)) {//网络不可用
                                ApiRequester.showShort(params, "连接异常，请检查网络");
                                if (params.isShowProgress())
                                    dismissDialog();
                                dateCallBack.onSuccess(TYPE_SUCCESS, dateCallBack.parseTData(saveResponceDate.getT()));
                            } else {//网络可用
                                getDate(url, params, dateCallBack);
                            }
                        }
                    } else {//已过失效时间
                        getDate(url, params, dateCallBack);
                    }
                } else {//无缓存内容
                    getDate(url, params, dateCallBack);
                }
            } else {
                getDate(url, params, dateCallBack);
            }
        } else {
            showProgressDilog();//显示菊花
            getDate(url, params, dateCallBack);
        }
    }

    public void postDate(String url, BaseMap params, DateCallBack dateCallBack) {
        postDate(url, params, null, dateCallBack);
    }

    /**
     * Goes straight to the network, skipping the cache lookup in post; ApiRequester is handed the
     * callback, the global listener and the dismiss hook below.
     */
    public void postDate(String url, BaseMap params, RequestParams requestParams, DateCallBack dateCallBack) {
        if (params != null && params.isShowProgress()) {
            // The tag is the current time in ms. Request A tags the dialog 1000, then request B
            // retags it 1005. When A finishes, 1000 does not match 1005, so the dialog stays up
            // for B.
            String tag = "" + new Date().getTime();
            if (loadingDialog != null) {
                loadingDialog.setTag(tag);
            }
            params.setTag(tag);
        }
        ApiRequester.post(url, params, requestParams, dateCallBack, onOverallNetCallBackListener, new ApiRequester.DialogDissmiss() {
            @Override
            public void onDismiss(BaseMap baseMap) {
                if (params != null) {
                    if (params.isShowProgress() && loadingDialog != null && params.getTag().equals(loadingDialog.getTag())) {
                        dismissDialog();
                    }
                } else {
                    dismissDialog();
                }
            }
        });

    }

    public void getDate(String url, BaseMap params, DateCallBack dateCallBack) {
        getDate(url, params, null, dateCallBack);
    }

    /**
     * GET counterpart of postDate with the same tagging and dismiss rules.
     */
    public void getDate(String url, BaseMap params, RequestParams requestParams, DateCallBack dateCallBack) {
        if (params != null && params.isShowProgress()) {
            String tag = "" + new Date().getTime();
            if (loadingDialog != null) {
                loadingDialog.setTag(tag);
            }
            params.setTag(tag);
        }
        ApiRequester.get(url, params, requestParams, dateCallBack, onOverallNetCallBackListener, new ApiRequester.DialogDissmiss() {
            @Override
            public void onDismiss(BaseMap baseMap) {
                if (params != null) {
                    if (params.isShowProgress() && loadingDialog != null && params.getTag().equals(loadingDialog.getTag())) {
                        dismissDialog();
                    }
                } else {
                    dismissDialog();
                }
            }
        });
    }


    /*
     * 显示LoadingView
     */
    public void showProgressDilog() {
        // Only an Activity can host the dialog, and a destroyed one is skipped.
        if (context != null && context instanceof Activity) {
            boolean destroyed = ((Activity) context).isDestroyed();
            if (destroyed) {
                return;
            }
            // View work must run on the main thread, so calls from other threads are posted
            // through runOnUiThread.
            if (AppUtil.isInMainThread()) {
                createLoadingView();
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        createLoadingView();
                    }
                });
            }
        }
    }

    //loadingDialog为空的时候或者context不存在的时候-重新创建
    public void createLoadingView() {
        // This branch only constructs the view under a lock. show() is reached on a later call
        // while the dialog exists, is tied to a live context and is hidden.
        if (loadingDialog == null) {
            synchronized (LoadingView.class) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingView(context);
                }
            }
        } else {
            // The dialog's own Activity is gone. The old dialog is dismissed on the current
            // Activity's UI thread, and a new one is built for that Activity.
            if (!AppUtil.isContextExisted(loadingDialog.getContext())) {//loading创建时用的activity已被关闭,dialog没有先置空,所以loadingDialog.getContext()已不可用
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                });
                synchronized (LoadingView.class) {
                    loadingDialog = new LoadingView(context);
                }
            } else if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * 设置Loading内容
     */
    public void setLoadingDialogTvRemark(String loadingRemark) {
        // The text change is always posted to the UI thread and is skipped while no dialog exists.
        if (context != null && loadingDialog != null && context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.setTvRemark(loadingRemark);
                }
            });
        }
    }


    /*
     * 隐藏LoadingView
     */
    public void dismissDialog() {
        // Same Activity checks as showProgressDilog; a destroyed Activity leaves the dialog
        // untouched.
        if (context != null && context instanceof Activity) {
            boolean destroyed = ((Activity) context).isDestroyed();
            if (destroyed) {
                return;
            }
            if (loadingDialog != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
                // Besides the posted dismiss, a direct dismiss is tried at once while the dialog's
                // context still exists.
                if (loadingDialog != null && AppUtil.isContextExisted(loadingDialog.getContext())) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * 走缓存专用
     */
    public static void getCashFromCashKey(String cashKey, DateCallBack dateCallBack) {
        SaveResponceDate saveResponceDate = getCash(cashKey, dateCallBack);
        if (saveResponceDate != null) {
            dateCallBack.setSaveResponceDate(saveResponceDate);
            if (!saveResponceDate.isTimeOut(StringUtils.isBlank(cashKey) ? dateCallBack.getType().getClass().getName() : cashKey)) {//未过失效时间
                if (!saveResponceDate.isNeedRefresh()) {//不需要刷新
                    // Plain Gson is used here, so the lenient integer parsing of parseTData does
                    // not apply.
                    dateCallBack.onCashBack(TYPE_SUCCESS, new Gson().fromJson(saveResponceDate.getT(), dateCallBack.getType()));
                } else {
                    BitLogUtil.e("getCashFromCashKey", "json=" + saveResponceDate.getT());
                    BitLogUtil.e("getCashFromCashKey", "name=" + dateCallBack.getType());
                    dateCallBack.onCashBack(TYPE_REFRESH, new Gson().fromJson(saveResponceDate.getT(), dateCallBack.getType()));
                }
            } else {//已过失效时间
                dateCallBack.onCashBack(TYPE_FAILURE, null);
            }
        } else {//无缓存内容
            dateCallBack.onCashBack(TYPE_FAILURE, null);
        }
    }

    /**
     * Stamps the current time as createTime and stores under params.getCashKey() as given; a blank
     * key is not replaced by the getCashKey fallback.
     */
    public static void saveCashJsonContent(BaseMap params, String jsonContent) {
        SaveResponceDate saveResponceDate = new SaveResponceDate();
        saveResponceDate.setCreateTime(new Date().getTime());
        saveResponceDate.setT(jsonContent);
        saveResponceDate.setFailureTime(params.getFailureTime());
        saveResponceDate.setRefreshTime(params.getRefreshTime());
        String s = new Gson().toJson(saveResponceDate);
        SPUtils.getInstance(StringUtils.getSheet()).put(params.getCashKey(), s);
    }

    /**
     * Writes an empty string instead of removing the key; getCash treats an empty value as no
     * entry.
     */
    public static void removeeCashJsonContent(String cashKey) {
        SPUtils.getInstance(StringUtils.getSheet()).put(cashKey, "");
    }

    /**
     * Returns null when the stored value is missing or empty; a value that is not JSON makes Gson
     * throw.
     */
    public static SaveResponceDate getCash(String cashKey, DateCallBack dateCallBack) {
        String saveJson = SPUtils.getInstance(StringUtils.getSheet()).getString(getCashKey(cashKey, dateCallBack));
        if (saveJson != null && saveJson.length() > 0) {
            return new Gson().fromJson(saveJson, SaveResponceDate.class);
        }
        return null;
    }

    /**
     * Shared by both lookups and by DateCallBack.parse, so reads and writes agree. With a blank
     * key it falls back to the class name of the Type object returned by getType, not of the type
     * argument itself.
     */
    public static String getCashKey(String cashKey, DateCallBack dateCallBack) {
        if (!StringUtils.isBlank(cashKey)) {
            return cashKey;
        }
        return dateCallBack.getType().getClass().getName();
    }
}
