// Stand-in for the NERtc SDK's native-callback marker (com.netease.lava.base.annotation), not served by any
// registry: an annotation on members the SDK's native library calls; it has no effect here.
package com.netease.lava.base.annotation;

public @interface CalledByNative {
}
