/*
 * Immutable request that is filled once through the constructor and read back field by field
 * through annotated getters. The method is exposed as an enum ordinal, and the header map is
 * returned as a plain Object.
 */
package com.netease.lava.api.http3;

import com.netease.lava.base.annotation.CalledByNative;
import com.netease.lava.base.annotation.Keep;

import java.util.Map;

@Keep
public class Http3Request {

    private final HttpRequestMethod method;
    private final String scheme;
    private final String url;
    private final String path;
    private final String host;
    private final Map<String, String> header;
    private final String body;
    private final Http3Callback callback;

    public Http3Request(HttpRequestMethod method, String scheme, String url, String path, String host, Map<String, String> header, String body, Http3Callback callback) {
        this.method = method;
        this.scheme = scheme;
        this.url = url;
        this.path = path;
        this.host = host;
        this.header = header;
        this.body = body;
        this.callback = callback;
    }

    @CalledByNative
    @Keep
    public int getMethod() {
        // A null method falls back to POST, so the result is 0 for GET and 1 for POST or null.
        // Reordering the enum constants changes these numbers.
        return (method == null ? HttpRequestMethod.POST : method).ordinal();
    }

    @CalledByNative
    @Keep
    public String getScheme() {
        return scheme;
    }

    @CalledByNative
    @Keep
    public String getUrl() {
        return url;
    }

    @CalledByNative
    @Keep
    public String getPath() {
        return path;
    }

    @CalledByNative
    @Keep
    public String getHost() {
        return host;
    }

    @CalledByNative
    @Keep
    public Object getHeader() {
        return header;
    }

    @CalledByNative
    @Keep
    public String getBody() {
        return body;
    }

    @CalledByNative
    @Keep
    public Http3Callback getCallback() {
        return callback;
    }

    public enum HttpRequestMethod {
        GET,
        POST
    }
}
