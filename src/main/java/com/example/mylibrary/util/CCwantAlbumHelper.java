/*
 * Scans the device's external image store through a ContentResolver and groups each image row into
 * an album keyed by its bucket ID. init must run first to supply the resolver. getAlbum then runs
 * one query and walks the cursor once, building a CCwantPhoto for each row and appending it to its
 * bucket's CCwantAlbum. Finally it copies the grouped albums into a list.
 */
package com.example.mylibrary.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.example.mylibrary.bean.CCwantAlbum;
import com.example.mylibrary.bean.CCwantPhoto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CCwantAlbumHelper{
       /**
        * Set by init, and getAlbum dereferences it, so init must be called with a Context first.
        */
       ContentResolver mContentResolver;

    public void init(Context context){
        mContentResolver = context.getContentResolver();
    }

    /**
     * Returns one CCwantAlbum per distinct bucket, each holding its photos in cursor order and a
     * count equal to their number. An empty store yields an empty list.
     */
    public List<CCwantAlbum> getAlbum() {
        List<CCwantAlbum> data = new ArrayList<CCwantAlbum>();

        // 通过该Map存储相簿信息
        HashMap<String, CCwantAlbum> bucketList = new HashMap<String, CCwantAlbum>();
        CCwantAlbum album = null;
        // The columns requested from the image provider. Only the ID, path, display name,
        // modification date, bucket name and bucket ID are read below.
        final String[] STORE_IMAGES = { MediaStore.Images.Media._ID, // 图片ID
                MediaStore.Images.Media.BUCKET_ID, // 图片父目录ID (即相簿ID)
                MediaStore.Images.Media.PICASA_ID, // Picasa相册索引ID
                MediaStore.Images.Media.DATA, // 图片路径
                MediaStore.Images.Media.DISPLAY_NAME, // 图片名称
                MediaStore.Images.Media.TITLE, // 图片标题
                MediaStore.Images.Media.SIZE, // 图片大小
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, // 图片的父目录名(即相簿名称)
                MediaStore.Images.Media.DATE_MODIFIED // 图片的修改日期
        };
        // There is no selection, argument or sort order, so every external image row comes back in
        // the provider's default order.
        Cursor csr = mContentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES,
                null, null, null);
        int count = csr.getCount();
        if(csr.moveToFirst()) {
            do {
                int         imageId         = csr.getInt  (csr.getColumnIndex(MediaStore.Images.Media._ID));
                String      imagePath       = csr.getString(csr.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                String      size            = csr.getString(csr.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                String      name            = csr.getString(csr.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                String      modifiedDate    = csr.getString(csr.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
                String      sAlbumName      = csr.getString(csr.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                String      sAlbumId        = csr.getString(csr.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));

                // Rows are grouped by bucket ID: the first row seen for a bucket creates the album
                // and sets its name, and later rows reuse it. For example, three rows in bucket A
                // and one in bucket B give two albums with counts 3 and 1.
                album = bucketList.get(sAlbumId);
                if(bucketList.get(sAlbumId) == null) {
                    album = new CCwantAlbum();
                    album.mName = sAlbumName;
                    ++album.mCount;

                    CCwantPhoto CCwantphoto = new CCwantPhoto();
                    CCwantphoto.photoID       = imageId;
                    CCwantphoto.photoName     = name;
                    CCwantphoto.photoPath     = imagePath;
                    CCwantphoto.modifiedDate  = modifiedDate;
                    album.mPhotoList.add(CCwantphoto);

                    bucketList.put(sAlbumId, album);
                }
                else {
                    ++album.mCount;
                    CCwantPhoto CCwantphoto = new CCwantPhoto();
                    CCwantphoto.photoID       = imageId;
                    CCwantphoto.photoName     = name;
                    CCwantphoto.photoPath     = imagePath;
                    CCwantphoto.modifiedDate  = modifiedDate;
                    album.mPhotoList.add(CCwantphoto);
                }

            } while (csr.moveToNext());
        }
        csr.close();

        // HashMap iteration order is unspecified, so the returned albums do not follow cursor
        // order.
        for(Map.Entry<String, CCwantAlbum> entry : bucketList.entrySet()){
            CCwantAlbum temp = entry.getValue();
            data.add(temp);
        }

        return data;
    }
}
