// Stand-in for the NERtc SDK's keep marker (com.netease.lava.base.annotation), not served by any registry: an
// annotation the SDK's model classes carry; it has no effect here.
package com.netease.lava.base.annotation;

public @interface Keep {
}
