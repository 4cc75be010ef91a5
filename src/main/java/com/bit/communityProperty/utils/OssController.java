/*
 * Builds Alibaba Cloud OSS clients whose credentials come from an STS-style HTTP endpoint and
 * chooses a bucket name. The credential provider made in init fetches a temporary key id, secret,
 * security token and expiration when the OSS SDK asks for a token. Every failure in that fetch is
 * rethrown as ClientException for the client to handle. init attaches the provider and fixed
 * timeout and retry settings to a new OSSClient. getBucket returns one of two bucket names based
 * on BaseApplication.isFormalEnvironment.
 */
package com.bit.communityProperty.utils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.bit.communityProperty.BaseApplication;
import com.blankj.utilcode.util.LogUtils;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 *  oss控制类
 */

public class OssController {
    /**
     * The holder class is loaded only when getInstance first runs, which creates the single
     * instance lazily without explicit locking.
     */
    private static final class InstanceHolder {
        final static OssController instance = new OssController();
    }

    private OssController() {

    }

    public static OssController getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * Each call builds a new provider and client, so a caller that keeps the returned OSS avoids
     * repeating this setup.
     */
    public OSS init(){
        // 从STS服务获取临时凭证
        OSSCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() throws ClientException {
                LogUtils.e("get oss token thread name ",Thread.currentThread().getName());
                try {
                    URL stsUrl = new URL("https://sts-server.example/v1/thirdApp/getAppAssumeRole");
                    HttpURLConnection conn = (HttpURLConnection) stsUrl.openConnection();
                    conn.setConnectTimeout(10000);
                    String authData = IOUtils.readStreamAsString(conn.getInputStream(), "utf-8");
                    JSONObject jsonObj = new JSONObject(authData);

                    // A missing or false "success" flag counts as failure, and errorCode and
                    // errorMsg become the exception text.
                    boolean success = jsonObj.optBoolean("success");
                    if (!success) {
                        String errorMessage = jsonObj.optString("errorMsg");
                        String errorCode = jsonObj.optString("errorCode");
                        throw new ClientException("ErrorCode: " + errorCode + "| ErrorMessage: " + errorMessage);
                    }

                    // If "data" is absent, optJSONObject returns null, the next line throws
                    // NullPointerException, and the catch below turns that into a ClientException.
                    JSONObject data = jsonObj.optJSONObject("data");
                    String ak = data.optString("accessKeyId");
                    String sk = data.optString("accessKeySecret");
                    String token = data.optString("securityToken");
                    String expiration = data.optString("expiration");
                    OSSFederationToken authToken = new OSSFederationToken(ak, sk, token, expiration);
                    return authToken;

                } catch (Exception e) {
                    // 这里将客户端相关的异常都统一转换成ClientException，直接抛出让OSSClient层来处理
                    throw new ClientException(e);
                }
            }
        };

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        // After a failed request the client retries at most twice, so one call makes at most three
        // attempts.
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        OSSLog.enableLog(); // 开启OSS日志

        OSS oss = new OSSClient(BaseApplication.getInstance(), "https://oss-cn-beijing.aliyuncs.com", credentialProvider, conf);
        return oss;
    }


    public String getBucket(String fileType){
       String bucket ="";
        // A value of 3 selects the second name, and any other value, including 0, selects the
        // first.
        if(BaseApplication.isFormalEnvironment !=3){
            bucket = "bit-test";
        }else{
            bucket =  "bit-ev-img";
        }
        return bucket;
    }

}
