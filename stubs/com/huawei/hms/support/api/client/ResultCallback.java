// Stand-in for Huawei Mobile Services (com.huawei.hms), not served by any registry: receives a PendingResult.
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
