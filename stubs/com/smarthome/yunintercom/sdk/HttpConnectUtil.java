// Stand-in for the intercom SDK's licence check (com.smarthome.yunintercom.sdk), not served by any registry. The
// SDK's licence server is outside and can't be had: this stand-in always refuses, answering state 0 (licence
// expired), so IntercomSDKProxy keeps refusing its calls after a login.
package com.smarthome.yunintercom.sdk;

public class HttpConnectUtil {

    public static int HttpPostData(String account, String extra) {
        return 0;
    }
}
