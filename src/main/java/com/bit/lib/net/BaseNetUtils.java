/*
 * Singleton wrapper around ApiRequester that adds a shared loading dialog and a response cache
 * kept as JSON in SPUtils. get and post first show the dialog if the BaseMap asks for it. When
 * caching is requested, they look up a SaveResponceDate by cache key: a fresh entry is returned
 * with code 2 and no request is sent, and an entry that needs refreshing is returned only while
 * the network is down. In every other case getDate or postDate sends the request. Each request
 * stamps the dialog with a timestamp tag, so a completion dismisses the dialog only if no later
 * request has re-tagged it. refreshContent must be given an Activity first, because every dialog
 * and network check uses that context.
 */
package com.bit.lib.net;

import android.annotation.SuppressLint;
import android.app.Activity;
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

public class BaseNetUtils  implements BaseState {


    /**
     * One dialog is shared by all requests. createLoadingView replaces it when its own context no
     * longer exists.
     */
    public static volatile  LoadingView loadingDialog = null;
    /**
     * The singleton keeps an Activity in its context field, which is the case this lint check
     * reports for static fields.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile BaseNetUtils singleton = null;
    private Context context;

    private OnOverallNetCallBackListener onOverallNetCallBackListener;

    private BaseNetUtils() {

    }
    /**
     * Reads the stored JSON from the StringUtils.getSheet() store under the key chosen by
     * getCashKey. Returns null when the value is missing or empty.
     */
    public static SaveResponceDate getCash(String key,DateCallBack dateCallBack){
        //缓存拿到的东西Responce-String
        String json = SPUtils.getInstance(StringUtils.getSheet()).getString(getCashKey(key, dateCallBack));


        if(json!=null&&json.length()>0){
            return new Gson().fromJson(json, SaveResponceDate.class);
        }
        return null;
    }
    /**
     * Reports through onCashBack: TYPE_SUCCESS for a fresh entry, TYPE_REFRESH for an entry that needs refreshing (its
     * data is still decoded and passed on), and TYPE_FAILURE with null when there is no usable entry. The
     * entry is also handed to the callback before any decoding.
     */
    public static void getCashFromCashKey(String cashKey,DateCallBack dateCallBack){
        SaveResponceDate  saveResponceDate=getCash(cashKey,dateCallBack);
        if(saveResponceDate!=null){
            dateCallBack.setSaveResponceDate(saveResponceDate);
            if(!saveResponceDate.isTimeOut(StringUtils.isBlank(cashKey)?dateCallBack.getType().getClass().getName():cashKey)){
                if(!saveResponceDate.isNeedRefresh()){
                    dateCallBack.onCashBack(TYPE_SUCCESS,new Gson().fromJson(saveResponceDate.getT(),dateCallBack.getType()));
                }else{
                    BitLogUtil.e("getCashFromCashKey","json="+saveResponceDate.getT());
                    BitLogUtil.e("getCashFromCashKey","name="+dateCallBack.getType());
                    dateCallBack.onCashBack(TYPE_REFRESH,new Gson().fromJson(saveResponceDate.getT(),dateCallBack.getType()));
                }
                return;
            }
        }
        dateCallBack.onCashBack(TYPE_FAILURE,null);
    }
    /**
     * A non-blank cashKey is used as given. Otherwise the key falls back to the class name of the
     * object returned by the callback's getType().
     */
    public static String getCashKey(String cashKey,DateCallBack dateCallBack){
          String result;
          if(!StringUtils.isBlank(cashKey)){
              result = cashKey;
          }else{
              result = dateCallBack.getType().getClass().getName();
          }

          return result;

    }

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock let
     * only one instance be created when threads race.
     */
    public static BaseNetUtils getInstance() {
        if (singleton == null) {
            synchronized (BaseNetUtils.class) {
                if (singleton == null) {
                    singleton = new BaseNetUtils();
                }
            }
        }
        return singleton;
    }

    public static void removeeCashJsonContent(String cashKey){
        // getCash treats an empty string as no entry, because of its length check.
        SPUtils.getInstance(StringUtils.getSheet()).put(cashKey,"");
    }

    public static void saveCashJsonContent(BaseMap baseMap,String json){
        SaveResponceDate saveResponceDate=new SaveResponceDate();
        // The creation time is stored in epoch milliseconds, together with the request's failure
        // and refresh times, which isTimeOut and isNeedRefresh later evaluate.
        saveResponceDate.setCreateTime(new Date().getTime());
        saveResponceDate.setT(json);
        saveResponceDate.setFailureTime(baseMap.getFailureTime());
        saveResponceDate.setRefreshTime(baseMap.getRefreshTime());
        json = new Gson().toJson(saveResponceDate);
        SPUtils.getInstance(StringUtils.getSheet()).put(baseMap.getCashKey(),json);
    }


