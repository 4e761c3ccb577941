/*
 * Looks up an already decoded bitmap in an ImageLoader's memory cache by image URI.
 */
package com.galdavo.viewlargerimage.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

public class ImageUtils {
    /**
     * Finds every memory-cache key for the given URI and returns the bitmap stored under the first
     * key. It returns null when no key matches.
     */
    public static Bitmap getBitmapFromCache(String cacheKey, ImageLoader mImageLoader) {
        List<String> cacheKeyNameList = MemoryCacheUtils.findCacheKeysForImageUri(cacheKey, mImageLoader.getMemoryCache());
        Bitmap bitmap = null;
        if (null != cacheKeyNameList && cacheKeyNameList.size() > 0) {
            for (String name : cacheKeyNameList) {
            }
            bitmap = mImageLoader.getMemoryCache().get(cacheKeyNameList.get(0));
        }
        return bitmap;
    }
}
