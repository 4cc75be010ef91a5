// Stand-in for the NERtc SDK's engine (com.netease.lava.impl.LavaRtcEngineImpl), not served by any registry: only
// the native entry points the tree's SDK classes call. The native library can't load here: an HTTP/3 request
// answers its callback with failure (-1), and HttpDNS reports itself unavailable (false).
package com.netease.lava.impl;

import com.netease.lava.api.http3.Http3Request;
import com.netease.lava.api.httpdns.HttpDnsRequest;

public class LavaRtcEngineImpl {

    public static void nativeHttp3Request(Http3Request request, byte[] zeroRttBytes, int zeroRttLength) {
        if (request != null && request.getCallback() != null) {
            request.getCallback().callback(-1, null, null);
        }
    }

    public static boolean nativeHttpDnsRequest(HttpDnsRequest request) {
        return false;
    }
}