    /**
     * Must run on the UI thread with an Activity context; showProgressDialog arranges this. If the
     * existing dialog's context is gone, its dismissal is posted to the current Activity and a new
     * dialog is built on that Activity.
     */
    public void createLoadingView() {
        if(loadingDialog == null){
            synchronized (LoadingView.class){
                if(loadingDialog == null){
                    loadingDialog= new LoadingView(context);
                }
            }
        }else{
            if(!AppUtil.isContextExisted(loadingDialog.getContext())){
                 ((Activity) context).runOnUiThread(()->loadingDialog.dismiss());
                 synchronized (LoadingView.class) {
                      loadingDialog = new LoadingView(context);
                 }
            }

        }
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }


    public void dismissDialog() {
        if (context != null) {
            if (context instanceof Activity) {
                // A destroyed Activity is skipped entirely, so a dialog attached to it is left as
                // is.
                if (((Activity) context).isDestroyed()) {
                    return;
                }

                if (loadingDialog != null) {
                    ((Activity) context).runOnUiThread(()->{
                        if (loadingDialog.isShowing()){
                            loadingDialog.dismiss();
                        }
                    });

                    if(loadingDialog!=null) {
                        if (AppUtil.isContextExisted(loadingDialog.getContext())) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    }
                }
            }
        }
    }



    public <T> void get(String url, final BaseMap baseMap, final DateCallBack<T> callBack) {

        if(baseMap!=null){
            if(baseMap.isShowProgress()){
                showProgressDialog();
                if(!StringUtils.isBlank(baseMap.getProgressDesc())){
                    setLoadingDialogTvRemark(baseMap.getProgressDesc());
                }
            }

            if(baseMap.isNeedCash()){
                if(StringUtils.isBlank(baseMap.getCashKey())){
                    // When no cache key was given, one is derived from the URL through
                    // getCommunityUserIdKey.
                    baseMap.setCashKey(StringUtils.getCommunityUserIdKey(url));
                }

                SaveResponceDate saveResponceDate=getCash(baseMap.getCashKey(),callBack);
                if(saveResponceDate!=null){
                    // The stored refresh and failure times are overwritten with this request's
                    // settings, so the current BaseMap decides freshness, not the values saved
                    // with the entry.
                    saveResponceDate.setRefreshTime(baseMap.getRefreshTime());
                    saveResponceDate.setFailureTime(baseMap.getFailureTime());
                    if(!saveResponceDate.isTimeOut(StringUtils.isBlank(baseMap.getCashKey())?callBack.getType().getClass().getName():baseMap.getCashKey())){

                        // For a fresh entry, the cached data is returned even when offline; only a
                        // network warning toast is added. A timed-out entry falls through to a
                        // real request.
                        if(!saveResponceDate.isNeedRefresh()){
                            if(!NetUtils.isNetworkAvailable(context)){
                                ApiRequester.showShort(baseMap,"连接异常，请检查网络");
                            }
                            if(baseMap.isShowProgress()){
                                dismissDialog();
                            }
                            BitLogUtil.e("gCashKey","json="+saveResponceDate.getT());
                            BitLogUtil.e("gCashKey","name="+callBack.getType());
                            callBack.onSuccess(TYPE_SUCCESS,callBack.parseTData(saveResponceDate.getT()));
                            return;
                        }else{
                            // For an entry that needs refreshing, the cache is used only when the
                            // network is unavailable. When online, the code falls through and a
                            // new request is sent.
                            if(!NetUtils.isNetworkAvailable(context)){
                                ApiRequester.showShort(baseMap,"连接异常，请检查网络");
                                if(baseMap.isShowProgress()){
                                    dismissDialog();
                                }
                                callBack.onSuccess(TYPE_SUCCESS,callBack.parseTData(saveResponceDate.getT()));
                                return  ;
                            }
                        }
                    }
                }
            }
        }else{
            showProgressDialog();
        }


        getDate(url,baseMap,callBack);
    }



    public void getDate(String url, final BaseMap baseMap, DateCallBack callBack){
        this.getDate(url,baseMap,null,callBack);

    }
    /**
     * getDate accepts a null baseMap, in which case no dialog tag is set.
     */
    public void getDate(String url, final BaseMap baseMap, RequestParams requestParam,DateCallBack callBack){

        if(baseMap!=null&&baseMap.isShowProgress()){
           if(loadingDialog!=null){
               // The tag is the current time in milliseconds as a string. It is written to both
               // the shared dialog and this request's BaseMap, so the two can be matched on
               // completion.
               String progressTag = "" + new Date().getTime();
               loadingDialog.setTag(progressTag);
               baseMap.setTag(progressTag);
           }
        }
        ApiRequester.get(url, baseMap, requestParam,callBack, onOverallNetCallBackListener, map -> {
              if(baseMap!=null&&baseMap.isShowProgress()) {
                  // Overlapping requests: if a second request re-tags the dialog, the first
                  // request's completion sees different tags and leaves the dialog open for the
                  // second.
                  if (loadingDialog != null && baseMap.getTag().equals(loadingDialog.getTag())) {
                      //如果实例存在
                      dismissDialog();

                  }
              }
        });
    }



