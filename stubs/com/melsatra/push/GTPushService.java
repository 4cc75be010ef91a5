// Stand-in for the intercom SDK's Getui service (com.melsatra.push), not served by any registry: the service class
// the SDK hands to Getui's PushManager.initialize.
package com.melsatra.push;

import com.igexin.sdk.PushService;

public class GTPushService extends PushService {
}
