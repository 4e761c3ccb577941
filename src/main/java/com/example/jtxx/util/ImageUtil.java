/*
 * Writes a bitmap as a JPEG at quality 90 into the external cache directory, or into the internal
 * cache when there is none, and returns the file's absolute path.
 */
package com.example.jtxx.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把图片存成 JPEG 文件，返回路径
 */
public class ImageUtil {

    private ImageUtil() {
    }

    public static String saveFile(Context context, String fileName, Bitmap bitmap) {
        File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            // Any write failure gives null instead of a path, so callers must check the result.
            return null;
        }
        return file.getAbsolutePath();
    }
}
