/*
 * Opens ImageActivity to show one image. It wraps the url in a single-item list and passes it with
 * position 0 and type "1" in the extras.
 */
package com.bit.communityProperty.utils;

import android.content.Context;
import android.content.Intent;

import com.bit.communityProperty.activity.trade.activity.ImageActivity;

import java.util.ArrayList;

/**
 * 查看大图
 */
public class ImagePreview {

    public static void show(Context context, String url) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("pagerPosition", 0);
        intent.putExtra("type", "1");
        ArrayList<String> imgUrls = new ArrayList<>();
        imgUrls.add(url);
        intent.putStringArrayListExtra("imgUrls", imgUrls);
        context.startActivity(intent);
    }
}
