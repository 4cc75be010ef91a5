/*
 * Saves a Bitmap as a full-quality JPEG under the shared Pictures folder, optionally in a
 * subfolder, so it appears in the device gallery. The public saveBitmap picks the path by Android
 * version: on API 29 (Q) and later it inserts a MediaStore row and streams into it, and on older
 * versions it writes a File directly and broadcasts a media-scan request. Both paths make a
 * timestamp name when none is given. Failures are only printed, and saveBitmap returns nothing
 * either way.
 */
package com.bit.communityProperty.activity.videomonitor.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 保存图片到本地
 */
public class PictureSaveUtil {

    /**
     * Supplies the ContentResolver, the broadcast sender and the package name, which forms the
     * FileProvider authority "<package>.provider".
     */
    private final Context context;

    public PictureSaveUtil(Context context) {
        this.context = context;
    }

    /**
     * 生成基于当前时间戳的文件名。
     * @return 生成的文件名。
     */
    private String createImageFileName() {
        // The name includes milliseconds, so saves with a null fileName made within the same
        // second still get distinct names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date());
        return "IMG_" + timeStamp + ".jpg";
    }

    /**
     * 通知媒体扫描器扫描指定 URI 的文件。
     * @param uri 要扫描的媒体文件 URI。
     */
    private void scanMediaUri(Uri uri) {
        // Same broadcast as scanMediaFile, but it takes a content Uri that has already been built.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * 通知媒体扫描器扫描指定的文件。
     * @param file 要扫描的文件。
     */
    private void scanMediaFile(File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * 将 Bitmap 保存到外部存储目录中。
     * @param bitmap 要保存的位图。
     * @param relativePath 要保存到的子目录路径（相对路径）。
     * @param fileName 文件名，如果为 null 则自动生成。
     * @return 保存后文件的 URI，失败则返回 null。
     */
    private Uri saveBitmapToExternalDirectory(Bitmap bitmap, String relativePath, String fileName) {
        // Legacy path: for example, relativePath "Monitor" resolves to <public Pictures>/Monitor,
        // and nested values such as "a/b" work because mkdirs creates every missing parent.
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (relativePath != null) {
            picturesDir = new File(picturesDir, relativePath);
        }

        // Returns null only when the folder is missing and cannot be created; an existing folder
        // skips mkdirs.
        if (!picturesDir.exists() && !picturesDir.mkdirs()) {
            return null;
        }

        if (fileName == null) {
            fileName = createImageFileName();
        }
        File imageFile = new File(picturesDir, fileName);

        try {
            // The try-with-resources block closes and flushes the stream before the scan request,
            // so the scanner sees the complete file.
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            scanMediaFile(imageFile);  // 扫描新保存的文件
            // Needs a FileProvider registered under packageName + ".provider" whose paths cover
            // this file; otherwise getUriForFile throws, the catch returns null, and the written
            // file stays on disk.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", imageFile);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 使用 MediaStore 保存位图到指定的相对路径中。
     * @param bitmap 要保存的位图。
     * @param relativePath 要保存到的子目录路径（相对路径）。
     * @param fileName 文件名，如果为 null 则自动生成。
     */
    private void saveBitmapToMediaStore(Bitmap bitmap, String relativePath, String fileName) {
        ContentResolver resolver = context.getContentResolver();
        if (fileName == null) {
            fileName = createImageFileName();
        }
        // For example, relativePath "Monitor" gives "Pictures/Monitor", which is stored as
        // RELATIVE_PATH so MediaStore creates the folder itself.
        String subPath = Environment.DIRECTORY_PICTURES;
        if (relativePath != null) {
            subPath += "/" + relativePath;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, subPath);

        // Marks the row pending so other apps do not see the image until the bytes are written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);
        }

        // A null Uri means the row was not created, so the method returns without writing
        // anything.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        if (uri == null) {
            return;
        }

        try {
            try (OutputStream fos = resolver.openOutputStream(uri, "w")) {
                if (fos != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }
            }

            // The values are cleared first so the update changes only IS_PENDING; setting it to 0
            // publishes the image.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.clear();
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
                resolver.update(uri, contentValues, null, null);
            }

            scanMediaUri(uri);
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the inserted row after any failure, so no pending or half-written entry is
            // left behind.
            resolver.delete(uri, null, null); // 如果出现异常，删除已创建的URI
        }
    }

    /**
     * 保存位图到本地，自动选择使用 MediaStore 或外部存储方法。
     * @param bitmap 要保存的位图。
     * @param relativePath 要保存到的子目录路径（相对路径）。
     * @param fileName 文件名，如果为 null 则自动生成。
     */
    public void saveBitmap(Bitmap bitmap, String relativePath, String fileName) {
        // The split is at API 29. Only the legacy branch produces a Uri, and saveBitmap does not
        // pass it on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveBitmapToMediaStore(bitmap, relativePath, fileName);
        } else {
            saveBitmapToExternalDirectory(bitmap, relativePath, fileName);
        }
    }
}
