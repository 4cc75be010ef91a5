/*
 * Sends one POST to a server by racing it across a list of load-balancing domains and their IPv4
 * addresses, and returns the first HTTP 200 answer or else a failure result. request() starts up
 * to four worker threads. Each thread claims the next unused domain/IP pair from a synchronized
 * cursor and sends over HTTP/3 through the native engine, over HTTPS with SNI to the raw IP, over
 * plain HTTP, or by domain name. On failure the thread claims the next pair, and once the list is
 * exhausted it falls back to an HTTP DNS request or a direct POST to the server URL. The first
 * success releases a one-shot latch, and the result fields are guarded by the instance lock. Every
 * attempt is recorded with its outcome, and an HTTP/3 session-resumption file is read before each
 * HTTP/3 send and rewritten or deleted afterwards.
 */
package com.netease.lava.nertc.interact.lbs;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.netease.lava.api.Trace;
import com.netease.lava.api.http3.Http3Callback;
import com.netease.lava.api.http3.Http3Request;
import com.netease.lava.api.httpdns.HttpDnsCallback;
import com.netease.lava.api.httpdns.HttpDnsRequest;
import com.netease.lava.base.http.HttpStack;
import com.netease.lava.base.http.HttpStackResponse;
import com.netease.lava.base.thread.ThreadUtils;
import com.netease.lava.base.util.CommonUtils;
import com.netease.lava.base.util.FileUtil;
import com.netease.lava.impl.LavaRtcEngineImpl;
import com.netease.lava.nertc.impl.GlobalRef;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class MixedServerPostRequest {
    private static final String TAG = "MixedServerPostRequest";
    /**
     * Upper bound on worker threads, applied before the address-count cap in
     * calculateConcurrenceCount.
     */
    private static final int MAX_CONCURRENCE_COUNT = 4;

    private final HashMap<String, String> headers;
    private final String body;
    private final String serverUrl;
    private final List<RtcLbsConfig.RtcLbsDomain> lbsDomainList;
    private final int concurrenceCount;
    private final String uriPath;

    private int totalTimeoutMs = 10 * 1000;
    private int singleTimeOut = 4 * 1000;
    /**
     * Cursor into lbsDomainList shared by all worker threads; it only moves forward, inside the
     * synchronized getUnusedDomainInfo.
     */
    private int currentUsedDomainIndex;

    /**
     * A null or empty path turns off reading, writing and deleting of the HTTP/3
     * session-resumption file.
     */
    private String zeroRttFilePath;

    /**
     * The first success wins; later successes only update their report entries. lastFailedResult
     * is overwritten by every failure, so it holds the most recent failure in completion order.
     */
    private MixedRequestResult firstSuccessResult;
    private MixedRequestResult lastFailedResult;
    private MixedRequestResult finalResult;
    private boolean isTimeout;
    /**
     * Counted down by the first success, or by a failure of the DNS or direct-POST fallback; extra
     * countDown calls on the single count do nothing.
     */
    private final CountDownLatch requestResultBarrier = new CountDownLatch(1);

    private MixedRequestCallback mixedRequestCallback;
    
    private final ArrayList<RtcLbsReportAddress> lbsReportAddressList = new ArrayList<>();
    /**
     * Once the list is exhausted, several threads can reach the fallbacks at the same time; these
     * flags let the DNS request and the direct POST each run at most once per instance.
     */
    private final AtomicBoolean hadRequestDns = new AtomicBoolean(false);
    private final AtomicBoolean hadRequestHttp = new AtomicBoolean(false);
    /**
     * Written from the native HTTP/3 callback thread and read by tryDeleteZeroRttFile on other
     * threads, hence volatile.
     */
    private volatile boolean hadHttp3Succeeded;


    /**
     * A concurrency of 0 becomes 0 after the cap in calculateConcurrenceCount, and
     * tryConcurrentLbsPost raises it to 1, so this form uses a single worker thread.
     */
    public MixedServerPostRequest(String serverUrl, String body, HashMap<String, String> headers, List<RtcLbsConfig.RtcLbsDomain> lbsDomains) {
        this(0, serverUrl, body, headers, lbsDomains);
    }

    public MixedServerPostRequest(int concurrence,String serverUrl, String body, HashMap<String, String> headers, List<RtcLbsConfig.RtcLbsDomain> lbsDomains) {
        this.serverUrl = serverUrl;
        this.body = body;
        this.headers = headers;
        // The domain list must be copied and stored before calculateConcurrenceCount iterates it,
        // and the per-domain IP counters are then advanced only on these copies.
        lbsDomainList = deepObjCopy(lbsDomains);
        Uri uri = Uri.parse(serverUrl);
        // Only the path of the server URL is kept; it is appended to each domain or IP to build
        // the per-address URLs.
        uriPath = uri.getPath();
        concurrenceCount = calculateConcurrenceCount(concurrence);
        resetLbsDomains();
    }

    public void setMixedRequestCallback(MixedRequestCallback mixedRequestCallback) {
        this.mixedRequestCallback = mixedRequestCallback;
    }

    /**
     * Read only after the requests have started, as the wait bound in request().
     */
    public void setTotalTimeoutMs(int totalTimeoutMs) {
        this.totalTimeoutMs = totalTimeoutMs;
    }

    /**
     * Passed to every HTTP attempt and to the HTTP DNS request as its timeout.
     */
    public void setSingleTimeOut(int singleTimeOut) {
        this.singleTimeOut = singleTimeOut;
    }

    public void setZeroRttFile(String zeroRttFile) {
        this.zeroRttFilePath = zeroRttFile;
    }

    public MixedRequestResult request() {
        // A second call returns the cached result and sends nothing new.
        if (finalResult != null) {
            return finalResult;
        }

        long requestStart = SystemClock.elapsedRealtime();
        tryConcurrentLbsPost();
        ThreadUtils.awaitUninterruptibly(requestResultBarrier, totalTimeoutMs);
        // Set after the wait ends, whether by the latch or by the timeout, so hadFinished() stops
        // any worker from starting another attempt; attempts already in flight may still finish
        // and update their report entries.
        isTimeout = true;
        long totalCostMs = SystemClock.elapsedRealtime() - requestStart;
        ensureFinalResult(totalCostMs);
        Trace.i(TAG, "request done: ret : " + finalResult + " , timeout: " + totalCostMs);
        return finalResult;
    }

    /**
     * A null or empty input gives an empty list, so no worker finds a domain and each one goes
     * straight to a fallback.
     */
    private List<RtcLbsConfig.RtcLbsDomain> deepObjCopy(List<RtcLbsConfig.RtcLbsDomain> lbsDomains) {
        if(CommonUtils.isCollectionEmpty(lbsDomains)) {
            return new ArrayList<>(1);
        }

        List<RtcLbsConfig.RtcLbsDomain> copyRtcLbsDomains = new ArrayList<>(lbsDomains.size());
        for (RtcLbsConfig.RtcLbsDomain lbsDomain : lbsDomains) {
            copyRtcLbsDomains.add(lbsDomain.deepObjCopy());
        }

        return copyRtcLbsDomains;
    }

    private synchronized void resetLbsDomains() {
        for (RtcLbsConfig.RtcLbsDomain lbsDomain : lbsDomainList) {
            lbsDomain.reset();
        }
    }

    /**
     * Caps the value at 4 and then at the number of attempt slots: each IPv4 address counts as
     * one, and a domain without IPs counts as one domain-name request. For example, a request of 6
     * with domain A holding 3 IPs and domain B holding none gives min(4, 4) = 4; a request of 3
     * with one domain holding 2 IPs gives 2. A negative value stays negative here and is raised to
     * 1 later.
     */
    private int calculateConcurrenceCount(int concurrence) {
        int currentConcurrenceCount = concurrence;
        if (currentConcurrenceCount > MAX_CONCURRENCE_COUNT) {
            currentConcurrenceCount = MAX_CONCURRENCE_COUNT;
        }
        int totalIp = 0;
        for (RtcLbsConfig.RtcLbsDomain domain : lbsDomainList) {
            if (CommonUtils.isCollectionEmpty(domain.ipv4List)) {
                totalIp++;
            } else {
                totalIp += domain.ipv4List.size();
            }
        }
        Trace.i(TAG, "setConcurrenceCount , config: " + currentConcurrenceCount + " , totalIpCount: " + totalIp);
        currentConcurrenceCount = Math.min(currentConcurrenceCount, totalIp);
        return currentConcurrenceCount;
    }

    private void tryConcurrentLbsPost() {
        int threadCount = concurrenceCount;
        if(threadCount < 1) threadCount = 1;
        for(int i = 0 ; i < threadCount ;i++) {
            // Each thread runs a chain: on failure it claims another address, so a thread keeps
            // walking the list until a success, a timeout or exhaustion.
            new Thread(this::doUnusedLbsIpPost).start();
        }
    }

    private void doUnusedLbsIpPost() {
        SelectedIndexRtcLbsDomain domainInfo = getUnusedDomainInfo();

        // A null result means every domain and IP has been claimed, so the thread moves to the
        // single fallback request chosen by the global HTTP DNS switch.
        if(domainInfo == null) {
            if (GlobalRef.isHttpDns) {
                doDnsPost();
            } else {
                doHttpPost();
            }
            return;
        }


        if(domainInfo.lbsAddress.type == RtcLbsConfig.LBS_TYPE_QUIC) {
            doLbsDomainNewIPQuicPost(domainInfo);
        }
        else {
            doLbsDomainNewIPSniPost(domainInfo);
        }
    }


    /**
     * getUnusedDomainInfo hands out an HTTP/3 domain only with a non-empty IP list and an index
     * below its size, so the get below stays in range.
     */
    private void doLbsDomainNewIPQuicPost(SelectedIndexRtcLbsDomain selectDomain) {
        if(hadFinished()) {
            Trace.w(TAG, "doLbsPostQuic index: " + selectDomain.selectedIpv4Index + ", but hadFinished, so return");
            return;
        }
        RtcLbsConfig.RtcLbsDomain lbsAddress = selectDomain.lbsAddress;
        final int usedIpIndex = selectDomain.selectedIpv4Index;
        final List<String> ipv4List = lbsAddress.ipv4List;
        String scheme = lbsAddress.type == RtcLbsConfig.LBS_TYPE_HTTP ? "http" : "https";

        final long requestStart = SystemClock.elapsedRealtime();
        String ip = ipv4List.get(usedIpIndex);
        final int type = RtcLbsConfig.LBS_TYPE_QUIC;
        // The address is recorded before sending, so it appears in the report even if no answer
        // arrives before the timeout.
        addRtcLbsReportAddress(lbsAddress.domain, type, ip);

        Trace.i(TAG, "doLbsPostQuic index: " + usedIpIndex + ", ip: " + ip);
        Http3Request request = new Http3Request(Http3Request.HttpRequestMethod.POST,scheme,ip, uriPath,lbsAddress.domain,headers,body,
                new Http3Callback() {
                    @Override
                    public void callback(int code, String responseHeader, String responseBody) {
                        if(code == 200) {
                            // Set before responseSuccess, so a failure on another attempt no
                            // longer deletes the session file.
                            hadHttp3Succeeded = true;
                            Trace.i(TAG, "doLbsPostQuic response index: " + usedIpIndex + " ,  code: " + code + " , ip: " + ip);
                            responseSuccess(lbsAddress.domain,type,ip,responseHeader,responseBody,SystemClock.elapsedRealtime() - requestStart);
                        }
                        else {
                            Trace.w(TAG, "doLbsPostQuic failed response index: " + usedIpIndex + " ,  code: " + code + " , ip: " + ip);
                            responseFailed(code,lbsAddress.domain,type,ip,responseHeader,responseBody,SystemClock.elapsedRealtime() - requestStart);
                            // Runs on the native callback thread, which then sends the next
                            // claimed address.
                            doUnusedLbsIpPost();
                            tryDeleteZeroRttFile();
                        }
                    }

                    @Override
                    public void sessResumeInfoCallback(ByteBuffer sessionResumeInfo, int sessionResumeInfoSize) {
                        // The resumption data is saved to disk so that the next HTTP/3 request can
                        // pass it to the native layer.
                        updateZeroRttFile(sessionResumeInfo,sessionResumeInfoSize);
                    }
                });
        // Read fresh for every HTTP/3 attempt; when the file is absent, null is passed with length
        // 0.
        byte[] zeroRttBytes = readZeroRttFile();
        LavaRtcEngineImpl.nativeHttp3Request(request,zeroRttBytes,zeroRttBytes == null ? 0 : zeroRttBytes.length);
    }

    private byte[] readZeroRttFile() {
        if (TextUtils.isEmpty(zeroRttFilePath)) {
            return null;
        }
        File file = new File(zeroRttFilePath);
        // A path that is missing, names a directory or cannot be read is deleted and treated as
        // having no session data.
        if (!file.exists() || file.isDirectory() || !file.canRead()) {
            FileUtil.deleteFile(file);
            return null;
        }

        FileInputStream fis = null;
        try {
            // The buffer is sized to the file length and filled with one read call; any exception
            // is logged and gives null, and the stream is closed in finally either way.
            byte[] zeroRttBytes = new byte[(int) file.length()];
            fis = new FileInputStream(file);
            fis.read(zeroRttBytes);
            return zeroRttBytes;
        } catch (Exception e) {
            Trace.w(TAG, "read zero rtt file failed : " + Log.getStackTraceString(e));
        }
        finally {
            FileUtil.closeQuietly(fis);
        }
        return null;
    }

    private void updateZeroRttFile(ByteBuffer sessionResumeInfo, int sessionResumeInfoSize) {
        if (TextUtils.isEmpty(zeroRttFilePath)) {
            return;
        }
        File file = new File(zeroRttFilePath);
        // A directory at the path would make the FileOutputStream fail, so it is removed first.
        if (file.isDirectory()) {
            FileUtil.deleteFile(file);
        }
        // Copies the remaining bytes of the buffer, which moves its position; the file is then
        // fully overwritten with them.
        byte[] zeroRttBytes = new byte[sessionResumeInfo.remaining()];
        sessionResumeInfo.get(zeroRttBytes);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(zeroRttBytes);
        } catch (Exception e) {
            Trace.w(TAG, "update zero rtt file failed : " + Log.getStackTraceString(e));
        }
        finally {
            FileUtil.closeQuietly(fos);
        }
    }

    private void tryDeleteZeroRttFile() {
        // keep the session file once any HTTP/3 request has succeeded
        if (hadHttp3Succeeded) {
            return;
        }
        if (TextUtils.isEmpty(zeroRttFilePath)) {
            return;
        }
        Trace.i(TAG, "tryDeleteZeroRttFile");
        File file = new File(zeroRttFilePath);
        FileUtil.deleteFile(file);
    }

    /**
     * Blocks the calling thread on HttpStack, which returns the response directly; a null response
     * is treated as code -1.
     */
    private void doLbsDomainNewIPSniPost(SelectedIndexRtcLbsDomain selectDomainInfo) {
        RtcLbsConfig.RtcLbsDomain lbsAddress = selectDomainInfo.lbsAddress;
        if (hadFinished()) {
            Trace.w(TAG, "doLbsPostSni domain: " + lbsAddress.domain + ", but hadFinished so return");
            return;
        }

        final List<String> ipv4List = lbsAddress.ipv4List;
        String scheme = lbsAddress.type == RtcLbsConfig.LBS_TYPE_HTTP ? "http" : "https";
        // Any domain type other than plain HTTP is sent and reported as HTTPS.
        final int type = !scheme.equals("https") ? RtcLbsConfig.LBS_TYPE_HTTP : RtcLbsConfig.LBS_TYPE_HTTPS;
        int usedIpIndex = selectDomainInfo.selectedIpv4Index;

        if (CommonUtils.isCollectionEmpty(ipv4List)) {
            addRtcLbsReportAddress(lbsAddress.domain, type, null);
            // 没有ip 就用域名去请求
            final long requestStart = SystemClock.elapsedRealtime();
            String url = scheme + "://" + lbsAddress.domain + uriPath;
            Trace.i(TAG, "doLbsPostSni  whithout ip , domain: " + lbsAddress.domain);
            // getUnusedDomainInfo returns a domain with no IPs only once, at index 0, so each such
            // domain gets exactly one domain-name request.
            HttpStackResponse response = HttpStack.doPost(url, headers, body.getBytes(), singleTimeOut);
            int code = response != null ? response.code : -1;
            if (code == HttpURLConnection.HTTP_OK) {
                Trace.i(TAG, "doLbsPostSni whithout ip response success , domain: " + lbsAddress.domain + ", code: " + response.code);
                responseSuccess(lbsAddress.domain, type, null, response.headers, response.result, SystemClock.elapsedRealtime() - requestStart);
            } else {
                Trace.w(TAG, "doLbsPostSni whithout ip response failed , domain" + lbsAddress.domain + ", code: " + (response != null ? response.code : "null"));
                responseFailed(code, lbsAddress.domain, type, null, response != null ? response.headers : null, response != null ? response.result : null, SystemClock.elapsedRealtime() - requestStart);
                doUnusedLbsIpPost();
            }
        } else {
            final long requestStart = SystemClock.elapsedRealtime();
            String ip = ipv4List.get(usedIpIndex);
            String url = scheme + "://" + ip + uriPath;
            addRtcLbsReportAddress(lbsAddress.domain, type, ip);

            Trace.i(TAG, "doLbsPostSni ip: " + ip + ", path: " + uriPath);
            HttpStackResponse response;
            if (type == RtcLbsConfig.LBS_TYPE_HTTPS) {
                // The URL targets the raw IP while the domain is passed to doPostSNI alongside the
                // IP, so the HTTPS request is tied to that domain even though the address is an
                // IP.
                response = HttpStack.doPostSNI(url, headers, body.getBytes(), singleTimeOut, ip, lbsAddress.domain);
            } else {
                response = HttpStack.doPost(url, headers, body.getBytes(), singleTimeOut);
            }

            int code = response != null ? response.code : -1;
            if (code == HttpURLConnection.HTTP_OK) {
                Trace.i(TAG, "doLbsPostSni response ip: " + ip + ", code: " + response.code);
                responseSuccess(lbsAddress.domain, type, ip, response.headers, response.result, SystemClock.elapsedRealtime() - requestStart);
            } else {
                Trace.w(TAG, "doLbsPostSni response ip: " + ip + ", code: " + (response != null ? response.code : "null"));
                responseFailed(code, lbsAddress.domain, type, ip, response != null ? response.headers : null, response != null ? response.result : null, SystemClock.elapsedRealtime() - requestStart);
                // Tries the next address on this same thread; the recursion ends when
                // hadFinished() turns true or the list runs out.
                doUnusedLbsIpPost();
            }
        }
    }

    private void doDnsPost() {
        if (hadFinished()) {
            Trace.w(TAG, "doDnsPost , but hadFinished so return");
            return;
        }
        // Only the first thread that reaches the fallback issues the DNS request; the others
        // return here.
        if (!hadRequestDns.compareAndSet(false, true)) {
            Trace.w(TAG, "doDnsPost , but had do");
            return;
        }
        Trace.i(TAG, "doDnsPost httpdns");
        final long requestStart = SystemClock.elapsedRealtime();
        HttpDnsRequest request = new HttpDnsRequest();
        request.setMethod(HttpDnsRequest.HttpRequestMethod.POST);
        request.setTimeOut(singleTimeOut);
        request.setMultipleTimeOut(singleTimeOut);
        request.setHeader(headers);
        request.setBody(body);
        request.setUrl(serverUrl);
        request.setCallback(new HttpDnsCallback() {

            @Override
            public boolean checkCallback(int index, int code, String header, String body) {
                // The field is read once into a local so that a concurrent setter cannot change it
                // between the null check and the call; without a callback, false is returned.
                MixedRequestCallback requestCallback = mixedRequestCallback;
                if (requestCallback != null) {
                    return requestCallback.dnsCheckCallback(request, index, code, header, body);
                }
                return false;
            }

            @Override
            public void completeCallback(int code, String mesc, String header, String body) {
                if (code == HttpURLConnection.HTTP_OK) {
                    Trace.i(TAG, "doDnsPost httpdns completeCallback: " + code + " msg: " + mesc);
                    // The domain is null, so no report entry is updated; only the result and the
                    // latch are affected.
                    responseSuccess(null, -1, null, header, body, SystemClock.elapsedRealtime() - requestStart);
                } else {
                    Trace.w(TAG, "doDnsPost falied httpdns completeCallback: " + code + " msg: " + mesc);
                    responseFailed(code, null, -1, null, header, body, SystemClock.elapsedRealtime() - requestStart);
                    // A DNS failure ends the wait in request() at once, even if attempts on other
                    // threads are still running; the final result is then this failure unless a
                    // success was already stored.
                    requestResultBarrier.countDown();
                }
            }
        });

        // If the native layer does not accept the DNS request, the same thread falls through to
        // the direct POST.
        if (!LavaRtcEngineImpl.nativeHttpDnsRequest(request)) {
            Trace.w(TAG, "doDnsPost httpdns failed , so use http post");
            doHttpPost();
        }

    }

    private void doHttpPost() {
        if (hadFinished()) {
            Trace.w(TAG, "doHttpPost , but hadFinished so return");
            return;
        }
        if (!hadRequestHttp.compareAndSet(false, true)) {
            Trace.w(TAG, "doHttpPost , but had do");
            return;
        }
        final long requestStart = SystemClock.elapsedRealtime();
        // The direct POST goes to the full server URL rather than to an LBS address; its failure
        // also releases the latch.
        HttpStackResponse response = HttpStack.doPost(serverUrl, headers, body.getBytes(), singleTimeOut);
        int code = response != null ? response.code : -1;
        if (code == HttpURLConnection.HTTP_OK) {
            Trace.i(TAG, "doHttpPost , responseCode : " + code);
            responseSuccess(null, -1, null, response.headers, response.result, SystemClock.elapsedRealtime() - requestStart);
        } else {
            Trace.i(TAG, "doHttpPost , failed responseCode : " + code);
            responseFailed(code, null, -1, null, response != null ? response.headers : null, response != null ? response.result : null, SystemClock.elapsedRealtime() - requestStart);
            requestResultBarrier.countDown();
        }
    }

    /**
     * Post-increments the domain's IP counter, so every call claims a distinct index. HTTP/3
     * domains without IPs are skipped, other domains without IPs are returned once at index 0, and
     * a domain whose index has passed its list size advances the cursor. For example, with A
     * (HTTP/3, two IPs) and B (HTTPS, no IPs), calls return A/0, A/1, B/0, then null. Recursion
     * depth is bounded by the number of domains.
     */
    private synchronized SelectedIndexRtcLbsDomain getUnusedDomainInfo() {
        if (currentUsedDomainIndex >= lbsDomainList.size()) {
            return null;
        }
        RtcLbsConfig.RtcLbsDomain lbsAddress = lbsDomainList.get(currentUsedDomainIndex);
        final List<String> ipv4List = lbsAddress.ipv4List;
        int usedIpIndex = lbsAddress.currentUsedIpv4Index++;

        if(lbsAddress.type == RtcLbsConfig.LBS_TYPE_QUIC) {
            if(CommonUtils.isCollectionEmpty(ipv4List)) {
                currentUsedDomainIndex++;
                return getUnusedDomainInfo();
            }
        }
        else {
            if (CommonUtils.isCollectionEmpty(ipv4List) && usedIpIndex > 0) {
                currentUsedDomainIndex++;
                return getUnusedDomainInfo();
            }
        }

        // 一条域名的ip用完了
        if(CommonUtils.isCollectionNotEmpty(ipv4List) && usedIpIndex >= ipv4List.size())
        {
            currentUsedDomainIndex++;
            return getUnusedDomainInfo();
        }

        return new SelectedIndexRtcLbsDomain(lbsAddress, usedIpIndex);
    }


    private synchronized boolean hadFinished() {
        // Any success, a computed final result or the end of the wait stops new attempts from
        // starting.
        return firstSuccessResult != null || finalResult != null || isTimeout;
    }

    private synchronized void addRtcLbsReportAddress(String domain, int type, String ip) {
        // Fallback requests pass a null domain, so they leave no entry in the address report.
        if(domain == null) return;
        RtcLbsReportAddress lbsAddress = new RtcLbsReportAddress(domain, type, ip, 0, true);
        lbsReportAddressList.add(lbsAddress);
    }

    /**
     * Updates the first entry matching type, domain and IP; callers pass 0 for success and 1 for
     * failure. Results hold the same entry objects, so these updates also show in results built
     * earlier.
     */
    private synchronized void updateRtcLbsReportAddress(String domain, int type, String ip, int code) {
        if(domain == null) return;
        boolean alreadySuccess = firstSuccessResult != null;
        for (RtcLbsReportAddress reportAddress : lbsReportAddressList) {
            if(type == reportAddress.type && TextUtils.equals(domain,reportAddress.domain) && TextUtils.equals(ip,reportAddress.ip))
            {
                reportAddress.code = code;
                reportAddress.isCanceled = alreadySuccess; // 已经成功了 再连接成功的都标记为取消
                break;
            }
        }
    }

    private synchronized void responseSuccess(String domain, int emType, String ip, String responseHeader, String responseBody, long rttCostMs) {
        boolean alreadySuccess = firstSuccessResult != null;
        // The update runs before firstSuccessResult is set, so the winning attempt is marked not
        // canceled, and every answer after it is marked canceled.
        updateRtcLbsReportAddress(domain, emType, ip, 0);
        if (alreadySuccess) {
            Trace.w(TAG, "response success but already success domain: " + domain + ", ip: " + ip + " , type: " + emType + " , rtt: " + rttCostMs);
            return;
        }
        // Snapshots the address list as it is at this moment; entries added later do not appear in
        // this result.
        firstSuccessResult = new MixedRequestResult(HttpURLConnection.HTTP_OK, lbsReportAddressList, responseHeader, responseBody, rttCostMs);
        requestResultBarrier.countDown();
    }

    private synchronized void responseFailed(int code, String domain, int emType, String ip, String responseHeader, String responseBody, long rttCostMs) {
        updateRtcLbsReportAddress(domain, emType, ip, 1);
        lastFailedResult = new MixedRequestResult(code, lbsReportAddressList, responseHeader, responseBody, rttCostMs);
    }

    private synchronized void ensureFinalResult(long totalCostMs) {
        MixedRequestResult ret = firstSuccessResult != null ? firstSuccessResult : lastFailedResult;
        // With no success and no recorded failure, for example when no attempt answered within the
        // total timeout, the result is a 408 holding the addresses tried so far.
        finalResult = ret != null ? ret : new MixedRequestResult(408, lbsReportAddressList, null, null, totalCostMs);
        // Replaces the per-attempt timing with the whole duration of request(); rttCostMs keeps
        // the timing of the single answering attempt.
        finalResult.totalCostMs = totalCostMs;
    }


    public static class MixedRequestResult {
        public final int requestRetCode;
        public final ArrayList<RtcLbsReportAddress> reportUsedLbsAddressList;
        public final String responseHeader;
        public final String responseRet;
        public long rttCostMs;
        public long totalCostMs;

        public MixedRequestResult(int code, ArrayList<RtcLbsReportAddress> reportUsedLbsAddresses, String responseHeader, String responseRet, long rttCostMs) {
            requestRetCode = code;
            // The list is copied but its entries are shared, so later code and cancel updates on
            // those entries remain visible here.
            reportUsedLbsAddressList = new ArrayList<>();
            reportUsedLbsAddressList.addAll(reportUsedLbsAddresses);
            this.responseHeader = responseHeader;
            this.responseRet = responseRet;
            this.rttCostMs = rttCostMs;
        }

        @Override
        public String toString() {
            return "MixedRequestResult{" +
                    "code=" + requestRetCode +
                    ", rtt=" + rttCostMs +
                    ", total=" + totalCostMs +
                    ", header='" + responseHeader + '\'' +
                    ", ret='" + responseRet + '\'' +
                    '}';
        }
    }


    /**
     * Pairs a domain copy with the IPv4 index claimed for it, so the sender uses exactly the slot
     * that getUnusedDomainInfo handed out.
     */
    private static class SelectedIndexRtcLbsDomain {
        public final RtcLbsConfig.RtcLbsDomain lbsAddress;
        public final int selectedIpv4Index;

        public SelectedIndexRtcLbsDomain(RtcLbsConfig.RtcLbsDomain lbsAddress, int selectedIpv4Index) {
            this.lbsAddress = lbsAddress;
            this.selectedIpv4Index = selectedIpv4Index;
        }
    }

    public interface MixedRequestCallback {
        /**
         * Called from the HTTP DNS check callback, and its return value is handed back to the
         * native DNS request unchanged.
         */
        boolean dnsCheckCallback(HttpDnsRequest request, int index, int code, String header, String body);
    }

}
