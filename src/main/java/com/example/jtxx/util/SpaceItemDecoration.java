/*
 * Item decoration that gives every list item the same right and bottom gap, given in dp and
 * converted to pixels once.
 */
package com.example.jtxx.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表条目间距（dp）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(Context context, int spaceDp) {
        // Converted here, so getItemOffsets only copies the stored pixel value for each item.
        space = DisplayUtil.dip2px(context, spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = space;
        outRect.bottom = space;
    }
}
