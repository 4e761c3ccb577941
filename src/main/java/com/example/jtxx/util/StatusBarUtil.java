/*
 * Makes the status bar translucent so content draws beneath it. An optional view is pushed down by
 * the status bar height so that view is not covered.
 */
package com.example.jtxx.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * 透明状态栏，图片顶到状态栏下
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (needOffsetView != null) {
            // The height comes from the system dimen resource; when it is missing, id is 0 and no
            // padding is added.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            // Adds to the existing top padding, so calling this twice on one view doubles the
            // offset.
            needOffsetView.setPadding(needOffsetView.getPaddingLeft(), needOffsetView.getPaddingTop() + height,
                    needOffsetView.getPaddingRight(), needOffsetView.getPaddingBottom());
        }
    }
}
