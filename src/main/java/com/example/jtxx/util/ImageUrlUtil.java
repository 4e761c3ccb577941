/*
 * Forwards a picked image Uri to UriToPathUtil, so callers get a file path or null.
 */
package com.example.jtxx.util;

import android.content.Context;
import android.net.Uri;

/**
 * 选图返回的 Uri 转为文件路径
 */
public class ImageUrlUtil {

    private ImageUrlUtil() {
    }

    public static String getImageAbsolutePath(Context context, Uri uri) {
        return UriToPathUtil.getImageAbsolutePath(context, uri);
    }
}
