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
        ArrayList<String> getpath = new ArrayList<>();
        getpath.add(url);
        Intent his = new Intent(mContext, ImageActivity.class);
        his.putExtra("pagerPosition", 0);
        his.putExtra("type", "1");
        his.putStringArrayListExtra("imgUrls", getpath);
        mContext.startActivity(his);
    }

    /**
     * 展示本地图片
     */
    public static void showPictureLocal(Context mContext, String url) {
        ArrayList<String> getpath = new ArrayList<>();
        getpath.add(url);
        Intent his = new Intent(mContext, ImageActivity.class);
        his.putExtra("pagerPosition", 0);
        his.putExtra("type", "2");
        his.putStringArrayListExtra("imgUrls", getpath);
        mContext.startActivity(his);
    }
}
