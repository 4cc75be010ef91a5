// Stand-in for the NERtc SDK's user record (com.netease.lava.api.model.RTCUserInfo), not served by any registry:
// the type the tree's channel callback carries; nothing reads its fields here.
package com.netease.lava.api.model;

public class RTCUserInfo {
}
