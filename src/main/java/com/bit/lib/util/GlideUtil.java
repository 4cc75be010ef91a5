package com.bit.lib.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bit.lib.base.OssManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.lib.R;

public class GlideUtil {

    /**
     * Scale codes: CROP selects centerCrop, and any other value selects fitCenter.
     */
    public static final int imageScaleType_CROP = 1;
    public static final int imageScaleType_default = 2;
    /**
     * Source codes: LOCATION treats the path as a file, and NETWORK picks http or OSS by the
     * path's prefix.
     */
    public static final int LOAD_LOCATION = 1;
    public static final int LOAD_NETWORK = 2;

    /**
     * The size values 1, 2 and 3 are only passed on for OSS paths; file and http loads ignore
     * them.
     */
    public static void loadImageSmall(final Context mContext, String localPath, final ImageView mImageView) {
        loadImage(mContext, localPath, mImageView, LOAD_NETWORK, imageScaleType_CROP, 1,null);
    }
    public static void loadImageMiddle(final Context mContext, String localPath, final ImageView mImageView) {
        loadImage(mContext, localPath, mImageView, LOAD_NETWORK, imageScaleType_CROP, 2,null);
    }
    public static void loadBigImage(final Context mContext, String localPath, final ImageView mImageView) {
        loadImage(mContext, localPath, mImageView, LOAD_NETWORK, imageScaleType_CROP, 3,null);
    }

    public static void loadLocationImage(final Context mContext, String localPath, final ImageView mImageView) {
        loadImage(mContext, localPath, mImageView, LOAD_LOCATION, imageScaleType_CROP, 3,null);
    }

    public static void loadFitCenterImage(final Context mContext, String localPath, final ImageView mImageView, int size) {
        loadImage(mContext, localPath, mImageView, LOAD_NETWORK, imageScaleType_default, size,null);
    }
    public static void loadLocationFitCenterImage(final Context mContext, String localPath, final ImageView mImageView) {
        loadImage(mContext, localPath, mImageView, LOAD_LOCATION, imageScaleType_default, 1,null);
    }

    /**
     * A defultid of -1 keeps the library's small default drawable.
     */
    private static void loadImage(final Context mContext, String localPath, final ImageView mImageView, int typeFrom, int imageScaleType, int size,RequestOptions options) {
        loadImage(mContext, localPath, mImageView, typeFrom, imageScaleType, size, options, -1);
    }

    public static void loadImage(final Context mContext, String localPath, final ImageView mImageView, int typeFrom, int imageScaleType, int size,RequestOptions options, int defultid) {
        int drawableid = R.drawable.image_default_small;
        // Zero counts as a valid id here, so only negative values fall back to the default
        // drawable.
        if(defultid >= 0){
            drawableid = defultid;
        }
        final int realDrawableId = drawableid;

        // Caller options are used exactly as given; the default options skip the memory cache but
        // keep every result on disk.
        if(options == null) {
            if (imageScaleType == imageScaleType_CROP) {
                options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(realDrawableId).error(realDrawableId).skipMemoryCache(true).fallback(realDrawableId);
            } else {
                options = RequestOptions.fitCenterTransform()
                        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(realDrawableId).error(realDrawableId).skipMemoryCache(true).fallback(realDrawableId);
            }
        }

        // Copied into a final local because options is reassigned above, and the lambdas can
        // capture only effectively final variables.
        final RequestOptions tempOptions = options;

        new Thread(() -> {
            if (localPath != null && !localPath.isEmpty()) {

                // Checked again inside each posted task, because the Activity can be destroyed
                // before the main thread runs it, and Glide rejects a destroyed Activity.
                if (mContext instanceof Activity) {
                    if (((Activity) mContext).isDestroyed()) {
                        return;
                    }
                }

                if (typeFrom == LOAD_LOCATION) {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(() -> {
                        if (!isActivityDestroyed(mContext)) {
                            Glide.with(mContext).load("file://" + localPath).apply(tempOptions).into(mImageView);
                        }
                    });
                } else {
                    if (localPath.startsWith("http")) {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(() -> {
                            if (!isActivityDestroyed(mContext)) {
                                Glide.with(mContext).load(new CacheGlideUrl(localPath)).apply(tempOptions).into(mImageView);
                            }
                        });
                    } else {
                        // Called from the worker thread rather than posted to the main looper,
                        // passing along the view and the fallback drawable.
                        OssManager.getInstance().loadOSSUrlCustom(localPath, size, mContext, tempOptions, mImageView, realDrawableId);
                    }
                }
            }else{
                 // A null or empty path shows the fallback drawable without Glide; without a view
                 // nothing happens.
                 if(mImageView != null){
                     Handler mainHandler = new Handler(Looper.getMainLooper());
                     mainHandler.post(() -> mImageView.setImageDrawable(mContext.getResources().getDrawable(realDrawableId)));
                 }
            }
        }).start();
    }


    /***
     * 清除内存缓存
     */
    public static void clearMemoryCache(Context context) {
        // Glide's clearMemory must be called on the main thread.
        System.gc();
        Glide.get(context).clearMemory();
    }

    /**
     * Non-Activity contexts, such as the Application, are never treated as destroyed.
     */
    private static boolean isActivityDestroyed(Context context) {
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }


}
