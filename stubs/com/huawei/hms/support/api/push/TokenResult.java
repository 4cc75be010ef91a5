// Stand-in for Huawei Mobile Services (com.huawei.hms), not served by any registry: the answer to a token request
// (the token itself goes to PushReceiver.onToken).
package com.huawei.hms.support.api.push;

public class TokenResult {
}
