// Stand-in for the EZVIZ open SDK (com.videogo), not served by any registry: the helpers the player screen calls.
package com.videogo.util;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Utils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Play view size for a video of the given height/width ratio, fitted into the canvas (canvasWidth x
     * canvasHeight). defaultHeight is the height used when the ratio is not set.
     */
    public static RelativeLayout.LayoutParams getPlayViewLp(float ratio, int orientation, int screenWidth,
                                                            int defaultHeight, int canvasWidth, int canvasHeight) {
        int w = canvasWidth;
        int h = ratio > 0 ? (int) (w * ratio) : defaultHeight;
        if (ratio > 0 && canvasHeight > 0 && h > canvasHeight) {
            h = canvasHeight;
            w = (int) (h / ratio);
        }
        return new RelativeLayout.LayoutParams(w, h);
    }

    public static String OSD2Time(Calendar calendar) {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(calendar.getTime());
    }

    public static String getErrorTip(Context context, int resId, int errorCode) {
        return context.getString(resId) + "(" + errorCode + ")";
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
