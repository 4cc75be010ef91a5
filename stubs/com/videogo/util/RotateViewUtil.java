// Stand-in for the EZVIZ open SDK (com.videogo), not served by any registry: swaps two views inside a container
// (the SDK turns the container while it swaps them; here the swap is immediate).
package com.videogo.util;

import android.view.View;

public class RotateViewUtil {
    public void applyRotation(View container, View from, View to, float start, float end) {
        from.setVisibility(View.GONE);
        to.setVisibility(View.VISIBLE);
    }
}
