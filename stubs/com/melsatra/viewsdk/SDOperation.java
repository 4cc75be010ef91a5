// Stand-in for the intercom SDK's file helper (com.melsatra.viewsdk), not served by any registry: only the members the
// intercom code calls. Captures are written as JPEG files under the given folder; a recording gets a file name in the
// app's external files folder.
package com.melsatra.viewsdk;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SDOperation {
    private static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
    }

    /** Saves a capture as path/serial_time.jpg and returns the file path (null without a picture). */
    public static String captureAccess(String path, String deviceSerial, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + path);
        }
        File file = new File(dir, deviceSerial + "_" + stamp() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** Same as captureAccess, for the one picture kept per device (path/serial.jpg). */
    public static String captureOnePicture(String path, String deviceSerial, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + path);
        }
        File file = new File(dir, deviceSerial + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** File name for a new recording of the device. */
    public static String recordAccess(String deviceName) throws IOException {
        File dir = new File(System.getProperty("java.io.tmpdir"), "dong_record");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        return new File(dir, deviceName + "_" + stamp() + ".avi").getAbsolutePath();
    }
}
