/*
 * Loads images kept in Alibaba Cloud OSS into ImageViews through locally signed, resized URLs, and
 * uploads local image files as OSS objects using STS temporary credentials. A host app installs an
 * OSSManagerCallBack that fetches tokens, judges expiry, stores strings and supplies the bucket,
 * object names, size limit and placeholder. The singleton keeps the current token in ossToken; the
 * load and upload paths reuse it or fetch a new one through the callback, and a fetched token is
 * saved as JSON under ossSaveKey. Loading signs a GET URL and hands it to Glide on the main
 * thread. Uploading goes through an OSSClient that is rebuilt whenever the token object changes,
 * and a shared counter fires one result callback when every list entry is accounted for.
 */
package com.bit.lib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.HmacSHA1Signature;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bit.lib.bean.OssToken;
import com.bit.lib.bean.OssUploadListBean;
import com.bit.lib.util.BitLogUtil;
import com.bit.lib.util.BitTimeUtil;
import com.bit.lib.util.CacheGlideUrl;
import com.bit.lib.widge.LoadingView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Semaphore;

import org.xutils.common.util.LogUtil;

/**<br>
* <b> 阿里云ossManager</b><br>
* <ul>
* <li>loadOSSUrlCustom中，可以控制默认占位图</li>
* </ul>
*/
public class OssManager {

    /**
     * Added to a timestamp in seconds, so the value 300000 counts as seconds: a current time of
     * 1000 s gives an Expires of 301000.
     */
    private static final long pictureFailureTime = 5 * 60 * 1000;//图片链接有效时长，与秒级时间戳相加
    /**
     * Passed with ossTimeOutKey to BitTimeUtil.isTimeOutNow in initTokenWithResume.
     */
    private  static final int resumeTime = 15000;//休眠状态下如果唤醒，则判定为唤醒模式的时间
    /**
     * Image-processing rules sent as the x-oss-process=image/ parameter and also included in the
     * signed string; the SIZE_* codes below select one of them.
     */
    private static final String SIZE_DESCRIBE_BIG = "quality,Q_99/resize,w_2048";
    private static final String SIZE_DESCRIBE_MIDDLE = "quality,Q_65/resize,w_1024";
    private static final String SIZE_DESCRIBE_SMALL = "quality,Q_35/resize,w_512";
    private static final String SIZE_DESCRIBE_SMALL_64 = "quality,Q_35/resize,w_64";
    private static final String SIZE_DESCRIBE_SMALL_128 = "quality,Q_35/resize,w_128";
    private static final String SIZE_DESCRIBE_SMALL_256 = "quality,Q_35/resize,w_256";
    /**
     * Size codes accepted by the loaders; any code not listed here falls back to the 2048-wide
     * rule.
     */
    public static final int SIZE_BIG = 3;
    public static final int SIZE_MIDDLE = 2;
    public static final int SIZE_SMALL = 1;
    public static final int SIZE_SMALL_64 = 11;
    public static final int SIZE_SMALL_128 = 12;
    public static final int SIZE_SMALL_256 = 13;
    private static final String TAG = "OssManager";
    /**
     * Client used only for uploads; built by init and replaced by getOss when the token changes.
     */
    private OSS oss;
    private static final OssManager instance = new OssManager();

    /**
     * Fair single-permit lock held while loadImageWithOss checks the token, so one caller at a
     * time reads ossToken there.
     */
    private final Semaphore semaphore = new Semaphore(1,true);

    /**
     * Storage key under which the token JSON is cached through the callback.
     */
    private static final String ossSaveKey = TAG+"_ossSaveKey";
    private static final String ossTimeOutKey = TAG+"_ossTimeOutKey";

    /**
     * Current token shared by loading, URL building and uploading; replaced whenever a fetched
     * token arrives.
     */
    private OssToken ossToken;

    private OssManager() {
    }

    /**
     * 获取单例
     */
    public static OssManager getInstance() {
        return instance;
    }

