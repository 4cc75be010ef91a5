// Stand-in for the Qiniu RTPlayer SDK (com.qiniu.droid.rtplayer), not served by any registry: named player options.
package com.qiniu.droid.rtplayer;

import java.util.HashMap;
import java.util.Map;

public class QNConfiguration {
    private final Map<String, Object> values = new HashMap<>();

    public void setConfigure(String key, Object value) {
        values.put(key, value);
    }
}
