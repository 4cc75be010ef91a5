/*
 * Keeps string values in files in a folder under the app cache directory, one file per key, named
 * by the MD5 hex of the key. Each file holds a deadline in milliseconds, a newline, then the
 * value; a deadline of 0 means the value never expires. A read checks the deadline and deletes the
 * file once it has passed.
 */
package com.bit.communityProperty.network.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * 文件缓存: 每个key一个文件, 可设置保存时间(秒), 过期后取不到
 */
public class ASimpleCache {

    /**
     * Single instance, built with the cache directory of the first context passed to get.
     */
    private static ASimpleCache instance;
    private final File cacheDir;

    private ASimpleCache(File cacheDir) {
        this.cacheDir = cacheDir;
        // The folder is created here and again before each write, in case it was removed in
        // between.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static synchronized ASimpleCache get(Context context) {
        if (instance == null) {
            instance = new ASimpleCache(new File(context.getCacheDir(), "ASimpleCache"));
        }
        return instance;
    }

    public void put(String key, String value) {
        // A deadline of 0 stores the value with no expiry.
        write(key, 0, value);
    }

    /**
     * @param saveTime 保存时间, 单位秒
     */
    public void put(String key, String value, int saveTime) {
        // The multiplication uses a long so large second counts cannot overflow an int; for
        // example, saveTime 60 gives a deadline 60000 ms from now. A saveTime of 0 expires once
        // the clock passes the write time, and a negative one is expired at once.
        write(key, System.currentTimeMillis() + saveTime * 1000L, value);
    }

    public String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            int line = text.indexOf('\n');
            // The text before the first newline is the deadline. A file with no newline, or with a
            // non-numeric head, throws here, and the catch returns null.
            long deadline = Long.parseLong(text.substring(0, line));
            // Once the deadline has passed the file is deleted, so later reads return null without
            // parsing.
            if (deadline != 0 && System.currentTimeMillis() > deadline) {
                file.delete();
                return null;
            }
            // Everything after the first newline is the value, so a value may itself contain
            // newlines.
            return text.substring(line + 1);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public boolean remove(String key) {
        // Returns false when no file existed or it could not be deleted.
        return fileOf(key).delete();
    }

    private void write(String key, long deadline, String value) {
        // Writing null removes the key instead of storing any text.
        if (value == null) {
            remove(key);
            return;
        }
        try {
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            Files.write(fileOf(key).toPath(), (deadline + "\n" + value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File fileOf(String key) {
        try {
            // String.valueOf turns a null key into "null", so a null key shares its file with the
            // key "null".
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(cacheDir, name.toString());
        } catch (Exception e) {
            // If MD5 is not available the name falls back to the key's hashCode, so different keys
            // can share a file.
            return new File(cacheDir, String.valueOf(String.valueOf(key).hashCode()));
        }
    }
}
