// Stand-in for the SIP intercom SDK's background service (com.syronor.sdk.SipService), not served by any
// registry: only what this app uses — a Service the app stops on log-out; it keeps no SIP connection.
package com.syronor.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SipService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
