/*
 * Sets Glide's options when the module is applied: one 20 MiB figure (1024 * 1024 * 20 =
 * 20,971,520 bytes) goes both into the LruResourceCache passed to builder.setMemoryCache and into a disk cache named
 * "HYManagerImages". The disk cache goes to external storage when it is mounted and otherwise to
 * the app's internal cache directory.
 */
package com.bit.lib.util;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

public final class CustomGlideModule extends AppGlideModule {

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
            final int cacheSize = 1024 * 1024 * 20;
          builder.setMemoryCache(new LruResourceCache(cacheSize));
          if (isSDCardEnable()) {
            builder.setDiskCache(new ExternalPreferredCacheDiskCacheFactory(context,"HYManagerImages",cacheSize));
        } else {
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context,"HYManagerImages", cacheSize));
        }
    }

    /**
     * 判断SDCard是否可用
     */
    public static boolean isSDCardEnable() {
        // True only when the external storage state is exactly MEDIA_MOUNTED; a read-only mount
        // counts as unavailable.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false tells Glide not to look for modules declared in the manifest.
        return false;
    }

}
