/*
 * Converts dp to whole pixels by screen density, rounding positive results: 3dp at density 1.5 is
 * 4.5, plus 0.5 gives 5px.
 */
package com.example.jtxx.util;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
