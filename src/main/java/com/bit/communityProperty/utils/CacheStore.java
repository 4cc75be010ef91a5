/*
 * Persists Serializable objects across restarts by Java-serializing them, Base64-encoding the
 * bytes and storing the text under the given key in the private preferences file "cache_store".
 * get reverses these steps, so a value read back has the class it was written with. Each
 * getInstance call builds a new wrapper, but every wrapper reads and writes the same preferences
 * file.
 */
package com.bit.communityProperty.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 本地缓存: 按 key 保存可序列化的对象(如搜索历史), 重启后仍可读取
 */
public class CacheStore {
    private final SharedPreferences sp;

    private CacheStore(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("cache_store", Context.MODE_PRIVATE);
    }

    public static CacheStore getInstance(Context context) {
        return new CacheStore(context);
    }

    public void put(String key, Serializable value) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            oos.close();
            // NO_WRAP keeps the encoded text on one line, and get decodes with the same flag.
            // apply writes in the background, so a failed write is not reported here. An
            // IOException during serialization is only printed, and nothing is stored.
            sp.edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有保存过时返回 null
     */
    public Object get(String key) {
        String value = sp.getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