    /**
     * Host hooks; setOssManagerCallBack must be called before any load, upload or name generation,
     * since those call it without a null check.
     */
    public interface OSSManagerCallBack{
        /**
         * Must call the given callback with a token or with null; isLoading is true on user-facing
         * paths and false on the background resume path.
         */
        void getOssTokenWithNetWork(GetOssTokenCallBack getOssTokenCallBack, boolean isLoading);
        boolean isTimeOut(OssToken ossToken);
        int getDefaultDrawableId();
        long getMaxImageSize();
        String getBuckName();
        String getUploadName(String buckName);
        void saveString2Location(String key, String value);
        String getStringFromLocation(String key);
        boolean isResumeRequestToken();
    }

    /**
     * Set once by the host and read from background threads and SDK callbacks.
     */
    private OSSManagerCallBack ossManagerCallBack;

    public void setOssManagerCallBack(OSSManagerCallBack ossManagerCallBack){
        this.ossManagerCallBack = ossManagerCallBack;
    }

    /**
     * Runs on a new thread so reading storage and requesting a token never blocks the caller; the
     * context is not used.
     */
    public void initTokenWithResume(Context context){
        new Thread(() -> {
            // Only acts when the host allows resume requests and isTimeOutNow reports true for
            // resumeTime and ossTimeOutKey.
            if(ossManagerCallBack!=null&&ossManagerCallBack.isResumeRequestToken()&&BitTimeUtil.isTimeOutNow(resumeTime,ossTimeOutKey)){
                String tempOsstokenStr = ossManagerCallBack.getStringFromLocation(ossSaveKey);
                OssToken tempOsstoken = null;
                if(tempOsstokenStr!=null) {
                    tempOsstoken = new Gson().fromJson(tempOsstokenStr, OssToken.class);
                }

                // A missing cache entry or an expired cached token triggers a silent network
                // fetch; a null fetched token leaves ossToken untouched.
                if(tempOsstoken==null||ossManagerCallBack.isTimeOut(tempOsstoken)) {
                    ossManagerCallBack.getOssTokenWithNetWork(netResultOssToken -> {
                        if (netResultOssToken == null) {
                            return;
                        }
                        ossToken = netResultOssToken;
                        // The bucket is set after ossToken is assigned, but both names refer to
                        // the same object, so the saved JSON includes the bucket.
                        netResultOssToken.setBucket(ossManagerCallBack.getBuckName());
                        ossManagerCallBack.saveString2Location(ossSaveKey, new Gson().toJson(ossToken));
                    },false);
                }else{
                    // A still-valid cached token is adopted without saving it again.
                    ossToken = tempOsstoken;
                    tempOsstoken.setBucket(ossManagerCallBack.getBuckName());
                }

            }
        }).start();

    }

    /**
     * Compared by reference with ossToken, so any newly assigned token object forces a new client
     * even if its fields are equal.
     */
    private OssToken ossClientToken;//当前oss客户端所用的token

    private OSS getOss(Context context) {
        // Rebuilds on first use or after a token swap; ossToken must be non-null here, as init
        // reads its fields.
        if (oss == null || ossClientToken != ossToken) {
            init(context,ossToken);
            ossClientToken = ossToken;
        }

        return oss;
    }

    /**
     * Drops the client and token so the next load or upload fetches a fresh token, and clears the
     * cached JSON by saving null.
     */
    public void clearOssManage(Context context) {
        oss = null;
        ossToken = null;

        ossManagerCallBack.saveString2Location(ossSaveKey,null);

    }

