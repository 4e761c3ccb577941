/*
 * Item decoration that gives every grid item a right and bottom offset of half the given space,
 * with top and left left at zero.
 */
package com.example.jtxx.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 图片网格的间距
 */
public class GirdSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public GirdSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division: a space of 9 gives 4 pixels on each side.
        outRect.right = space / 2;
        outRect.bottom = space / 2;
    }
}
