// Stand-in for the intercom SDK's long toast (com.smarthome.yunintercom.sdk), not served by any registry: shows the
// text as a long Android toast (the SDK's own view keeps it for the given milliseconds).
package com.smarthome.yunintercom.sdk;

import android.content.Context;
import android.widget.Toast;

public class IntercomToast {
    private final Toast toast;

    private IntercomToast(Toast toast) {
        this.toast = toast;
    }

    public static IntercomToast makeText(Context context, String text, int durationMs) {
        return new IntercomToast(Toast.makeText(context, text, Toast.LENGTH_LONG));
    }

    public void show() {
        toast.show();
    }
}
