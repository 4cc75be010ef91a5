// Stand-in for Huawei Mobile Services (com.huawei.hms), not served by any registry: a result still to come.
package com.huawei.hms.support.api.client;

public interface PendingResult<R> {
    void setResultCallback(ResultCallback<R> callback);
}
