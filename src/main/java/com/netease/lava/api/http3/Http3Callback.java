/*
 * Callback with two annotated methods: one gets a status code with the response header and body,
 * the other gets a session buffer and its length.
 */
package com.netease.lava.api.http3;

import com.netease.lava.base.annotation.CalledByNative;
import com.netease.lava.base.annotation.Keep;

import java.nio.ByteBuffer;

@Keep
public interface Http3Callback {

    @CalledByNative
    @Keep
    void callback(int statusCode, String responseHeader, String responseBody);

    @CalledByNative
    @Keep
    void sessResumeInfoCallback(ByteBuffer sess, int len);
}
