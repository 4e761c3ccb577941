/*
 * Gives fragments a fixed entry point that just forwards the activity and the offset view to the
 * util package's StatusBarUtil.
 */
package com.example.jtxx.test;

import android.app.Activity;
import android.view.View;

/**
 * 在 Fragment 中使用的透明状态栏
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    public static void setTranslucentForImageViewInFragment(Activity activity, View needOffsetView) {
        com.example.jtxx.util.StatusBarUtil.setTranslucentForImageView(activity, needOffsetView);
    }
}
