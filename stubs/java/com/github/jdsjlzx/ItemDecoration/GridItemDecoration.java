// Stand-in for the LRecyclerView library's GridItemDecoration, written from the app's calls; not the original library.
// Draws a horizontal line of the given thickness and colour under each grid item of the inner adapter.
package com.github.jdsjlzx.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final Paint paint = new Paint();

    private GridItemDecoration(int horizontal, int color) {
        this.horizontal = horizontal;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, DividerDecoration.isItem(parent, view) ? horizontal : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (DividerDecoration.isItem(parent, child)) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + horizontal, paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private int horizontal;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHorizontal(int dimenRes) {
            horizontal = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setColorResource(int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(horizontal, color);
        }
    }
}
