/*
 * Opens ImageActivity to view one picture by wrapping the single path in a list and starting the
 * pager at index 0. The two methods build identical intents except for the "type" extra:
 * showPicture sends "1" and showPictureLocal sends "2".
 */
package com.bit.elevatorProperty.utils;

import android.content.Context;
import android.content.Intent;

import com.bit.communityProperty.activity.trade.activity.ImageActivity;

import java.util.ArrayList;

public class ShowPictureUtils {
    /**
     * 展示图片
     */
    public static void showPicture(Context mContext, String url) {
        ArrayList<String> imgUrls = new ArrayList<>();
        imgUrls.add(url);
        Intent intent = new Intent(mContext, ImageActivity.class);
        // With a one-element list, 0 is the only position inside its bounds.
        intent.putExtra("pagerPosition", 0);
        intent.putExtra("type", "1");
        intent.putStringArrayListExtra("imgUrls", imgUrls);
        mContext.startActivity(intent);
    }

    /**
     * 展示本地图片
     */
    public static void showPictureLocal(Context mContext, String url) {
        ArrayList<String> imgUrls = new ArrayList<>();
        imgUrls.add(url);
        Intent intent = new Intent(mContext, ImageActivity.class);
        intent.putExtra("pagerPosition", 0);
        intent.putExtra("type", "2");
        intent.putStringArrayListExtra("imgUrls", imgUrls);
        mContext.startActivity(intent);
    }
}
