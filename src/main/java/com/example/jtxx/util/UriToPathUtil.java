/*
 * Resolves a Uri returned by a picker into a file system path. A file Uri gives its path directly.
 * Document Uris from the external storage, downloads and media providers are mapped to a path or
 * to a content query, and any other content Uri is queried directly. getDataColumn runs that query
 * for the DATA column, and null comes back whenever nothing resolves.
 */
package com.example.jtxx.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 图片、视频等 Uri 转为文件路径
 */
public class UriToPathUtil {

    private UriToPathUtil() {
    }

    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file scheme Uri already holds the file path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids are split on colons, e.g. primary:DCIM/a.jpg gives primary and
            // DCIM/a.jpg.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                if ("primary".equalsIgnoreCase(split[0])) {
                    // primary:DCIM/a.jpg becomes the external storage directory plus /DCIM/a.jpg,
                    // while other volumes map to /storage/ followed by the volume id and the rest.
                    return android.os.Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return "/storage/" + split[0] + "/" + split[1];
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                if ("raw".equals(split[0])) {
                    // A raw id carries a path after its prefix; taking a substring of the full id
                    // keeps any further colons in that path.
                    return DocumentsContract.getDocumentId(uri).substring("raw:".length());
                }
                // Otherwise the last segment is parsed as a numeric download id and appended to
                // the public downloads Uri; a non-numeric id throws NumberFormatException.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.parseLong(split[split.length - 1]));
                return getDataColumn(context, contentUri, null, null);
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                // An id such as image:42 queries the images table with _id=42, and any type other
                // than video or audio falls to images.
                Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        }
        // Document Uris from other authorities also arrive here and are queried as plain content
        // Uris.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * Queries only the DATA column and returns it from the first row, or null for a null or empty
     * cursor; finally closes the cursor even when the query or read throws.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
