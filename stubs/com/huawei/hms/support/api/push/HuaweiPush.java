// Stand-in for Huawei Mobile Services (com.huawei.hms), not served by any registry: the push API entry points.
// Without HMS no client ever connects, so a token request never answers.
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

public class HuaweiPush {
    public static final Object PUSH_API = new Object();

    public static class HuaweiPushApi {
        public static PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            return callback -> { };
        }
    }
}
