/*
 * Measures the content child at full width and lines the menu children up to its right at the
 * content's height, so the menu sits outside the visible area until the view scrolls. Horizontal
 * drags become a scrollX between 0 and the total menu width. On release the view snaps fully open
 * or fully closed.
 */
package com.example.jtxx.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 侧滑菜单：第一个子 View 是内容，其余子 View 是排在右侧的菜单按钮，左滑露出菜单
 */
public class SwipeMenuView extends ViewGroup {

    private boolean ios = true;
    private boolean leftSwipe = true;
    private boolean swipeEnable = true;
    /**
     * Sum of the menu children's widths, recomputed on every measure; it is the largest allowed
     * scroll offset.
     */
    private int menuWidth;
    private float downX;
    /**
     * scrollX at touch-down, so a drag continues from wherever the menu already was.
     */
    private int downScroll;

    public SwipeMenuView(Context context) {
        super(context);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuView setIos(boolean ios) {
        this.ios = ios;
        return this;
    }

    public SwipeMenuView setLeftSwipe(boolean leftSwipe) {
        this.leftSwipe = leftSwipe;
        return this;
    }

    public SwipeMenuView setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        return this;
    }

    /**
     * Jumps straight to closed with scrollTo; there is no animation.
     */
    public void smoothClose() {
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first child sets the row height. It is measured first so the menu children after
            // it can be given that height exactly.
            if (i == 0) {
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                height = child.getMeasuredHeight();
            } else {
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                menuWidth += child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downScroll = getScrollX();
            return false;
        }
        // Takes over the gesture only after a move more than 10 pixels from the down point, so
        // short taps still reach the children.
        return swipeEnable && ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable || !leftSwipe) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downScroll = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: menu 200 wide and closed (downScroll 0), finger moves from x 300 to x
                // 180: scroll = 0 + 300 - 180 = 120, which stays inside 0..200.
                scrollTo(Math.max(0, Math.min(menuWidth, (int) (downScroll + downX - ev.getX()))), 0);
                return true;
            default:
                // Up, cancel and any other action snap the menu: with menuWidth 200, a scroll of
                // 120 opens fully to 200 and a scroll of 90 closes to 0.
                scrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
                return true;
        }
    }
}
