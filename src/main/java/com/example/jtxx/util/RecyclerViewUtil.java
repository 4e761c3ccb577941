/*
 * Applies the shared list style to an LRecyclerView, which here means turning off the over-scroll
 * effect.
 */
package com.example.jtxx.util;

import android.view.View;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * 列表的统一样式
 */
public class RecyclerViewUtil {

    private RecyclerViewUtil() {
    }

    public static void setStyle(LRecyclerView recyclerView) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
