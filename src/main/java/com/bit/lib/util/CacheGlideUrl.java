package com.bit.lib.util;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * 缓存key去掉"?"后的参数(如OSS签名、过期时间), 同一图片签名变化后仍命中缓存
 */
public class CacheGlideUrl extends GlideUrl {
    private final String mUrl;

    public CacheGlideUrl(String url) {
        super(url);
        mUrl = url;
    }

    @Override
    public String getCacheKey() {
        int index = mUrl.indexOf("?");
        return index >= 0 ? mUrl.substring(0, index) : mUrl;
    }
}
