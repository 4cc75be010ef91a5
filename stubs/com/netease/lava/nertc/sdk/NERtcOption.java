// Stand-in for the NERtc SDK (com.netease.lava.nertc.sdk), not served by any registry: engine options (none are
// read here).
package com.netease.lava.nertc.sdk;

public class NERtcOption {
}