    public <T> void post(String url, final BaseMap baseMap, final DateCallBack<T> callBack) {
        // Follows the same show-dialog and cache sequence as get, then sends the request through
        // postDate.
        if(baseMap!=null){
            if(baseMap.isShowProgress()){
                showProgressDialog();
                if(!StringUtils.isBlank(baseMap.getProgressDesc())){
                    setLoadingDialogTvRemark(baseMap.getProgressDesc());
                }
            }
            if(baseMap.isNeedCash()){
                if(StringUtils.isBlank(baseMap.getCashKey())){
                    baseMap.setCashKey(StringUtils.getCommunityUserIdKey(url));
                }
                SaveResponceDate saveResponceDate=getCash(baseMap.getCashKey(),callBack);
                if(saveResponceDate!=null){
                    saveResponceDate.setRefreshTime(baseMap.getRefreshTime());
                    saveResponceDate.setFailureTime(baseMap.getFailureTime());
                    // When the key is blank, the key passed to isTimeOut falls back to the
                    // callback type's class name, as in getCashKey.
                    if(!saveResponceDate.isTimeOut(StringUtils.isBlank(baseMap.getCashKey())?callBack.getType().getClass().getName():baseMap.getCashKey())){
                        if(!saveResponceDate.isNeedRefresh()){
                            if(!NetUtils.isNetworkAvailable(context)){
                                ApiRequester.showShort(baseMap,"连接异常，请检查网络");
                            }
                            if(baseMap.isShowProgress()){
                                dismissDialog();
                            }
                            callBack.onSuccess(TYPE_SUCCESS,callBack.parseTData(saveResponceDate.getT()));
                            return;
                        }else{
                            if(!NetUtils.isNetworkAvailable(context)){
                                ApiRequester.showShort(baseMap,"连接异常，请检查网络");
                                if(baseMap.isShowProgress()){
                                    dismissDialog();
                                }
                                // Offline with an entry that needs refreshing: the stale data is
                                // returned with code TYPE_SUCCESS instead of attempting a request.
                                callBack.onSuccess(TYPE_SUCCESS,callBack.parseTData(saveResponceDate.getT()));
                                return ;
                            }

                        }
                    }
                }
            }
        }else{
            showProgressDialog();
        }

        postDate(url,baseMap, callBack);


    }


    public void postDate(String url, BaseMap baseMap, DateCallBack callBack) {
        postDate(url,baseMap,null, callBack);
    }
    /**
     * Uses the same timestamp-tag scheme as getDate, so a POST completion dismisses the shared
     * dialog only while it still carries this request's tag.
     */
    public void postDate(String url, final BaseMap baseMap, RequestParams requestParams, DateCallBack callBack) {

        if(baseMap!=null&&baseMap.isShowProgress()){
            if(loadingDialog!=null){
                String progressTag = "" + new Date().getTime();
                loadingDialog.setTag(progressTag);
                baseMap.setTag(progressTag);
            }
        }


        ApiRequester.post(url, baseMap,requestParams, callBack, onOverallNetCallBackListener, map -> {
            if(baseMap!=null&&baseMap.isShowProgress()) {
                if (loadingDialog != null && baseMap.getTag().equals(loadingDialog.getTag())) {
                    //如果实例存在
                    dismissDialog();
                }
            }
        });


    }


    /**
     * Sets the context used for the network check and for creating, updating and dismissing the
     * dialog. Until this is called with an Activity, all dialog methods do nothing.
     */
    public void refreshContent(Context context) {
        this.context = context;
    }

    public void setLoadingDialogTvRemark(String progressDesc) {
        // The text is changed only through the Activity's UI thread, and only when a dialog
        // already exists.
        if (context != null && loadingDialog != null) {
            if (context instanceof Activity) {
                ((Activity)context).runOnUiThread(() -> {
                    loadingDialog.setTvRemark(progressDesc);  // 执行更新操作
                });

            }
        }

    }

    public  void setOnOverallNetCallBackListener(OnOverallNetCallBackListener onOverallNetCallBackListener) {
        this.onOverallNetCallBackListener = onOverallNetCallBackListener;
    }

    public  void showProgressDialog() {
        if (context != null) {
            if (context instanceof Activity) {
                if (((Activity) context).isDestroyed()) {
                    return;
                }
                // The dialog is created directly on the main thread; from any other thread,
                // creation is posted to the Activity's UI thread.
                if(AppUtil.isInMainThread()){
                    createLoadingView();
                }else{
                    ((Activity) context).runOnUiThread(this::createLoadingView);
                }

            }
        }
    }
}
