/*
 * Static helpers that read a color int or a Drawable from resources through ContextCompat, which
 * handles platform version differences for callers.
 */
package com.example.jtxx.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 读取颜色与图片资源
 */
public class GetColorUtil {

    /**
     * Private constructor, so the class is never instantiated.
     */
    private GetColorUtil() {
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }
}
