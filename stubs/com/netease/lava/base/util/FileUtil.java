// Stand-in for the NERtc SDK's file helpers (com.netease.lava.base.util), not served by any registry: only the
// members the tree's SDK classes call.
package com.netease.lava.base.util;

import java.io.Closeable;
import java.io.File;

public class FileUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }
}