    /**
     * Wraps the STS key id, secret and security token in a credential provider and opens a client
     * on the token's endpoint.
     */
    private OssManager init(Context context,OssToken ossToken) {
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossToken.getAccessKeyId(), ossToken.getAccessKeySecret(), ossToken.getSecurityToken());
        oss = new OSSClient(context, ossToken.getEndPoint(), credentialProvider);
        this.ossToken = ossToken;
        return getInstance();
    }

    public void loadOSSUrl_SMALL(String url, Context context, RequestOptions options, ImageView mImageView) {
        loadOSSUrl(url,SIZE_SMALL,context,options,mImageView);
    }
    public void loadOSSUrl_MIDDLE(String url, Context context, RequestOptions options, ImageView mImageView) {
        loadOSSUrl(url,SIZE_MIDDLE,context,options,mImageView);
    }
    public void loadOSSUrl_BIG(String url, Context context, RequestOptions options, ImageView mImageView) {
        loadOSSUrl(url,SIZE_BIG,context,options,mImageView);
    }

    /**
     * Uses the host's default placeholder and an expiry 300000 seconds from now.
     */
    private void loadOSSUrl(String url,int Size, Context context, RequestOptions options, ImageView mImageView) {
        // Milliseconds divided by 1000 give seconds, matching the signed Expires field.
        long time = new Date().getTime()/1000 + pictureFailureTime;
        int drawableId = ossManagerCallBack.getDefaultDrawableId();

        loadImageWithOss(url,Size,time,context,options,mImageView,drawableId);


    }
    /**
     *  可以控制默认占位图
     * @param url -- 图片地址
     * @param Size -- 图片尺寸 - size
     * @param context - Context
     * @param options - RequestOptions
     * @param mImageView - ImageView
     * @param drawableId - 缺省图片资源 -1为默认缺省图
     */
    public void loadOSSUrlCustom(String url,int Size, Context context, RequestOptions options, ImageView mImageView,int drawableId) {
        long time = new Date().getTime()/1000 + pictureFailureTime;
        // Any negative id, such as -1, means the host's default placeholder; 0 and above are used
        // as given.
        if(drawableId<0){
            drawableId = ossManagerCallBack.getDefaultDrawableId();
        }
        loadImageWithOss(url,Size,time,context,options,mImageView,drawableId);
    }
    //利用OSS加载图片
    private void loadImageWithOss(String url,int Size,long time,Context context, RequestOptions options, ImageView mImageView,int drawableId){
        // A null url is ignored and the view is left as it is.
        if(url!=null) {
            // Strings starting with "http" are full URLs loaded directly; anything else is treated
            // as an object key that needs signing.
            if (url.startsWith("http")) {
                Glide.with(context).load(new CacheGlideUrl(url)).apply(options).into(mImageView);
            } else {
                try {
                    // Every branch below releases the permit before network work or signing, so a
                    // slow token fetch does not hold the lock.
                    semaphore.acquire();
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    // A missing or expired token is fetched with a loading indicator; the load
                    // then continues inside the callback with the new token.
                    if (ossToken == null || ossManagerCallBack.isTimeOut(ossToken)) {
                        if (ossManagerCallBack != null) {
                            semaphore.release();
                            // On success the token gets the host bucket, is cached as JSON and
                            // used at once; a null token shows the placeholder on the main thread.
                            ossManagerCallBack.getOssTokenWithNetWork(tempOssToken -> {
                                if (tempOssToken != null) {
                                    ossToken = tempOssToken;
                                    tempOssToken.setBucket(ossManagerCallBack.getBuckName());
                                    ossManagerCallBack.saveString2Location(ossSaveKey, new Gson().toJson(ossToken));
                                    loadOSSUrlWithToken(url,Size, time, ossToken, context, options, mImageView, mainHandler,drawableId);
                                } else {
                                    mainHandler.post(() -> {
                                        mImageView.setImageDrawable(context.getResources().getDrawable(drawableId));
                                    });
                                }
                            },true);
                        } else {
                            semaphore.release();
                            mImageView.setImageDrawable(context.getResources().getDrawable(drawableId));
                        }
                    } else {
                        semaphore.release();
                        loadOSSUrlWithToken(url,Size, time, ossToken, context, options, mImageView, mainHandler,drawableId);

                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupted wait shows the placeholder, posted to the main thread because
                    // this may run off it.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(() -> {
                        mImageView.setImageDrawable(context.getResources().getDrawable(drawableId));
                    });
                }

            }
        }
    }

    /**
     * Synchronous variant returning the signed URL instead of loading it; it never fetches a
     * token, so it returns "" until a token is held and also on signing errors.
     */
    public String getOSSUrlWithPath(String url,int Size){
        if (url.startsWith("http")) {
            return url;
        } else {
            try {
                String imageProcess;
                String bucketName = null;
                if (Size == SIZE_SMALL_64) {
                    imageProcess = SIZE_DESCRIBE_SMALL_64;
                } else if (Size == SIZE_SMALL_128) {
                    imageProcess = SIZE_DESCRIBE_SMALL_128;
                } else if (Size == SIZE_SMALL_256) {
                    imageProcess = SIZE_DESCRIBE_SMALL_256;
                } else if (Size == SIZE_SMALL) {
                    imageProcess = SIZE_DESCRIBE_SMALL;
                } else if (Size == SIZE_MIDDLE) {
                    imageProcess = SIZE_DESCRIBE_MIDDLE;
                } else {
                    imageProcess = SIZE_DESCRIBE_BIG;
                }

                // A key with at least three underscore parts names its bucket in the second part:
                // "img_mybucket_1.jpg" gives "mybucket"; otherwise the host bucket is used.
                String[] sResult = url.split("_");
                if (sResult.length >= 3) {
                    bucketName = sResult[1];
                }

                if(bucketName==null){
                    bucketName = ossManagerCallBack.getBuckName();
                }
                if (ossToken != null) {
                    return generatePresignedUrl(new Date().getTime()/1000 + pictureFailureTime, bucketName, ossToken.getEndPoint(), url, ossToken.getAccessKeyId(), ossToken.getAccessKeySecret(), ossToken.getSecurityToken(), imageProcess);
                }


            } catch (ClientException e) {
                e.printStackTrace();
            }
        }
        // Reached when there is no token or signing threw.
        return "";
    }

    /**
     * Signs the key with the given token and loads it with Glide on the main thread; a signing
     * error shows defaultImageId instead.
     */
    private void loadOSSUrlWithToken(String url,int Size, long time, OssToken info,Context context, RequestOptions options, ImageView mImageView, Handler mainHandler, int defaultImageId) {
        try {
            String imageProcess;
            String realUrl;
            String bucketName = null;
            if (Size == SIZE_SMALL_64) {
                imageProcess = SIZE_DESCRIBE_SMALL_64;
            } else if (Size == SIZE_SMALL_128) {
                imageProcess = SIZE_DESCRIBE_SMALL_128;
            } else if (Size == SIZE_SMALL_256) {
                imageProcess = SIZE_DESCRIBE_SMALL_256;
            } else if (Size == SIZE_SMALL) {
                imageProcess = SIZE_DESCRIBE_SMALL;
            } else if (Size == SIZE_MIDDLE) {
                imageProcess = SIZE_DESCRIBE_MIDDLE;
            } else {
                imageProcess = SIZE_DESCRIBE_BIG;
            }

            if(url!=null){
                String[] sResult = url.split("_");
                if (sResult.length >= 3) {
                    bucketName = sResult[1];
                }
            }

            if(bucketName==null){
                bucketName = ossManagerCallBack.getBuckName();
            }
            // The same time value becomes Expires in both the signed string and the URL, which
            // must match for the signature to hold.
            realUrl = generatePresignedUrl(time, bucketName, info.getEndPoint(), url, info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken(), imageProcess);

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Skips the load when the context is an Activity already destroyed, since
                    // Glide rejects destroyed activities.
                    if (!(context instanceof Activity && ((Activity) context).isDestroyed())) {
                        Glide.with(context).load(new CacheGlideUrl(realUrl)).apply(options).into(mImageView);
                    }
                }
            });

        } catch (ClientException e) {
            e.printStackTrace();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mImageView.setImageDrawable(context.getResources().getDrawable(defaultImageId));
                }
            });
        }
    }

    /**
     * Builds a query-string signed URL: HMAC-SHA1 of the string to sign, keyed with the secret,
     * then appended with the key id, expiry, token and processing rule.
     */
    private String generatePresignedUrl(long timevalue,String bucketName,String endPoint,String key,String accessKeyId,String accessKeySecret,String securityToken,String imageProcess) throws ClientException {
        StringBuilder stringBuilder = new StringBuilder();

        HmacSHA1Signature hmacSHA1Signature = new HmacSHA1Signature();
        // The three newlines leave Content-MD5 and Content-Type empty; the resource part carries
        // the raw token and processing rule, while the URL below carries them encoded.
        String signString = "GET\n\n\n" + timevalue + "\n/" + bucketName
                + "/" + key +"?security-token="+securityToken+"&x-oss-process=image/"+imageProcess;
        String signature = hmacSHA1Signature.computeSignature(accessKeySecret, signString);

        try {
            stringBuilder.append("https://");
            stringBuilder.append(bucketName);
            stringBuilder.append(".");
            stringBuilder.append(endPoint);
            stringBuilder.append("/");
            stringBuilder.append(key);
            stringBuilder.append("?OSSAccessKeyId=");
            stringBuilder.append(accessKeyId);
            stringBuilder.append("&Expires=");
            stringBuilder.append(timevalue);
            stringBuilder.append("&Signature=");
            // The Base64 signature can contain '+', '/' and '=', which must be percent-encoded in
            // a query string.
            stringBuilder.append(URLEncoder.encode(signature,"utf-8"));
            stringBuilder.append("&security-token=");
            stringBuilder.append(URLEncoder.encode(securityToken,"utf-8"));
            stringBuilder.append("&x-oss-process=image/");
            stringBuilder.append(imageProcess);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this catch is not reached in practice.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Receives the same list bean with per-entry and overall results filled in.
     */
    public interface UpImageBackCallBack {
        //返回上传失败或者成功的路径命名集合
        void OnUploadImageBack(OssUploadListBean ossUploadListBean);
    }


    /**
     * Shows a loading view by default.
     */
    public void upPicList(Context context, OssUploadListBean ossUploadListBean, UpImageBackCallBack upImageBackListener) {
        upPicList(context,ossUploadListBean,upImageBackListener,true);
    }

    /**
     * Checks sizes first, then makes sure a token is held, then uploads.
     */
    public void upPicList(Context context, OssUploadListBean ossUploadListBean, UpImageBackCallBack upImageBackListener,boolean isLoading) {

        // A limit of 0 means use the host's limit; a negative limit skips the size check.
        if(ossUploadListBean.getMaxImageSize()==0){
            ossUploadListBean.setMaxImageSize(ossManagerCallBack.getMaxImageSize());
        }
        // The first entry that is too large or not a regular file fails the whole batch before
        // anything is uploaded.
        if(ossUploadListBean.getMaxImageSize()>0){
            for(OssUploadListBean.OssUploadBean tempOssUploadBean:ossUploadListBean.getUploadList()){
                if(!checkImageSizeWithPath(tempOssUploadBean, ossUploadListBean.getMaxImageSize())){
                    ossUploadListBean.setUploadSuccess(false);
                    ossUploadListBean.setUploadResultMessage("上传失败：选择的部分图片过大");
                    upImageBackListener.OnUploadImageBack(ossUploadListBean);
                    return;

                }
            }
        }

        // Same token rule as image loading; a fetched token gets the host bucket but is not cached
        // here.
        if(ossToken==null||ossManagerCallBack.isTimeOut(ossToken)){
            ossManagerCallBack.getOssTokenWithNetWork(tempOssToken -> {
                if(tempOssToken==null){
                    // With no token the bean goes back unchanged, so its earlier success flag and
                    // message remain.
                    upImageBackListener.OnUploadImageBack(ossUploadListBean);
                }else {
                    ossToken = tempOssToken;
                    tempOssToken.setBucket(ossManagerCallBack.getBuckName());
                    upPicListReal(ossToken,context, ossUploadListBean, upImageBackListener,isLoading);
                }
            },true);

        }else{
            upPicListReal(ossToken,context, ossUploadListBean, upImageBackListener,isLoading);

        }
    }

    /**
     * Records the file size in whole KB, rounded down, and checks it against the host limit: 2047
     * bytes is stored as 1 KB.
     */
    public boolean checkImageSizeWithPath(OssUploadListBean.OssUploadBean tempOssUploadBean){
        File tempFile = new File(tempOssUploadBean.getPath());
        if(tempFile.isFile()){
            // Integer division drops the remainder, so files up to 1023 bytes over a KB boundary
            // still count as the lower value.
            tempOssUploadBean.setSize(tempFile.length()/1024);
            if(tempOssUploadBean.getSize()<=ossManagerCallBack.getMaxImageSize()){
                return true;
            }
        }
        return false;
    }

    /**
     * Same check with an explicit limit, used by upPicList so a per-list limit can override the
     * host's.
     */
    private boolean checkImageSizeWithPath(OssUploadListBean.OssUploadBean tempOssUploadBean, long maxImageSize){
        File tempFile = new File(tempOssUploadBean.getPath());
        if(tempFile.isFile()){
            tempOssUploadBean.setSize(tempFile.length()/1024);
            return tempOssUploadBean.getSize()<=maxImageSize;
        }
        return false;
    }

    /**
     * No isFile check here; File.length() returns 0 for a missing path, so such a path passes.
     */
    public boolean checkImageSizeWithPath(String path){
        File tempFile = new File(path);
        return tempFile.length() / 1024 <= ossManagerCallBack.getMaxImageSize();
    }

    /**
     * Wraps a single path in a list and reuses the list builder.
     */
    public OssUploadListBean getUploadBeanWithPath(OssUploadListBean uploadListBean,String path){
        List<String> pathList = new ArrayList<>();
        pathList.add(path);
        return getUploadBeanWithList(uploadListBean,pathList);

    }
    public void removeUploadBeanWithPosition(OssUploadListBean uploadListBean,int position){
        if(uploadListBean!=null){
            if(uploadListBean.getUploadList()!=null) {
                // Positions outside 0..size-1 are ignored, as are a null bean or null list.
                if (position < 0 || position > uploadListBean.getUploadList().size() - 1) {
                    return;
                }
                uploadListBean.getUploadList().remove(position);
            }
        }
    }

    /**
     * Appends one new entry per path to the given bean, or to a new bean marked unsuccessful;
     * entries already in the list are kept.
     */
    public  OssUploadListBean getUploadBeanWithList(OssUploadListBean uploadListBean,List<String> uploadImageListPath){

        // A null or empty path list returns null even when a bean was passed in.
        if(uploadImageListPath!=null&&uploadImageListPath.size()>0){

            if(uploadListBean==null){
                uploadListBean = new OssUploadListBean();
                uploadListBean.setUploadSuccess(false);
            }
            if(uploadListBean.getUploadList()==null){
                uploadListBean.setUploadList(new ArrayList<>());
            }

            for(String tempPath : uploadImageListPath){
                // Each entry gets a unique object name by adding 32 hex chars of a random UUID
                // before the extension: "a.jpg" becomes "a-<hex>.jpg", "a" becomes "a-<hex>".
                String name = ossManagerCallBack.getUploadName(ossManagerCallBack.getBuckName());
                if(name.contains(".")){
                    name = name.substring(0,name.lastIndexOf(".")) + "-"+ UUID.randomUUID().toString().replaceAll("-","") +name.substring(name.lastIndexOf("."));
                }else {
                    name += "-" + UUID.randomUUID().toString().replaceAll("-", "");
                }
                OssUploadListBean.OssUploadBean tempUploadBean = new OssUploadListBean.OssUploadBean(tempPath, name);
                uploadListBean.getUploadList().add(tempUploadBean);
            }


            return uploadListBean;
        }else{
            return null;
        }
    }

    /**
     * Shared by all uploads; a new batch replaces it, and doCheckSize dismisses whichever view is
     * stored when a batch finishes.
     */
    private LoadingView loadingDialog;

    /**
     * Starts one async put per entry not yet uploaded; entries already marked successful are
     * counted immediately, so a retry only sends the failures.
     */
    private void upPicListReal(OssToken ossToken,Context context, OssUploadListBean ossUploadListBean, UpImageBackCallBack upImageBackListener,boolean isLoading) {
        // An empty batch reports back at once without changing the bean.
        if(ossUploadListBean==null||ossUploadListBean.getUploadList()==null||ossUploadListBean.getUploadList().size()==0){
            upImageBackListener.OnUploadImageBack(ossUploadListBean);
            return;
        }
        if(isLoading) {
            loadingDialog = new LoadingView(context);
            loadingDialog.show();
        }
        // One-element array so the SDK callbacks can increment a counter shared by the whole
        // batch.
        final int[] upSize = {0};
        for(int i = 0;i<ossUploadListBean.getUploadList().size();i++) {
            if(ossUploadListBean.getUploadList().get(i)!=null) {
                // If every entry is already marked successful, the final callback fires
                // synchronously before this method returns.
                if ( ossUploadListBean.getUploadList().get(i).isUploadSuccess()) {
                    LogUtil.e(ossUploadListBean.getUploadList().get(i).getName()+"不需要重新上传，跳过");
                    doCheckSize(ossUploadListBean, upImageBackListener,isLoading,upSize);
                }else {
                    // The object key is stored on the token and read back for the request, so each
                    // put request is built right after its name is set.
                    ossToken.setName(ossUploadListBean.getUploadList().get(i).getName());
                    // 创建上传请求
                    PutObjectRequest put = new PutObjectRequest(ossToken.getBucket(), ossToken.getName(), ossUploadListBean.getUploadList().get(i).getPath());

                    // 异步上传
                    getOss(context).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            // Entries are matched by object key, which is why names need to be
                            // unique; every entry with that name is marked.
                            for(OssUploadListBean.OssUploadBean temp:ossUploadListBean.getUploadList()){
                                if(temp.getName().equals(request.getObjectKey())){
                                    temp.setUploadSuccess(true);
                                }
                            }
                            doCheckSize(ossUploadListBean, upImageBackListener,isLoading,upSize);

                        }

                        @Override
                        public void onFailure(PutObjectRequest putObjectRequest, ClientException clientExcepion, ServiceException serviceException) {
                            // Failure marks the entry, counts it, then logs local and service
                            // error details.
                            for(OssUploadListBean.OssUploadBean temp:ossUploadListBean.getUploadList()){
                                if(temp.getName().equals(putObjectRequest.getObjectKey())){
                                    temp.setUploadSuccess(false);
                                }
                            }
                            doCheckSize(ossUploadListBean, upImageBackListener,isLoading,upSize);

                            // 请求异常
                            if (clientExcepion != null) {
                                // 本地异常如网络异常等
                                clientExcepion.printStackTrace();
                            }
                            if (serviceException != null) {
                                // 服务异常
                                BitLogUtil.e("ErrorCode", serviceException.getErrorCode());
                                BitLogUtil.e("RequestId", serviceException.getRequestId());
                                BitLogUtil.e("HostId", serviceException.getHostId());
                                BitLogUtil.e("RawMessage", serviceException.getRawMessage());
                            }
                        }
                    });

                }
            }
        }

    }

    /**
     * Synchronized because SDK callbacks may arrive on several threads; the counter and the final
     * check must not interleave.
     */
    private synchronized void doCheckSize(OssUploadListBean ossUploadListBean, UpImageBackCallBack upImageBackListener,boolean isLoading,int[] upSize) {

        upSize[0]++;
        // Fires only when the count equals the list size: 3 entries with 1 already uploaded count
        // 1 at once and reach 3 after two callbacks.
        if(ossUploadListBean.getUploadList().size()==upSize[0]){
            boolean result = true;
            if(isLoading) {
                loadingDialog.dismiss();
            }
            String msg = "图片上传成功";
            // A single failed entry makes the whole batch fail with the failure message.
            for(OssUploadListBean.OssUploadBean temp:ossUploadListBean.getUploadList()){
                if(!temp.isUploadSuccess()){
                    result = false;
                    msg = "图片上传失败";
                    break;
                }
            }
            ossUploadListBean.setUploadSuccess(result);
            ossUploadListBean.setUploadResultMessage(msg);
            upImageBackListener.OnUploadImageBack(ossUploadListBean);
        }
    }


    /**
     * Receives a fetched token, or null when fetching failed.
     */
    public interface GetOssTokenCallBack{
        void  getOssTokenResult(OssToken ossToken);
    }
}
